/*
 * Holds a summary of one cash-out order: order number, status code and message, applied amount,
 * apply time and settlement bank fields. It shares these field names with WithdrawDetailBean but
 * has no fee, pay, tax, pay-time or failure fields, and the two classes are not linked.
 */
package com.galbevo.union.entity;

public class WithdrawRecordBean {

    private String applyTime;
    private long cashApplyAmt;
    private String cashOrderNo;
    private int cashStatus;
    private String cashStatusMsg;
    private String settleBankCardNo;
    private String settleBankName;

    public WithdrawRecordBean() {
    }

    public String getApplyTime() {
        return applyTime;
    }

    public long getCashApplyAmt() {
        return cashApplyAmt;
    }

    public String getCashOrderNo() {
        return cashOrderNo;
    }

    public int getCashStatus() {
        return cashStatus;
    }

    public String getCashStatusMsg() {
        return cashStatusMsg;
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
     * Takes an int that is widened into the long field, so callers read back what they set; for
     * example, 2000 comes back as 2000L.
     */
    public void setCashApplyAmt(int cashApplyAmt) {
        this.cashApplyAmt = cashApplyAmt;
    }

    public void setCashOrderNo(String cashOrderNo) {
        this.cashOrderNo = cashOrderNo;
    }

    public void setCashStatus(int cashStatus) {
        this.cashStatus = cashStatus;
    }

    public void setCashStatusMsg(String cashStatusMsg) {
        this.cashStatusMsg = cashStatusMsg;
    }

    public void setSettleBankCardNo(String settleBankCardNo) {
        this.settleBankCardNo = settleBankCardNo;
    }

    public void setSettleBankName(String settleBankName) {
        this.settleBankName = settleBankName;
    }
}
