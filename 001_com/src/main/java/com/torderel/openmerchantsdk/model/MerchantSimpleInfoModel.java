/*
 * Read-only id, name and creation time of one merchant; createTime is kept as unparsed text.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;

/**
 * 商户概要: one row of the merchant lists.
 */
public class MerchantSimpleInfoModel implements Serializable {
    private String id;
    private String name;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }
}
