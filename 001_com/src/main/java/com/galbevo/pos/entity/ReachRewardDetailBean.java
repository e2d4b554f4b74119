/*
 * Per-record counterpart to ReachRewardBean: it repeats standardDate, tradeMonth and partnerCode,
 * adds merchant and rule descriptors, and holds one long amount. Nothing ties these records to a
 * summary or adds them up; any grouping by partnerCode or month is left to the code that reads
 * them. Every string field is null until set.
 */
package com.galbevo.pos.entity;

public class ReachRewardDetailBean {

    private String standardDate;
    private String tradeMonth;
    private String partnerCode;
    private String merchantNo;
    private String merchantName;
    private String rebateRuleName;
    /**
     * rebateType and rebateTypeMsg are separate strings with no link between them, so setting one
     * does not update the other.
     */
    private String rebateType;
    private String rebateRuleNo;
    private String rebateTypeMsg;
    /**
     * A primitive long defaulting to 0, unlike the String fields above, which default to null.
     */
    private long standardReward;

    public String getStandardDate() {
        return standardDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getRebateRuleName() {
        return rebateRuleName;
    }

    public String getRebateType() {
        return rebateType;
    }

    public String getRebateRuleNo() {
        return rebateRuleNo;
    }

    public String getRebateTypeMsg() {
        return rebateTypeMsg;
    }

    public long getStandardReward() {
        return standardReward;
    }

    public void setStandardDate(String standardDate) {
        this.standardDate = standardDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setRebateRuleName(String rebateRuleName) {
        this.rebateRuleName = rebateRuleName;
    }

    public void setRebateType(String rebateType) {
        this.rebateType = rebateType;
    }

    public void setRebateRuleNo(String rebateRuleNo) {
        this.rebateRuleNo = rebateRuleNo;
    }

    public void setRebateTypeMsg(String rebateTypeMsg) {
        this.rebateTypeMsg = rebateTypeMsg;
    }

    public void setStandardReward(long standardReward) {
        this.standardReward = standardReward;
    }
}
