/*
 * Same shape as the xpos model: a merchant name and a long amount, read-only.
 * YposApi.queryTradeDetail returns pages of these.
 */
package com.galbevo.ypos.entity;

/**
 * 商户交易额单个item
 */
public class MerchantTradeDetail {

    private String merName;
    private long tradeAmount;

    public String getMerName() {
        return merName;
    }

    public long getTradeAmount() {
        return tradeAmount;
    }
}
