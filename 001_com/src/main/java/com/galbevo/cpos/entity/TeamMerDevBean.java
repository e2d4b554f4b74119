/*
 * Groups three merchant counts (effect, active and new) with a partner code, a trade date and a
 * trade month in a mutable holder whose getters and setters read and assign each field directly.
 * Both tradeDate and tradeMonth are stored, and nothing here checks that the date falls within the
 * month.
 */
package com.galbevo.cpos.entity;

public class TeamMerDevBean {

    /**
     * 伙伴编码
     */
    private String partnerCode;

    /**
     * 交易日期
     */
    private String tradeDate;

    /**
     * 交易月份
     */
    private String tradeMonth;

    /**
     * 有效商户数
     */
    private int effectMerchantNum;

    /**
     * 活跃商户数
     */
    private int activeMerchantNum;

    /**
     * 新增商户数
     */
    private int newMerchantNum;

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

    /**
     * Replaces the stored count. Counts are int and read as 0 on a new instance until set.
     */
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
