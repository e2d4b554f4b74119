/*
 * Shows, under a titled toolbar, the failure reason that MerchantDetailActivity passes in the
 * intent under the "fail_reason" extra.
 */
package com.torderel.openmerchantsdk.activity.merchantdetail;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantFailReasonBinding;

public class MerchantFailReasonActivity extends OpenMerchantBaseActivity {
    private ActivityMerchantFailReasonBinding mBinding;
    /**
     * Must match MerchantDetailActivity's FAIL_REASON key or the reason arrives empty.
     */
    private static final String FAIL_REASON = "fail_reason";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_fail_reason);
        mBinding.setAct(this);
        initData();
    }

    private void initData() {
        setSupportActionBar(mBinding.tb.toolbar);
        mBinding.tb.toolbarTitle.setText(R.string.title_fail_reason);
        dismissActionBarTitle();

        Intent intent = getIntent();
        String reason = intent.getStringExtra(FAIL_REASON);
        // A missing extra gives null, and TextView shows null as empty text.
        mBinding.reasonTv.setText(reason);
    }
}
