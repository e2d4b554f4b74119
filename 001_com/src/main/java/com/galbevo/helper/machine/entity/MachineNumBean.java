package com.galbevo.helper.machine.entity;

/**
 * Holds integer counts for one product, identified by productName and productType, with plain
 * getters and setters. No setter validates its input, so any int, including a negative one, is
 * accepted. Nothing ties totalNum to the other counts.
 */
public class MachineNumBean {

  /**
   * The spelling activieNum, shared with its getter and setter, is the bean property name, so
   * renaming it changes that name.
   */
  private int activieNum;
  private int boundNum;
  private String productName;
  private int productType;
  private int totalNum;
  private int transferNum;
  /**
   * The spelling unActivieNum is likewise the property name used by getUnActivieNum and
   * setUnActivieNum.
   */
  private int unActivieNum;
  private int unboundNum;

  public int getActivieNum() {
    return activieNum;
  }

  public int getBoundNum() {
    return boundNum;
  }

  public String getProductName() {
    return productName;
  }

  public int getProductType() {
    return productType;
  }

  public int getTotalNum() {
    return totalNum;
  }

  public int getTransferNum() {
    return transferNum;
  }

  public int getUnActivieNum() {
    return unActivieNum;
  }

  public int getUnboundNum() {
    return unboundNum;
  }

  public void setActivieNum(int activieNum) {
    this.activieNum = activieNum;
  }

  public void setBoundNum(int boundNum) {
    this.boundNum = boundNum;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public void setProductType(int productType) {
    this.productType = productType;
  }

  public void setTotalNum(int totalNum) {
    this.totalNum = totalNum;
  }

  public void setTransferNum(int transferNum) {
    this.transferNum = transferNum;
  }

  public void setUnActivieNum(int unActivieNum) {
    this.unActivieNum = unActivieNum;
  }

  public void setUnboundNum(int unboundNum) {
    this.unboundNum = unboundNum;
  }
}
