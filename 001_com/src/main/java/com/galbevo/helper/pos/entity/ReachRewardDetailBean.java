/*
 * Holds one reward record: merchantName, merchantNo, partnerCode and the rule name and number
 * strings, a type code with its message, two period strings and a long amount; every member is a
 * plain getter or setter.
 */
package com.galbevo.helper.pos.entity;

public class ReachRewardDetailBean {

    private String merchantName;
    private String merchantNo;
    private String partnerCode;
    private String rebateRuleName;
    private String rebateRuleNo;
    /**
     * rebateType is a String code, unlike the int codes in the other beans, and rebateTypeMsg is
     * set separately, so nothing keeps the two consistent.
     */
    private String rebateType;
    private String rebateTypeMsg;
    /**
     * standardDate and tradeMonth are unparsed strings, and no format is checked here.
     */
    private String standardDate;
    /**
     * standardReward is a primitive long, so it reads 0 rather than null when missing, and a real
     * zero cannot be told apart from an unset value.
     */
    private long standardReward;
    private String tradeMonth;

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getRebateRuleName() {
        return rebateRuleName;
    }

    public String getRebateRuleNo() {
        return rebateRuleNo;
    }

    public String getRebateType() {
        return rebateType;
    }

    public String getRebateTypeMsg() {
        return rebateTypeMsg;
    }

    public String getStandardDate() {
        return standardDate;
    }

    public long getStandardReward() {
        return standardReward;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setRebateRuleName(String rebateRuleName) {
        this.rebateRuleName = rebateRuleName;
    }

    public void setRebateRuleNo(String rebateRuleNo) {
        this.rebateRuleNo = rebateRuleNo;
    }

    public void setRebateType(String rebateType) {
        this.rebateType = rebateType;
    }

    public void setRebateTypeMsg(String rebateTypeMsg) {
        this.rebateTypeMsg = rebateTypeMsg;
    }

    public void setStandardDate(String standardDate) {
        this.standardDate = standardDate;
    }

    public void setStandardReward(long standardReward) {
        this.standardReward = standardReward;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}
