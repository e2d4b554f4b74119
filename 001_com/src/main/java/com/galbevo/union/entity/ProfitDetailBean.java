/*
 * Carries one income amount as a long with a date text and a month text, both kept as unparsed
 * Strings; a new instance starts at zero and two nulls.
 */
package com.galbevo.union.entity;

public class ProfitDetailBean {

    private long incomeAmount;
    private String tradeDate;
    private String tradeMonth;

    public ProfitDetailBean() {
    }

    public long getIncomeAmount() {
        return incomeAmount;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setIncomeAmount(long incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}
