/*
 * Carries one row of trade volume figures tagged with a date or month string and a partner code.
 * The figures are mutable long fields, each with a getter and setter. They are split by QR versus
 * nonQr and by credit versus debit, and an nvip-prefixed group mirrors the eight unprefixed
 * figures field for field. The class computes nothing between these fields, and any field left
 * unset reads as 0 or null.
 */
package com.galbevo.swtmpos.entity;

public class TradeDetailBean {

  /**
   * This field and nvipNonQrDebitCapTradeNum are the only Num fields; every other figure is an
   * Amt. This one also has an int setter overload at the end of the class.
   */
  private long nonQrDebitCapTradeNum;
  /**
   * Amounts are long, so they hold whole numbers only. A value such as 12345 stays 12345 here, and
   * any unit scaling happens in the code that reads it.
   */
  private long nonQrCreditTradeAmt;
  private long nonQrDebitCapTradeAmt;
  private long nonQrDebitTradeAmt;
  /**
   * Totals such as this one are stored as received. They are never summed from, or checked
   * against, the credit and debit fields, so nonQrTradeAmt need not equal nonQrCreditTradeAmt plus
   * nonQrDebitTradeAmt.
   */
  private long nonQrTradeAmt;
  /**
   * This nvip field and the ones after it follow the same layout as the unprefixed fields, with
   * the same types.
   */
  private long nvipNonQrCreditTradeAmt;
  private long nvipNonQrDebitCapTradeAmt;
  private long nvipNonQrDebitCapTradeNum;
  private long nvipNonQrDebitTradeAmt;
  private long nvipNonQrTradeAmt;
  private long nvipQrCreditTradeAmt;
  private long nvipQrDebitTradeAmt;
  private long nvipQrTradeAmt;
  /**
   * The partner code is a String and stays null if the response leaves it out.
   */
  private String partnerCode;
  private long qrCreditTradeAmt;
  private long qrDebitTradeAmt;
  /**
   * This is stored independently of qrCreditTradeAmt and qrDebitTradeAmt, like nonQrTradeAmt.
   */
  private long qrTradeAmt;
  /**
   * 交易日期
   */
  private String tradeDate;
  /**
   * 交易月份
   */
  private String tradeMonth;

  public long getNonQrCreditTradeAmt() {
    return this.nonQrCreditTradeAmt;
  }

  public long getNonQrDebitCapTradeAmt() {
    return this.nonQrDebitCapTradeAmt;
  }

  public long getNonQrDebitCapTradeNum() {
    return this.nonQrDebitCapTradeNum;
  }

  public long getNonQrDebitTradeAmt() {
    return this.nonQrDebitTradeAmt;
  }

  public long getNonQrTradeAmt() {
    return this.nonQrTradeAmt;
  }

  public long getNvipNonQrCreditTradeAmt() {
    return this.nvipNonQrCreditTradeAmt;
  }

  public long getNvipNonQrDebitCapTradeAmt() {
    return this.nvipNonQrDebitCapTradeAmt;
  }

  public long getNvipNonQrDebitCapTradeNum() {
    return this.nvipNonQrDebitCapTradeNum;
  }

  public long getNvipNonQrDebitTradeAmt() {
    return this.nvipNonQrDebitTradeAmt;
  }

  public long getNvipNonQrTradeAmt() {
    return this.nvipNonQrTradeAmt;
  }

  public long getNvipQrCreditTradeAmt() {
    return this.nvipQrCreditTradeAmt;
  }

  public long getNvipQrDebitTradeAmt() {
    return this.nvipQrDebitTradeAmt;
  }

  public long getNvipQrTradeAmt() {
    return this.nvipQrTradeAmt;
  }

  public String getPartnerCode() {
    return this.partnerCode;
  }

  public long getQrCreditTradeAmt() {
    return this.qrCreditTradeAmt;
  }

  public long getQrDebitTradeAmt() {
    return this.qrDebitTradeAmt;
  }

