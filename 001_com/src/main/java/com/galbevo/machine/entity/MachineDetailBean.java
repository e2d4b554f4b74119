/*
 * Holds the full detail of one machine as a flat Serializable record of 39 String and int fields,
 * with one getter and one setter per field and no other behaviour. Eight int codes each have a
 * matching String message that is stored beside the code rather than derived from it.
 */
package com.galbevo.machine.entity;

import java.io.Serializable;

/**
 * Every field is a String or an int, so the whole object serializes directly. No serialVersionUID
 * is declared, so Java computes one from the class shape, and adding, removing or retyping a field
 * makes earlier serialized copies unreadable.
 */
public class MachineDetailBean implements Serializable {
    /**
     * Each code and its Msg text are set separately, and nothing here keeps them in step, so
     * updating one without the other leaves a mismatched pair.
     */
    private int activeStatus;
    private String activeStatusMsg;
    private String boundMerchantName;
    private String boundMerchantNo;
    private int deviceTag;
    private String deviceTagMsg;
    /**
     * deviceType is a String, unlike the int deviceTag code and its deviceTagMsg text.
     */
    private String deviceType;
    private String expireDate;
    private int fluxFlag;
    private String fluxFlagMsg;
    /**
     * machineLabel with machineLabelMsg, and machineType with machineTypeMsg, use the same names
     * and types as in CycleMachineBean.SwapSnListBean.
     */
    private int machineLabel;
    private String machineLabelMsg;
    private int machineStatus;
    private String machineStatusMsg;
    private int machineType;
    private String machineTypeMsg;
    /**
     * operateDate and expireDate are raw strings, and no parsing or format check happens here.
     */
    private String operateDate;
    private String policyName;
    /**
     * policyNo and rateId are stored as Strings beside policyName and rateName.
     */
    private String policyNo;
    private int productFlag;
    private String productFlagMsg;
    private String productName;
    /**
     * productType is a primitive int, so an unset value reads 0 rather than null.
     */
    private int productType;
    private String rateId;
    private String rateName;
    /**
     * Like every int field here, remainActiveDays defaults to 0 when absent, which is
     * indistinguishable from a real zero.
     */
    private int remainActiveDays;
    /**
     * sn and snNo are two separate String fields, and setting one does not fill in the other.
     */
    private String sn;
    /**
     * snActFlag and swapFlag are int flags with no Msg partner, while snTypeMsg is a message with
     * no code field, so only the text is stored for it.
     */
    private int snActFlag;
    private int snFlag;
    private String snFlagMsg;
    private String snNo;
    private String snTypeMsg;
    private int swapFlag;
    private String toBuddyName;
    /**
     * transHelperFlag is a String, unlike the int flags, so comparisons must use equals rather
     * than ==.
     */
    private String transHelperFlag;
    private String transHelperFlagMsg;
    /**
     * transferBuddyName and transferBuddyNo match the fields of BuddySummaryBean.BuddyListBean, so
     * values can be copied across directly.
     */
    private String transferBuddyName;
    private String transferBuddyNo;
    /**
     * transferNum is held independently, and nothing ties it to the other transfer fields.
     */
    private int transferNum;

    public int getActiveStatus() {
        return activeStatus;
    }

    public String getActiveStatusMsg() {
        return activeStatusMsg;
    }

    public String getBoundMerchantName() {
        return boundMerchantName;
    }

    public String getBoundMerchantNo() {
        return boundMerchantNo;
    }

    public int getDeviceTag() {
        return deviceTag;
    }

