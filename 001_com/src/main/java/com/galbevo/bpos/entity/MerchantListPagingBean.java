/*
 * Carries one page of MerchantMaintainListBean entries together with paging counters and three
 * merchant counts. Every field is a plain mutable value set through its setter. Nothing here
 * derives or checks one field from another, so pageCount, totalCount and the size of datas can
 * disagree if the caller sets them that way.
 */
package com.galbevo.bpos.entity;

import java.util.List;

public class MerchantListPagingBean{


    private int helpMerNum;
    private int pageCount;
    private int pageIndex;
    private int pageSize;
    private int stableMerNum;
    private int totalCount;
    private int totalMerNum;
    /**
     * Stays null until setDatas is called, while the int fields default to 0. The getter returns
     * the stored list reference itself, so changes made through it show up in this bean.
     */
    private List<MerchantMaintainListBean> datas;

    public List<MerchantMaintainListBean> getDatas() {
        return datas;
    }

    public int getHelpMerNum() {
        return helpMerNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getStableMerNum() {
        return stableMerNum;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalMerNum() {
        return totalMerNum;
    }

    public void setDatas(List<MerchantMaintainListBean> datas) {
        this.datas = datas;
    }

    public void setHelpMerNum(int helpMerNum) {
        this.helpMerNum = helpMerNum;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStableMerNum(int stableMerNum) {
        this.stableMerNum = stableMerNum;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalMerNum(int totalMerNum) {
        this.totalMerNum = totalMerNum;
    }
}
