/*
 * Holds a city name and a district list that starts empty; callers fill it through
 * getDistrictList, which returns the field itself.
 */
package com.snail.jadeite.widget.wheelwidget.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of areas.xml with its districts.
 */
public class CityModel {
    private String name;
    private List<DistrictModel> districtList = new ArrayList<DistrictModel>();

    public CityModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}
