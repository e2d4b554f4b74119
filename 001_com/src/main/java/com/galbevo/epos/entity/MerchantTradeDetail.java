/*
 * Holds one merchant's trade record as a mutable bean, with each private field read and written
 * through its own getter and setter, and no validation or derived values.
 */
package com.galbevo.epos.entity;

public class MerchantTradeDetail {
    private String merNo;
    private String merName;
    private String partnerCode;
    /**
     * Month and date are kept as free-form strings, and nothing here checks their format or that
     * they agree with each other.
     */
    private String tradeMonth;
    /**
     * A primitive long, so it reads as zero until set, and the setter accepts any value, negatives
     * included.
     */
    private long tradeAmount;
    private String tradeDate;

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
