/*
 * Holds one merchant's trade record for a month as plain mutable fields, set and read through
 * getters and setters that do no checks or conversions.
 */
package com.galbevo.kssbpos.entity;

/**
 * 商户交易明细
 */
public class MerchantTradeDetail {
    /**
     * partnerCode : BP20180305153637050624
     * tradeMonth : 201803
     * merNo : 100000000000093
     * tradeAmount : 120000
     * merchantType : 3
     * merchantTypeMsg : 维护店
     * tradeDate : 2018-03
     */

    private String partnerCode;
    /**
     * In the sample, tradeMonth and tradeDate carry the same month in two formats (201803 and
     * 2018-03). They are stored separately, so setting one does not update the other.
     */
    private String tradeMonth;
    /**
     * Not listed in the sample above, and stays null unless setMerName is called.
     */
    private String merName;
    private String merNo;
    /**
     * A long integer, so a fractional amount cannot be held here. The sample value is 120000.
     */
    private long tradeAmount;
    /**
     * Kept as a String code apart from merchantTypeMsg. The sample pairs code 3 with its display
     * text, and nothing here keeps the two in step.
     */
    private String merchantType;
    private String merchantTypeMsg;
    private String tradeDate;

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public String getMerName() {
        return merName;
    }

    public String getMerNo() {
        return merNo;
    }

    public long getTradeAmount() {
        return tradeAmount;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getMerchantTypeMsg() {
        return merchantTypeMsg;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setMerchantTypeMsg(String merchantTypeMsg) {
        this.merchantTypeMsg = merchantTypeMsg;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }
}
