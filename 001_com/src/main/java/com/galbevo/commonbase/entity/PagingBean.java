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
    private List<T> datas;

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
