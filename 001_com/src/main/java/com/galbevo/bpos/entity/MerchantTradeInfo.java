/*
 * Carries one row of merchant and trade figures as a mutable bean, split into new and old groups
 * for debit, credit and DebitCap values. Every value is stored and returned exactly as its setter
 * received it. No total is computed from its parts, so newTradeAmount and oldTradeAmount need not
 * equal the sum of their debit and credit fields unless the producer makes them so. partnerCode
 * and tradeMonth label which row the numbers belong to.
 */
package com.galbevo.bpos.entity;

public class MerchantTradeInfo {

    /**
     * Labels the row; nothing here checks that it is non-null or unique.
     */
    private String partnerCode;
    private int lastDayDevMerNum;
    /**
     * Amounts are long while counts such as merchantNum are int, so amounts have the wider range;
     * no unit or scale is applied in this class.
     */
    private long newDebitTradeAmount;
    private long newCreditTradeAmount;
    private int merchantNum;
    private long oldDebitTradeAmount;
    private long oldCreditTradeAmount;           // 刷卡交易量
    private long newTradeAmount;
    private long oldTradeAmount;
    private long oldDebitCapTradeAmount;
    /**
     * Month label kept as free text; its format is whatever the producer writes.
     */
    private String tradeMonth;
    /**
     * DebitCap trade counts are stored apart from the matching DebitCap amounts, and the class
     * does not tie a count to its amount.
     */
    private int newDebitCapTradeNum;
    private int oldDebitCapTradeNum;
    private long newDebitCapTradeAmount;

    /**
     * Leaves amounts and counts at 0 and the Strings at null, so reading an unset field gives zero
     * or null rather than failing.
     */
    public MerchantTradeInfo(){

    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public int getLastDayDevMerNum() {
        return lastDayDevMerNum;
    }

    public void setLastDayDevMerNum(int lastDayDevMerNum) {
        this.lastDayDevMerNum = lastDayDevMerNum;
    }

    public long getNewDebitTradeAmount() {
        return newDebitTradeAmount;
    }

    public void setNewDebitTradeAmount(long newDebitTradeAmount) {
        this.newDebitTradeAmount = newDebitTradeAmount;
    }

    public long getNewCreditTradeAmount() {
        return newCreditTradeAmount;
    }

    public void setNewCreditTradeAmount(long newCreditTradeAmount) {
        this.newCreditTradeAmount = newCreditTradeAmount;
    }

    public int getMerchantNum() {
        return merchantNum;
    }

    public void setMerchantNum(int merchantNum) {
        this.merchantNum = merchantNum;
    }

    public long getOldDebitTradeAmount() {
        return oldDebitTradeAmount;
    }

    public void setOldDebitTradeAmount(long oldDebitTradeAmount) {
        this.oldDebitTradeAmount = oldDebitTradeAmount;
    }

    public long getOldCreditTradeAmount() {
        return oldCreditTradeAmount;
    }

    public void setOldCreditTradeAmount(long oldCreditTradeAmount) {
        this.oldCreditTradeAmount = oldCreditTradeAmount;
    }

    public long getNewTradeAmount() {
        return newTradeAmount;
    }

    public void setNewTradeAmount(long newTradeAmount) {
        this.newTradeAmount = newTradeAmount;
    }

    public long getOldTradeAmount() {
        return oldTradeAmount;
    }

    public void setOldTradeAmount(long oldTradeAmount) {
        this.oldTradeAmount = oldTradeAmount;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public int getNewDebitCapTradeNum() {
        return newDebitCapTradeNum;
    }

    public void setNewDebitCapTradeNum(int newDebitCapTradeNum) {
        this.newDebitCapTradeNum = newDebitCapTradeNum;
    }

    public int getOldDebitCapTradeNum() {
        return oldDebitCapTradeNum;
    }

    public void setOldDebitCapTradeNum(int oldDebitCapTradeNum) {
        this.oldDebitCapTradeNum = oldDebitCapTradeNum;
    }

    public long getNewDebitCapTradeAmount() {
        return newDebitCapTradeAmount;
    }

    public void setNewDebitCapTradeAmount(long newDebitCapTradeAmount) {
        this.newDebitCapTradeAmount = newDebitCapTradeAmount;
    }

    public long getOldDebitCapTradeAmount() {
        return oldDebitCapTradeAmount;
    }

    public void setOldDebitCapTradeAmount(long oldDebitCapTradeAmount) {
        this.oldDebitCapTradeAmount = oldDebitCapTradeAmount;
    }
}
