/*
 * Two-level holder: a group carries its operator fields, its own pending count and a list of
 * per-store entries, and each entry carries one product type with its stock and pending counts.
 * Both levels are getter and setter pairs with no checks. Only the nested entries implement
 * Serializable, not the group itself.
 */
package com.galbevo.commonbusiness.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One operator's group of supply stores; operNo empty or "0" means the user's own stores.
 */
public class BuddyStoreBean {

    /**
     * Held as text, so the own-stores case has to be tested for both the empty string and "0", not
     * by a numeric compare.
     */
    private String operNo;
    private String operName;
    /**
     * A group-level count kept in its own field, not computed from storeList, so it holds whatever
     * was set and nothing here ties it to the entries' counts.
     */
    private int notDeliverDoodsSumNum;
    /**
     * Null until set; no empty list is created here.
     */
    private List<StoreListBean> storeList;

    public String getOperNo() {
        return operNo;
    }

    public void setOperNo(String operNo) {
        this.operNo = operNo;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public int getNotDeliverDoodsSumNum() {
        return notDeliverDoodsSumNum;
    }

    public void setNotDeliverDoodsSumNum(int notDeliverDoodsSumNum) {
        this.notDeliverDoodsSumNum = notDeliverDoodsSumNum;
    }

    public List<StoreListBean> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<StoreListBean> storeList) {
        this.storeList = storeList;
    }

    /**
     * One store of the group, for one product type. Serializable, as it is handed on in extras.
     */
    public static class StoreListBean implements Serializable {

        /**
         * This nested type is separate from the top-level StoreListBean in the same package, so
         * code outside refers to it as BuddyStoreBean.StoreListBean.
         */
        private String storeNo;
        private int productType;
        private String productName;
        /**
         * storeRemainNum and notDeliverDoodsNum are independent ints; nothing here keeps them in
         * step with each other.
         */
        private int storeRemainNum;
        private int notDeliverDoodsNum;
        private int storeRwdType;

        public String getStoreNo() {
            return storeNo;
        }

        public void setStoreNo(String storeNo) {
            this.storeNo = storeNo;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getStoreRemainNum() {
            return storeRemainNum;
        }

        public void setStoreRemainNum(int storeRemainNum) {
            this.storeRemainNum = storeRemainNum;
        }

        public int getNotDeliverDoodsNum() {
            return notDeliverDoodsNum;
        }

        public void setNotDeliverDoodsNum(int notDeliverDoodsNum) {
            this.notDeliverDoodsNum = notDeliverDoodsNum;
        }

        public int getStoreRwdType() {
            return storeRwdType;
        }

        public void setStoreRwdType(int storeRwdType) {
            this.storeRwdType = storeRwdType;
        }
    }
}
