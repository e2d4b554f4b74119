/*
 * Read-only holder for one merchant row. It has only getters, so its values must be set
 * reflectively by whatever builds it, and unset ints read 0 while unset strings read null. Each
 * coded int (activeStatus, merBuddyType, productType) comes with a matching Msg text, so a screen
 * can display the text without mapping the code itself.
 */
package com.galbevo.swtepos.entity;

/**
 * 商户维护列表单个item
 */
public class MerchantMaintainListBean {

    private String merNo;
    private String merName;
    private String merRealName;
    private String merMobile;
    /**
     * Pair this code with activeStatusMsg; the bean does no mapping between them.
     */
    private int activeStatus;
    private String activeStatusMsg;
    private String createDate;
    private String merRemark;
    private int merBuddyType;
    private String merBuddyTypeMsg;
    private int productType;
    private String productTypeMsg;
    private String policyName;

    public String getMerNo() {
        return merNo;
    }

    public String getMerName() {
        return merName;
    }

    public String getMerRealName() {
        return merRealName;
    }

    public String getMerMobile() {
        return merMobile;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public String getActiveStatusMsg() {
        return activeStatusMsg;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getMerRemark() {
        return merRemark;
    }

    public int getMerBuddyType() {
        return merBuddyType;
    }

    public String getMerBuddyTypeMsg() {
        return merBuddyTypeMsg;
    }

    public int getProductType() {
        return productType;
    }

    public String getProductTypeMsg() {
        return productTypeMsg;
    }

    public String getPolicyName() {
        return policyName;
    }
}
