/*
 * Mutable holder for one merchant trade record (name, number, partner code, date, month and
 * amount), read and written only through plain getters and setters with no validation or derived
 * values.
 */
package com.galbevo.bpos2023.entity;

public class MerchantTradeDetail {
    /**
     * All five strings start as null, and any value, null or empty included, is stored as given.
     */
    private String merName, merNo, partnerCode, tradeDate, tradeMonth;
    /**
     * Defaults to 0 until set; negative values are accepted unchanged.
     */
    private long tradeAmount;

    public String getMerName() {
        return merName;
    }

    public String getMerNo() {
        return merNo;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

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
