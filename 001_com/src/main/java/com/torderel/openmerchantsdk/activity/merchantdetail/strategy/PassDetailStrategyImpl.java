/*
 * Strategy for an approved merchant: it keeps the base loading and display and only swaps the
 * result image for the pass icon.
 */
package com.torderel.openmerchantsdk.activity.merchantdetail.strategy;

import android.app.Activity;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantDetailBinding;

public class PassDetailStrategyImpl extends AbsDetailStrategy {

    @Override
    public void initData(Activity context, ActivityMerchantDetailBinding binding, String mchtId) {
        super.initData(context, binding, mchtId);

        mBinding.resultSdv.updateDrawable(R.drawable.icn_pass);
    }
}
