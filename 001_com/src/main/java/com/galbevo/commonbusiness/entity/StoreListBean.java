/*
 * Wraps a list of store entries; each StoreBean holds name, address, contact, stock and flag
 * fields with getter and setter pairs and no checks. Only the entries implement Serializable, not
 * the wrapper, so an entry is handed on by itself.
 */
package com.galbevo.commonbusiness.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Stores (warehouses) the user can take goods from or send them to.
 */
public class StoreListBean {

    /**
     * Null until set; no empty list is created here.
     */
    private List<StoreBean> storeList;

    public List<StoreBean> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<StoreBean> storeList) {
        this.storeList = storeList;
    }

    /**
     * storeRemainNum and laveNum are stock counts; isUseFlag marks the store in use. Serializable,
     * as screens hand it on in intent extras.
     */
    public static class StoreBean implements Serializable {

        private String storeNo;
        private String storeName;
        /**
         * Two sets of address and manager fields sit side by side (storeAddress and address,
         * storeManager and managerName, storeManagerMobile and managerMobile), each with its own
         * accessors, and nothing here copies one into the other, so a reader uses whichever set
         * was filled.
         */
        private String storeAddress;
        private String storeManager;
        private String storeManagerMobile;
        /**
         * storeRemainNum and laveNum are separate ints with separate accessors; nothing keeps them
         * equal.
         */
        private int storeRemainNum;
        /**
         * The accessors follow the JavaBeans boolean pattern isUseFlag and setUseFlag, so a
         * property name taken from them is useFlag, not the field's name.
         */
        private boolean isUseFlag;
        private int laveNum;
        private String address;
        private String managerName;
        private String managerMobile;
        private int attachType;
        // the product the store holds (stores a cart product's warehouses were chosen from)
        private int productType;

        public String getStoreNo() {
            return storeNo;
        }

        public void setStoreNo(String storeNo) {
            this.storeNo = storeNo;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public String getStoreManager() {
            return storeManager;
        }

        public void setStoreManager(String storeManager) {
            this.storeManager = storeManager;
        }

        public String getStoreManagerMobile() {
            return storeManagerMobile;
        }

        public void setStoreManagerMobile(String storeManagerMobile) {
            this.storeManagerMobile = storeManagerMobile;
        }

        public int getStoreRemainNum() {
            return storeRemainNum;
        }

        public void setStoreRemainNum(int storeRemainNum) {
            this.storeRemainNum = storeRemainNum;
        }

        public boolean isUseFlag() {
            return isUseFlag;
        }

        public void setUseFlag(boolean isUseFlag) {
            this.isUseFlag = isUseFlag;
        }

        public int getLaveNum() {
            return laveNum;
        }

        public void setLaveNum(int laveNum) {
            this.laveNum = laveNum;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getManagerMobile() {
            return managerMobile;
        }

        public void setManagerMobile(String managerMobile) {
            this.managerMobile = managerMobile;
        }

        public int getAttachType() {
            return attachType;
        }

        public void setAttachType(int attachType) {
            this.attachType = attachType;
        }

        /**
         * productType has a getter but no setter, so it stays 0 unless the field is filled without
         * the accessors.
         */
        public int getProductType() {
            return productType;
        }
    }
}
