/*
 * Holds one page of rows with its page counters, plus extra counts that only some list replies
 * fill. Every count defaults to 0, and the extra counts have getters only, so a list that does not
 * send them reads 0.
 */
package com.galbevo.commonbase.entity;

import java.util.List;

/**
 * One page of a list reply: the rows in datas, plus the paging counts the server sends.
 */
public class PagingBean<T> {
    private int pageCount;
    private int pageIndex;
    private int pageSize;
    private int totalCount;
    /**
     * Element type T comes from the subclass or the reply type, e.g. MerchantMaintainListBean in
     * MerchantListPagingBean.
     */
    private List<T> datas;
    // transfer-record lists (jinlicard) also carry the number of items transferred
    private int transferAllNum;
    // warehouse pickup orders also count the machines shipped for mall purchases and for bean exchanges
    private int notIntegralCountNum;
    private int integralCountNum;
    // restock applications also count them by audit status (pending, approved, refused)
    private int processSum;
    private int processedSum;
    private int refusedSum;

    /**
     * Stays null until setDatas or a parser fills it, so callers that iterate the rows must check
     * for null.
     */
    public List<T> getDatas() {
        return datas;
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

    public int getTotalCount() {
        return totalCount;
    }

    public int getTransferAllNum() {
        return transferAllNum;
    }

    public int getNotIntegralCountNum() {
        return notIntegralCountNum;
    }

    public int getIntegralCountNum() {
        return integralCountNum;
    }

    public int getProcessSum() {
        return processSum;
    }

    public int getProcessedSum() {
        return processedSum;
    }

    public int getRefusedSum() {
        return refusedSum;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show up in getDatas.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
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

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
