/*
 * Holds an int count, a list of per-product count entries and two period strings, with a static
 * nested class for each list entry; the getters and setters only store and return values.
 */
package com.galbevo.helper.pos.entity;

import java.util.List;

public class ProductActBean {

    /**
     * merActDevNum is set on its own and is not summed from productMerActList, so the two can
     * differ.
     */
    private int merActDevNum;
    private List<ProductMerActListBean> productMerActList;
    /**
     * tradeDate and tradeMonth are raw strings, with no parsing here.
     */
    private String tradeDate;
    private String tradeMonth;

    public int getMerActDevNum() {
        return merActDevNum;
    }

    public List<ProductMerActListBean> getProductMerActList() {
        return productMerActList;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setMerActDevNum(int merActDevNum) {
        this.merActDevNum = merActDevNum;
    }

    public void setProductMerActList(List<ProductMerActListBean> productMerActList) {
        this.productMerActList = productMerActList;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    /**
     * Each entry pairs an int productType code and its separately set productTypeMsg with a count,
     * all defaulting to 0 or null.
     */
    public static class ProductMerActListBean {

        private int productMerActNum;
        private int productType;
        private String productTypeMsg;

        public int getProductMerActNum() {
            return productMerActNum;
        }

        public int getProductType() {
            return productType;
        }

        public String getProductTypeMsg() {
            return productTypeMsg;
        }

        public void setProductMerActNum(int productMerActNum) {
            this.productMerActNum = productMerActNum;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public void setProductTypeMsg(String productTypeMsg) {
            this.productTypeMsg = productTypeMsg;
        }
    }
}
