/*
 * Extends PagingBean with the four merchant counts that come with each page of merchants, all
 * read-only ints.
 */
package com.galbevo.pos.entity;

import com.galbevo.commonbase.entity.PagingBean;

/**
 * A page of merchants with the merchant counts shown above the list: activated and not yet
 * activated, all merchants, and those added this month.
 */
public class MerchantInfoPagingBean<T> extends PagingBean<T> {
    private int activeMerCount;
    private int unActiveMerCount;
    /**
     * The server sends totalMerCount as its own figure, and nothing here derives it from
     * activeMerCount plus unActiveMerCount.
     */
    private int totalMerCount;
    private int monthMerCount;

    public int getActiveMerCount() {
        return activeMerCount;
    }

    public int getUnActiveMerCount() {
        return unActiveMerCount;
    }

    public int getTotalMerCount() {
        return totalMerCount;
    }

    public int getMonthMerCount() {
        return monthMerCount;
    }
}
