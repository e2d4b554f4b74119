/*
 * Holds trade amounts for a period together with a list of per-product amounts, each entry a
 * static nested ProductTradeListBean; the class stores and returns values without computing any.
 */
package com.galbevo.helper.pos.entity;

import java.util.List;

public class ProductTradeBean {

    /**
     * The three amounts are boxed Longs, so each may be null when unset, and unboxing one into a
     * long then throws NullPointerException.
     */
    private Long totalNonQrAmt;
    private Long totalQrAmt;
    private String tradeDate;
    private String tradeMonth;
    /**
     * tradeTotalAmt is not derived from totalQrAmt and totalNonQrAmt or from the list; for
     * example, with 300 and 200 set, it still reads null until setTradeTotalAmt is called.
     */
    private Long tradeTotalAmt;
    private List<ProductTradeListBean> productTradeList;

    public List<ProductTradeListBean> getProductTradeList() {
        return productTradeList;
    }

    public Long getTotalNonQrAmt() {
        return totalNonQrAmt;
    }

    public Long getTotalQrAmt() {
        return totalQrAmt;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public Long getTradeTotalAmt() {
        return tradeTotalAmt;
    }

    public void setProductTradeList(List<ProductTradeListBean> productTradeList) {
        this.productTradeList = productTradeList;
    }

    public void setTotalNonQrAmt(Long totalNonQrAmt) {
        this.totalNonQrAmt = totalNonQrAmt;
    }

    public void setTotalQrAmt(Long totalQrAmt) {
        this.totalQrAmt = totalQrAmt;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public void setTradeTotalAmt(Long tradeTotalAmt) {
        this.tradeTotalAmt = tradeTotalAmt;
    }

    public static class ProductTradeListBean {

        /**
         * productTradeAmt is a nullable Long, while productType is a primitive int that defaults
         * to 0.
         */
        private Long productTradeAmt;
        private int productType;
        private String productTypeMsg;

        public Long getProductTradeAmt() {
            return productTradeAmt;
        }

        public int getProductType() {
            return productType;
        }

        public String getProductTypeMsg() {
            return productTypeMsg;
        }

        public void setProductTradeAmt(Long productTradeAmt) {
            this.productTradeAmt = productTradeAmt;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public void setProductTypeMsg(String productTypeMsg) {
            this.productTypeMsg = productTypeMsg;
        }
    }
}
