/*
 * Carries one merchant trade record as a mutable bean; each field has a plain getter and setter
 * with no validation or derived values.
 */
package com.galbevo.cpos.entity;

public class MerchantTradeDetail {
    private String merName;
    private String merNo;
    private String partnerCode;
    /**
     * Primitive long, so an unset amount reads as 0, not null.
     */
    private long tradeAmount;
    /**
     * Date and month are separate strings; nothing checks their format or keeps them in step.
     */
    private String tradeDate;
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

    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    /**
     * Leaves tradeDate unchanged, so callers must update both when they change together.
     */
    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}
