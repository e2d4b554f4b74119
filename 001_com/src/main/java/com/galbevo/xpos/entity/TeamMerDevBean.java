/*
 * Mutable holder of a team's merchant counts (new, active, effective) for one partner code, tagged
 * with a yyyyMMdd day string and a yyyyMM month string.
 */
package com.galbevo.xpos.entity;

public class TeamMerDevBean {

    /**
     * The three counts are separate ints set independently; no relation between them is enforced
     * here, and any unset count reads as 0.
     */
    private int activeMerchantNum;//激活商户数量
    private int effectMerchantNum;//有效商户数量
    private int newMerchantNum;//新增商户数量
    private String partnerCode;//机构代码
    /**
     * tradeDate and tradeMonth are both kept; nothing derives one from the other or checks that
     * they agree.
     */
    private String tradeDate;//yyyyMMdd
    private String tradeMonth;//yyyyMM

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
