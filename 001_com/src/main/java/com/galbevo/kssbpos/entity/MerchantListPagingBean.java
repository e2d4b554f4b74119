/*
 * Holds one page of a merchant list result: its paging position and size, three merchant counts,
 * and the entries for that page. Values go in and out only through the plain setters and getters,
 * with no checks or derived fields, so the code that fills the bean decides whether they agree.
 */
package com.galbevo.kssbpos.entity;

import java.util.List;

public class MerchantListPagingBean {

    /**
     * totalCount : 5
     * pageIndex : 1
     * pageSize : 10
     * pageCount : 1
     * datas : [...]
     * stableMerNum : 3
     * totalMerNum : 5
     * helpMerNum : 2
     */

    private int totalCount;
    private int pageIndex;
    private int pageSize;
    /**
     * Stored as given, not worked out from totalCount and pageSize. In the sample, 5 items at 10
     * per page give 1 page, so a caller that changes either value must set this one too.
     */
    private int pageCount;
    private int stableMerNum;
    /**
     * In the sample this equals stableMerNum plus helpMerNum (3 + 2 = 5), but nothing here keeps
     * that sum.
     */
    private int totalMerNum;
    private int helpMerNum;
    /**
     * Stays null until setDatas is called. The getter hands back the same list reference that was
     * set.
     */
    private List<MerchantMaintainListBean> datas;

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getStableMerNum() {
        return stableMerNum;
    }

    public int getTotalMerNum() {
        return totalMerNum;
    }

    public int getHelpMerNum() {
        return helpMerNum;
    }

    public List<MerchantMaintainListBean> getDatas() {
        return datas;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setStableMerNum(int stableMerNum) {
        this.stableMerNum = stableMerNum;
    }

    public void setTotalMerNum(int totalMerNum) {
        this.totalMerNum = totalMerNum;
    }

    public void setHelpMerNum(int helpMerNum) {
        this.helpMerNum = helpMerNum;
    }

    public void setDatas(List<MerchantMaintainListBean> datas) {
        this.datas = datas;
    }

}
