/*
 * Holds one trade row for a partner code, keyed by date and month strings. It carries a total
 * amount, credit, debit and capped-debit amounts, and a capped-debit trade count. Unlike the
 * monthly summary beans it has no merchant-count fields.
 */
package com.galbevo.ypos.entity;

public class TradeListBean {
    private String partnerCode;
    private String tradeDate;
    private String tradeMonth;
    /**
     * Amounts are long and the capped-debit count is int; an absent value stays 0.
     */
    private long tradeAmount;
    private long creditTradeAmount;
    private long debitCapTradeAmount;
    private long debitTradeAmount;
    private int debitCapTradeNum;

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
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

    public long getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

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
}
