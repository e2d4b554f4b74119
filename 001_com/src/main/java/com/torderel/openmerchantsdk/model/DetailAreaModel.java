/*
 * Holds a chosen province, city and district as code and name pairs, each set on its own, and
 * joins the names for display.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;

/**
 * 选中的省市区: codes and names of the province, city and district.
 */
public class DetailAreaModel implements Serializable {
    /**
     * Codes and names are set separately, and nothing here keeps a code in step with its name.
     */
    private String provCode;
    private String provName;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;

    /**
     * "省 市 区", the names chosen so far.
     */
    public String getFullName() {
        // Null or empty names are skipped and a single space goes only between kept names:
        // province "A", no city and district "C" give "A C"; with nothing set the result is "".
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{provName, cityName, districtName}) {
            if (part != null && part.length() > 0) {
                if (name.length() > 0) {
                    name.append(' ');
                }
                name.append(part);
            }
        }
        return name.toString();
    }

    public String getProvCode() {
        return provCode;
    }

    public String getProvName() {
        return provName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
