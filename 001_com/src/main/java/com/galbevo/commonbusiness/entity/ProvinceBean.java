/*
 * Three-level tree for the address picker: a province holds cities, and each city holds its area
 * names as plain strings. getPickerViewText gives the picker the province name, while CityBean has
 * no such method, only getName.
 */
package com.galbevo.commonbusiness.entity;

import java.util.List;

/**
 * One province of assets/province.json: its cities, each with its areas.
 */
public class ProvinceBean {

    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        private String name;
        /**
         * Area names only, with no ids, and null until set.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
