/*
 * Holds one dated trade record that splits amounts into non-QR and QR channels. The non-QR side
 * has total, debit, credit and capped-debit amounts plus a capped-debit count. The QR side has
 * only total, debit and credit amounts. The class stores values as given and computes nothing. Any
 * channel totals or sums are left to the caller.
 */
package com.galbevo.ypos.entity;

public class TradeDetailBean {

    private String partnerCode;
    private String tradeDate;
    private String tradeMonth;
    private long nonQrTradeAmt;
    private long nonQrDebitTradeAmt;
    private long nonQrCreditTradeAmt;
    private long nonQrDebitCapTradeAmt;
    /**
     * The count is a long, unlike the int debitCapTradeNum in the other trade beans.
     */
    private long nonQrDebitCapTradeNum;
    private long qrTradeAmt;
    private long qrDebitTradeAmt;
    private long qrCreditTradeAmt;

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

    public long getNonQrTradeAmt() {
        return nonQrTradeAmt;
    }

    public void setNonQrTradeAmt(long nonQrTradeAmt) {
        this.nonQrTradeAmt = nonQrTradeAmt;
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

    public long getNonQrDebitCapTradeAmt() {
        return nonQrDebitCapTradeAmt;
    }

    public void setNonQrDebitCapTradeAmt(long nonQrDebitCapTradeAmt) {
        this.nonQrDebitCapTradeAmt = nonQrDebitCapTradeAmt;
    }

    public long getNonQrDebitCapTradeNum() {
        return nonQrDebitCapTradeNum;
    }

    public void setNonQrDebitCapTradeNum(long nonQrDebitCapTradeNum) {
        this.nonQrDebitCapTradeNum = nonQrDebitCapTradeNum;
    }

    /**
     * Overload for int arguments; Java selects it when an int is passed, and it widens the value
     * into the same long field as the long overload.
     */
    public void setNonQrDebitCapTradeNum(int nonQrDebitCapTradeNum) {
        this.nonQrDebitCapTradeNum = nonQrDebitCapTradeNum;
    }

    public long getQrTradeAmt() {
        return qrTradeAmt;
    }

    public void setQrTradeAmt(long qrTradeAmt) {
        this.qrTradeAmt = qrTradeAmt;
    }

    public long getQrDebitTradeAmt() {
        return qrDebitTradeAmt;
    }

    public void setQrDebitTradeAmt(long qrDebitTradeAmt) {
        this.qrDebitTradeAmt = qrDebitTradeAmt;
    }

    public long getQrCreditTradeAmt() {
        return qrCreditTradeAmt;
    }

    public void setQrCreditTradeAmt(long qrCreditTradeAmt) {
        this.qrCreditTradeAmt = qrCreditTradeAmt;
    }
}
