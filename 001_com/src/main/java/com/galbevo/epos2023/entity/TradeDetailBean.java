/*
 * Holds one trade-volume record, the element type that TradeService's getSummary pages through.
 * Amounts and counts are split into QR and non-QR groups, each by credit and debit, and a parallel
 * set with the vip prefix repeats the same split; partnerCode, tradeDate and tradeMonth are plain
 * Strings. Nothing here derives one field from another, so any total is only what its setter was
 * given.
 */
package com.galbevo.epos2023.entity;

/**
 * Numeric fields are long although the comment below lists them as integer, so values beyond the
 * int range still fit; each starts at 0 until set.
 */
public class TradeDetailBean {

    /**
     * nonQrCreditTradeAmt : integer
     * nonQrDebitCapTradeAmt : integer
     * nonQrDebitCapTradeNum : integer
     * nonQrDebitTradeAmt : integer
     * nonQrTradeAmt : integer
     * partnerCode : string
     * qrCreditTradeAmt : integer
     * qrDebitTradeAmt : integer
     * qrTradeAmt : integer
     * tradeDate : string
     * tradeMonth : string
     * vipNonQrCreditTradeAmt : integer
     * vipNonQrDebitCapTradeAmt : integer
     * vipNonQrDebitCapTradeNum : integer
     * vipNonQrDebitTradeAmt : integer
     * vipNonQrTradeAmt : integer
     * vipQrCreditTradeAmt : integer
     * vipQrDebitTradeAmt : integer
     * vipQrTradeAmt : integer
     */

    private long nonQrCreditTradeAmt;
    /**
     * The Cap amount and the Cap count on the next line form a pair kept apart from
     * nonQrDebitTradeAmt; neither is summed into it.
     */
    private long nonQrDebitCapTradeAmt;
    private long nonQrDebitCapTradeNum;
    private long nonQrDebitTradeAmt;
    /**
     * No check ties this to its parts: setting nonQrCreditTradeAmt to 300 and nonQrDebitTradeAmt
     * to 200 leaves nonQrTradeAmt at whatever was set, 0 by default, not 500.
     */
    private long nonQrTradeAmt;
    private String partnerCode;
    private long qrCreditTradeAmt;
    private long qrDebitTradeAmt;
    private long qrTradeAmt;
    /**
     * tradeDate and tradeMonth are stored as given, with no parsing, and either can be null.
     */
    private String tradeDate;
    private String tradeMonth;
    /**
     * From here on each vip field mirrors the unprefixed field of the same name and is read and
     * written independently of it.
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
     * Getters return the stored value with no defaulting, so an unset String comes back null.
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

    /**
     * Setters overwrite the field with no range or sign check, so a negative amount is stored as
     * given.
     */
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
     * An int overload that widens its argument into the same long field; Java picks it for an int
     * argument and the long version for a long, so setNonQrDebitCapTradeNum(5) calls this and
     * setNonQrDebitCapTradeNum(5L) the other, with the same stored result.
     */
    public void setNonQrDebitCapTradeNum(int num) {
        this.nonQrDebitCapTradeNum = num;
    }
}
