/*
 * Mutable holder of per-month trade totals and merchant counts, with amounts stored as long and
 * counts as int. Getters and setters pass values straight through.
 */
package com.galbevo.xpos.entity;

public class MerchantTradeInfo {

    private long creditTradeAmount;//信用卡消费金额
    private long debitCapTradeAmount;//储蓄卡提现总金额
    private int debitCapTradeNum;//储蓄卡提现笔数
    /**
     * The accessors for this field are getDebitTradeAmount and setDebitTradeAmount. Code that
     * reads it by property name therefore sees debitTradeAmount, while code that binds by field
     * name sees debitTtadeAmount.
     */
    private long debitTtadeAmount;//储蓄卡消费金额
    /**
     * Counts are int, so an unset count reads as 0 rather than as missing.
     */
    private int lastDayDevMerNum;//商户上日新增数量
    private int merchantNum;//商户总数量
    private String partnerCode;//机构编号
    /**
     * tradeAmount is its own field; nothing here sums the credit and debit amounts into it.
     */
    private long tradeAmount;//交易总金额
    /**
     * Stored as six-character yyyyMM text and never parsed; sorting these strings matches time
     * order only while that fixed width holds.
     */
    private String tradeMonth;//yyyyMM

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

    public void setDebitTradeAmount(long debitTtadeAmount) {
        this.debitTtadeAmount = debitTtadeAmount;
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
