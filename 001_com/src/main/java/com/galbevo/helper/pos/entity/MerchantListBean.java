/*
 * Holds the fields for one entry of a list: int codes, display strings, trade amounts, a rate and
 * a registration string. The class only stores and returns what callers set, with no derived
 * values or checks. It implements Serializable, and every field is a primitive, a String, a Double
 * or a Long, all serializable types, so an instance can be written with Java serialization.
 */
package com.galbevo.helper.pos.entity;

import java.io.Serializable;

public class MerchantListBean implements Serializable {

    /**
     * activeStatus, merBuddyType and productType are int codes, each paired with a message string
     * that is set separately; nothing here keeps a code and its message in step.
     */
    private int activeStatus;
    private String activeStatusMsg;
    /**
     * checkRate is a boxed Double, so it is null when never set, and unboxing it into a double
     * without a null check throws NullPointerException.
     */
    private Double checkRate;
    private String empNo;
    /**
     * lastMonthTradeAmt is a nullable Long while monthTradeAmt below is a primitive long that
     * defaults to 0, so only the former can show an absent value and only it needs a null check
     * before arithmetic.
     */
    private Long lastMonthTradeAmt;
    private int merBuddyType;
    private String merBuddyTypeMsg;
    private String merMobile;
    private String merName;
    private String merNo;
    private String merRealName;
    private String merRemark;
    /**
     * merchantType here is an int code, unlike the String field of the same name in
     * MerchantDetailBean.
     */
    private int merchantType;
    private String merchantTypeMsg;
    private long monthTradeAmt;
    private int productType;
    private String productTypeMsg;
    /**
     * regTime stays an unparsed string.
     */
    private String regTime;

    public int getActiveStatus() {
        return activeStatus;
    }

    public String getActiveStatusMsg() {
        return activeStatusMsg;
    }

    public Double getCheckRate() {
        return checkRate;
    }

    public String getEmpNo() {
        return empNo;
    }

    /**
     * Returns a Long, so a caller that assigns the result to a long unboxes it and fails when it
     * is null.
     */
    public Long getLastMonthTradeAmt() {
        return lastMonthTradeAmt;
    }

    public int getMerBuddyType() {
        return merBuddyType;
    }

    public String getMerBuddyTypeMsg() {
        return merBuddyTypeMsg;
    }

    public String getMerMobile() {
        return merMobile;
    }

    public String getMerName() {
        return merName;
    }

    public String getMerNo() {
        return merNo;
    }

    public String getMerRealName() {
        return merRealName;
    }

    public String getMerRemark() {
        return merRemark;
    }

    public int getMerchantType() {
        return merchantType;
    }

    public String getMerchantTypeMsg() {
        return merchantTypeMsg;
    }

    public long getMonthTradeAmt() {
        return monthTradeAmt;
    }

    public int getProductType() {
        return productType;
    }

    public String getProductTypeMsg() {
        return productTypeMsg;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setActiveStatusMsg(String activeStatusMsg) {
        this.activeStatusMsg = activeStatusMsg;
    }

    public void setCheckRate(Double checkRate) {
        this.checkRate = checkRate;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setLastMonthTradeAmt(Long lastMonthTradeAmt) {
        this.lastMonthTradeAmt = lastMonthTradeAmt;
    }

    public void setMerBuddyType(int merBuddyType) {
        this.merBuddyType = merBuddyType;
    }

    public void setMerBuddyTypeMsg(String merBuddyTypeMsg) {
        this.merBuddyTypeMsg = merBuddyTypeMsg;
    }

    public void setMerMobile(String merMobile) {
        this.merMobile = merMobile;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public void setMerRealName(String merRealName) {
        this.merRealName = merRealName;
    }

    public void setMerRemark(String merRemark) {
        this.merRemark = merRemark;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public void setMerchantTypeMsg(String merchantTypeMsg) {
        this.merchantTypeMsg = merchantTypeMsg;
    }

    public void setMonthTradeAmt(long monthTradeAmt) {
        this.monthTradeAmt = monthTradeAmt;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setProductTypeMsg(String productTypeMsg) {
        this.productTypeMsg = productTypeMsg;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }
}
