/*
 * Carries one row of trade figures as plain mutable state: sixteen long counters and three
 * strings, each behind a getter and a setter that pass the value through unchanged. The longs form
 * two mirrored sets of eight, prefixed old and new, and each set is split by QR or non-QR and by
 * credit or debit, with a Cap amount and a Cap Num on the non-QR debit side.
 * BuddyApi.tradeDataStatics declares its reply as a PagingBean of these rows.
 */
package com.galbevo.bpos2022.entity;

public class TradeDetailBean
{
    /**
     * Every long getter returns 0 until its setter runs, since long fields start at 0, so a zero
     * cannot tell an unset figure from a real zero.
     */
    public long getNewNonQrCreditTradeAmt() {
        return newNonQrCreditTradeAmt;
    }

    public long getNewNonQrDebitCapTradeAmt() {
        return newNonQrDebitCapTradeAmt;
    }

    /**
     * The two CapTradeNum fields are the only counters not named with Amt, but the class stores
     * and returns them exactly like the others.
     */
    public long getNewNonQrDebitCapTradeNum() {
        return newNonQrDebitCapTradeNum;
    }

    public long getNewNonQrDebitTradeAmt() {
        return newNonQrDebitTradeAmt;
    }

    /**
     * The total is stored on its own and never summed from its parts. With newNonQrCreditTradeAmt
     * set to 300 and newNonQrDebitTradeAmt set to 200, this still returns 0 unless
     * setNewNonQrTradeAmt was called, so a total and its parts can disagree; the QR totals behave
     * the same way.
     */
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

    /**
     * partnerCode, tradeDate and tradeMonth start as null and are returned as plain text, never
     * parsed.
     */
    public String getPartnerCode() {
        return partnerCode;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    /**
     * Nothing checks that tradeDate falls within tradeMonth; both are independent strings, and
     * either may be set without the other.
     */
    public String getTradeMonth() {
        return tradeMonth;
    }

    /**
     * Setters accept any long, negatives included, and no arithmetic is done on the stored values
     * here.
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

    /**
     * The old-prefixed block below repeats these eight new-prefixed names one for one, so a
     * counter added to one set has no counterpart unless it is added to the other as well.
     */
    private long newNonQrCreditTradeAmt;
    private long newNonQrDebitCapTradeAmt;
    private long newNonQrDebitCapTradeNum;
    private long newNonQrDebitTradeAmt;
    private long newNonQrTradeAmt;
    private long newQrCreditTradeAmt;
    private long newQrDebitTradeAmt;
    private long newQrTradeAmt;
    private long oldNonQrCreditTradeAmt;
    private long oldNonQrDebitCapTradeAmt;
    private long oldNonQrDebitCapTradeNum;
    private long oldNonQrDebitTradeAmt;
    private long oldNonQrTradeAmt;
    private long oldQrCreditTradeAmt;
    private long oldQrDebitTradeAmt;
    private long oldQrTradeAmt;
    private String partnerCode;
    private String tradeDate;
    private String tradeMonth;
}
