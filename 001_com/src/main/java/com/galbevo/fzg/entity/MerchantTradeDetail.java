/*
 * Holds one merchant's trade record as a mutable bean: merchant number, name, partner code, an
 * integer amount, and a date and month kept as strings, each read and written through a plain
 * getter and setter.
 */
package com.galbevo.fzg.entity;

/**
 * 商户交易信息
 */
public class MerchantTradeDetail {

    /**
     * 商户号
     */
    private String merNo;
    /**
     * 商户名称
     */
    private String merName;
    /**
     * 合作码
     */
    private String partnerCode;
    /**
     * 交易金额
     */
    private long tradeAmount;
    /**
     * 交易日期
     */
    private String tradeDate;
    /**
     * 交易月份
     */
    private String tradeMonth;


    public String getMerName() {
        return merName;
    }

    public String getMerNo() {
        return merNo;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    /**
     * Returns 0 when the amount was never set, since a primitive long field defaults to zero.
     */
    public long getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    /**
     * Stores any long as given, including zero or negative values.
     */
    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    /**
     * The month is set apart from the trade date, so nothing here makes the two agree.
     */
    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}
