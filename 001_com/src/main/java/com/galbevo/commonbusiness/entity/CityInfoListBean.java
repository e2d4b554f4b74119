/*
 * Wraps a list of cities, each entry carrying only a name, which getPickerViewText hands to the
 * picker as the item label.
 */
package com.galbevo.commonbusiness.entity;

import java.util.List;

/**
 * Cities of one province, as the city picker shows them.
 */
public class CityInfoListBean {

    private List<CityInfoBean> cityInfoList;

    public List<CityInfoBean> getCityInfoList() {
        return cityInfoList;
    }

    public void setCityInfoList(List<CityInfoBean> cityInfoList) {
        this.cityInfoList = cityInfoList;
    }

    public static class CityInfoBean {

        private String cityName;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        /**
         * Returns cityName unchanged, so a null name gives a null label.
         */
        public String getPickerViewText() {
            return cityName;
        }
    }
}
