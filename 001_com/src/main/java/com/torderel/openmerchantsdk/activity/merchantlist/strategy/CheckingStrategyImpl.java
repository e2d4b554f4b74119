/*
 * List strategy for merchants under review (status "2"), with its own toolbar title. A tap records
 * the row position and opens the detail screen for review. A get-back success broadcast removes
 * the recorded row, after the base class has handled the refresh broadcast.
 */
package com.torderel.openmerchantsdk.activity.merchantlist.strategy;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantdetail.MerchantDetailActivity;
import com.torderel.openmerchantsdk.model.MerchantSimpleInfoModel;

public class CheckingStrategyImpl extends AbsMerchantListStrategy {

    /**
     * Position of the last tapped row, used when the get-back broadcast arrives; 0 until a row is
     * tapped.
     */
    private int mClickPos;

    @Override
    public String getRequestSummaryListStatus() {
        return STATUS_CHECKING;
    }

    @Override
    public void initData(Activity activity, TextView titleTv, TextView rightTv, RecyclerView recyclerView) {
        super.initData(activity, titleTv, rightTv, recyclerView);
        mToolbarTitleTv.setText(R.string.checking);
    }

    /**
     * Overrides the position-taking version, so the base class never calls the single-argument
     * onItemClick for this strategy.
     */
    @Override
    public void onItemClick(int position, MerchantSimpleInfoModel data) {
        mClickPos = position;
        String merchantId = String.valueOf(data.getId());
        MerchantDetailActivity.navigateByChecking(mActivity, merchantId);
    }

    @Override
    public void onItemClick(MerchantSimpleInfoModel data) {

    }

    @Override
    public void onLocalReceive(Intent intent) {
        super.onLocalReceive(intent);
        // Handled after the base class check; the two actions are compared separately, so a
        // refresh broadcast clears the list without a deletion.
        if ("ACTION_GETBACK_MERCHANT_SUCCESS".equalsIgnoreCase(intent.getAction())) {
            deleteItem(mClickPos);
        }
    }

}
