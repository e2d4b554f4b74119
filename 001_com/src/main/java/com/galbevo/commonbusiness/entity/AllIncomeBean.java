/*
 * Holds income amounts as long fields plus a list of profit entries, each carrying an amount, a
 * name and two int flags. Values go in only through setters and come out through getters. No
 * method derives one amount from another, so totalAmount is whatever was last set, not a sum of
 * the others. The outer class and ProfitListBean both implement Serializable, so an instance and
 * its whole profit list can pass through Java serialization together.
 */
package com.galbevo.commonbusiness.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AllIncomeBean implements Serializable {
    /**
     * Each amount is a long that reads 0 until set, so a 0 cannot tell an unset field from a real
     * zero; a long also fits values past int's 2147483647 limit.
     */
    private long totalAmount;
    private long lastMonthBenefit;
    private long balanceAmount;
    private long cashedAmount;
    private long useAmount;
    private long freezeAmount;
    private long cashSettleAmount;

    private long feeAmount;
    private long rateAmount;
    private long integralAmount;

    /**
     * The field, getter and setter all use the concrete ArrayList type, so callers must pass an
     * ArrayList; it stays null until set, and the getter hands back the stored list itself rather
     * than a copy.
     */
    private ArrayList<ProfitListBean> profitList;

    /**
     * Declared static, so an entry keeps no reference to an enclosing AllIncomeBean. Its own
     * Serializable marker is required: without it, serializing a bean whose profitList holds
     * entries would throw NotSerializableException.
     */
    public static class ProfitListBean implements Serializable {
        private long profitAmt;
        private String profitName;
        private int showFlag;
        private int productType;

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public long getProfitAmt() {
            return profitAmt;
        }

        public void setProfitAmt(long profitAmt) {
            this.profitAmt = profitAmt;
        }

        public String getProfitName() {
            return profitName;
        }

        public void setProfitName(String profitName) {
            this.profitName = profitName;
        }

        public int getShowFlag() {
            return showFlag;
        }

        public void setShowFlag(int showFlag) {
            this.showFlag = showFlag;
        }
    }

    public long getBalanceAmount() {
        return balanceAmount;
    }

    public long getCashSettleAmount() {
        return cashSettleAmount;
    }

    public long getCashedAmount() {
        return cashedAmount;
    }

    public long getFeeAmount() {
        return feeAmount;
    }

    public long getFreezeAmount() {
        return freezeAmount;
    }

    public long getIntegralAmount() {
        return integralAmount;
    }

    public long getLastMonthBenefit() {
        return lastMonthBenefit;
    }

    public ArrayList<ProfitListBean> getProfitList() {
        return profitList;
    }

    public long getRateAmount() {
        return rateAmount;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public long getUseAmount() {
        return useAmount;
    }

    /**
     * Setters accept any long, negatives included, with no range checks.
     */
    public void setBalanceAmount(long balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setCashSettleAmount(long cashSettleAmount) {
        this.cashSettleAmount = cashSettleAmount;
    }

    public void setCashedAmount(long cashedAmount) {
        this.cashedAmount = cashedAmount;
    }

    public void setFeeAmount(long feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setFreezeAmount(long freezeAmount) {
        this.freezeAmount = freezeAmount;
    }

    public void setIntegralAmount(long integralAmount) {
        this.integralAmount = integralAmount;
    }

    public void setLastMonthBenefit(long lastMonthBenefit) {
        this.lastMonthBenefit = lastMonthBenefit;
    }

    public void setProfitList(ArrayList<ProfitListBean> profitList) {
        this.profitList = profitList;
    }

    public void setRateAmount(long rateAmount) {
        this.rateAmount = rateAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUseAmount(long useAmount) {
        this.useAmount = useAmount;
    }
}
