/*
 * Holds one merchant's trade-amount record as a mutable bean; every setter stores its argument as
 * given, with no validation or defaulting.
 */
package com.galbevo.mpos.entity;

/**
 * ClassName: MerchantTradeDetail
 * Description: 商户交易额单个item
 */
public class MerchantTradeDetail {

    private String merNo;
    private String merName;
    private String partnerCode;
    /**
     * Held as a whole-number long; this class fixes no unit or scale for the amount.
     */
    private long tradeAmount;
    /**
     * The date and month are separate strings; nothing here derives one from the other or checks
     * their format, so keeping them consistent is up to the caller.
     */
    private String tradeDate;
    private String tradeMonth;

    public String getMerName() {
        return merName;
    }

    public String getMerNo() {
        return merNo;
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

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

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
