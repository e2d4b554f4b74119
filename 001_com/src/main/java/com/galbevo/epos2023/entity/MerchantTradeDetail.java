/*
 * Holds one merchant trade record (partner code, merchant number and name, month, date and amount)
 * as plain mutable fields with getters and setters; nothing is validated, so any string, including
 * null, is stored as given.
 */
package com.galbevo.epos2023.entity;

public class MerchantTradeDetail {


    //合伙人代号
    private String partnerCode;

    //商户编号
    private String merNo;

    //商户名
    private String merName;

    //月份
    private String tradeMonth;

    //日期
    private String tradeDate;

    //交易金额
    private long tradeAmount;


    public String getMerName() {
        return merName;
    }

    public String getMerNo() {
        return merNo;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    /**
     * The amount is a primitive long, so an object whose amount was never set returns 0 rather
     * than null.
     */
    public long getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    /**
     * Month and date are separate strings, and nothing checks that the date falls within this
     * month.
     */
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

    /**
     * Any long is accepted here, including zero and negative amounts.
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
