/*
 * Loads the province, city and district tree from the areas.xml asset and answers lookups by
 * district zipcode. initProvinceDatas parses with SAX into the shared static list and returns that
 * cached list on later calls. Both lookups call it first and then walk province, city and district
 * in nested loops. getAddressStr joins the three matching names into one string, while
 * getCityGangedIndex returns their three list positions.
 */
package com.snail.jadeite.utils;

import android.content.res.AssetManager;

import com.snail.jadeite.view.JadeiteApplication;
import com.snail.jadeite.widget.wheelwidget.model.CityModel;
import com.snail.jadeite.widget.wheelwidget.model.DistrictModel;
import com.snail.jadeite.widget.wheelwidget.model.ProvinceModel;
import com.snail.jadeite.widget.wheelwidget.service.XmlParserHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class CityCache {

    /**
     * Public and shared by every caller. It is replaced by the parsed list, and while it is empty
     * each call parses again.
     */
    public static List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();

    public static List<ProvinceModel> initProvinceDatas() {
        if (provinceList == null || provinceList.isEmpty()) {
            AssetManager asset = JadeiteApplication.getInstance().getAssets();
            try {
                InputStream input = asset.open("areas.xml");
                // 创建一个解析xml的工厂对象
                SAXParserFactory spf = SAXParserFactory.newInstance();
                // 解析xml
                SAXParser parser = spf.newSAXParser();
                XmlParserHandler handler = new XmlParserHandler();
                parser.parse(input, handler);
                // If parsing throws, the catch prints the trace and returns null, and provinceList
                // keeps its old value, so the next call retries. The lookups then loop over
                // whatever provinceList holds.
                input.close();
                // 获取解析出来的数据
                provinceList = handler.getDataList();

                return provinceList;

            } catch (Throwable e) {
                e.printStackTrace();
            }
            return null;

        } else {

            return provinceList;
        }
    }

    public static String getAddressStr(int areaId) {
        String areaIdStr = "";


        initProvinceDatas();

        for (int i = 0, count = provinceList.size(); i < count; i++) {
            List<CityModel> cityModels = provinceList.get(i).getCityList();

            for (int j = 0, jcount = cityModels.size(); j < jcount; j++) {
                List<DistrictModel> districtModels = cityModels.get(j).getDistrictList();

                for (int m = 0, mcount = districtModels.size(); m < mcount; m++) {
                    // Zipcodes are stored as strings and parsed on each comparison, so one
                    // non-numeric zipcode throws NumberFormatException out of the lookup. The
                    // first match returns at once; with no match the result is the empty string.
                    if (areaId == Integer.parseInt(districtModels.get(m).getZipcode())) {
                        areaIdStr = provinceList.get(i).getName() + cityModels.get(j).getName() + districtModels.get(m).getName();
                        return areaIdStr;
                    }
                }

            }
        }
        return areaIdStr;
    }

    public static List<Integer> getCityGangedIndex(int areaId) {

        List<Integer> cityGangedIndex = null;

        initProvinceDatas();

        for (int i = 0, count = provinceList.size(); i < count; i++) {
            List<CityModel> cityModels = provinceList.get(i).getCityList();

            for (int j = 0, jcount = cityModels.size(); j < jcount; j++) {
                List<DistrictModel> districtModels = cityModels.get(j).getDistrictList();

                for (int k = 0, kcount = districtModels.size(); k < kcount; k++) {
                    if (areaId == Integer.parseInt(districtModels.get(k).getZipcode())) {
                        // A zipcode in the third district of the second city of the first province
                        // gives [0, 1, 2]. The break leaves only the district loop, so the city
                        // and province loops keep scanning and a later match would replace this
                        // list. With no match the result is null.
                        cityGangedIndex = new ArrayList<Integer>();
                        cityGangedIndex.add(i);
                        cityGangedIndex.add(j);
                        cityGangedIndex.add(k);
                        break;
                    }
                }

            }
        }

        return cityGangedIndex;
    }
}
