/*
 * Holds one set of trade figures laid out as a grid: a non-vip and a vip group, each split into QR
 * and non-QR amounts, with credit, debit and total per split plus a DebitCap amount and count on
 * the non-QR side, alongside partner code, date and month. All fields are plain, with getters and
 * setters and no computation.
 */
package com.galbevo.ksspos.entity;

public class TradeDetailBean {

    /**
     * No total is derived here: nonQrTradeAmt is stored separately from nonQrCreditTradeAmt and
     * nonQrDebitTradeAmt, and the same holds for the QR and vip totals, so a caller that changes a
     * part must set the matching total as well.
     */
    private long nonQrCreditTradeAmt;
    private long nonQrDebitCapTradeAmt;
    /**
     * The DebitCap counts are longs, unlike the int counts in the other beans.
     */
    private long nonQrDebitCapTradeNum;
    private long nonQrDebitTradeAmt;
    private long nonQrTradeAmt;
    private String partnerCode;
    private long qrCreditTradeAmt;
    private long qrDebitTradeAmt;
    private long qrTradeAmt;
    /**
     * tradeDate and tradeMonth are independent Strings, neither parsed nor kept consistent with
     * each other.
     */
    private String tradeDate;
    private String tradeMonth;
    /**
     * The vip fields repeat the non-vip layout one for one, so each vip getter pairs with the
     * same-named getter without the vip prefix.
     */
    private long vipNonQrCreditTradeAmt;
    private long vipNonQrDebitCapTradeAmt;
    private long vipNonQrDebitCapTradeNum;
    private long vipNonQrDebitTradeAmt;
    private long vipNonQrTradeAmt;
    private long vipQrCreditTradeAmt;
    private long vipQrDebitTradeAmt;
    private long vipQrTradeAmt;

    /**
     * Unset amounts read as 0, so a 0 here may mean either a zero figure or one never set.
     */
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
     * This second overload takes an int and stores into the same long field as the long version;
     * Java picks it for int arguments, and a long argument goes to the other, so both end in the
     * same stored value.
     */
    public void setNonQrDebitCapTradeNum(int nonQrDebitCapTradeNum) {
        this.nonQrDebitCapTradeNum = nonQrDebitCapTradeNum;
    }

}
