/*
 * Holds one partner's trade figures for a date and month: a total amount, credit and debit amounts
 * each split into small and large parts, and a debit withdrawal amount and count. Unlike
 * TradeDetailBean it has no overall credit amount and no qr or nonQr split. Every field is reached
 * through a getter and setter that assign directly, so the object is mutable and unvalidated.
 */
package com.galbevo.cpos.entity;

public class TradeListBean {

    /**
     * 伙伴编码
     */
    private String partnerCode;

    /**
     * 交易日期
     */
    private String tradeDate;

    /**
     * 交易月份
     */
    private String tradeMonth;

    /**
     * 总交易金额
     */
    private long tradeAmount;

    /**
     * 贷记卡（信用卡）小额交易金额
     */
    private long smallCreditTradeAmount;

    /**
     * 贷记卡（信用卡）大额交易金额
     */
    private long bigCreditTradeAmount;

    /**
     * 借记卡（储蓄卡）小额交易金额
     */
    private long smallDebitTradeAmount;

    /**
     * 借记卡（储蓄卡）大额交易金额
     */
    private long bigDebitTradeAmount;

    /**
     * 借记卡取现金额
     */
    private long debitCapTradeAmount;

    /**
     * 借记卡取现总笔数
     */
    private int debitCapTradeNum;

    public long getBigCreditTradeAmount() {
        return bigCreditTradeAmount;
    }

    public long getBigDebitTradeAmount() {
        return bigDebitTradeAmount;
    }

    public long getDebitCapTradeAmount() {
        return debitCapTradeAmount;
    }

    /**
     * The withdrawal count is an int tracked apart from debitCapTradeAmount, and setting either
     * one leaves the other unchanged.
     */
    public int getDebitCapTradeNum() {
        return debitCapTradeNum;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public long getSmallCreditTradeAmount() {
        return smallCreditTradeAmount;
    }

    public long getSmallDebitTradeAmount() {
        return smallDebitTradeAmount;
    }

    /**
     * tradeAmount is stored as given and is not computed from the four small and large parts, so
     * callers that need them to agree must set all five.
     */
    public long getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setBigCreditTradeAmount(long bigCreditTradeAmount) {
        this.bigCreditTradeAmount = bigCreditTradeAmount;
    }

    public void setBigDebitTradeAmount(long bigDebitTradeAmount) {
        this.bigDebitTradeAmount = bigDebitTradeAmount;
    }

    public void setDebitCapTradeAmount(long debitCapTradeAmount) {
        this.debitCapTradeAmount = debitCapTradeAmount;
    }

    public void setDebitCapTradeNum(int debitCapTradeNum) {
        this.debitCapTradeNum = debitCapTradeNum;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setSmallCreditTradeAmount(long smallCreditTradeAmount) {
        this.smallCreditTradeAmount = smallCreditTradeAmount;
    }

    public void setSmallDebitTradeAmount(long smallDebitTradeAmount) {
        this.smallDebitTradeAmount = smallDebitTradeAmount;
    }

    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    /**
     * Both tradeDate and tradeMonth are kept, and setting one leaves the other unchanged.
     */
    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}
