/*
 * Holds one merchant's trade record as a plain mutable bean whose fields are filled and read only
 * through the getters and setters, with no checks on any value.
 */
package com.galbevo.epos2022.entity;

/**
 * No constructor is declared, so instances start with every String field null and the amount 0
 * until the setters run.
 */
public class MerchantTradeDetail {
    private String tradeDate;//日期
    private String merNo;//商户号
    private String partnerCode;//平台码
    private String merName;//商户名
    private String merchantTypeMsg;//商户类型
    /**
     * Kept separately from the trade date as free text; nothing here ties the two together or
     * enforces a format.
     */
    private String tradeMonth;//交易月份
    /**
     * Stored as a whole long, so any fractional unit must be scaled by callers.
     */
    private long tradeAmount;//交易金额

    public String getMerName() {
        return merName;
    }

    public String getMerNo() {
        return merNo;
    }

    public String getMerchantTypeMsg() {
        return merchantTypeMsg;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public long getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public void setMerchantTypeMsg(String merchantTypeMsg) {
        this.merchantTypeMsg = merchantTypeMsg;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    /**
     * Accepts any long, including zero or negative values, without validation.
     */
    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}
