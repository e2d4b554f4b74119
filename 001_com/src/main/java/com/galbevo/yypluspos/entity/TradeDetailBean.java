/*
 * Holds a partner's trade figures for one date and month, split three ways: QR versus non-QR,
 * credit versus debit, and regular versus vip, where each regular field is repeated with a vip
 * prefix. Every figure is a long stored as given. No method sums or derives one figure from
 * another, so a total such as nonQrTradeAmt stays whatever the caller set, even when its credit
 * and debit parts change. The class has only getters and setters, plus one extra int overload for
 * a count.
 */
package com.galbevo.yypluspos.entity;

public class TradeDetailBean {

    /**
     * Non-QR split; nonQrTradeAmt below is its own stored total, not credit plus debit.
     */
    private long nonQrCreditTradeAmt;
    private long nonQrDebitCapTradeAmt;
    /**
     * A count rather than an amount, though it is held as a long like the amounts; it pairs with
     * nonQrDebitCapTradeAmt above.
     */
    private long nonQrDebitCapTradeNum;
    private long nonQrDebitTradeAmt;
    private long nonQrTradeAmt;
    private String partnerCode;
    /**
     * The QR split mirrors the non-QR one but has no DebitCap amount or count.
     */
    private long qrCreditTradeAmt;
    private long qrDebitTradeAmt;
    private long qrTradeAmt;
    /**
     * Date and month Strings, not checked against each other.
     */
    private String tradeDate;
    private String tradeMonth;
    /**
     * The vip fields repeat the regular ones one for one and are set and read on their own; no
     * method moves values between the two groups.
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

    /**
     * Returns the count field, which either setNonQrDebitCapTradeNum overload may have written.
     */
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
     * Widens the int to long and writes the same field as the long overload above, so
     * setNonQrDebitCapTradeNum(7) and setNonQrDebitCapTradeNum(7L) both leave 7 in it; an int
     * argument selects this version.
     */
    public void setNonQrDebitCapTradeNum(int nonQrDebitCapTradeNum) {
        this.nonQrDebitCapTradeNum = nonQrDebitCapTradeNum;
    }
}
