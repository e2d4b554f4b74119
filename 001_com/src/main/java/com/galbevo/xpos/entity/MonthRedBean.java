/*
 * Wraps a list of monthly reward entries; each entry holds a long reward amount together with its
 * create date and trade month strings.
 */
package com.galbevo.xpos.entity;

import java.util.List;

public class MonthRedBean {

    private List<RewardListBean> rewardList;

    /**
     * Returns the stored list itself, which is null if it was never set, so changes made through
     * it alter this object's list.
     */
    public List<RewardListBean> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<RewardListBean> rewardList) {
        this.rewardList = rewardList;
    }

    /**
     * Static nested, so entries can be built without a MonthRedBean instance.
     */
    public static class RewardListBean {

        private long actRewardAmt;
        private String createDate;
        private String tradeMonth;

        public long getActRewardAmt() {
            return actRewardAmt;
        }

        public void setActRewardAmt(long actRewardAmt) {
            this.actRewardAmt = actRewardAmt;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getTradeMonth() {
            return tradeMonth;
        }

        public void setTradeMonth(String tradeMonth) {
            this.tradeMonth = tradeMonth;
        }
    }
}
