/*
 * Read-only region of a coordinate, as codes and names of province, city and district; it has the
 * same six fields as DetailAreaModel, whose setters can take them over one by one.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;

/**
 * 位置反查 (location/translate): the region of a coordinate.
 */
public class LocationModel implements Serializable {
    private String provCode;
    private String provName;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;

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
}
