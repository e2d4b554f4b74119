/*
 * Callbacks a product-service detail screen forwards to its strategy: setup (initView before
 * initData), clicks, SN input, scan results, pause and activity results.
 */
package com.torderel.openmerchantsdk.activity.openservice.strategy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.torderel.openmerchantsdk.databinding.ActivityOpenProductServiceDetailBinding;

public interface IOpenStrategy {
    void initView(ActivityOpenProductServiceDetailBinding binding, Activity openProductServiceDetailActivity);

    void initData(int level, boolean isEditState);

    void onChangeEditClick();

    void onOpenClick();

    void onRateClick();

    void showInputSnDialog(View view, WindowManager wm);

    /**
     * Receives raw scan text; each implementation decides how to split it and check it.
     */
    void showScanCode(String scanResult);

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
