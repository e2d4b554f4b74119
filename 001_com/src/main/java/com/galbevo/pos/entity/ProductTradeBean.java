/*
 * Pairs month and date strings with three boxed Long totals and a list of per-product amounts.
 * Each entry holds a message, a Long amount and an int type code. No method checks that the QR and
 * non-QR totals add up to tradeTotalAmt, or that the list matches any total; values are kept
 * exactly as set.
 */
package com.galbevo.pos.entity;

import java.util.List;

public class ProductTradeBean {

    private String tradeMonth;
    private String tradeDate;
    /**
     * A boxed Long, unlike the primitive amounts in other beans. An unset value is null, and
     * assigning it to a long variable throws NullPointerException on unboxing.
     */
    private Long tradeTotalAmt;
    /**
     * Both totals are independent Long fields. For example, setting 300 and 200 leaves
     * tradeTotalAmt unchanged rather than making it 500.
     */
    private Long totalQrAmt;
    private Long totalNonQrAmt;
    private List<ProductTradeListBean> productTradeList;

    public String getTradeMonth() {
        return tradeMonth;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public Long getTradeTotalAmt() {
        return tradeTotalAmt;
    }

    public Long getTotalQrAmt() {
        return totalQrAmt;
    }

    public Long getTotalNonQrAmt() {
        return totalNonQrAmt;
    }

    public List<ProductTradeListBean> getProductTradeList() {
        return productTradeList;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeTotalAmt(Long tradeTotalAmt) {
        this.tradeTotalAmt = tradeTotalAmt;
    }

    public void setTotalQrAmt(Long totalQrAmt) {
        this.totalQrAmt = totalQrAmt;
    }

    public void setTotalNonQrAmt(Long totalNonQrAmt) {
        this.totalNonQrAmt = totalNonQrAmt;
    }

    public void setProductTradeList(List<ProductTradeListBean> productTradeList) {
        this.productTradeList = productTradeList;
    }

    public static class ProductTradeListBean {

        private String productTypeMsg;
        /**
         * Also a boxed Long that stays null until set, while the productType field beside it is a
         * primitive int that defaults to 0.
         */
        private Long productTradeAmt;
        private int productType;

        public String getProductTypeMsg() {
            return productTypeMsg;
        }

        public Long getProductTradeAmt() {
            return productTradeAmt;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductTypeMsg(String productTypeMsg) {
            this.productTypeMsg = productTypeMsg;
        }

        public void setProductTradeAmt(Long productTradeAmt) {
            this.productTradeAmt = productTradeAmt;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }
    }
}
