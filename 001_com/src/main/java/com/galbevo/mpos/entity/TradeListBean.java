/*
 * Plain data holder for one row of paged trade statistics, used as the element type of the team
 * and merchant trade-list responses in MposStatsApi. It carries credit, debit and capped-debit
 * amounts, a capped-debit count, a total amount, a partner code and date and month strings. Each
 * is exposed through a getter and setter pair with no checks or conversion.
 */
package com.galbevo.mpos.entity;

/**
 * @Description 快钱MPOS -交易列表
 */
public class TradeListBean
{

    private long creditTradeAmount;
    private long debitCapTradeAmount;
    /**
     * debitCapTradeNum is the only count here; every other numeric field is a long amount.
     */
    private int debitCapTradeNum;
    private long debitTradeAmount;
    private String partnerCode;
    private long tradeAmount;
    /**
     * tradeDate and tradeMonth are kept as raw strings, and this class never parses or checks
     * their format.
     */
    private String tradeDate;
    private String tradeMonth;

    public long getCreditTradeAmount() {
        return creditTradeAmount;
    }

    public long getDebitCapTradeAmount() {
        return debitCapTradeAmount;
    }

    public int getDebitCapTradeNum() {
        return debitCapTradeNum;
    }

    public long getDebitTradeAmount() {
        return debitTradeAmount;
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

    public void setCreditTradeAmount(long creditTradeAmount) {
        this.creditTradeAmount = creditTradeAmount;
    }

    public void setDebitCapTradeAmount(long debitCapTradeAmount) {
        this.debitCapTradeAmount = debitCapTradeAmount;
    }

    public void setDebitCapTradeNum(int debitCapTradeNum) {
        this.debitCapTradeNum = debitCapTradeNum;
    }

    public void setDebitTradeAmount(long debitTradeAmount) {
        this.debitTradeAmount = debitTradeAmount;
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