  public long getQrTradeAmt() {
    return this.qrTradeAmt;
  }

  /**
   * Returned raw with no parsing, so a null or empty date passes through unchanged. A row may
   * carry tradeDate, tradeMonth or both.
   */
  public String getTradeDate() {
    return this.tradeDate;
  }

  public String getTradeMonth() {
    return this.tradeMonth;
  }

  public void setNonQrCreditTradeAmt(long nonQrCreditTradeAmt) {
    this.nonQrCreditTradeAmt = nonQrCreditTradeAmt;
  }

  public void setNonQrDebitCapTradeAmt(long nonQrDebitCapTradeAmt) {
    this.nonQrDebitCapTradeAmt = nonQrDebitCapTradeAmt;
  }

  public void setNonQrDebitCapTradeNum(long nonQrDebitCapTradeNum) {
    this.nonQrDebitCapTradeNum = nonQrDebitCapTradeNum;
  }

  public void setNonQrDebitTradeAmt(long nonQrDebitTradeAmt) {
    this.nonQrDebitTradeAmt = nonQrDebitTradeAmt;
  }

  public void setNonQrTradeAmt(long nonQrTradeAmt) {
    this.nonQrTradeAmt = nonQrTradeAmt;
  }

  public void setNvipNonQrCreditTradeAmt(long nvipNonQrCreditTradeAmt) {
    this.nvipNonQrCreditTradeAmt = nvipNonQrCreditTradeAmt;
  }

  public void setNvipNonQrDebitCapTradeAmt(long nvipNonQrDebitCapTradeAmt) {
    this.nvipNonQrDebitCapTradeAmt = nvipNonQrDebitCapTradeAmt;
  }

  public void setNvipNonQrDebitCapTradeNum(long nvipNonQrDebitCapTradeNum) {
    this.nvipNonQrDebitCapTradeNum = nvipNonQrDebitCapTradeNum;
  }

  public void setNvipNonQrDebitTradeAmt(long nvipNonQrDebitTradeAmt) {
    this.nvipNonQrDebitTradeAmt = nvipNonQrDebitTradeAmt;
  }

  public void setNvipNonQrTradeAmt(long nvipNonQrTradeAmt) {
    this.nvipNonQrTradeAmt = nvipNonQrTradeAmt;
  }

  public void setNvipQrCreditTradeAmt(long nvipQrCreditTradeAmt) {
    this.nvipQrCreditTradeAmt = nvipQrCreditTradeAmt;
  }

  public void setNvipQrDebitTradeAmt(long nvipQrDebitTradeAmt) {
    this.nvipQrDebitTradeAmt = nvipQrDebitTradeAmt;
  }

  public void setNvipQrTradeAmt(long nvipQrTradeAmt) {
    this.nvipQrTradeAmt = nvipQrTradeAmt;
  }

  public void setPartnerCode(String partnerCode) {
    this.partnerCode = partnerCode;
  }

  public void setQrCreditTradeAmt(long qrCreditTradeAmt) {
    this.qrCreditTradeAmt = qrCreditTradeAmt;
  }

  public void setQrDebitTradeAmt(long qrDebitTradeAmt) {
    this.qrDebitTradeAmt = qrDebitTradeAmt;
  }

  public void setQrTradeAmt(long qrTradeAmt) {
    this.qrTradeAmt = qrTradeAmt;
  }

  public void setTradeDate(String tradeDate) {
    this.tradeDate = tradeDate;
  }

  public void setTradeMonth(String tradeMonth) {
    this.tradeMonth = tradeMonth;
  }

  /**
   * This overload takes an int and widens it to long, storing the same value as the long setter. A
   * call with an int argument binds here, and a call with a long argument binds to the long
   * version.
   */
  public void setNonQrDebitCapTradeNum(int nonQrDebitCapTradeNum) {
    this.nonQrDebitCapTradeNum = nonQrDebitCapTradeNum;
  }
}
