/*
 * Adds the three tab counts of the merchant maintenance list to a page of merchant rows; the
 * counts have getters only and read 0 until the fields are filled.
 */
package com.galbevo.bpos2022.entity;

import com.galbevo.commonbase.entity.PagingBean;

/**
 * A merchant-list page with the counts of the maintenance tabs (all, to help, stable).
 */
public class MerchantListPagingBean extends PagingBean<MerchantMaintainListBean> {

    private int totalMerNum;
    private int helpMerNum;
    private int stableMerNum;

    public int getTotalMerNum() {
        return totalMerNum;
    }

    public int getHelpMerNum() {
        return helpMerNum;
    }

    public int getStableMerNum() {
        return stableMerNum;
    }
}
