/*
 * Carries one month's trade summary for a partner code: a total amount, its credit, debit and
 * capped-debit parts, and a capped-debit trade count. It also holds a merchant count and a count
 * for the last day. The class is a plain holder with no arithmetic. It does not check that the
 * parts add up to tradeAmount.
 */
package com.galbevo.ypos.entity;

public class MerchantTradeInfo {

    private String partnerCode;
    private String tradeMonth;
    /**
     * Amounts are long and counts are int, so amounts have the wider range.
     */
    private long tradeAmount;
    private long creditTradeAmount;
    private long debitCapTradeAmount;
    private long debitTradeAmount;
    private int debitCapTradeNum;
    private int merchantNum;
    /**
     * Kept as an int count here, whereas TeamTradeInfo holds its last-day field as a String.
     */
    private int lastDayDevMerNum;

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public long getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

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

    public long getDebitTradeAmount() {
        return debitTradeAmount;
    }

    public void setDebitTradeAmount(long debitTradeAmount) {
        this.debitTradeAmount = debitTradeAmount;
    }

    public int getDebitCapTradeNum() {
        return debitCapTradeNum;
    }

    public void setDebitCapTradeNum(int debitCapTradeNum) {
        this.debitCapTradeNum = debitCapTradeNum;
    }

    public int getMerchantNum() {
        return merchantNum;
    }

    public void setMerchantNum(int merchantNum) {
        this.merchantNum = merchantNum;
    }

    public int getLastDayDevMerNum() {
        return lastDayDevMerNum;
    }

    public void setLastDayDevMerNum(int lastDayDevMerNum) {
        this.lastDayDevMerNum = lastDayDevMerNum;
    }
}
