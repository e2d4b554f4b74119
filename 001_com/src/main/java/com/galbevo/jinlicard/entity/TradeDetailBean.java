/*
 * Plain mutable holder for one trade volume summary row, the element type of the page returned by
 * JinliApiService.getTradeDetailSummary. Amount and count fields come in two mirrored groups, a
 * regular set and a vip set with the same eight breakdowns. Every accessor copies its value in or
 * out unchanged, and the bean computes nothing from its fields.
 */
package com.galbevo.jinlicard.entity;

public class TradeDetailBean {

    /**
     * 非扫码贷记卡交易金额
     */
    private long nonQrCreditTradeAmt;
    /**
     * 非扫码借记卡封顶交易金额
     */
    private long nonQrDebitCapTradeAmt;
    /***
     * 非扫码借记卡封顶交易笔数
     */
    private long nonQrDebitCapTradeNum;
    /**
     * 非扫码借记卡非封顶交易金额
     */
    private long nonQrDebitTradeAmt;
    /**
     * 非扫码交易金额
     */
    private long nonQrTradeAmt;
    /**
     * Partner code string, carried as given. The bean does not use it to scope or filter any
     * amount.
     */
    private String partnerCode;
    /**
     * 扫码贷记卡交易金额
     */
    private long qrCreditTradeAmt;
    /**
     * 扫码借记卡交易金额
     */
    private long qrDebitTradeAmt;
    /**
     * 扫码交易金额
     */
    private long qrTradeAmt;
    /**
     * tradeDate and tradeMonth are kept as unparsed strings. An unset one stays null, unlike the
     * long fields, which default to 0.
     */
    private String tradeDate;
    private String tradeMonth;
    /**
     * vip 非扫码贷记卡交易金额
     */
    private long vipNonQrCreditTradeAmt;
    /**
     * vip 非扫码借记卡封顶交易金额
     */
    private long vipNonQrDebitCapTradeAmt;
    /**
     * vip 非扫码借记卡封顶交易笔数
     */
    private long vipNonQrDebitCapTradeNum;
    /**
     * vip 非扫码借记卡非封顶交易金额
     */
    private long vipNonQrDebitTradeAmt;
    /**
     * vip 非扫码交易金额
     */
    private long vipNonQrTradeAmt;
    /**
     * vip 扫码贷记卡交易金额
     */
    private long vipQrCreditTradeAmt;
    /**
     * vip 扫码借记卡交易金额
     */
    private long vipQrDebitTradeAmt;
    /**
     * vip 扫码交易金额
     */
    private long vipQrTradeAmt;

    /**
     * Getters return the stored long directly, so a field the response never filled reads 0 and
     * looks the same as a real zero amount.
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
     * Setters overwrite the field without range checks, so negative values are accepted as they
     * are.
     */
    public void setNonQrCreditTradeAmt(long nonQrCreditTradeAmt) {
        this.nonQrCreditTradeAmt = nonQrCreditTradeAmt;
    }

    public void setNonQrDebitCapTradeAmt(long nonQrDebitCapTradeAmt) {
        this.nonQrDebitCapTradeAmt = nonQrDebitCapTradeAmt;
    }

    /**
     * Long overload for the regular capped debit count. The int overload further down writes the
     * same field.
     */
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

    /**
     * qrTradeAmt is set on its own and is not derived from qrCreditTradeAmt and qrDebitTradeAmt.
     */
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

    /**
     * The vip capped debit count has only this long setter, and an int argument widens to long
     * implicitly.
     */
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
     * Int overload of the long setter above. Java picks this one for any int argument:
     * setNonQrDebitCapTradeNum(5) widens 5 to 5L before storing, so both overloads leave the field
     * with the same value. A long argument such as 5L goes to the long overload instead.
     */
    public void setNonQrDebitCapTradeNum(int tradeNum) {
        nonQrDebitCapTradeNum = tradeNum;
    }
}
