/*
 * Holds cash-out rule values as plain properties: three long amounts (fee, freeze amount and
 * minimum settle amount) and text fields for the explanation, ratio limit and tax point rate. It
 * is not Serializable and does no validation.
 */
package com.galbevo.union.entity;

public class CashRuleBean {
    private String cashExplain;
    private long cashFee;
    private long cashFreezeAmt;
    /**
     * The ratio limit and the tax rate are Strings, so any arithmetic with the long amounts needs
     * parsing first, and an unset one is null.
     */
    private String cashRatioLimit;
    private long minSettleAmount;
    private String taxPointRate;

    public String getCashExplain() {
        return cashExplain;
    }

    public long getCashFee() {
        return cashFee;
    }

    public long getCashFreezeAmt() {
        return cashFreezeAmt;
    }

    public String getCashRatioLimit() {
        return cashRatioLimit;
    }

    public long getMinSettleAmount() {
        return minSettleAmount;
    }

    public String getTaxPointRate() {
        return taxPointRate;
    }

    public void setCashExplain(String cashExplain) {
        this.cashExplain = cashExplain;
    }

    public void setCashFee(long cashFee) {
        this.cashFee = cashFee;
    }

    public void setCashFreezeAmt(long cashFreezeAmt) {
        this.cashFreezeAmt = cashFreezeAmt;
    }

    public void setCashRatioLimit(String cashRatioLimit) {
        this.cashRatioLimit = cashRatioLimit;
    }

    public void setMinSettleAmount(long minSettleAmount) {
        this.minSettleAmount = minSettleAmount;
    }

    public void setTaxPointRate(String taxPointRate) {
        this.taxPointRate = taxPointRate;
    }
}
