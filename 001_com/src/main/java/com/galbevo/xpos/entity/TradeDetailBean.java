/*
 * Mutable per-day trade record for one partner code. It carries a yyyyMMdd date and a yyyyMM
 * month, plus credit, debit and debit-withdrawal amounts and a separate profitTradeAmount.
 * Accessors store and return values unchanged.
 */
package com.galbevo.xpos.entity;

public class TradeDetailBean {

    private long creditTradeAmount;//信用卡消费金额
    private long debitCapTradeAmount;//储蓄卡提现总金额
    private int debitCapTradeNum;//储蓄卡提现笔数
    /**
     * Unlike MerchantTradeInfo and TeamTradeInfo, the accessors here keep the field's own spelling
     * (getDebitTtadeAmount and setDebitTtadeAmount), so property names and field names match.
     */
    private long debitTtadeAmount;//储蓄卡消费金额
    private String partnerCode;//机构编号
    /**
     * profitTradeAmount is stored independently of tradeAmount; no relation between them is
     * computed or checked here.
     */
    private long profitTradeAmount;//分润交易金额
    private long tradeAmount;//交易总金额
    /**
     * Both date strings are plain text, so a day and a month that disagree are stored as given.
     */
    private String tradeDate;//yyyyMMdd
    private String tradeMonth;//yyyyMM

    public long getCreditTradeAmount() {
        return creditTradeAmount;
    }

    public long getDebitCapTradeAmount() {
        return debitCapTradeAmount;
    }

    public int getDebitCapTradeNum() {
        return debitCapTradeNum;
    }

    public long getDebitTtadeAmount() {
        return debitTtadeAmount;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public long getProfitTradeAmount() {
        return profitTradeAmount;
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

    public void setDebitTtadeAmount(long debitTtadeAmount) {
        this.debitTtadeAmount = debitTtadeAmount;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setProfitTradeAmount(long profitTradeAmount) {
        this.profitTradeAmount = profitTradeAmount;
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
