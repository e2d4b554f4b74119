/*
 * Holds one entry of the card policy list returned by CardApiService.getCardPolicyList.
 * CardPoliyAdapter reads the bank name, the settle period and the three long amounts from it. Each
 * field has a plain getter and setter with no checks.
 */
package com.galbevo.card.entity;

public class BankCardPoliyBean {

  //银行编码
  private String unitedBankNo;
  //银行名称
  private String bankName;
  //结算周期
  private String settlePeriod;
  //开卡审核规范
  private String cardAuditNorm;
  /**
   * Unlike the commented fields above, partnerCode and the three level amounts are reachable only
   * through their getters and setters.
   */
  private String partnerCode;
  /**
   * Primitive fields default to 0, so a value that is never set reads as zero, not null.
   */
  private int firstLevelAmount;
  private int secLevelAmount;
  private int thirdLevelAmount;

  /**
   * The three long amounts are formatted by CommonUtil.formatMoneyLong for display, and their unit
   * is whatever that helper expects.
   */
  private long approveAmt;

  private long activeAmt;

  private long firstAmt;

  public long getActiveAmt() {
    return activeAmt;
  }

  public long getApproveAmt() {
    return approveAmt;
  }

  public String getBankName() {
    return bankName;
  }

  public String getCardAuditNorm() {
    return cardAuditNorm;
  }

  public long getFirstAmt() {
    return firstAmt;
  }

  public int getFirstLevelAmount() {
    return firstLevelAmount;
  }

  public String getPartnerCode() {
    return partnerCode;
  }

  public int getSecLevelAmount() {
    return secLevelAmount;
  }

  public String getSettlePeriod() {
    return settlePeriod;
  }

  public int getThirdLevelAmount() {
    return thirdLevelAmount;
  }

  public String getUnitedBankNo() {
    return unitedBankNo;
  }

  public void setActiveAmt(long activeAmt) {
    this.activeAmt = activeAmt;
  }

  public void setApproveAmt(long approveAmt) {
    this.approveAmt = approveAmt;
  }

  public void setBankName(String bankName) {
    this.bankName = bankName;
  }

  public void setCardAuditNorm(String cardAuditNorm) {
    this.cardAuditNorm = cardAuditNorm;
  }

  public void setFirstAmt(long firstAmt) {
    this.firstAmt = firstAmt;
  }

  public void setFirstLevelAmount(int firstLevelAmount) {
    this.firstLevelAmount = firstLevelAmount;
  }

  public void setPartnerCode(String partnerCode) {
    this.partnerCode = partnerCode;
  }

  public void setSecLevelAmount(int secLevelAmount) {
    this.secLevelAmount = secLevelAmount;
  }

  public void setSettlePeriod(String settlePeriod) {
    this.settlePeriod = settlePeriod;
  }

  public void setThirdLevelAmount(int thirdLevelAmount) {
    this.thirdLevelAmount = thirdLevelAmount;
  }

  public void setUnitedBankNo(String unitedBankNo) {
    this.unitedBankNo = unitedBankNo;
  }
}
