/*
 * List of provinces, each with an id and a display name; getPickerViewText returns the name, so
 * the picker shows names while the id stays on hand for the follow-up request.
 */
package com.galbevo.commonbusiness.entity;

import java.util.List;

/**
 * Provinces for the city picker; provinceId is sent to load a province's cities.
 */
public class ProvinceListBean {

    private List<ProvinceInfoBean> provinceInfoList;

    public List<ProvinceInfoBean> getProvinceInfoList() {
        return provinceInfoList;
    }

    public void setProvinceInfoList(List<ProvinceInfoBean> provinceInfoList) {
        this.provinceInfoList = provinceInfoList;
    }

    public static class ProvinceInfoBean {

        /**
         * Held as text and passed on as it is, with no number parsing.
         */
        private String provinceId;
        private String provinceName;

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        /**
         * Returns provinceName unchanged, so a null name gives a null label.
         */
        public String getPickerViewText() {
            return provinceName;
        }
    }
}
