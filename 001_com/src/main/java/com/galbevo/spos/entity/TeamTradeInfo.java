/*
 * Team trade summary with the same shape as MerchantTradeInfo, except that the previous-day
 * merchant value and the merchant count are held as strings. Amounts stay long, and the accessors
 * do no conversion.
 */
package com.galbevo.spos.entity;

public class TeamTradeInfo {

    private long creditTradeAmount;
    private long debitCapTradeAmount;
    private int debitCapTradeNum;
    private long debitTradeAmount;
    /**
     * These two are strings, so numeric use needs parsing by the caller, and null means the value
     * was never set.
     */
    private String lastDayDevMerNo;
    private String merchantNum;
    private String partnerCode;
    /**
     * Kept apart from the credit and debit amounts; no sum is computed here.
     */
    private long tradeAmount;
    private String tradeMonth;

    public long getCreditTradeAmount() {
        return creditTradeAmount;
    }

    /**
     * Takes an int and widens it into the long field, so only values within int range pass through
     * this setter, while the getter returns long.
     */
    public void setCreditTradeAmount(int creditTradeAmount) {
        this.creditTradeAmount = creditTradeAmount;
    }

    public long getDebitCapTradeAmount() {
        return debitCapTradeAmount;
    }

    public void setDebitCapTradeAmount(long debitCapTradeAmount) {
        this.debitCapTradeAmount = debitCapTradeAmount;
    }

    public int getDebitCapTradeNum() {
        return debitCapTradeNum;
    }

    public void setDebitCapTradeNum(int debitCapTradeNum) {
        this.debitCapTradeNum = debitCapTradeNum;
    }

    public long getDebitTradeAmount() {
        return debitTradeAmount;
    }

    public void setDebitTradeAmount(long debitTradeAmount) {
        this.debitTradeAmount = debitTradeAmount;
    }

    public String getLastDayDevMerNo() {
        return lastDayDevMerNo;
    }

    public void setLastDayDevMerNo(String lastDayDevMerNo) {
        this.lastDayDevMerNo = lastDayDevMerNo;
    }

    public String getMerchantNum() {
        return merchantNum;
    }

    public void setMerchantNum(String merchantNum) {
        this.merchantNum = merchantNum;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public long getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}
