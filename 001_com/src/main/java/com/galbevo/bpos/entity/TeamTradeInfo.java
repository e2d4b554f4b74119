/*
 * Holds trade and merchant development figures for one partnerCode and tradeMonth as a mutable
 * bean. It uses the same new/old debit, credit and DebitCap split as MerchantTradeInfo and adds
 * its own development counters. Each field has a plain getter and setter with no validation. No
 * field is computed from another, so totals such as newTradeAmount must be filled in by whoever
 * builds the object.
 */
package com.galbevo.bpos.entity;

/**
 * No constructor is declared, so the implicit no-argument one gives 0 for every count and amount
 * and null for both Strings.
 */
public class TeamTradeInfo {
    private String partnerCode;
    private String tradeMonth;
    /**
     * yesterDayMerDevNum, lastDayDevMerNo and merDevNum are three separate counters. None is
     * derived from another, and their setters accept any int, including negatives.
     */
    private int yesterDayMerDevNum;
    private int lastDayDevMerNo;//新发展商户数
    private int merDevNum;
    private int merchantNum;//发展商户数
    /**
     * Amounts are long, giving far more range than the int counts; no currency unit or scale is
     * applied here.
     */
    private long oldCreditTradeAmount;//老会员刷卡金额
    private long newCreditTradeAmount;//新会员刷卡金额
    private long oldDebitTradeAmount;
    private long newDebitTradeAmount;
    private long oldDebitCapTradeAmount;
    private long newDebitCapTradeAmount;
    /**
     * DebitCap trade counts are kept apart from the DebitCap amounts above; nothing checks that a
     * zero count pairs with a zero amount.
     */
    private int oldDebitCapTradeNum;
    private int newDebitCapTradeNum;
    /**
     * The overall old and new amounts are stored, not summed from the credit, debit and DebitCap
     * fields, so they can disagree with those parts.
     */
    private long oldTradeAmount;
    private long newTradeAmount;

    public int getYesterDayMerDevNum() {
        return yesterDayMerDevNum;
    }

    public void setYesterDayMerDevNum(int yesterDayMerDevNum) {
        this.yesterDayMerDevNum = yesterDayMerDevNum;
    }

    public int getLastDayDevMerNo() {
        return lastDayDevMerNo;
    }

    public void setLastDayDevMerNo(int lastDayDevMerNo) {
        this.lastDayDevMerNo = lastDayDevMerNo;
    }

    public int getMerDevNum() {
        return merDevNum;
    }

    public void setMerDevNum(int merDevNum) {
        this.merDevNum = merDevNum;
    }

    public int getMerchantNum() {
        return merchantNum;
    }

    public void setMerchantNum(int merchantNum) {
        this.merchantNum = merchantNum;
    }

    public long getOldCreditTradeAmount() {
        return oldCreditTradeAmount;
    }

    public void setOldCreditTradeAmount(long oldCreditTradeAmount) {
        this.oldCreditTradeAmount = oldCreditTradeAmount;
    }

    public long getNewCreditTradeAmount() {
        return newCreditTradeAmount;
    }

    public void setNewCreditTradeAmount(long newCreditTradeAmount) {
        this.newCreditTradeAmount = newCreditTradeAmount;
    }

    public long getOldDebitTradeAmount() {
        return oldDebitTradeAmount;
    }

    public void setOldDebitTradeAmount(long oldDebitTradeAmount) {
        this.oldDebitTradeAmount = oldDebitTradeAmount;
    }

    public long getNewDebitTradeAmount() {
        return newDebitTradeAmount;
    }

    public void setNewDebitTradeAmount(long newDebitTradeAmount) {
        this.newDebitTradeAmount = newDebitTradeAmount;
    }

    public long getOldDebitCapTradeAmount() {
        return oldDebitCapTradeAmount;
    }

    public void setOldDebitCapTradeAmount(long oldDebitCapTradeAmount) {
        this.oldDebitCapTradeAmount = oldDebitCapTradeAmount;
    }

    public long getNewDebitCapTradeAmount() {
        return newDebitCapTradeAmount;
    }

    public void setNewDebitCapTradeAmount(long newDebitCapTradeAmount) {
        this.newDebitCapTradeAmount = newDebitCapTradeAmount;
    }

    public int getOldDebitCapTradeNum() {
        return oldDebitCapTradeNum;
    }

    public void setOldDebitCapTradeNum(int oldDebitCapTradeNum) {
        this.oldDebitCapTradeNum = oldDebitCapTradeNum;
    }

    public int getNewDebitCapTradeNum() {
        return newDebitCapTradeNum;
    }

    public void setNewDebitCapTradeNum(int newDebitCapTradeNum) {
        this.newDebitCapTradeNum = newDebitCapTradeNum;
    }

    public long getOldTradeAmount() {
        return oldTradeAmount;
    }

    public void setOldTradeAmount(long oldTradeAmount) {
        this.oldTradeAmount = oldTradeAmount;
    }

    public long getNewTradeAmount() {
        return newTradeAmount;
    }

    public void setNewTradeAmount(long newTradeAmount) {
        this.newTradeAmount = newTradeAmount;
    }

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
}
