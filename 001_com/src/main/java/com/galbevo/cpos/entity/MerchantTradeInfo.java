/*
 * Carries monthly trade figures for one partner code: a merchant count, a new-merchant count, card
 * trade amounts split into credit and debit and into small and large, and a debit withdrawal
 * amount and count. Each field is private and is reached only through a plain getter and setter,
 * with no validation or arithmetic. No constructor is declared, so amounts and counts start at 0
 * and partnerCode and tradeMonth start at null.
 */
package com.galbevo.cpos.entity;

public class MerchantTradeInfo {

    /**
     * 伙伴编码
     */
    private String partnerCode;

    /**
     * 交易月份
     */
    private String tradeMonth;

    /**
     * 商户数
     */
    private int merchantNum;

    /**
     * 昨日新增商户数
     */
    private int lastDayDevMerNum;

    /**
     * 总交易金额
     */
    private long tradeAmount;

    /**
     * 总贷记卡（信用卡）交易金额
     */
    private long creditTradeAmount;

    /**
     * 贷记卡小额交易金额
     */
    private long smallCreditTradeAmount;

    /**
     * 贷记卡大额交易金额
     */
    private long bigCreditTradeAmount;

    /**
     * 借记卡小额交易金额
     */
    private long smallDebitTradeAmount;

    /**
     * 借记卡大额交易金额
     */
    private long bigDebitTradeAmount;

    /**
     * 借记卡取现金额
     */
    private long debitCapTradeAmount;

    /**
     * 借记卡取现总笔数
     */
    private int debitCapTradeNum;

    /**
     * Amounts are long while counts such as debitCapTradeNum are int, and nothing here checks that
     * the small and large parts add up to creditTradeAmount or tradeAmount.
     */
    public long getBigCreditTradeAmount() {
        return bigCreditTradeAmount;
    }

    public long getBigDebitTradeAmount() {
        return bigDebitTradeAmount;
    }

    public long getCreditTradeAmount() {
        return creditTradeAmount;
    }

    public long getDebitCapTradeAmount() {
        return debitCapTradeAmount;
    }

    /**
     * The withdrawal count is stored as an int apart from debitCapTradeAmount, and setting one
     * leaves the other unchanged.
     */
    public int getDebitCapTradeNum() {
        return debitCapTradeNum;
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

    public long getSmallCreditTradeAmount() {
        return smallCreditTradeAmount;
    }

    public long getSmallDebitTradeAmount() {
        return smallDebitTradeAmount;
    }

    public long getTradeAmount() {
        return tradeAmount;
    }

    /**
     * tradeMonth is a free-form String, and the setter enforces no format.
     */
    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setBigCreditTradeAmount(long bigCreditTradeAmount) {
        this.bigCreditTradeAmount = bigCreditTradeAmount;
    }

    public void setBigDebitTradeAmount(long bigDebitTradeAmount) {
        this.bigDebitTradeAmount = bigDebitTradeAmount;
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

    public void setLastDayDevMerNum(int lastDayDevMerNum) {
        this.lastDayDevMerNum = lastDayDevMerNum;
    }

    public void setMerchantNum(int merchantNum) {
        this.merchantNum = merchantNum;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setSmallCreditTradeAmount(long smallCreditTradeAmount) {
        this.smallCreditTradeAmount = smallCreditTradeAmount;
    }

    public void setSmallDebitTradeAmount(long smallDebitTradeAmount) {
        this.smallDebitTradeAmount = smallDebitTradeAmount;
    }

    /**
     * Accepts any long, including a negative one, and replaces the previous total rather than
     * adding to it.
     */
    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}
