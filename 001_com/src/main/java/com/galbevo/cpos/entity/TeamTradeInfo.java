/*
 * Holds monthly team trade totals for a partner code in the same shape as MerchantTradeInfo, with
 * an added debitTradeAmount total beside creditTradeAmount. Every field is private state behind a
 * getter and a setter that assign directly, so instances are mutable and carry no checks. Before
 * any setter runs, the long amounts and int counts are 0 and the two String fields are null.
 */
package com.galbevo.cpos.entity;

public class TeamTradeInfo {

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
    private int lastDayDevMerNo;

    /**
     * 总交易金额
     */
    private long tradeAmount;

    /**
     * 总贷记卡（信用卡）交易金额
     */
    private long creditTradeAmount;

    /**
     * 总借记卡（储蓄卡）交易金额
     */
    private long debitTradeAmount;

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



    public long getBigCreditTradeAmount() {
        return bigCreditTradeAmount;
    }

    public long getBigDebitTradeAmount() {
        return bigDebitTradeAmount;
    }

    /**
     * creditTradeAmount and debitTradeAmount are stored independently, and tradeAmount is not
     * computed from them, so the three can disagree if callers set values that do not match.
     */
    public long getCreditTradeAmount() {
        return creditTradeAmount;
    }

    public long getDebitCapTradeAmount() {
        return debitCapTradeAmount;
    }

    public int getDebitCapTradeNum() {
        return debitCapTradeNum;
    }

    /**
     * This debit total is held apart from smallDebitTradeAmount and bigDebitTradeAmount, and no
     * code here sums or compares them.
     */
    public long getDebitTradeAmount() {
        return debitTradeAmount;
    }

    /**
     * Returns an int count. This accessor pair is named getLastDayDevMerNo and setLastDayDevMerNo,
     * so code copying from MerchantTradeInfo, whose field is lastDayDevMerNum, must use these
     * names.
     */
    public int getLastDayDevMerNo() {
        return lastDayDevMerNo;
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

    /**
     * Stores the withdrawal count as an int, so a caller holding a long count must narrow it
     * before passing it in.
     */
    public void setDebitCapTradeNum(int debitCapTradeNum) {
        this.debitCapTradeNum = debitCapTradeNum;
    }

    public void setDebitTradeAmount(long debitTradeAmount) {
        this.debitTradeAmount = debitTradeAmount;
    }

    public void setLastDayDevMerNo(int lastDayDevMerNo) {
        this.lastDayDevMerNo = lastDayDevMerNo;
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

    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}
