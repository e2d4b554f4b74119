/*
 * Holds one partner's trade totals for a day or month as a plain mutable bean. QR and non-QR
 * amounts are split into credit and debit parts, alongside a DebitCap count and amount. Each field
 * is read and written only through its own getter and setter, with no validation and no derived
 * values. Numeric fields start at 0 and the strings start at null.
 */
package com.galbevo.helper.pos.entity;

public class TradeDetailBean {

    private String partnerCode;
    /**
     * tradeDate and tradeMonth are stored as given, with no parsing or format check, and nothing
     * stops both or neither from being set.
     */
    private String tradeDate;
    private String tradeMonth;
    private long qrCreditTradeAmt;
    private long qrDebitTradeAmt;
    /**
     * qrTradeAmt is never computed from qrCreditTradeAmt and qrDebitTradeAmt, and nonQrTradeAmt is
     * likewise independent of its parts, so a caller that changes a part must set the total too.
     */
    private long qrTradeAmt;
    private long nonQrDebitCapTradeNum;
    private long nonQrDebitCapTradeAmt;
    private long nonQrDebitTradeAmt;
    private long nonQrCreditTradeAmt;
    private long nonQrTradeAmt;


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

    public long getQrCreditTradeAmt() {
        return qrCreditTradeAmt;
    }

    public void setQrCreditTradeAmt(long qrCreditTradeAmt) {
        this.qrCreditTradeAmt = qrCreditTradeAmt;
    }

    public long getQrDebitTradeAmt() {
        return qrDebitTradeAmt;
    }

    public void setQrDebitTradeAmt(long qrDebitTradeAmt) {
        this.qrDebitTradeAmt = qrDebitTradeAmt;
    }

    public long getQrTradeAmt() {
        return qrTradeAmt;
    }

    public void setQrTradeAmt(long qrTradeAmt) {
        this.qrTradeAmt = qrTradeAmt;
    }

    public long getNonQrDebitCapTradeNum() {
        return nonQrDebitCapTradeNum;
    }

    public void setNonQrDebitCapTradeNum(long nonQrDebitCapTradeNum) {
        this.nonQrDebitCapTradeNum = nonQrDebitCapTradeNum;
    }

    public long getNonQrDebitCapTradeAmt() {
        return nonQrDebitCapTradeAmt;
    }

    public void setNonQrDebitCapTradeAmt(long nonQrDebitCapTradeAmt) {
        this.nonQrDebitCapTradeAmt = nonQrDebitCapTradeAmt;
    }

    public long getNonQrDebitTradeAmt() {
        return nonQrDebitTradeAmt;
    }

    public void setNonQrDebitTradeAmt(long nonQrDebitTradeAmt) {
        this.nonQrDebitTradeAmt = nonQrDebitTradeAmt;
    }

    public long getNonQrCreditTradeAmt() {
        return nonQrCreditTradeAmt;
    }

    public void setNonQrCreditTradeAmt(long nonQrCreditTradeAmt) {
        this.nonQrCreditTradeAmt = nonQrCreditTradeAmt;
    }

    public long getNonQrTradeAmt() {
        return nonQrTradeAmt;
    }

    public void setNonQrTradeAmt(long nonQrTradeAmt) {
        this.nonQrTradeAmt = nonQrTradeAmt;
    }

    /**
     * This int overload widens its argument and writes the same field as the long setter. A call
     * with an int argument picks this one and gives the same state, e.g. 5 is stored as 5L.
     */
    public void setNonQrDebitCapTradeNum(int nonQrDebitCapTradeNum) {
        this.nonQrDebitCapTradeNum = nonQrDebitCapTradeNum;
    }

}
