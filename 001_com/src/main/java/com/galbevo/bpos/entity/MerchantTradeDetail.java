/*
 * Holds one trade record made of merName, merNo, merchantType, merchantTypeMsg, partnerCode, a
 * tradeAmount and tradeDate and tradeMonth strings. All fields are mutable and filled only through
 * setters, with no parsing or checking. The date and month strings therefore keep whatever format
 * the caller supplies.
 */
package com.galbevo.bpos.entity;

public class MerchantTradeDetail {

    private String merName;
    private String merNo;
    private String merchantType;
    private String merchantTypeMsg;
    private String partnerCode;
    /**
     * Stored as a long rather than a decimal type, so the amount has no fractional part. It reads
     * as 0 until setTradeAmount is called.
     */
    private long tradeAmount;
    private String tradeDate;
    private String tradeMonth;

    public String getMerName() {
        return merName;
    }

    public String getMerNo() {
        return merNo;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getMerchantTypeMsg() {
        return merchantTypeMsg;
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

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setMerchantTypeMsg(String merchantTypeMsg) {
        this.merchantTypeMsg = merchantTypeMsg;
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
