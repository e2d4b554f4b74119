/*
 * Holds one merchant row from a merchant list response as plain mutable fields, with a getter and
 * setter for each and no validation or conversion. Merchant status, merchant kind and product kind
 * each arrive as an int code plus a separate text field, and the creation date stays a string.
 */
package com.galbevo.swtmpos.entity;

public class MerchantMaintainListBean {

  /**
   * 商户编号
   */
  private String merNo;
  /**
   * 激活状态
   */
  private int activeStatus;
  /**
   * 激活状态说明
   */
  private String activeStatusMsg;
  /**
   * 创建日期
   */
  private String createDate;
  /**
   * The text for this code lives in merBuddyTypeMsg. Neither field is derived from the other, so
   * both must be set.
   */
  private int merBuddyType;
  private String merBuddyTypeMsg;
  /**
   * Held as a String, so leading zeros and any formatting in the number are kept exactly as
   * received.
   */
  private String merMobile;
  private String merName;
  private String merRealName;
  private String merRemark;
  /**
   * 政策名称
   */
  private String policyName;
  /**
   * 政策编号
   */
  private String policyNo;
  /**
   * 产品类型
   */
  private int productType;
  /**
   * 产品类型说明
   */
  private String productTypeMsg;

  /**
   * An unset int field reads as 0, which cannot be told apart from a real code of 0.
   */
  public int getActiveStatus() {
    return activeStatus;
  }

  public String getActiveStatusMsg() {
    return activeStatusMsg;
  }

  /**
   * Returned as the raw string received, with no date parsing, so its format depends entirely on
   * the source.
   */
  public String getCreateDate() {
    return createDate;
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

  public String getPolicyName() {
    return policyName;
  }

  public String getPolicyNo() {
    return policyNo;
  }

  public int getProductType() {
    return productType;
  }

  public String getProductTypeMsg() {
    return productTypeMsg;
  }

  /**
   * Changing the code does not update activeStatusMsg; set both together to keep them consistent.
   */
  public void setActiveStatus(int activeStatus) {
    this.activeStatus = activeStatus;
  }

  public void setActiveStatusMsg(String activeStatusMsg) {
    this.activeStatusMsg = activeStatusMsg;
  }

  public void setCreateDate(String createDate) {
    this.createDate = createDate;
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

  public void setPolicyName(String policyName) {
    this.policyName = policyName;
  }

  public void setPolicyNo(String policyNo) {
    this.policyNo = policyNo;
  }

  /**
   * Like the other int codes, this does not update productTypeMsg.
   */
  public void setProductType(int productType) {
    this.productType = productType;
  }

  public void setProductTypeMsg(String productTypeMsg) {
    this.productTypeMsg = productTypeMsg;
  }

}
