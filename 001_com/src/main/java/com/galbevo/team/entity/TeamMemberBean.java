/*
 * Models one row of a list that mixes member rows and header rows, for a multi-type adapter from
 * BaseRecyclerViewAdapterHelper that calls getItemType to choose a layout. One class serves all
 * four row kinds. Member rows fill either the apply fields or the official fields, header rows
 * fill only a count, and getItemType picks the kind from which of these is set.
 */
package com.galbevo.team.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TeamMemberBean implements MultiItemEntity {

    private String applyBuddyNo;
    private String applyBuddyName;
    private String applyBuddyImg;
    private String applyDate;
    private String buddyIntegral;
    private int auditStatus;
    private int actMerNum;
    private String officialBuddyNo;
    private String officialBuddyName;
    private String officialBuddyImg;
    private String officialDate;
    private int mermberRanking;

    /**
     * These four distinct values are the only ones getItemType can return, so an adapter
     * dispatching on them needs a layout for each.
     */
    public static final int APPLY_HEADER = 1;

    public static final int APPLY_MEMBER = 2;

    public static final int OFFICIAL_HEADER = 3;

    public static final int OFFICIAL_MEMBER = 4;

    /**
     * Both counts matter to getItemType only when applyBuddyNo and officialBuddyNo are both empty,
     * that is, on header rows.
     */
    private int officialMemberNum;//正式成员的个数

    private int applyMemberNum;//申请成员的个数

    public int getOfficialMemberNum() {
        return officialMemberNum;
    }

    public void setOfficialMemberNum(int officialMemberNum) {
        this.officialMemberNum = officialMemberNum;
    }

    public int getApplyMemberNum() {
        return applyMemberNum;
    }

    public void setApplyMemberNum(int applyMemberNum) {
        this.applyMemberNum = applyMemberNum;
    }

    public String getApplyBuddyNo() {
        return applyBuddyNo;
    }

    public void setApplyBuddyNo(String applyBuddyNo) {
        this.applyBuddyNo = applyBuddyNo;
    }

    public String getApplyBuddyName() {
        return applyBuddyName;
    }

    public void setApplyBuddyName(String applyBuddyName) {
        this.applyBuddyName = applyBuddyName;
    }

    public String getApplyBuddyImg() {
        return applyBuddyImg;
    }

    public void setApplyBuddyImg(String applyBuddyImg) {
        this.applyBuddyImg = applyBuddyImg;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getActMerNum() {
        return actMerNum;
    }

    public void setActMerNum(int actMerNum) {
        this.actMerNum = actMerNum;
    }

    public String getOfficalBuddyNo() {
        return officialBuddyNo;
    }

    public void setOfficalBuddyNo(String officialBuddyNo) {
        this.officialBuddyNo = officialBuddyNo;
    }

    public String getOfficalBuddyName() {
        return officialBuddyName;
    }

    public void setOfficalBuddyName(String officialBuddyName) {
        this.officialBuddyName = officialBuddyName;
    }

    public String getOfficalBuddyImg() {
        return officialBuddyImg;
    }

    public void setOfficalBuddyImg(String officialBuddyImg) {
        this.officialBuddyImg = officialBuddyImg;
    }

    public String getOfficalDate() {
        return officialDate;
    }

    public void setOfficalDate(String officialDate) {
        this.officialDate = officialDate;
    }

    public int getMermberRanking() {
        return mermberRanking;
    }

    public void setMermberRanking(int mermberRanking) {
        this.mermberRanking = mermberRanking;
    }

    public String getBuddyIntegral() {
        return buddyIntegral;
    }

    public void setBuddyIntegral(String buddyIntegral) {
        this.buddyIntegral = buddyIntegral;
    }

    @Override
    public int getItemType() {
        if (!TextUtils.isEmpty(applyBuddyNo)) {
            return APPLY_MEMBER;
        } else if (!TextUtils.isEmpty(officialBuddyNo)) {
            return OFFICIAL_MEMBER;
        } else if (applyMemberNum != 0) {
            return APPLY_HEADER;
        } else if (officialMemberNum != 0) {
            return OFFICIAL_HEADER;
        } else {
            return APPLY_HEADER;
        }
    }
}
