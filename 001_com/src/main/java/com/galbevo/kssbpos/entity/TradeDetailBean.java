/*
 * Carries one record of trade totals as plain mutable state, read and written only through
 * per-field getters and setters that do no checks or arithmetic. Amounts fall into new and old
 * groups, each split into QR and non-QR totals with debit and credit parts, plus a non-QR debit
 * cap amount and trade count. No field is derived from another: the class never sums, compares or
 * validates them, so any agreement between a total and its parts is up to whoever fills the
 * object.
 */
package com.galbevo.kssbpos.entity;

public class TradeDetailBean {

    /**
     * tradeMonth and tradeDate are separate strings; setting one leaves the other unchanged, and
     * neither is parsed or checked for format.
     */
    private String tradeMonth;
    /**
     * Not computed from the two fields below: after setNewQrDebitTradeAmt(300) and
     * setNewQrCreditTradeAmt(200) on a fresh object, this still reads 0 until it is set directly.
     */
    private long newQrTradeAmt;
    private long newQrDebitTradeAmt;
    private long newQrCreditTradeAmt;
    private long newNonQrTradeAmt;
    private long newNonQrDebitTradeAmt;
    private long newNonQrCreditTradeAmt;
    private long newNonQrDebitCapTradeAmt;
    private long oldQrTradeAmt;
    private long oldQrDebitTradeAmt;
    private long oldQrCreditTradeAmt;
    private long oldNonQrTradeAmt;
    private long oldNonQrDebitTradeAmt;
    private long oldNonQrCreditTradeAmt;
    private long oldNonQrDebitCapTradeAmt;
    /**
     * A count rather than an amount, though typed long like the amounts; it is independent of
     * newNonQrDebitCapTradeAmt, so an amount paired with a count of 0 is held without complaint.
     */
    private long newNonQrDebitCapTradeNum;
    private long oldNonQrDebitCapTradeNum;
    /**
     * Unset, this reads null, while every unset amount reads 0 because the amounts are primitive
     * longs.
     */
    private String partnerCode;
    private String tradeDate;

    public long getNewNonQrCreditTradeAmt() {
        return newNonQrCreditTradeAmt;
    }

    public long getNewNonQrDebitCapTradeAmt() {
        return newNonQrDebitCapTradeAmt;
    }

    public long getNewNonQrDebitCapTradeNum() {
        return newNonQrDebitCapTradeNum;
    }

    public long getNewNonQrDebitTradeAmt() {
        return newNonQrDebitTradeAmt;
    }

    public long getNewNonQrTradeAmt() {
        return newNonQrTradeAmt;
    }

    public long getNewQrCreditTradeAmt() {
        return newQrCreditTradeAmt;
    }

    public long getNewQrDebitTradeAmt() {
        return newQrDebitTradeAmt;
    }

    public long getNewQrTradeAmt() {
        return newQrTradeAmt;
    }

    public long getOldNonQrCreditTradeAmt() {
        return oldNonQrCreditTradeAmt;
    }

    public long getOldNonQrDebitCapTradeAmt() {
        return oldNonQrDebitCapTradeAmt;
    }

    public long getOldNonQrDebitCapTradeNum() {
        return oldNonQrDebitCapTradeNum;
    }

    public long getOldNonQrDebitTradeAmt() {
        return oldNonQrDebitTradeAmt;
    }

    public long getOldNonQrTradeAmt() {
        return oldNonQrTradeAmt;
    }

    public long getOldQrCreditTradeAmt() {
        return oldQrCreditTradeAmt;
    }

    public long getOldQrDebitTradeAmt() {
        return oldQrDebitTradeAmt;
    }

    public long getOldQrTradeAmt() {
        return oldQrTradeAmt;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    /**
     * Stores the value as given; negative amounts are accepted, and nothing here updates
     * newNonQrTradeAmt to match.
     */
    public void setNewNonQrCreditTradeAmt(long newNonQrCreditTradeAmt) {
        this.newNonQrCreditTradeAmt = newNonQrCreditTradeAmt;
    }

    public void setNewNonQrDebitCapTradeAmt(long newNonQrDebitCapTradeAmt) {
        this.newNonQrDebitCapTradeAmt = newNonQrDebitCapTradeAmt;
    }

    public void setNewNonQrDebitCapTradeNum(long newNonQrDebitCapTradeNum) {
        this.newNonQrDebitCapTradeNum = newNonQrDebitCapTradeNum;
    }

    public void setNewNonQrDebitTradeAmt(long newNonQrDebitTradeAmt) {
        this.newNonQrDebitTradeAmt = newNonQrDebitTradeAmt;
    }

    public void setNewNonQrTradeAmt(long newNonQrTradeAmt) {
        this.newNonQrTradeAmt = newNonQrTradeAmt;
    }

    public void setNewQrCreditTradeAmt(long newQrCreditTradeAmt) {
        this.newQrCreditTradeAmt = newQrCreditTradeAmt;
    }

    public void setNewQrDebitTradeAmt(long newQrDebitTradeAmt) {
        this.newQrDebitTradeAmt = newQrDebitTradeAmt;
    }

    public void setNewQrTradeAmt(long newQrTradeAmt) {
        this.newQrTradeAmt = newQrTradeAmt;
    }

    public void setOldNonQrCreditTradeAmt(long oldNonQrCreditTradeAmt) {
        this.oldNonQrCreditTradeAmt = oldNonQrCreditTradeAmt;
    }

    public void setOldNonQrDebitCapTradeAmt(long oldNonQrDebitCapTradeAmt) {
        this.oldNonQrDebitCapTradeAmt = oldNonQrDebitCapTradeAmt;
    }

    public void setOldNonQrDebitCapTradeNum(long oldNonQrDebitCapTradeNum) {
        this.oldNonQrDebitCapTradeNum = oldNonQrDebitCapTradeNum;
    }

    public void setOldNonQrDebitTradeAmt(long oldNonQrDebitTradeAmt) {
        this.oldNonQrDebitTradeAmt = oldNonQrDebitTradeAmt;
    }

    public void setOldNonQrTradeAmt(long oldNonQrTradeAmt) {
        this.oldNonQrTradeAmt = oldNonQrTradeAmt;
    }

    public void setOldQrCreditTradeAmt(long oldQrCreditTradeAmt) {
        this.oldQrCreditTradeAmt = oldQrCreditTradeAmt;
    }

    public void setOldQrDebitTradeAmt(long oldQrDebitTradeAmt) {
        this.oldQrDebitTradeAmt = oldQrDebitTradeAmt;
    }

    /**
     * Replaces oldQrTradeAmt only; oldQrDebitTradeAmt and oldQrCreditTradeAmt are untouched, so a
     * total set here can differ from their sum.
     */
    public void setOldQrTradeAmt(long oldQrTradeAmt) {
        this.oldQrTradeAmt = oldQrTradeAmt;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}
