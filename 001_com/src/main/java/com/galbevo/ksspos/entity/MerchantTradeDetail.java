/*
 * Mutable holder for one merchant trade record: merchant name and number, partner code, amount,
 * date and month. Callers fill it through setters and read it through getters, which store and
 * return values unchanged with no validation.
 */
package com.galbevo.ksspos.entity;

public class MerchantTradeDetail {
    private String merName;
    private String merNo;
    private String partnerCode;
    /**
     * As a primitive long, an amount that was never set reads as 0, not null.
     */
    private long tradeAmount;
    private String tradeDate;
    /**
     * Date and month are separate strings; nothing here checks their format or keeps them
     * consistent.
     */
    private String tradeMonth;

    public String getMerName() {
        return this.merName;
    }

    public String getMerNo() {
        return this.merNo;
    }

    public String getPartnerCode() {
        return this.partnerCode;
    }

    public long getTradeAmount() {
        return this.tradeAmount;
    }

    public String getTradeDate() {
        return this.tradeDate;
    }

    public String getTradeMonth() {
        return this.tradeMonth;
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
     * Any long is accepted, including negative values.
     */
    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}
