/*
 * Contract for filling the pay status screen: the activity calls initView with its binding first,
 * then initData with the merchant model and status bean.
 */
package com.torderel.openmerchantsdk.activity.merchantpaystatus.strategy;

import android.app.Activity;

import com.torderel.openmerchantsdk.databinding.ActivityMerchantPayStatusDetailBinding;
import com.torderel.openmerchantsdk.model.MchtDetailModel;

public interface IPayStatusStrategy {
    void initData(Activity context, MchtDetailModel model, MchtDetailModel.PayStatusBean paystatusBean);

    void initView(ActivityMerchantPayStatusDetailBinding binding);
}
