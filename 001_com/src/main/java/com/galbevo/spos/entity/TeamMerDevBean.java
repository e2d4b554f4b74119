/*
 * Holds merchant development counts for one partner code and period: active, effect and new
 * merchant numbers as int. The date and month are kept as strings, and the accessors only read and
 * write the fields.
 */
package com.galbevo.spos.entity;

public class TeamMerDevBean {

    private String partnerCode;
    /**
     * There is both a date field and a month field; the class does not require either one or keep
     * them consistent.
     */
    private String tradeDate;
    private String tradeMonth;
    /**
     * Counts default to 0 when unset, so a missing count cannot be told apart from a real zero.
     */
    private int activeMerchantNum;
    private int effectMerchantNum;
    private int newMerchantNum;

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public int getActiveMerchantNum() {
        return activeMerchantNum;
    }

    public void setActiveMerchantNum(int activeMerchantNum) {
        this.activeMerchantNum = activeMerchantNum;
    }

    public int getEffectMerchantNum() {
        return effectMerchantNum;
    }

    public void setEffectMerchantNum(int effectMerchantNum) {
        this.effectMerchantNum = effectMerchantNum;
    }

    public int getNewMerchantNum() {
        return newMerchantNum;
    }

    public void setNewMerchantNum(int newMerchantNum) {
        this.newMerchantNum = newMerchantNum;
    }
}
