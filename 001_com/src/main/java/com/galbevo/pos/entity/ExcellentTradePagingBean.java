/*
 * Extends PagingBean with three summary figures that come with each page of excellent-merchant
 * trades: a trade count (tradeNun) and two long amounts.
 */
package com.galbevo.pos.entity;

import com.galbevo.commonbase.entity.PagingBean;

/**
 * A page of excellent-merchant trades with the trade count and the rebate amounts (cents)
 * qualified for this month and in all.
 */
public class ExcellentTradePagingBean<T> extends PagingBean<T> {
    private int tradeNun;
    /**
     * Amounts are in cents, so 150000 stands for 1500.00 in whole units.
     */
    private long qualMonthAmt;
    private long qualAllAmt;

    public int getTradeNun() {
        return tradeNun;
    }

    public long getQualMonthAmt() {
        return qualMonthAmt;
    }

    public long getQualAllAmt() {
        return qualAllAmt;
    }
}
