/*
 * A name and zipcode pair, both set once in the constructor and never changed.
 */
package com.snail.jadeite.widget.wheelwidget.model;

/**
 * A district of areas.xml. Its zipcode is the numeric area id sent to the server.
 */
public class DistrictModel {
    private String name;
    private String zipcode;

    public DistrictModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }
}
