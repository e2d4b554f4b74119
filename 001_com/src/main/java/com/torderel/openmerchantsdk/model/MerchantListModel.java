/*
 * One page of merchants: list holds the rows and stays null until filled, and size stays 0 unless
 * filled in.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商户列表一页.
 */
public class MerchantListModel implements Serializable {
    private List<MerchantSimpleInfoModel> list;
    private int size;

    public List<MerchantSimpleInfoModel> getList() {
        return list;
    }

    public int getSize() {
        return size;
    }
}
