/*
 * Holds one set of trade totals and merchant counts as plain fields behind getters and setters,
 * with no computation or validation. Nothing here ties the totals together: tradeAmount is not
 * derived from creditTradeAmount and debitTradeAmount, and each is set on its own.
 */
package com.galbevo.ksspos.entity;

public class MerchantTradeInfo {

    /**
     * Amounts are longs while counts are ints, so an amount above the int maximum of 2147483647
     * still fits, but a count must stay within the int range.
     */
    private long creditTradeAmount;
    private long debitCapTradeAmount;
    private int debitCapTradeNum;
    private long debitTradeAmount;
    /**
     * Unset counts read as 0, so a getter cannot tell a missing value from a real zero.
     */
    private int lastDayDevMerNum;
    private int merchantNum;
    private String partnerCode;
    private long tradeAmount;
    /**
     * The month is a String, kept as given and not parsed.
     */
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

    public int getLastDayDevMerNum() {
        return lastDayDevMerNum;
    }

    public int getMerchantNum() {
        return merchantNum;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public long getTradeAmount() {
        return tradeAmount;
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

    public void setLastDayDevMerNum(int lastDayDevMerNum) {
        this.lastDayDevMerNum = lastDayDevMerNum;
    }

    public void setMerchantNum(int merchantNum) {
        this.merchantNum = merchantNum;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}
