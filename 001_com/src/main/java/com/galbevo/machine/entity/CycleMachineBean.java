/*
 * Carries a list of swap serial-number entries, each a flat record of int codes, display messages
 * and date strings, with plain accessors and no checks.
 */
package com.galbevo.machine.entity;

import java.io.Serializable;
import java.util.List;

public class CycleMachineBean {
    /**
     * Stays null until set, so callers that iterate it must handle a missing list separately from
     * an empty one.
     */
    private List<SwapSnListBean> swapSnList;

    public List<SwapSnListBean> getSwapSnList() {
        return swapSnList;
    }

    public void setSwapSnList(List<SwapSnListBean> swapSnList) {
        this.swapSnList = swapSnList;
    }

    /**
     * Only the entries implement Serializable, not the wrapper, so a single entry can go into a
     * Bundle or Intent extra while the whole CycleMachineBean cannot be serialized.
     */
    public static class SwapSnListBean implements Serializable {
        /**
         * Dates are kept as raw strings, and nothing here parses or compares them.
         */
        private String expireDate;
        /**
         * Each int code is paired with ready-made text in the matching Msg field; the two are set
         * independently, so nothing keeps them consistent.
         */
        private int machineLabel;
        private String machineLabelMsg;
        private int machineType;
        private String machineTypeMsg;
        private String posType;
        private int productType;
        /**
         * This is a primitive int, so an entry built without it reads 0 rather than null.
         */
        private int remainActiveDays;
        private String standardDate;
        private String swapSnNo;

        public String getExpireDate() {
            return expireDate;
        }

        public int getMachineLabel() {
            return machineLabel;
        }

        public String getMachineLabelMsg() {
            return machineLabelMsg;
        }

        public int getMachineType() {
            return machineType;
        }

        public String getMachineTypeMsg() {
            return machineTypeMsg;
        }

        public String getPosType() {
            return posType;
        }

        public int getProductType() {
            return productType;
        }

        public int getRemainActiveDays() {
            return remainActiveDays;
        }

        public String getStandardDate() {
            return standardDate;
        }

        public String getSwapSnNo() {
            return swapSnNo;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public void setMachineLabel(int machineLabel) {
            this.machineLabel = machineLabel;
        }

        public void setMachineLabelMsg(String machineLabelMsg) {
            this.machineLabelMsg = machineLabelMsg;
        }

        public void setMachineType(int machineType) {
            this.machineType = machineType;
        }

        public void setMachineTypeMsg(String machineTypeMsg) {
            this.machineTypeMsg = machineTypeMsg;
        }

        public void setPosType(String posType) {
            this.posType = posType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public void setRemainActiveDays(int remainActiveDays) {
            this.remainActiveDays = remainActiveDays;
        }

        public void setStandardDate(String standardDate) {
            this.standardDate = standardDate;
        }

        public void setSwapSnNo(String swapSnNo) {
            this.swapSnNo = swapSnNo;
        }
    }
}
