package com.galbevo.commonbase.entity;

/**
 * A page of partners, with the number of partners not yet verified.
 */
public class PartnerInfoPagingBean<T> extends PagingBean<T> {
    private int buddyUnAuthNum;

    public int getBuddyUnAuthNum() {
        return buddyUnAuthNum;
    }

    public void setBuddyUnAuthNum(int buddyUnAuthNum) {
        this.buddyUnAuthNum = buddyUnAuthNum;
    }
}
