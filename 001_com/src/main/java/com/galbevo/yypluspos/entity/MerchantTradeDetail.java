/*
 * Holds one merchant's trade amount for a date and month, tagged with a partner code, as plain
 * fields with getters and setters and no logic.
 */
package com.galbevo.yypluspos.entity;

public class MerchantTradeDetail {

    private String merName;
    private String merNo;
    private String partnerCode;
    /**
     * Whole-number long amount with no unit or scaling applied here; an unset value reads 0.
     */
    private long tradeAmount;
    /**
     * Date and month are separate Strings, and nothing checks that the date falls in the month.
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
