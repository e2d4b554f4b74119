/*
 * Holds one trade-volume row for a partner code and a date or month. It pairs a new and an old
 * value for the total, credit and debit amounts, and for the debit cap count and amount. BposApi
 * returns pages of these from both queryTradeList and getMerchantTradeList, so the same shape
 * serves both endpoints. Accessors only store and return their own field.
 */
package com.galbevo.bpos.entity;

public class TradeListBean {

    /**
     * Null until set, like tradeDate and tradeMonth, which are plain strings with no format check.
     */
    private String partnerCode;
    private String tradeDate;
    private String tradeMonth;
    /**
     * Amounts are long and start at 0; nothing here ties the total to the credit and debit parts.
     */
    private long newTradeAmount;
    private long oldTradeAmount;
    private long newCreditTradeAmount;
    private long oldCreditTradeAmount;
    private long newDebitTradeAmount;
    private long oldDebitTradeAmount;
    /**
     * These two counters are int, so their range is narrower than that of the long counters in
     * TradeDetailBean.
     */
    private int newDebitCapTradeNum;
    private int oldDebitCapTradeNum;
    private long newDebitCapTradeAmount;
    private long oldDebitCapTradeAmount;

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

    public long getNewTradeAmount() {
        return newTradeAmount;
    }

    public void setNewTradeAmount(long newTradeAmount) {
        this.newTradeAmount = newTradeAmount;
    }

    public long getOldTradeAmount() {
        return oldTradeAmount;
    }

    public void setOldTradeAmount(long oldTradeAmount) {
        this.oldTradeAmount = oldTradeAmount;
    }

    public long getNewCreditTradeAmount() {
        return newCreditTradeAmount;
    }

    public void setNewCreditTradeAmount(long newCreditTradeAmount) {
        this.newCreditTradeAmount = newCreditTradeAmount;
    }

    public long getOldCreditTradeAmount() {
        return oldCreditTradeAmount;
    }

    public void setOldCreditTradeAmount(long oldCreditTradeAmount) {
        this.oldCreditTradeAmount = oldCreditTradeAmount;
    }

    /**
     * The debit amount accessors are named getNewDebitTtadeAmount, setNewDebitTtadeAmount and the
     * matching Old pair, so callers must use these names; they do not match the field names
     * newDebitTradeAmount and oldDebitTradeAmount.
     */
    public long getNewDebitTtadeAmount() {
        return newDebitTradeAmount;
    }

    public void setNewDebitTtadeAmount(long newDebitTradeAmount) {
        this.newDebitTradeAmount = newDebitTradeAmount;
    }

    public long getOldDebitTtadeAmount() {
        return oldDebitTradeAmount;
    }

    public void setOldDebitTtadeAmount(long oldDebitTradeAmount) {
        this.oldDebitTradeAmount = oldDebitTradeAmount;
    }

    public int getNewDebitCapTradeNum() {
        return newDebitCapTradeNum;
    }

    public void setNewDebitCapTradeNum(int newDebitCapTradeNum) {
        this.newDebitCapTradeNum = newDebitCapTradeNum;
    }

    public int getOldDebitCapTradeNum() {
        return oldDebitCapTradeNum;
    }

    public void setOldDebitCapTradeNum(int oldDebitCapTradeNum) {
        this.oldDebitCapTradeNum = oldDebitCapTradeNum;
    }

    public long getNewDebitCapTradeAmount() {
        return newDebitCapTradeAmount;
    }

    public void setNewDebitCapTradeAmount(long newDebitCapTradeAmount) {
        this.newDebitCapTradeAmount = newDebitCapTradeAmount;
    }

    public long getOldDebitCapTradeAmount() {
        return oldDebitCapTradeAmount;
    }

    public void setOldDebitCapTradeAmount(long oldDebitCapTradeAmount) {
        this.oldDebitCapTradeAmount = oldDebitCapTradeAmount;
    }
}
