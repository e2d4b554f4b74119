/*
 * Holds one merchant trade record as a plain mutable bean, where each getter and setter reads or
 * writes its field directly with no validation or derived values.
 */
package com.galbevo.bpos2022.entity;

public class MerchantTradeDetail {
    ///商户号
    private String merNo;

    ///商户名称
    private String merName;

    ///交易金额
    private long tradeAmount;

    ///商户类型名称
    private String merchantTypeMsg;

    ///交易月份
    private String tradeMonth;

    ///交易日期
    private String tradeDate;

    ///合作方编码
    private String partnerCode;

    public String getMerNo() {
        return merNo;
    }

    public String getMerName() {
        return merName;
    }

    /**
     * Returns 0 until setTradeAmount is called, because a long field defaults to zero, while unset
     * String fields read back as null.
     */
    public long getTradeAmount() {
        return tradeAmount;
    }

    public String getMerchantTypeMsg() {
        return merchantTypeMsg;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    /**
     * Stores the value as given, with no range check, so zero and negative amounts are kept.
     */
    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setMerchantTypeMsg(String merchantTypeMsg) {
        this.merchantTypeMsg = merchantTypeMsg;
    }

    /**
     * Sets only the date; tradeMonth is a separate field and does not follow it.
     */
    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }
}
