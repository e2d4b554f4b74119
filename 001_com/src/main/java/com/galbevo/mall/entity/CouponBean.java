/*
 * Holds one coupon record as plain fields, each with a getter and setter, and no logic or
 * validation between them. Values are only what a caller or deserializer stores, so int and long
 * fields read 0 and String fields read null until set.
 */
package com.galbevo.mall.entity;

public class CouponBean {

    /**
     * The start and end of the validity window are Strings, so this class checks neither their
     * date format nor that the start comes before the end.
     */
    private String effectEndDate;
    private String effectStartDate;
    /**
     * effectType is a String here, while VoucherBean holds a field of the same name as an int, so
     * values cannot be copied between the two classes without conversion.
     */
    private String effectType;
    private String effectTypeName;
    private int rewardType;
    private String rewardTypeName;
    /**
     * voucherAmt is a long, so a value such as 3,000,000,000 fits where an int would wrap to a
     * negative number. The class does not record the unit of the amount.
     */
    private long voucherAmt;
    private String voucherImg;
    private String voucherNo;
    /**
     * voucherStatus and voucherStatusMsg are set separately, and nothing keeps the message in step
     * with the numeric status.
     */
    private int voucherStatus;
    private String voucherStatusMsg;
    private int voucherType;
    private String voucherTypeNmae;

    public String getEffectEndDate() {
        return effectEndDate;
    }

    public String getEffectStartDate() {
        return effectStartDate;
    }

    public String getEffectType() {
        return effectType;
    }

    public String getEffectTypeName() {
        return effectTypeName;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getRewardTypeName() {
        return rewardTypeName;
    }

    public long getVoucherAmt() {
        return voucherAmt;
    }

    public String getVoucherImg() {
        return voucherImg;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public int getVoucherStatus() {
        return voucherStatus;
    }

    public String getVoucherStatusMsg() {
        return voucherStatusMsg;
    }

    public int getVoucherType() {
        return voucherType;
    }

    public String getVoucherTypeNmae() {
        return voucherTypeNmae;
    }

    public void setEffectEndDate(String effectEndDate) {
        this.effectEndDate = effectEndDate;
    }

    public void setEffectStartDate(String effectStartDate) {
        this.effectStartDate = effectStartDate;
    }

    public void setEffectType(String effectType) {
        this.effectType = effectType;
    }

    public void setEffectTypeName(String effectTypeName) {
        this.effectTypeName = effectTypeName;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardTypeName(String rewardTypeName) {
        this.rewardTypeName = rewardTypeName;
    }

    public void setVoucherAmt(long voucherAmt) {
        this.voucherAmt = voucherAmt;
    }

    public void setVoucherImg(String voucherImg) {
        this.voucherImg = voucherImg;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public void setVoucherStatus(int voucherStatus) {
        this.voucherStatus = voucherStatus;
    }

    public void setVoucherStatusMsg(String voucherStatusMsg) {
        this.voucherStatusMsg = voucherStatusMsg;
    }

    public void setVoucherType(int voucherType) {
        this.voucherType = voucherType;
    }

    public void setVoucherTypeNmae(String voucherTypeNmae) {
        this.voucherTypeNmae = voucherTypeNmae;
    }
}
