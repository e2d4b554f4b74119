/*
 * Holds a trade summary keyed by partner code and month. It carries total, credit and debit
 * amounts as long, a capped-debit amount with its count, and merchant counts as int. Getters and
 * setters only copy values in and out.
 */
package com.galbevo.spos.entity;

public class MerchantTradeInfo {

    /**
     * Amounts are long and counts are int; any field that is never set reads as 0.
     */
    private long creditTradeAmount;
    private long debitCapTradeAmount;
    private int debitCapTradeNum;
    private long debitTradeAmount;
    /**
     * Held as an int here, whereas TeamTradeInfo keeps the matching value as a String.
     */
    private int lastDayDevMerNum;
    private int merchantNum;
    private String partnerCode;
    /**
     * Stored separately from the credit and debit amounts; nothing here keeps the total equal to
     * their sum.
     */
    private long tradeAmount;
    /**
     * The month is an unparsed String, so its format is whatever the caller supplies.
     */
    private String tradeMonth;

    public long getCreditTradeAmount() {
        return creditTradeAmount;
    }

    public void setCreditTradeAmount(long creditTradeAmount) {
        this.creditTradeAmount = creditTradeAmount;
    }

    public long getDebitCapTradeAmount() {
        return debitCapTradeAmount;
    }

    public void setDebitCapTradeAmount(long debitCapTradeAmount) {
        this.debitCapTradeAmount = debitCapTradeAmount;
    }

    public int getDebitCapTradeNum() {
        return debitCapTradeNum;
    }

    public void setDebitCapTradeNum(int debitCapTradeNum) {
        this.debitCapTradeNum = debitCapTradeNum;
    }

    public long getDebitTradeAmount() {
        return debitTradeAmount;
    }

    public void setDebitTradeAmount(long debitTradeAmount) {
        this.debitTradeAmount = debitTradeAmount;
    }

    public int getLastDayDevMerNum() {
        return lastDayDevMerNum;
    }

    public void setLastDayDevMerNum(int lastDayDevMerNum) {
        this.lastDayDevMerNum = lastDayDevMerNum;
    }

    public int getMerchantNum() {
        return merchantNum;
    }

    public void setMerchantNum(int merchantNum) {
        this.merchantNum = merchantNum;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public long getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}
