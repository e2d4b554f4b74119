/*
 * Holds one merchant trade record in six mutable fields, read and written through plain getters
 * and setters with no validation; text fields stay null and the amount stays zero until set.
 */
package com.galbevo.spos.entity;

public class MerchantTradeDetail {

    private String merNo;
    private String merName;
    private String partnerCode;
    /**
     * Kept as a whole long; the class applies no scale, and its setter accepts negative values
     * unchecked.
     */
    private long tradeAmount;
    private String tradeDate;
    /**
     * Free-form string, not derived from or checked against tradeDate, so nothing here keeps the
     * two consistent.
     */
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
