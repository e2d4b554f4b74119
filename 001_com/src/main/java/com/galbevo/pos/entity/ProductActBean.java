/*
 * Carries a period label as month and date strings, an int count, and a list of per-product
 * entries. Each entry holds a message string, a count and an int type code. The strings are stored
 * as given with no format check, and the top-level count is not derived from the list.
 */
package com.galbevo.pos.entity;

import java.util.List;

public class ProductActBean {

    private String tradeMonth;
    private String tradeDate;
    private int merActDevNum;
    /**
     * Null until set; the setter keeps the caller's list without copying it.
     */
    private List<ProductMerActListBean> productMerActList;

    public String getTradeMonth() {
        return tradeMonth;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public int getMerActDevNum() {
        return merActDevNum;
    }

    public List<ProductMerActListBean> getProductMerActList() {
        return productMerActList;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setMerActDevNum(int merActDevNum) {
        this.merActDevNum = merActDevNum;
    }

    public void setProductMerActList(List<ProductMerActListBean> productMerActList) {
        this.productMerActList = productMerActList;
    }

    /**
     * Static nested, so it can be built on its own. The productType int code has no values defined
     * in this class.
     */
    public static class ProductMerActListBean {

        private String productTypeMsg;
        private int productMerActNum;
        private int productType;

        public String getProductTypeMsg() {
            return productTypeMsg;
        }

        public int getProductMerActNum() {
            return productMerActNum;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductTypeMsg(String productTypeMsg) {
            this.productTypeMsg = productTypeMsg;
        }

        public void setProductMerActNum(int productMerActNum) {
            this.productMerActNum = productMerActNum;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }
    }
}
