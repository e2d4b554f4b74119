/*
 * Contract for a merchant detail strategy: initData loads the screen, and onCommitClick handles
 * the commit button.
 */
package com.torderel.openmerchantsdk.activity.merchantdetail.strategy;

import android.app.Activity;

import com.torderel.openmerchantsdk.databinding.ActivityMerchantDetailBinding;

/**
 * @desc 商户详情策略类
 */
public interface IDetailStrategy {

    void initData(Activity context, ActivityMerchantDetailBinding binding, String mchtId);

    void onCommitClick();
}