    public String getDeviceTagMsg() {
        return deviceTagMsg;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public int getFluxFlag() {
        return fluxFlag;
    }

    public String getFluxFlagMsg() {
        return fluxFlagMsg;
    }

    public int getMachineLabel() {
        return machineLabel;
    }

    public String getMachineLabelMsg() {
        return machineLabelMsg;
    }

    public int getMachineStatus() {
        return machineStatus;
    }

    public String getMachineStatusMsg() {
        return machineStatusMsg;
    }

    public int getMachineType() {
        return machineType;
    }

    public String getMachineTypeMsg() {
        return machineTypeMsg;
    }

    public String getOperateDate() {
        return operateDate;
    }

    public String getPolicyName() {
        return policyName;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public int getProductFlag() {
        return productFlag;
    }

    public String getProductFlagMsg() {
        return productFlagMsg;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductType() {
        return productType;
    }

    public String getRateId() {
        return rateId;
    }

    public String getRateName() {
        return rateName;
    }

    public int getRemainActiveDays() {
        return remainActiveDays;
    }

    public String getSn() {
        return sn;
    }

    public int getSnActFlag() {
        return snActFlag;
    }

    public int getSnFlag() {
        return snFlag;
    }

    public String getSnFlagMsg() {
        return snFlagMsg;
    }

    public String getSnNo() {
        return snNo;
    }

    public String getSnTypeMsg() {
        return snTypeMsg;
    }

    public int getSwapFlag() {
        return swapFlag;
    }

    public String getToBuddyName() {
        return toBuddyName;
    }

    /**
     * Returns the raw String flag, which is null if it was never set.
     */
    public String getTransHelperFlag() {
        return transHelperFlag;
    }

    public String getTransHelperFlagMsg() {
        return transHelperFlagMsg;
    }

    public String getTransferBuddyName() {
        return transferBuddyName;
    }

    public String getTransferBuddyNo() {
        return transferBuddyNo;
    }

    public int getTransferNum() {
        return transferNum;
    }

    /**
     * Setters assign the value as given, with no validation, range check or change notification.
     */
    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setActiveStatusMsg(String activeStatusMsg) {
        this.activeStatusMsg = activeStatusMsg;
    }

    public void setBoundMerchantName(String boundMerchantName) {
        this.boundMerchantName = boundMerchantName;
    }

    public void setBoundMerchantNo(String boundMerchantNo) {
        this.boundMerchantNo = boundMerchantNo;
    }

    public void setDeviceTag(int deviceTag) {
        this.deviceTag = deviceTag;
    }

    public void setDeviceTagMsg(String deviceTagMsg) {
        this.deviceTagMsg = deviceTagMsg;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setFluxFlag(int fluxFlag) {
        this.fluxFlag = fluxFlag;
    }

    public void setFluxFlagMsg(String fluxFlagMsg) {
        this.fluxFlagMsg = fluxFlagMsg;
    }

    public void setMachineLabel(int machineLabel) {
        this.machineLabel = machineLabel;
    }

    public void setMachineLabelMsg(String machineLabelMsg) {
        this.machineLabelMsg = machineLabelMsg;
    }

    public void setMachineStatus(int machineStatus) {
        this.machineStatus = machineStatus;
    }

    public void setMachineStatusMsg(String machineStatusMsg) {
        this.machineStatusMsg = machineStatusMsg;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }

    public void setMachineTypeMsg(String machineTypeMsg) {
        this.machineTypeMsg = machineTypeMsg;
    }

    public void setOperateDate(String operateDate) {
        this.operateDate = operateDate;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public void setProductFlag(int productFlag) {
        this.productFlag = productFlag;
    }

    public void setProductFlagMsg(String productFlagMsg) {
        this.productFlagMsg = productFlagMsg;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setRateId(String rateId) {
        this.rateId = rateId;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public void setRemainActiveDays(int remainActiveDays) {
        this.remainActiveDays = remainActiveDays;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSnActFlag(int snActFlag) {
        this.snActFlag = snActFlag;
    }

    public void setSnFlag(int snFlag) {
        this.snFlag = snFlag;
    }

    public void setSnFlagMsg(String snFlagMsg) {
        this.snFlagMsg = snFlagMsg;
    }

    public void setSnNo(String snNo) {
        this.snNo = snNo;
    }

    public void setSnTypeMsg(String snTypeMsg) {
        this.snTypeMsg = snTypeMsg;
    }

    public void setSwapFlag(int swapFlag) {
        this.swapFlag = swapFlag;
    }

    public void setToBuddyName(String toBuddyName) {
        this.toBuddyName = toBuddyName;
    }

    /**
     * Any String is accepted, with no check that it matches a known flag value.
     */
    public void setTransHelperFlag(String transHelperFlag) {
        this.transHelperFlag = transHelperFlag;
    }

    public void setTransHelperFlagMsg(String transHelperFlagMsg) {
        this.transHelperFlagMsg = transHelperFlagMsg;
    }

    public void setTransferBuddyName(String transferBuddyName) {
        this.transferBuddyName = transferBuddyName;
    }

    public void setTransferBuddyNo(String transferBuddyNo) {
        this.transferBuddyNo = transferBuddyNo;
    }

    public void setTransferNum(int transferNum) {
        this.transferNum = transferNum;
    }
}
