/*
 * Holds one row of trade volume statistics for a partner on a date or month. The row is split into
 * new and old groups, and each group is split by QR versus non-QR and credit versus debit, plus a
 * non-QR DebitCap amount and count. Accessors only read and write fields; nothing here sums the
 * parts or checks that the totals match them.
 */
package com.galbevo.epos2022.entity;

/**
 * Only the implicit no-argument constructor exists, so every long field starts at 0 and both
 * String fields start at null until a setter runs.
 */
public class TradeDetailBean {

    /**
     * Amounts and counts are long, which holds values up to about 9.2 quintillion; an amount of
     * 3000000000 would overflow an int, whose limit is 2147483647, but fits here.
     */
    private long newNonQrCreditTradeAmt;
    private long newNonQrDebitCapTradeAmt;
    /**
     * newNonQrDebitCapTradeNum is the only field in the new group named as a count rather than an
     * amount, and it matches oldNonQrDebitCapTradeNum below.
     */
    private long newNonQrDebitCapTradeNum;
    private long newNonQrDebitTradeAmt;
    /**
     * newNonQrTradeAmt is stored apart from the credit and debit fields beside it; for example,
     * setting newNonQrCreditTradeAmt to 100 leaves newNonQrTradeAmt at whatever it held.
     */
    private long newNonQrTradeAmt;
    private long newQrCreditTradeAmt;
    private long newQrDebitTradeAmt;
    private long newQrTradeAmt;
    /**
     * The old group repeats the eight new-group fields one for one, so adding a field, getter or
     * setter to one group without the other breaks that symmetry.
     */
    private long oldNonQrCreditTradeAmt;
    private long oldNonQrDebitCapTradeAmt;
    private long oldNonQrDebitCapTradeNum;
    private long oldNonQrDebitTradeAmt;
    private long oldNonQrTradeAmt;
    private long oldQrCreditTradeAmt;
    private long oldQrDebitTradeAmt;
    private long oldQrTradeAmt;
    /**
     * partnerCode is stored exactly as given, with no lookup or format check here.
     */
    private String partnerCode;
    /**
     * tradeDate and tradeMonth are both plain Strings with no link between them, so either, both
     * or neither may be set on a given row.
     */
    private String tradeDate;
    private String tradeMonth;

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
}
