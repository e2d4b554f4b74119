/*
 * Mutable trade row with the same fields and accessor names as TradeDetailBean, except that it has
 * no profitTradeAmount and so cannot carry that value.
 */
package com.galbevo.xpos.entity;

public class TradeListBean {

    /**
     * Amounts are long and the withdrawal count is int; unset numbers read as 0 and unset strings
     * as null.
     */
    private long creditTradeAmount;
    private long debitCapTradeAmount;
    private int debitCapTradeNum;
    /**
     * Accessors keep the field's spelling (getDebitTtadeAmount), so field-based and property-based
     * mapping both see debitTtadeAmount.
     */
    private long debitTtadeAmount;
    private String partnerCode;
    private long tradeAmount;
    /**
     * tradeDate and tradeMonth are independent strings with no parsing or consistency check.
     */
    private String tradeDate;
    private String tradeMonth;

    public long getCreditTradeAmount() {
        return creditTradeAmount;
    }

    public long getDebitCapTradeAmount() {
        return debitCapTradeAmount;
    }

    public int getDebitCapTradeNum() {
        return debitCapTradeNum;
    }

    public long getDebitTtadeAmount() {
        return debitTtadeAmount;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public long getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setCreditTradeAmount(long creditTradeAmount) {
        this.creditTradeAmount = creditTradeAmount;
    }

    public void setDebitCapTradeAmount(long debitCapTradeAmount) {
        this.debitCapTradeAmount = debitCapTradeAmount;
    }

    public void setDebitCapTradeNum(int debitCapTradeNum) {
        this.debitCapTradeNum = debitCapTradeNum;
    }

    public void setDebitTtadeAmount(long debitTtadeAmount) {
        this.debitTtadeAmount = debitTtadeAmount;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}
