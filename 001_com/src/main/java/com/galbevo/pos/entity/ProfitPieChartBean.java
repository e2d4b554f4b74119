/*
 * Read-only pie slice: productName labels it and profitAmount, in cents, is its value.
 */
package com.galbevo.pos.entity;

/**
 * One slice of the profit pie: a product and its profit in cents.
 */
public class ProfitPieChartBean {
    private String productName;
    private long profitAmount;

    public String getProductName() {
        return productName;
    }

    public long getProfitAmount() {
        return profitAmount;
    }
}
