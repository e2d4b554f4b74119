/*
 * Holds three merchant counts together with a partner code, a date and a month, as plain fields
 * with getters and setters and no logic.
 */
package com.galbevo.ksspos.entity;

public class TeamMerDevBean {

    /**
     * Unset counts read as 0 and unset strings as null, so a zero cannot be told apart from a
     * missing value.
     */
    private int activeMerchantNum;
    private int effectMerchantNum;
    private int newMerchantNum;
    private String partnerCode;
    /**
     * tradeDate and tradeMonth are separate Strings; setting one does not update the other, and
     * neither is parsed.
     */
    private String tradeDate;
    private String tradeMonth;

    public int getActiveMerchantNum() {
        return activeMerchantNum;
    }

    public int getEffectMerchantNum() {
        return effectMerchantNum;
    }

    public int getNewMerchantNum() {
        return newMerchantNum;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setActiveMerchantNum(int activeMerchantNum) {
        this.activeMerchantNum = activeMerchantNum;
    }

    public void setEffectMerchantNum(int effectMerchantNum) {
        this.effectMerchantNum = effectMerchantNum;
    }

    public void setNewMerchantNum(int newMerchantNum) {
        this.newMerchantNum = newMerchantNum;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}
