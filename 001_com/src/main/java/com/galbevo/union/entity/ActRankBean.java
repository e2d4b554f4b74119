/*
 * Carries one ranking result: a date range, a description, and a list of per-person entries, each
 * with a count, an avatar link, a name and identifiers. All fields are plain get/set pairs with no
 * checks, so unset Strings and the list read back as null and the count as 0. Both the outer class
 * and MerActListBean implement Serializable, so a whole result can go through Java serialization
 * when the list object itself is serializable.
 */
package com.galbevo.union.entity;

import java.io.Serializable;
import java.util.List;

public class ActRankBean implements Serializable {
    private String endDate;
    private String merActDesc;
    private String startDate;
    /**
     * Null until set. The setter stores the list it is given without copying or sorting it, so
     * callers share that same list.
     */
    private List<MerActListBean> merActList;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getMerActDesc() {
        return merActDesc;
    }

    public void setMerActDesc(String merActDesc) {
        this.merActDesc = merActDesc;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public List<MerActListBean> getMerActList() {
        return merActList;
    }

    public void setMerActList(List<MerActListBean> merActList) {
        this.merActList = merActList;
    }

    public static class MerActListBean implements Serializable{
        private String actDate;
        /**
         * A primitive int, so a missing value reads as 0 rather than null.
         */
        private int actNum;
        private String avatarImgUrl;
        private String buddyName;
        private String buddyNo;
        private String partnerCode;

        public String getActDate() {
            return actDate;
        }

        public void setActDate(String actDate) {
            this.actDate = actDate;
        }

        public int getActNum() {
            return actNum;
        }

        public void setActNum(int actNum) {
            this.actNum = actNum;
        }

        public String getAvatarImgUrl() {
            return avatarImgUrl;
        }

        public void setAvatarImgUrl(String avatarImgUrl) {
            this.avatarImgUrl = avatarImgUrl;
        }

        public String getBuddyName() {
            return buddyName;
        }

        public void setBuddyName(String buddyName) {
            this.buddyName = buddyName;
        }

        public String getBuddyNo() {
            return buddyNo;
        }

        public void setBuddyNo(String buddyNo) {
            this.buddyNo = buddyNo;
        }

        public String getPartnerCode() {
            return partnerCode;
        }

        public void setPartnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
        }
    }
}
