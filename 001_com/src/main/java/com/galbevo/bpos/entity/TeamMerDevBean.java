/*
 * Holds merchant development counts for one partnerCode and period as a mutable bean, with
 * independent getters and setters and no validation.
 */
package com.galbevo.bpos.entity;

/**
 * No constructor is declared, so the implicit no-argument one leaves counts at 0 and Strings at
 * null.
 */
public class TeamMerDevBean {
    private String partnerCode;
    private int activeMerchantNum;
    private String tradeMonth;
    private int effectMerchantNum;
    private int newMerchantNum;
    /**
     * tradeMonth and tradeDate are separate free-text Strings; neither is derived from the other,
     * so a row may carry one, both or neither.
     */
    private String tradeDate;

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

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public int getNewMerchantNum() {
        return newMerchantNum;
    }

    public void setNewMerchantNum(int newMerchantNum) {
        this.newMerchantNum = newMerchantNum;
    }

}
