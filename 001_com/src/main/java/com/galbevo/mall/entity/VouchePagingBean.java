/*
 * Only getters are declared. A count the response leaves out reads as 0, the int default.
 */
package com.galbevo.mall.entity;

import com.galbevo.commonbase.entity.PagingBean;

/**
 * A page of the user's coupons, with how many are unused, used and expired in all.
 */
public class VouchePagingBean extends PagingBean<CouponBean> {

    private int notUsedCount;
    private int areadyUseCount;
    private int expiredCount;

    public int getNotUsedCount() {
        return notUsedCount;
    }

    public int getAreadyUseCount() {
        return areadyUseCount;
    }

    public int getExpiredCount() {
        return expiredCount;
    }
}
