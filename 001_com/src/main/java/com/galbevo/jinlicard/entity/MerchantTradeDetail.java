/*
 * Plain mutable holder for one merchant's trade volume row, the element type of the page returned
 * by JinliApiService.getMerchantTradeDetailList. Its accessors only copy values in and out.
 */
package com.galbevo.jinlicard.entity;

public class MerchantTradeDetail {

    private String merName;
    private String merNo;
    private String partnerCode;
    /**
     * Stored as a long with no unit or scaling applied here, so callers decide how to format it.
     * An unset value reads 0.
     */
    private long tradeAmount;
    /**
     * Both date fields stay raw strings and are never parsed.
     */
    private String tradeDate;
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
