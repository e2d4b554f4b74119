/*
 * Describes one income record with codes and matching text. accountType, productType and transType
 * are ints, while productTypeMsg and transTypeMsg carry text forms. The amount, date, description,
 * remark and record number are all Strings. Getters are grouped before setters, and none of them
 * changes the value.
 */
package com.galbevo.union.entity;

public class IncomeBean {
    private int accountType;
    private String createDate;
    private String desc;
    private int productType;
    private String productTypeMsg;
    /**
     * The amount is a String, unlike the long amounts in CashRuleBean, so it is shown or parsed as
     * given and is null when unset.
     */
    private String tradeAmount;
    private String tradeRemark;
    private String transRecordNo;
    /**
     * Each int code and its Msg field are set separately; nothing here derives one from the other
     * or checks that they agree.
     */
    private int transType;
    private String transTypeMsg;

    public int getAccountType() {
        return accountType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDesc() {
        return desc;
    }

    public int getProductType() {
        return productType;
    }

    public String getProductTypeMsg() {
        return productTypeMsg;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeRemark() {
        return tradeRemark;
    }

    public String getTransRecordNo() {
        return transRecordNo;
    }

    public int getTransType() {
        return transType;
    }

    public String getTransTypeMsg() {
        return transTypeMsg;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setProductTypeMsg(String productTypeMsg) {
        this.productTypeMsg = productTypeMsg;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeRemark(String tradeRemark) {
        this.tradeRemark = tradeRemark;
    }

    public void setTransRecordNo(String transRecordNo) {
        this.transRecordNo = transRecordNo;
    }

    public void setTransType(int transType) {
        this.transType = transType;
    }

    public void setTransTypeMsg(String transTypeMsg) {
        this.transTypeMsg = transTypeMsg;
    }
}
