/*
 * Holds one row of merchant-growth figures for a partner code. The row carries new, effective and
 * active merchant counts. It is keyed by both a date string and a month string.
 */
package com.galbevo.ypos.entity;

public class TeamMerDevBean {

    private String partnerCode;
    /**
     * Date and month are separate Strings. A row may fill either or both, and no consistency
     * between them is enforced.
     */
    private String tradeDate;
    private String tradeMonth;
    private int newMerchantNum;
    private int effectMerchantNum;
    private int activeMerchantNum;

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

    public int getNewMerchantNum() {
        return newMerchantNum;
    }

    public void setNewMerchantNum(int newMerchantNum) {
        this.newMerchantNum = newMerchantNum;
    }

    public int getEffectMerchantNum() {
        return effectMerchantNum;
    }

    public void setEffectMerchantNum(int effectMerchantNum) {
        this.effectMerchantNum = effectMerchantNum;
    }

    public int getActiveMerchantNum() {
        return activeMerchantNum;
    }

    public void setActiveMerchantNum(int activeMerchantNum) {
        this.activeMerchantNum = activeMerchantNum;
    }
}
