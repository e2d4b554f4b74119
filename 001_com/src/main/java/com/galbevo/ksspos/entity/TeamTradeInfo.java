/*
 * Holds trade totals and merchant figures in plain fields with getters and setters, without
 * computation; tradeAmount is stored on its own, not summed from the credit and debit amounts.
 */
package com.galbevo.ksspos.entity;

public class TeamTradeInfo {

    private long creditTradeAmount;
    private long debitCapTradeAmount;
    private int debitCapTradeNum;
    private long debitTradeAmount;
    /**
     * lastDayDevMerNo and merchantNum are Strings here, not ints, so callers get text and must
     * convert it themselves before any arithmetic.
     */
    private String lastDayDevMerNo;
    private String merchantNum;
    private String partnerCode;
    private long tradeAmount;
    /**
     * The month is a String kept as given.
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

    public String getLastDayDevMerNo() {
        return lastDayDevMerNo;
    }

    public String getMerchantNum() {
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

    /**
     * This setter takes an int, which Java widens to the long field, so it accepts values only up
     * to 2147483647 while the getter returns a long; the other amount setters take a long.
     */
    public void setCreditTradeAmount(int creditTradeAmount) {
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

    public void setLastDayDevMerNo(String lastDayDevMerNo) {
        this.lastDayDevMerNo = lastDayDevMerNo;
    }

    public void setMerchantNum(String merchantNum) {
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
