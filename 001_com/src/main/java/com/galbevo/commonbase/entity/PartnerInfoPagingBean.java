/*
 * Extends a page of partners with the verified, unverified and total partner counts and the
 * signed-in partner's own row. Only the unverified count has a setter; the other fields read 0 or
 * null until they are filled.
 */
package com.galbevo.commonbase.entity;

/**
 * A page of partners, with the number of partners not yet verified.
 */
public class PartnerInfoPagingBean<T> extends PagingBean<T> {
    private int buddyUnAuthNum;
    private int buddyAuthNum;
    private int totalBuddyNum;
    private PartnerInfoBean buddySelfBean;

    public int getBuddyAuthNum() {
        return buddyAuthNum;
    }

    public int getTotalBuddyNum() {
        return totalBuddyNum;
    }

    /** The signed-in partner's own row, which the partner list shows first. */
    public PartnerInfoBean getBuddySelfBean() {
        return buddySelfBean;
    }

    public int getBuddyUnAuthNum() {
        return buddyUnAuthNum;
    }

    public void setBuddyUnAuthNum(int buddyUnAuthNum) {
        this.buddyUnAuthNum = buddyUnAuthNum;
    }
}
