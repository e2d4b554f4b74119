/*
 * Describes one cash-out order: its number, a status code with its message, four long money fields
 * (applied, fee, paid, tax), apply and pay times as text, a failure message, and the settlement
 * bank name and card number. The money getters return long, but the setters take int, so values
 * are widened on the way in. Nothing here checks that the paid amount relates to the applied
 * amount, fee and tax.
 */
package com.galbevo.union.entity;

public class WithdrawDetailBean {

    private String applyTime;
    private long cashApplyAmt;
    private long cashFee;
    private String cashOrderNo;
    private long cashPayAmt;
    /**
     * The status is kept as a raw int beside its own message text; the class does not map one to
     * the other.
     */
    private int cashStatus;
    private String cashStatusMsg;
    private long cashTaxAmt;
    private String failMsg;
    private String payTime;
    private String settleBankCardNo;
    private String settleBankName;

    public String getApplyTime() {
        return applyTime;
    }

    public long getCashApplyAmt() {
        return cashApplyAmt;
    }

    public long getCashFee() {
        return cashFee;
    }

    public String getCashOrderNo() {
        return cashOrderNo;
    }

    public long getCashPayAmt() {
        return cashPayAmt;
    }

    public int getCashStatus() {
        return cashStatus;
    }

    public String getCashStatusMsg() {
        return cashStatusMsg;
    }

    public long getCashTaxAmt() {
        return cashTaxAmt;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getSettleBankCardNo() {
        return settleBankCardNo;
    }

    public String getSettleBankName() {
        return settleBankName;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    /**
     * Example: setCashApplyAmt(1500) stores 1500L. A value beyond Integer.MAX_VALUE cannot be
     * passed in, since the parameter is int.
     */
    public void setCashApplyAmt(int cashApplyAmt) {
        this.cashApplyAmt = cashApplyAmt;
    }

    public void setCashFee(int cashFee) {
        this.cashFee = cashFee;
    }

    public void setCashOrderNo(String cashOrderNo) {
        this.cashOrderNo = cashOrderNo;
    }

    public void setCashPayAmt(int cashPayAmt) {
        this.cashPayAmt = cashPayAmt;
    }

    public void setCashStatus(int cashStatus) {
        this.cashStatus = cashStatus;
    }

    public void setCashStatusMsg(String cashStatusMsg) {
        this.cashStatusMsg = cashStatusMsg;
    }

    public void setCashTaxAmt(int cashTaxAmt) {
        this.cashTaxAmt = cashTaxAmt;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setSettleBankCardNo(String settleBankCardNo) {
        this.settleBankCardNo = settleBankCardNo;
    }

    public void setSettleBankName(String settleBankName) {
        this.settleBankName = settleBankName;
    }
}
