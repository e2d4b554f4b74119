/*
 * Describes one record with an order number, an apply status code and message, receiver name and
 * phone, an address, a creation date, a machine count and a list of per-machine labels. It is a
 * plain holder with getters and setters and no logic.
 */
package com.galbevo.machine.entity;

import java.util.List;

public class MachineRecordBean {
    private String address;
    private int applyStatus;
    private String applyStatusMsg;
    private String createDate;
    /**
     * machineNum is stored separately from swapMachineLabelList, so it need not equal the list's
     * size.
     */
    private int machineNum;
    private String orderNo;
    private String recieverName;
    private String recieverPhone;
    /**
     * Stays null until set, so an absent list and an empty one are different states that callers
     * must handle.
     */
    private List<SwapMachineLabel> swapMachineLabelList;

    public String getAddress() {
        return address;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getApplyStatusMsg() {
        return applyStatusMsg;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getMachineNum() {
        return machineNum;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRecieverName() {
        return recieverName;
    }

    public String getRecieverPhone() {
        return recieverPhone;
    }

    public List<SwapMachineLabel> getSwapMachineLabelList() {
        return swapMachineLabelList;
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

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setMachineNum(int machineNum) {
        this.machineNum = machineNum;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRecieverName(String recieverName) {
        this.recieverName = recieverName;
    }

    public void setRecieverPhone(String recieverPhone) {
        this.recieverPhone = recieverPhone;
    }

    public void setSwapMachineLabelList(List<SwapMachineLabel> swapMachineLabelList) {
        this.swapMachineLabelList = swapMachineLabelList;
    }

    /**
     * A non-static inner class: each SwapMachineLabel holds a reference to an enclosing
     * MachineRecordBean, and outside code must create one through an existing record, as
     * record.new SwapMachineLabel().
     */
    public class SwapMachineLabel {
        /**
         * Uses the same code-plus-message pairing as machineLabel in the other machine entities,
         * and the two values are set independently.
         */
        private int machineLabel;
        private String machineLabelMsg;
        private String machineSn;

        public int getMachineLabel() {
            return machineLabel;
        }

        public String getMachineLabelMsg() {
            return machineLabelMsg;
        }

        public String getMachineSn() {
            return machineSn;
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
}
