/*
 * Holds one partner's trade figures for a date and month at two levels: the card totals also found
 * in TradeListBean, and a further qr and nonQr split, with each part broken into credit and debit
 * amounts. All state sits in private fields that direct getters and setters read and write, with
 * no checks and no derived values, and openFlag adds an int status beside the figures. A new
 * instance starts with numeric fields at 0 and String fields null.
 */
package com.galbevo.cpos.entity;

public class TradeDetailBean {

    private String partnerCode;

    /**
     * tradeDate and tradeMonth are both plain Strings set separately, and nothing here derives the
     * month from the date.
     */
    private String tradeDate;

    private String tradeMonth;

    private long tradeAmount;

    private long creditTradeAmount;

    private long smallCreditTradeAmount;

    private long bigCreditTradeAmount;

    private long debitCapTradeAmount;

    /**
     * This withdrawal count is an int, while nonQrDebitCapTradeNum below is a long, so copying
     * from the long field into this one needs an explicit cast.
     */
    private int debitCapTradeNum;

    private long smallDebitTradeAmount;

    private long bigDebitTradeAmount;

    /**
     * The qr group holds a total and its credit and debit parts, and nothing here enforces
     * qrTradeAmt being equal to qrCreditTradeAmt plus qrDebitTradeAmt.
     */
    private long qrTradeAmt;
    private long qrCreditTradeAmt;
    private long qrDebitTradeAmt;

    /**
     * The nonQr group has its own total, credit, debit, and debit withdrawal amount and count,
     * stored beside the card fields above without being reconciled with them.
     */
    private long nonQrTradeAmt;
    private long nonQrCreditTradeAmt;
    private long nonQrDebitTradeAmt;
    private long nonQrDebitCapTradeAmt;
    /**
     * Declared long, so its getter and setter use long rather than the int used for
     * debitCapTradeNum.
     */
    private long nonQrDebitCapTradeNum;


    /**
     * 开启状态
     */
    private int openFlag;


    public long getBigCreditTradeAmount() {
        return bigCreditTradeAmount;
    }

    public long getBigDebitTradeAmount() {
        return bigDebitTradeAmount;
    }

    public long getCreditTradeAmount() {
        return creditTradeAmount;
    }

    public long getDebitCapTradeAmount() {
        return debitCapTradeAmount;
    }

    public int getDebitCapTradeNum() {
        return debitCapTradeNum;
    }

    public long getNonQrCreditTradeAmt() {
        return nonQrCreditTradeAmt;
    }

    public long getNonQrDebitCapTradeAmt() {
        return nonQrDebitCapTradeAmt;
    }

    public long getNonQrDebitCapTradeNum() {
        return nonQrDebitCapTradeNum;
    }

    public long getNonQrDebitTradeAmt() {
        return nonQrDebitTradeAmt;
    }

    public long getNonQrTradeAmt() {
        return nonQrTradeAmt;
    }

    /**
     * Returns the stored int flag. The setter accepts any int, and a flag that was never set reads
     * as 0.
     */
    public int getOpenFlag() {
        return openFlag;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public long getQrCreditTradeAmt() {
        return qrCreditTradeAmt;
    }

    public long getQrDebitTradeAmt() {
        return qrDebitTradeAmt;
    }

    public long getQrTradeAmt() {
        return qrTradeAmt;
    }

    public long getSmallCreditTradeAmount() {
        return smallCreditTradeAmount;
    }

    public long getSmallDebitTradeAmount() {
        return smallDebitTradeAmount;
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

    public void setBigCreditTradeAmount(long bigCreditTradeAmount) {
        this.bigCreditTradeAmount = bigCreditTradeAmount;
    }

    public void setBigDebitTradeAmount(long bigDebitTradeAmount) {
        this.bigDebitTradeAmount = bigDebitTradeAmount;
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

    public void setNonQrCreditTradeAmt(long nonQrCreditTradeAmt) {
        this.nonQrCreditTradeAmt = nonQrCreditTradeAmt;
    }

    public void setNonQrDebitCapTradeAmt(long nonQrDebitCapTradeAmt) {
        this.nonQrDebitCapTradeAmt = nonQrDebitCapTradeAmt;
    }

    /**
     * Takes a long, so an int from getDebitCapTradeNum widens here without a cast, while the
     * reverse direction needs one.
     */
    public void setNonQrDebitCapTradeNum(long nonQrDebitCapTradeNum) {
        this.nonQrDebitCapTradeNum = nonQrDebitCapTradeNum;
    }

    public void setNonQrDebitTradeAmt(long nonQrDebitTradeAmt) {
        this.nonQrDebitTradeAmt = nonQrDebitTradeAmt;
    }

    public void setNonQrTradeAmt(long nonQrTradeAmt) {
        this.nonQrTradeAmt = nonQrTradeAmt;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setQrCreditTradeAmt(long qrCreditTradeAmt) {
        this.qrCreditTradeAmt = qrCreditTradeAmt;
    }

    public void setQrDebitTradeAmt(long qrDebitTradeAmt) {
        this.qrDebitTradeAmt = qrDebitTradeAmt;
    }

    public void setQrTradeAmt(long qrTradeAmt) {
        this.qrTradeAmt = qrTradeAmt;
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

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}
