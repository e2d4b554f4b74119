/*
 * Holds one set of trade figures as plain fields. Amounts are long, counts are int, and
 * partnerCode and tradeMonth are Strings, with no totals computed between them.
 */
package com.galbevo.mpos.entity;

public class MerchantTradeInfo {

    /**
     * Long amounts hold values past the int limit, such as 3,000,000,000, which an int would wrap
     * to a negative number.
     */
    private long creditTradeAmount;
    private long debitCapTradeAmount;
    private int debitCapTradeNum;
    private long debitTradeAmount;
    /**
     * lastDayDevMerNum and merchantNum are ints here, while TeamTradeInfo keeps merchantNum and a
     * lastDayDevMerNo field as Strings. Values therefore do not copy across without parsing.
     */
    private int lastDayDevMerNum;
    private int merchantNum;
    private String partnerCode;
    private long tradeAmount;
    /**
     * tradeMonth is a String, and its format is not checked here.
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
