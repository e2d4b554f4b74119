/*
 * Holds trade totals with a partner code, a date and a month, as plain fields with getters and
 * setters and no logic; tradeAmount is stored on its own and is not summed from the credit and
 * debit amounts.
 */
package com.galbevo.ksspos.entity;

public class TradeListBean {

    /**
     * Unset amounts read as 0, as does an unset count.
     */
    private long creditTradeAmount;
    private long debitCapTradeAmount;
    /**
     * The DebitCap count is an int while amounts are longs, so only the amounts reach beyond
     * 2147483647.
     */
    private int debitCapTradeNum;
    private long debitTradeAmount;
    private String partnerCode;
    private long tradeAmount;
    /**
     * A date and a month are kept as separate Strings; setting one does not change the other.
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

    public long getDebitTradeAmount() {
        return debitTradeAmount;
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

    public void setDebitTradeAmount(long debitTradeAmount) {
        this.debitTradeAmount = debitTradeAmount;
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
