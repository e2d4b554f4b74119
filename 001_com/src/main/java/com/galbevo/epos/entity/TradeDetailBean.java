/*
 * Holds one row of trade figures as a mutable bean. Sixteen long totals are split into non-QR and
 * QR groups, each with credit and debit parts, and the whole set is repeated under a vip prefix. A
 * partner code and day and month labels complete the row. Every field has a plain getter and
 * setter, and the bean computes nothing from the parts: nonQrTradeAmt and qrTradeAmt are stored
 * exactly as set.
 */
package com.galbevo.epos.entity;

public class TradeDetailBean {

    /**
     * Long fields default to 0, so a field the source never sets reads the same as a real zero.
     * For example, a row with only qrTradeAmt filled returns 0 from every other long getter.
     */
    private long nonQrCreditTradeAmt;
    private long nonQrDebitCapTradeAmt;
    /**
     * nonQrDebitCapTradeNum and its vip twin are the only fields named Num rather than Amt. They
     * share the long type, so nothing in the class tells them apart from the amounts.
     */
    private long nonQrDebitCapTradeNum;
    private long nonQrDebitTradeAmt;
    private long nonQrTradeAmt;
    private String partnerCode;
    private long qrCreditTradeAmt;
    private long qrDebitTradeAmt;
    private long qrTradeAmt;
    /**
     * tradeDate and tradeMonth are plain Strings with no parsing, and the bean does not tie one to
     * the other, so either can be null on its own.
     */
    private String tradeDate;
    private String tradeMonth;
    /**
     * The vip fields mirror the non-vip ones name for name and are set separately, and no setter
     * touches both groups.
     */
    private long vipNonQrCreditTradeAmt;
    private long vipNonQrDebitCapTradeAmt;
    private long vipNonQrDebitCapTradeNum;
    private long vipNonQrDebitTradeAmt;
    private long vipNonQrTradeAmt;
    private long vipQrCreditTradeAmt;
    private long vipQrDebitTradeAmt;
    private long vipQrTradeAmt;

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

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public long getVipNonQrCreditTradeAmt() {
        return vipNonQrCreditTradeAmt;
    }

    public long getVipNonQrDebitCapTradeAmt() {
        return vipNonQrDebitCapTradeAmt;
    }

    public long getVipNonQrDebitCapTradeNum() {
        return vipNonQrDebitCapTradeNum;
    }

    public long getVipNonQrDebitTradeAmt() {
        return vipNonQrDebitTradeAmt;
    }

    public long getVipNonQrTradeAmt() {
        return vipNonQrTradeAmt;
    }

    public long getVipQrCreditTradeAmt() {
        return vipQrCreditTradeAmt;
    }

    public long getVipQrDebitTradeAmt() {
        return vipQrDebitTradeAmt;
    }

    public long getVipQrTradeAmt() {
        return vipQrTradeAmt;
    }

    public void setNonQrCreditTradeAmt(long nonQrCreditTradeAmt) {
        this.nonQrCreditTradeAmt = nonQrCreditTradeAmt;
    }

    public void setNonQrDebitCapTradeAmt(long nonQrDebitCapTradeAmt) {
        this.nonQrDebitCapTradeAmt = nonQrDebitCapTradeAmt;
    }

    public void setNonQrDebitCapTradeNum(long nonQrDebitCapTradeNum) {
        this.nonQrDebitCapTradeNum = nonQrDebitCapTradeNum;
    }

    public void setNonQrDebitTradeAmt(long nonQrDebitTradeAmt) {
        this.nonQrDebitTradeAmt = nonQrDebitTradeAmt;
    }

    public void setNonQrTradeAmt(long nonQrTradeAmt) {
        this.nonQrTradeAmt = nonQrTradeAmt;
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

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public void setVipNonQrCreditTradeAmt(long vipNonQrCreditTradeAmt) {
        this.vipNonQrCreditTradeAmt = vipNonQrCreditTradeAmt;
    }

    public void setVipNonQrDebitCapTradeAmt(long vipNonQrDebitCapTradeAmt) {
        this.vipNonQrDebitCapTradeAmt = vipNonQrDebitCapTradeAmt;
    }

    public void setVipNonQrDebitCapTradeNum(long vipNonQrDebitCapTradeNum) {
        this.vipNonQrDebitCapTradeNum = vipNonQrDebitCapTradeNum;
    }

    public void setVipNonQrDebitTradeAmt(long vipNonQrDebitTradeAmt) {
        this.vipNonQrDebitTradeAmt = vipNonQrDebitTradeAmt;
    }

    public void setVipNonQrTradeAmt(long vipNonQrTradeAmt) {
        this.vipNonQrTradeAmt = vipNonQrTradeAmt;
    }

    public void setVipQrCreditTradeAmt(long vipQrCreditTradeAmt) {
        this.vipQrCreditTradeAmt = vipQrCreditTradeAmt;
    }

    public void setVipQrDebitTradeAmt(long vipQrDebitTradeAmt) {
        this.vipQrDebitTradeAmt = vipQrDebitTradeAmt;
    }

    public void setVipQrTradeAmt(long vipQrTradeAmt) {
        this.vipQrTradeAmt = vipQrTradeAmt;
    }

    /**
     * Overloads the long setter of the same name. A call with an int argument, such as
     * setNonQrDebitCapTradeNum(7), resolves here because int is the exact match, and the value
     * widens to 7L in the same field. Either setter therefore leaves the same state.
     */
    public void setNonQrDebitCapTradeNum(int num) {
        nonQrDebitCapTradeNum = num;
    }
}
