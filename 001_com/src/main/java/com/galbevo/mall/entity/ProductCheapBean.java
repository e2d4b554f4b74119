/*
 * Holds a minimum and a maximum unit price plus a list of entries, each pairing a minNum to maxNum
 * range with a unitCheapPrice. It only stores these values and never searches the list.
 */
package com.galbevo.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets it pass through Java serialization, such as into an Android Bundle. The list's
 * elements are written with it, so the nested class must be Serializable too, or writing throws
 * NotSerializableException.
 */
public class ProductCheapBean implements Serializable {

    private int maxUnitPrice;
    private int minUnitPrice;
    /**
     * The list is null until set, so code that iterates it checks for null first.
     */
    private List<CheapListBean> cheapList;

    public List<CheapListBean> getCheapList() {
        return cheapList;
    }

    public int getMaxUnitPrice() {
        return maxUnitPrice;
    }

    public int getMinUnitPrice() {
        return minUnitPrice;
    }

    public void setCheapList(List<CheapListBean> cheapList) {
        this.cheapList = cheapList;
    }

    public void setMaxUnitPrice(int maxUnitPrice) {
        this.maxUnitPrice = maxUnitPrice;
    }

    public void setMinUnitPrice(int minUnitPrice) {
        this.minUnitPrice = minUnitPrice;
    }

    public static class CheapListBean implements Serializable {

        private int maxNum;
        private int minNum;
        private int unitCheapPrice;

        public int getMaxNum() {
            return maxNum;
        }

        public int getMinNum() {
            return minNum;
        }

        public int getUnitCheapPrice() {
            return unitCheapPrice;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        public void setMinNum(int minNum) {
            this.minNum = minNum;
        }

        public void setUnitCheapPrice(int unitCheapPrice) {
            this.unitCheapPrice = unitCheapPrice;
        }
    }
}
