/*
 * Builds a province, city and district tree from SAX start-element events. There is no end-element
 * handling, so each city joins the province opened most recently and each district the most recent
 * city. That is why a city must follow some province and a district some city. After parsing,
 * getDataList hands back the list the handler filled.
 */
package com.snail.jadeite.widget.wheelwidget.service;

import com.snail.jadeite.widget.wheelwidget.model.CityModel;
import com.snail.jadeite.widget.wheelwidget.model.DistrictModel;
import com.snail.jadeite.widget.wheelwidget.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler for assets/areas.xml: &lt;province name&gt; / &lt;city name&gt; /
 * &lt;district name zipcode&gt;, nested in that order.
 */
public class XmlParserHandler extends DefaultHandler {

    /**
     * Filled during parsing and never cleared, so a second parse through the same handler appends
     * to the first result; use one handler per document.
     */
    private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();

    /**
     * The province and city most recently opened; later city and district elements attach to them.
     */
    private ProvinceModel provinceModel;
    private CityModel cityModel;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if ("province".equals(qName)) {
            provinceModel = new ProvinceModel(attributes.getValue("name"));
            provinceList.add(provinceModel);
        } else if ("city".equals(qName)) {
            cityModel = new CityModel(attributes.getValue("name"));
            provinceModel.getCityList().add(cityModel);
        } else if ("district".equals(qName)) {
            // The zipcode attribute is stored as read; getValue gives null when the attribute is
            // absent.
            cityModel.getDistrictList().add(new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
        }
    }
}
