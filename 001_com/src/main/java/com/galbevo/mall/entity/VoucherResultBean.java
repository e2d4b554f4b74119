/*
 * Splits VoucherBean records into two ArrayLists, one behind each getter, and
 * MallApi.getVoucherList returns it as its data. Either list is null until set, so callers check
 * before iterating.
 */
package com.galbevo.mall.entity;

import java.util.ArrayList;

public class VoucherResultBean {

    private ArrayList<VoucherBean> availableVList;
    private ArrayList<VoucherBean> unavailableVList;

    public ArrayList<VoucherBean> getAvailableVList() {
        return availableVList;
    }

    public ArrayList<VoucherBean> getUnavailableVList() {
        return unavailableVList;
    }


    public void setAvailableVList(ArrayList<VoucherBean> availableVList) {
        this.availableVList = availableVList;
    }

    public void setUnavailableVList(ArrayList<VoucherBean> unavailableVList) {
        this.unavailableVList = unavailableVList;
    }
}
