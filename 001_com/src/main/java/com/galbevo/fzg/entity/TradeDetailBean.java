/*
 * Carries one row of trade volume figures, the page element type of the trade summary request in
 * FzgApiService. Every amount and count is a long stored as given: no setter checks sign or range,
 * and nothing here sums the credit and debit parts into the totals. Whatever arrives is what the
 * getters return. The fields form a plain set and a vip set, each split the same way into QR,
 * non-QR and debit-cap figures.
 */
package com.galbevo.fzg.entity;

public class TradeDetailBean {

    private String partnerCode;
    /**
     * Month and date are both plain Strings with no parsing, so their format is whatever the
     * caller or the response supplies. Either may be null when absent.
     */
    private String tradeMonth;
    private String tradeDate;
    /**
     * Unset long fields read as 0, so a zero amount and a missing amount look the same to callers.
     */
    private long qrTradeAmt;
    private long qrCreditTradeAmt;
    private long qrDebitTradeAmt;
    private long nonQrTradeAmt;
    private long nonQrCreditTradeAmt;
    private long nonQrDebitTradeAmt;
    /**
     * The debit-cap pair holds an amount and a count side by side. The count field is a long, even
     * though an int overload of its setter exists at the end of the class.
     */
    private long nonQrDebitCapTradeAmt;
    private long nonQrDebitCapTradeNum;
    /**
     * Stored on their own. Nothing here makes these equal to the QR plus non-QR credit or debit
     * figures.
     */
    private long creditTradeAmt;
    private long debitTradeAmt;
    /**
     * The vip fields mirror the plain ones one for one and are likewise independent of them. This
     * class never adds a vip value into the plain totals or subtracts it from them.
     */
    private long vipQrTradeAmt;
    private long vipQrCreditTradeAmt;
    private long vipQrDebitTradeAmt;
    private long vipNonQrTradeAmt;
    private long vipNonQrCreditTradeAmt;
    private long vipNonQrDebitTradeAmt;
    private long vipNonQrDebitCapTradeAmt;
    private long vipNonQrDebitCapTradeNum;
    /**
     * posTypeDesc is a separate text field, and setting posType does not fill it.
     */
    private String posType;
    private String posTypeDesc;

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

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public long getQrTradeAmt() {
        return qrTradeAmt;
    }

    public void setQrTradeAmt(long qrTradeAmt) {
        this.qrTradeAmt = qrTradeAmt;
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

    public long getNonQrTradeAmt() {
        return nonQrTradeAmt;
    }

    public void setNonQrTradeAmt(long nonQrTradeAmt) {
        this.nonQrTradeAmt = nonQrTradeAmt;
    }

    public long getNonQrCreditTradeAmt() {
        return nonQrCreditTradeAmt;
    }

    public void setNonQrCreditTradeAmt(long nonQrCreditTradeAmt) {
        this.nonQrCreditTradeAmt = nonQrCreditTradeAmt;
    }

    public long getNonQrDebitTradeAmt() {
        return nonQrDebitTradeAmt;
    }

    public void setNonQrDebitTradeAmt(long nonQrDebitTradeAmt) {
        this.nonQrDebitTradeAmt = nonQrDebitTradeAmt;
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

    public long getCreditTradeAmt() {
        return creditTradeAmt;
    }

    public void setCreditTradeAmt(long creditTradeAmt) {
        this.creditTradeAmt = creditTradeAmt;
    }

    public long getDebitTradeAmt() {
        return debitTradeAmt;
    }

    public void setDebitTradeAmt(long debitTradeAmt) {
        this.debitTradeAmt = debitTradeAmt;
    }

    public long getVipQrTradeAmt() {
        return vipQrTradeAmt;
    }

    public void setVipQrTradeAmt(long vipQrTradeAmt) {
        this.vipQrTradeAmt = vipQrTradeAmt;
    }

    public long getVipQrCreditTradeAmt() {
        return vipQrCreditTradeAmt;
    }

    public void setVipQrCreditTradeAmt(long vipQrCreditTradeAmt) {
        this.vipQrCreditTradeAmt = vipQrCreditTradeAmt;
    }

    public long getVipQrDebitTradeAmt() {
        return vipQrDebitTradeAmt;
    }

    public void setVipQrDebitTradeAmt(long vipQrDebitTradeAmt) {
        this.vipQrDebitTradeAmt = vipQrDebitTradeAmt;
    }

    public long getVipNonQrTradeAmt() {
        return vipNonQrTradeAmt;
    }

    public void setVipNonQrTradeAmt(long vipNonQrTradeAmt) {
        this.vipNonQrTradeAmt = vipNonQrTradeAmt;
    }

    public long getVipNonQrCreditTradeAmt() {
        return vipNonQrCreditTradeAmt;
    }

    public void setVipNonQrCreditTradeAmt(long vipNonQrCreditTradeAmt) {
        this.vipNonQrCreditTradeAmt = vipNonQrCreditTradeAmt;
    }

    public long getVipNonQrDebitTradeAmt() {
        return vipNonQrDebitTradeAmt;
    }

    public void setVipNonQrDebitTradeAmt(long vipNonQrDebitTradeAmt) {
        this.vipNonQrDebitTradeAmt = vipNonQrDebitTradeAmt;
    }

    public long getVipNonQrDebitCapTradeAmt() {
        return vipNonQrDebitCapTradeAmt;
    }

    public void setVipNonQrDebitCapTradeAmt(long vipNonQrDebitCapTradeAmt) {
        this.vipNonQrDebitCapTradeAmt = vipNonQrDebitCapTradeAmt;
    }

    public long getVipNonQrDebitCapTradeNum() {
        return vipNonQrDebitCapTradeNum;
    }

    public void setVipNonQrDebitCapTradeNum(long vipNonQrDebitCapTradeNum) {
        this.vipNonQrDebitCapTradeNum = vipNonQrDebitCapTradeNum;
    }

    public String getPosType() {
        return posType;
    }

    public void setPosType(String posType) {
        this.posType = posType;
    }

    public String getPosTypeDesc() {
        return posTypeDesc;
    }

    public void setPosTypeDesc(String posTypeDesc) {
        this.posTypeDesc = posTypeDesc;
    }

    /**
     * Overload that writes the same field as the long setter, widening the int. A call with an int
     * argument binds here and a long argument binds to the long version. Both store the same
     * value, so 7 becomes 7L.
     */
    public void setNonQrDebitCapTradeNum(int nonQrDebitCapTradeNum) {
        this.nonQrDebitCapTradeNum = nonQrDebitCapTradeNum;
    }
}
