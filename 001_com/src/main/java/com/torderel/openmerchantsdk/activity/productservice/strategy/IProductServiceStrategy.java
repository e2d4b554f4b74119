/*
 * Screen lifecycle hooks forwarded to a product service strategy. In the abstract implementation,
 * initData must run first, because the other calls use the views, adapters and merchant detail it
 * sets up.
 */
package com.torderel.openmerchantsdk.activity.productservice.strategy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torderel.openmerchantsdk.databinding.ActivityProductServiceBinding;

public interface IProductServiceStrategy {
    void initData(ActivityProductServiceBinding binding, Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void checkPosRate();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);
}
