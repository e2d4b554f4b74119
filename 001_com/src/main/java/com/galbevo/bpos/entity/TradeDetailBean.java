/*
 * Holds one row of trade-volume figures for a partner code: a tradeDate and a tradeMonth string
 * plus sixteen long counters. The counters form two parallel sets, prefixed old and new. Each set
 * splits amounts into QR and non-QR trades, gives credit and debit parts, and adds a separate Num
 * and Amt pair for the non-QR debit cap figures. BposApi.queryTradeDetail returns these objects
 * inside a PagingBean, so each page is a list of such rows. Every accessor only reads or writes
 * its own field, with no checks or derived values.
 */
package com.galbevo.bpos.entity;

public class TradeDetailBean {

    /**
     * Stays null until setPartnerCode is called, as do tradeDate and tradeMonth.
     */
    private String partnerCode;
    /**
     * Kept as a plain string, so no date format or parsing is enforced here; the same holds for
     * tradeMonth.
     */
    private String tradeDate;
    private String tradeMonth;
    /**
     * The old* counters default to 0 until set, so a counter that was never set reads as zero
     * rather than null.
     */
    private long oldQrTradeAmt;
    private long oldQrCreditTradeAmt;
    private long oldQrDebitTradeAmt;
    private long oldNonQrTradeAmt;
    private long oldNonQrCreditTradeAmt;
    private long oldNonQrDebitTradeAmt;
    /**
     * Its name ends in Num rather than Amt, and it sits beside oldNonQrDebitCapTradeAmt; it is
     * stored as a long like the amounts.
     */
    private long oldNonQrDebitCapTradeNum;
    private long oldNonQrDebitCapTradeAmt;
    /**
     * The new* fields mirror the old* ones name for name, so a caller can compare the two sets
     * field by field.
     */
    private long newQrTradeAmt;
    private long newQrCreditTradeAmt;
    private long newQrDebitTradeAmt;
    private long newNonQrTradeAmt;
    private long newNonQrCreditTradeAmt;
    private long newNonQrDebitTradeAmt;
    /**
     * Typed long like every counter here, unlike the int trade-number fields of TradeListBean.
     */
    private long newNonQrDebitCapTradeNum;
    private long newNonQrDebitCapTradeAmt;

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

    /**
     * No sum is computed: oldQrTradeAmt is stored separately from the credit and debit fields, so
     * nothing keeps it equal to their total.
     */
    public long getOldQrTradeAmt() {
        return oldQrTradeAmt;
    }

    public void setOldQrTradeAmt(long oldQrTradeAmt) {
        this.oldQrTradeAmt = oldQrTradeAmt;
    }

    public long getOldQrCreditTradeAmt() {
        return oldQrCreditTradeAmt;
    }

    public void setOldQrCreditTradeAmt(long oldQrCreditTradeAmt) {
        this.oldQrCreditTradeAmt = oldQrCreditTradeAmt;
    }

    public long getOldQrDebitTradeAmt() {
        return oldQrDebitTradeAmt;
    }

    public void setOldQrDebitTradeAmt(long oldQrDebitTradeAmt) {
        this.oldQrDebitTradeAmt = oldQrDebitTradeAmt;
    }

    public long getOldNonQrTradeAmt() {
        return oldNonQrTradeAmt;
    }

    public void setOldNonQrTradeAmt(long oldNonQrTradeAmt) {
        this.oldNonQrTradeAmt = oldNonQrTradeAmt;
    }

    public long getOldNonQrCreditTradeAmt() {
        return oldNonQrCreditTradeAmt;
    }

    public void setOldNonQrCreditTradeAmt(long oldNonQrCreditTradeAmt) {
        this.oldNonQrCreditTradeAmt = oldNonQrCreditTradeAmt;
    }

    public long getOldNonQrDebitTradeAmt() {
        return oldNonQrDebitTradeAmt;
    }

    public void setOldNonQrDebitTradeAmt(long oldNonQrDebitTradeAmt) {
        this.oldNonQrDebitTradeAmt = oldNonQrDebitTradeAmt;
    }

    public long getOldNonQrDebitCapTradeNum() {
        return oldNonQrDebitCapTradeNum;
    }

    public void setOldNonQrDebitCapTradeNum(long oldNonQrDebitCapTradeNum) {
        this.oldNonQrDebitCapTradeNum = oldNonQrDebitCapTradeNum;
    }

    public long getOldNonQrDebitCapTradeAmt() {
        return oldNonQrDebitCapTradeAmt;
    }

    public void setOldNonQrDebitCapTradeAmt(long oldNonQrDebitCapTradeAmt) {
        this.oldNonQrDebitCapTradeAmt = oldNonQrDebitCapTradeAmt;
    }

    public long getNewQrTradeAmt() {
        return newQrTradeAmt;
    }

    public void setNewQrTradeAmt(long newQrTradeAmt) {
        this.newQrTradeAmt = newQrTradeAmt;
    }

    public long getNewQrCreditTradeAmt() {
        return newQrCreditTradeAmt;
    }

    public void setNewQrCreditTradeAmt(long newQrCreditTradeAmt) {
        this.newQrCreditTradeAmt = newQrCreditTradeAmt;
    }

    public long getNewQrDebitTradeAmt() {
        return newQrDebitTradeAmt;
    }

    public void setNewQrDebitTradeAmt(long newQrDebitTradeAmt) {
        this.newQrDebitTradeAmt = newQrDebitTradeAmt;
    }

    /**
     * Likewise returned as stored, not computed as newNonQrCreditTradeAmt plus
     * newNonQrDebitTradeAmt.
     */
    public long getNewNonQrTradeAmt() {
        return newNonQrTradeAmt;
    }

    public void setNewNonQrTradeAmt(long newNonQrTradeAmt) {
        this.newNonQrTradeAmt = newNonQrTradeAmt;
    }

    public long getNewNonQrCreditTradeAmt() {
        return newNonQrCreditTradeAmt;
    }

    public void setNewNonQrCreditTradeAmt(long newNonQrCreditTradeAmt) {
        this.newNonQrCreditTradeAmt = newNonQrCreditTradeAmt;
    }

    public long getNewNonQrDebitTradeAmt() {
        return newNonQrDebitTradeAmt;
    }

    public void setNewNonQrDebitTradeAmt(long newNonQrDebitTradeAmt) {
        this.newNonQrDebitTradeAmt = newNonQrDebitTradeAmt;
    }

    public long getNewNonQrDebitCapTradeNum() {
        return newNonQrDebitCapTradeNum;
    }

    public void setNewNonQrDebitCapTradeNum(long newNonQrDebitCapTradeNum) {
        this.newNonQrDebitCapTradeNum = newNonQrDebitCapTradeNum;
    }

    public long getNewNonQrDebitCapTradeAmt() {
        return newNonQrDebitCapTradeAmt;
    }

    public void setNewNonQrDebitCapTradeAmt(long newNonQrDebitCapTradeAmt) {
        this.newNonQrDebitCapTradeAmt = newNonQrDebitCapTradeAmt;
    }
}
