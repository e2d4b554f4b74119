/*
 * Trade figures for one partner code per date or month: total, credit, debit and capped-debit
 * amounts as long, with the capped-debit count as int. Getters and setters pass values straight
 * through.
 */
package com.galbevo.spos.entity;

public class TradeListBean {
    private long creditTradeAmount;
    private long debitCapTradeAmount;
    /**
     * The only count here, held as an int, while TradeDetailBean keeps its capped-debit count as a
     * long.
     */
    private int debitCapTradeNum;
    private long debitTradeAmount;
    private String partnerCode;
    /**
     * Stored apart from the credit and debit amounts; no sum is derived in this class.
     */
    private long tradeAmount;
    /**
     * Both a date and a month string are kept, and unset ones stay null.
     */
    private String tradeDate;
    private String tradeMonth;

    public long getCreditTradeAmount() {
        return creditTradeAmount;
    }

    public void setCreditTradeAmount(long creditTradeAmount) {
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

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public long getTradeAmount() {
        return tradeAmount;
    }

    /**
     * Overwrites the total without touching the credit or debit fields.
     */
    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}
