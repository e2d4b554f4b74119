/*
 * Holds a team's monthly trade summary with the same amount and debit-cap fields as
 * MerchantTradeInfo. It differs in two fields: merchantNum and lastDayDevMerNo are Strings rather
 * than ints. Callers must parse those two before doing any arithmetic.
 */
package com.galbevo.ypos.entity;

public class TeamTradeInfo {
    private String partnerCode;
    private String tradeMonth;
    private long tradeAmount;
    private long creditTradeAmount;
    private long debitCapTradeAmount;
    private long debitTradeAmount;
    private int debitCapTradeNum;
    /**
     * Stored as text, so an empty or non-numeric value passes through unchanged.
     */
    private String merchantNum;
    private String lastDayDevMerNo;

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public long getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public long getCreditTradeAmount() {
        return creditTradeAmount;
    }

    /**
     * The parameter is an int and is widened to the long field on assignment.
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

    public long getDebitTradeAmount() {
        return debitTradeAmount;
    }

    public void setDebitTradeAmount(long debitTradeAmount) {
        this.debitTradeAmount = debitTradeAmount;
    }

    public int getDebitCapTradeNum() {
        return debitCapTradeNum;
    }

    public void setDebitCapTradeNum(int debitCapTradeNum) {
        this.debitCapTradeNum = debitCapTradeNum;
    }

    public String getMerchantNum() {
        return merchantNum;
    }

    public void setMerchantNum(String merchantNum) {
        this.merchantNum = merchantNum;
    }

    public String getLastDayDevMerNo() {
        return lastDayDevMerNo;
    }

    public void setLastDayDevMerNo(String lastDayDevMerNo) {
        this.lastDayDevMerNo = lastDayDevMerNo;
    }
}
