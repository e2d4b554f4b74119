/*
 * Holds a period given as start and end texts, a description, and a list of per-entry profit rows.
 * Each row is a ProfitListBean that also implements ADTxtBean, building one display sentence from
 * its own date, name and amount. The outer bean and its rows are Serializable. The list is stored
 * and returned as the same reference, so a caller that alters it alters the bean's content.
 */
package com.galbevo.union.entity;

import com.galbevo.commonbase.entity.ADTxtBean;
import com.galbevo.commonbase.util.CommonUtil;

import java.io.Serializable;
import java.util.List;

public class RankBean implements Serializable {

    private String endDate;
    private String profitDesc;
    private List<ProfitListBean> profitList;
    private String startDate;

    public RankBean() {
    }

    public String getEndDate() {
        return endDate;
    }

    public String getProfitDesc() {
        return profitDesc;
    }

    public List<ProfitListBean> getProfitList() {
        return profitList;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setProfitDesc(String profitDesc) {
        this.profitDesc = profitDesc;
    }

    public void setProfitList(List<ProfitListBean> profitList) {
        this.profitList = profitList;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Static nested, so rows can be created without an outer RankBean.
     */
    public static class ProfitListBean implements Serializable, ADTxtBean {

        private String avatarImgUrl;
        private String buddyName;
        private String buddyNo;
        private String partnerCode;
        private long profitAmt;
        private String profitDate;

        public String getAvatarImgUrl() {
            return avatarImgUrl;
        }

        public String getBuddyName() {
            return buddyName;
        }

        public String getBuddyNo() {
            return buddyNo;
        }

        public String getPartnerCode() {
            return partnerCode;
        }

        public long getProfitAmt() {
            return profitAmt;
        }

        public String getProfitDate() {
            return profitDate;
        }

        public void setAvatarImgUrl(String avatarImgUrl) {
            this.avatarImgUrl = avatarImgUrl;
        }

        public void setBuddyName(String buddyName) {
            this.buddyName = buddyName;
        }

        public void setBuddyNo(String buddyNo) {
            this.buddyNo = buddyNo;
        }

        public void setPartnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
        }

        /**
         * Takes an int and widens it into the long field, so an amount above Integer.MAX_VALUE
         * can't be set this way even though the getter returns long.
         */
        public void setProfitAmt(int profitAmt) {
            this.profitAmt = profitAmt;
        }

        public void setProfitDate(String profitDate) {
            this.profitDate = profitDate;
        }

        /**
         * Concatenates profitDate, the fixed text 服务商, buddyName, the fixed text 又收到 and the
         * amount passed through CommonUtil.formatYuan; a null date or name shows up as the word
         * null.
         */
        @Override
        public String getText() {
            return getProfitDate() + "服务商" + getBuddyName() + "又收到" + CommonUtil.formatYuan(getProfitAmt());
        }
    }
}
