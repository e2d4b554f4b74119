/*
 * Sets up the shared merchant list for approved merchants: it sets the title, shows a header with
 * the total count and a search icon, opens the pass detail screen for a tapped row, and reports
 * status "0". The search subclass reuses all of this but overrides the status and the result
 * handling.
 */
package com.torderel.openmerchantsdk.activity.merchantlist.strategy;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantdetail.MerchantDetailActivity;
import com.torderel.openmerchantsdk.activity.merchantlist.PassMerchantSearchActivity;
import com.torderel.openmerchantsdk.model.MerchantListModel;
import com.torderel.openmerchantsdk.model.MerchantSimpleInfoModel;
import com.torderel.openmerchantsdk.network.ApiResponse;

public class PassStrategyImpl extends AbsMerchantListStrategy {

    private void openMerchantSearch(View v) {
        PassMerchantSearchActivity.navigate(mActivity);
    }

    @Override
    public void initData(Activity activity, TextView toolbarTitleTv, TextView toolbarMenuTv, RecyclerView merchantRv) {
        super.initData(activity, toolbarTitleTv, toolbarMenuTv, merchantRv);
        mToolbarTitleTv.setText(R.string.audit_success);
    }

    @Override
    public void showExtraMerchantModelList(ApiResponse<MerchantListModel> baseResult) {
        TextView tvTopTip = mActivity.findViewById(R.id.tv_top_tip);
        tvTopTip.setVisibility(View.VISIBLE);
        // The count comes from the response's size field, or 0 when the body is null. It is
        // wrapped in a colored font tag, so Html.fromHtml colors only the number between the two
        // strings.
        String count = "<font color='#FF9903'>" + (baseResult.data == null ? 0 : baseResult.data.getSize()) + "</font>";
        String fromHtml = mActivity.getString(R.string.open_merchant_total) + " " + count + " " + mActivity.getString(R.string.open_merchant_pass_merchant_count);
        tvTopTip.setText(Html.fromHtml(fromHtml));

        ImageView ivSearch = mActivity.findViewById(R.id.iv_search);
        ivSearch.setVisibility(View.VISIBLE);
        ivSearch.setOnClickListener( v->openMerchantSearch(v));
    }

    @Override
    public void onItemClick(MerchantSimpleInfoModel item) {
        // The detail screen takes the merchant id as a string.
        String orderId = String.valueOf(item.getId());
        MerchantDetailActivity.navigateByPass(mActivity, orderId);
    }

    @Override
    public String getRequestSummaryListStatus() {
        return "0";
    }

}
