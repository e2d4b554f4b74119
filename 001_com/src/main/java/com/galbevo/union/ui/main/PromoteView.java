/*
 * Screen contract through which PromotePresenter delivers each successfully loaded buddy detail.
 */
package com.galbevo.union.ui.main;

import com.galbevo.commonbase.base.BaseView;
import com.galbevo.commonbase.entity.BuddydetailBean;

public interface PromoteView extends BaseView {

    void showBuddyDetail(BuddydetailBean detailBean);
}
