/*
 * Holds the details of one machine record as plain mutable fields, read and written through
 * matching getters and setters with no validation, defaults or derived values. Numeric status and
 * type codes sit beside separate message strings. A list of nested SwapMachineLabel entries
 * carries per-machine label data. Each setter stores its argument as given and each getter returns
 * it, so the bean keeps whatever a caller last assigned.
 */
package com.galbevo.machine.entity;

import java.util.List;

/**
 * Fields start at Java defaults until they are set: the int fields read 0 and the String and List
 * fields read null, so a caller cannot tell an unset int code from an explicit 0.
 */
public class MachineRecordDetailBean {
    private String address;
    /**
     * applyStatus and applyStatusMsg are set independently, and nothing here keeps a code and its
     * text in agreement; the same holds for deliveryType and sendStatus with their message fields.
     */
    private int applyStatus;
    private String applyStatusMsg;
    private String checkDate;
    private String createDate;
    private int deliveryType;
    private String deliveryTypeMsg;
    private String expressName;
    private String expressNo;
    /**
     * machineNum, snNos and swapMachineLabelList are not tied together by this class; a machineNum
     * of 3 is never checked against the list size or the contents of snNos.
     */
    private int machineNum;
    private String orderNo;
    private String orderRemark;
    private String productName;
    private String recieverName;
    private String recieverPhone;
    private int sendStatus;
    private String sendStatusMsg;
    private String snNos;
    private String storeAddress;
    private String storeManager;
    private String storeManagerMobile;
    private String storeName;
    private String storeNo;
    private List<SwapMachineLabel> swapMachineLabelList;

    /**
     * Declared without static, so each SwapMachineLabel belongs to an enclosing
     * MachineRecordDetailBean. Code outside the bean must create one as outer.new
     * SwapMachineLabel(); a plain new SwapMachineLabel() compiles only in a non-static context of
     * the outer class.
     */
    public class SwapMachineLabel {
        private int machineLabel;
        private String machineLabelMsg;
        private String machineSn;

        /**
         * Leaves machineLabel at 0 and both strings null until the setters run.
         */
        public SwapMachineLabel() {
        }

        public int getMachineLabel() {
            return this.machineLabel;
        }

        public String getMachineLabelMsg() {
            return this.machineLabelMsg;
        }

        public String getMachineSn() {
            return this.machineSn;
        }

        public void setMachineLabel(int machineLabel) {
            this.machineLabel = machineLabel;
        }

        public void setMachineLabelMsg(String machineLabelMsg) {
            this.machineLabelMsg = machineLabelMsg;
        }

        public void setMachineSn(String machineSn) {
            this.machineSn = machineSn;
        }
    }

    public String getAddress() {
        return this.address;
    }

    public int getApplyStatus() {
        return this.applyStatus;
    }

    public String getApplyStatusMsg() {
        return this.applyStatusMsg;
    }

    public String getCheckDate() {
        return this.checkDate;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public int getDeliveryType() {
        return this.deliveryType;
    }

    public String getDeliveryTypeMsg() {
        return this.deliveryTypeMsg;
    }

    public String getExpressName() {
        return this.expressName;
    }

    public String getExpressNo() {
        return this.expressNo;
    }

    public int getMachineNum() {
        return this.machineNum;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getOrderRemark() {
        return this.orderRemark;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getRecieverName() {
        return this.recieverName;
    }

    public String getRecieverPhone() {
        return this.recieverPhone;
    }

    public int getSendStatus() {
        return this.sendStatus;
    }

    public String getSendStatusMsg() {
        return this.sendStatusMsg;
    }

    public String getSnNos() {
        return this.snNos;
    }

    public String getStoreAddress() {
        return this.storeAddress;
    }

    public String getStoreManager() {
        return this.storeManager;
    }

    public String getStoreManagerMobile() {
        return this.storeManagerMobile;
    }

    public String getStoreName() {
        return this.storeName;
    }

    public String getStoreNo() {
        return this.storeNo;
    }

    /**
     * Returns the stored list reference itself, so adding or removing entries through the result
     * changes this bean's list; the result is null until setSwapMachineLabelList is called.
     */
    public List<SwapMachineLabel> getSwapMachineLabelList() {
        return this.swapMachineLabelList;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setApplyStatusMsg(String applyStatusMsg) {
        this.applyStatusMsg = applyStatusMsg;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDeliveryTypeMsg(String deliveryTypeMsg) {
        this.deliveryTypeMsg = deliveryTypeMsg;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setMachineNum(int machineNum) {
        this.machineNum = machineNum;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRecieverName(String recieverName) {
        this.recieverName = recieverName;
    }

    public void setRecieverPhone(String recieverPhone) {
        this.recieverPhone = recieverPhone;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSendStatusMsg(String sendStatusMsg) {
        this.sendStatusMsg = sendStatusMsg;
    }

    public void setSnNos(String snNos) {
        this.snNos = snNos;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreManager(String storeManager) {
        this.storeManager = storeManager;
    }

    public void setStoreManagerMobile(String storeManagerMobile) {
        this.storeManagerMobile = storeManagerMobile;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes the caller makes to
     * that list show through getSwapMachineLabelList; null is accepted and stored.
     */
    public void setSwapMachineLabelList(List<SwapMachineLabel> swapMachineLabelList) {
        this.swapMachineLabelList = swapMachineLabelList;
    }
}
