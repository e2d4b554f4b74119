/*
 * Holds team trade figures as plain fields. The amounts and debitCapTradeNum are numeric, while
 * merchantNum and lastDayDevMerNo are Strings, unlike the numeric fields of similar name in
 * MerchantTradeInfo.
 */
package com.galbevo.mpos.entity;

public class TeamTradeInfo {

    /**
     * Amounts are long, so a total of 3,000,000,000 fits where an int would wrap negative. No unit
     * is recorded.
     */
    private long creditTradeAmount;
    private long debitCapTradeAmount;
    private int debitCapTradeNum;
    private long debitTradeAmount;
    private String lastDayDevMerNo;
    /**
     * merchantNum is a String, so any sum or comparison needs parsing first. A non-numeric value
     * would make Integer.parseInt throw NumberFormatException.
     */
    private String merchantNum;
    private String partnerCode;
    private long tradeAmount;
    /**
     * tradeMonth is kept as a String with no format check.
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
