/*
 * Holds the same amount fields as MerchantTradeInfo. Here, though, the last-day new-merchant
 * figure and the merchant total are Strings, so callers must parse them before doing arithmetic.
 */
package com.galbevo.xpos.entity;

public class TeamTradeInfo {

    private long creditTradeAmount;//信用卡消费额度
    private long debitCapTradeAmount;//储蓄卡提现总金额
    private int debitCapTradeNum;//储蓄卡提现笔数
    /**
     * Exposed as getDebitTradeAmount and setDebitTradeAmount, so property-based and field-based
     * mapping see different names.
     */
    private long debitTtadeAmount;//储蓄卡消费总金额
    /**
     * A null or non-numeric value passes through unchanged, because the setter stores whatever
     * text it receives.
     */
    private String lastDayDevMerNo;//上日新增商户数量
    private String merchantNum;//商户总量
    private String partnerCode;//机构代码
    private long tradeAmount;//消费总金额
    /**
     * yyyyMM text, neither parsed nor validated.
     */
    private String tradeMonth;//交易月份yyyyMM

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
        return debitTtadeAmount;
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
     * Takes an int and widens it into the long field, so this setter can store only values within
     * int range, while the getter returns a long.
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

    public void setDebitTradeAmount(long debitTtadeAmount) {
        this.debitTtadeAmount = debitTtadeAmount;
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
