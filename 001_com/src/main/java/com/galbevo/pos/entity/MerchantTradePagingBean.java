/*
 * Extends PagingBean with one long total, in cents, of all the merchant's trades, which comes with
 * each page of rows.
 */
package com.galbevo.pos.entity;

import com.galbevo.commonbase.entity.PagingBean;

/**
 * A page of a merchant's trades (or SVIP purchases) with the total amount of all its trades, in
 * cents.
 */
public class MerchantTradePagingBean<T> extends PagingBean<T> {
    private long tradeTotalAmt;

    public long getTradeTotalAmt() {
        return tradeTotalAmt;
    }
}
