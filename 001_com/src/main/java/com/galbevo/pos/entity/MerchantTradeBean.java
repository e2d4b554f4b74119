/*
 * Holds one trade record of a merchant as plain properties with getters and setters and no logic.
 * Codes such as capFlag and tradeStatus are ints with a separate Msg string beside them. Dates,
 * months and the serial number are kept as text, and the amount is a primitive long.
 */
package com.galbevo.pos.entity;

public class MerchantTradeBean {

    /**
     * capFlag and capFlagMsg are set separately, so changing the code does not change the text.
     */
    private int capFlag;
    private String capFlagMsg;
    /**
     * effectEndDate and effectStartDate are plain strings; no check orders them or tests their
     * format.
     */
    private String effectEndDate;
    private String effectStartDate;
    private String merName;
    private String merNo;
    private String partnerCode;
    private String productName;
    /**
     * productType is an int code, while productName carries the name as separate text.
     */
    private int productType;
    /**
     * Primitive long, so an unset amount reads 0 and cannot be told apart from a real zero.
     */
    private long tradeAmount;
    /**
     * tradeDate and tradeMonth are independent strings; setting one does not derive the other.
     */
    private String tradeDate;
    private String tradeMonth;
    /**
     * tradeSerialNo is stored as given, with no uniqueness or format check.
     */
    private String tradeSerialNo;
    /**
     * tradeStatus reads 0 until set, and tradeStatusMsg reads null.
     */
    private int tradeStatus;
    private String tradeStatusMsg;
    /**
     * vipDeductType is a String, not an int code like the other type fields in this class.
     */
    private String vipDeductType;
    private String vipName;

    public int getCapFlag() {
        return capFlag;
    }

    public String getCapFlagMsg() {
        return capFlagMsg;
    }

    public String getEffectEndDate() {
        return effectEndDate;
    }

    public String getEffectStartDate() {
        return effectStartDate;
    }

    public String getMerName() {
        return merName;
    }

    public String getMerNo() {
        return merNo;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductType() {
        return productType;
    }

    public long getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public String getTradeSerialNo() {
        return tradeSerialNo;
    }

    public int getTradeStatus() {
        return tradeStatus;
    }

    public String getTradeStatusMsg() {
        return tradeStatusMsg;
    }

    public String getVipDeductType() {
        return vipDeductType;
    }

    public String getVipName() {
        return vipName;
    }

    public void setCapFlag(int capFlag) {
        this.capFlag = capFlag;
    }

    public void setCapFlagMsg(String capFlagMsg) {
        this.capFlagMsg = capFlagMsg;
    }

    public void setEffectEndDate(String effectEndDate) {
        this.effectEndDate = effectEndDate;
    }

    public void setEffectStartDate(String effectStartDate) {
        this.effectStartDate = effectStartDate;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     * Accepts any long, negatives included.
     */
    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public void setTradeSerialNo(String tradeSerialNo) {
        this.tradeSerialNo = tradeSerialNo;
    }

    public void setTradeStatus(int tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public void setTradeStatusMsg(String tradeStatusMsg) {
        this.tradeStatusMsg = tradeStatusMsg;
    }

    public void setVipDeductType(String vipDeductType) {
        this.vipDeductType = vipDeductType;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }
}
