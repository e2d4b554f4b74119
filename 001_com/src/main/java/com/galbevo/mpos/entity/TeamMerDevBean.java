/*
 * Holds three int merchant counts with partnerCode, tradeDate and tradeMonth Strings as plain
 * fields. No totals are derived and no dates are parsed.
 */
package com.galbevo.mpos.entity;

public class TeamMerDevBean {

    /**
     * Each count reads 0 until set, and no check links the three counts to each other.
     */
    private int activeMerchantNum;
    private int effectMerchantNum;
    private int newMerchantNum;
    private String partnerCode;
    /**
     * tradeDate and tradeMonth are set independently, and nothing keeps one consistent with the
     * other.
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
