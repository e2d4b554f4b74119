/*
 * Shows the screen that follows a merchant upload and sends the user on to the merchant type list.
 * The two static launchers put a string extra that initData reads back to choose one of two
 * strategies. Each strategy inflates its own ViewStub from the binding and wires that section's
 * button to toMerchantList. The strategy classes are inner classes, so they share mBinding with
 * the activity and need it set before initData runs.
 */
package com.torderel.openmerchantsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantlist.MerchantTypeListActivity;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityUploadSuccessMerchantBinding;

public class UploadSuccesMerchantActivity extends OpenMerchantBaseActivity {
    /**
     * Extra values written by the launchers and compared in initData; KEY_NAVIGATE is the extra
     * name both sides must agree on.
     */
    private static final String NAVIGATE_CASHBOX = "navigate_cashbox";
    private static final String NAVIGATE_HAODA = "navigate_haoda";
    private static final String KEY_NAVIGATE = "navigateByCashbox";
    private ActivityUploadSuccessMerchantBinding mBinding;

    private void initData() {
        // Pick the success layout by where the user came from; anything else falls back to Haoda
        IMerchantLevelStrategy strategy;
        String navigate = getIntent().getStringExtra(KEY_NAVIGATE);
        // Calling equalsIgnoreCase on the constant means a missing extra gives false here rather
        // than an exception.
        if (NAVIGATE_CASHBOX.equalsIgnoreCase(navigate)) {
            strategy = new CashboxLevelImpl();
        } else {
            strategy = new HaodaLevelImpl();
        }
        strategy.initData();
    }

    private void initToolbar() {
        mBinding.tb.toolbarTitle.setText(R.string.title_upload_success);
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
    }

    /**
     * Needs only a Context because it uses startActivity; no result is expected back.
     */
    public static void navigateByCashbox(Context c) {
        Intent i = new Intent(c, UploadSuccesMerchantActivity.class);
        i.putExtra(KEY_NAVIGATE, NAVIGATE_CASHBOX);
        c.startActivity(i);
    }

    public static void navigateByHaoda(Context c) {
        Intent i = new Intent(c, UploadSuccesMerchantActivity.class);
        i.putExtra(KEY_NAVIGATE, NAVIGATE_HAODA);
        c.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because initToolbar and initData both read mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_upload_success_merchant);
        mBinding.setAct(this);
        initToolbar();
        initData();
    }

    /**
     * Finishing removes this screen from the back stack, so Back from the merchant list does not
     * return here.
     */
    public void toMerchantList(View v) {
        MerchantTypeListActivity.navigateForChecking(mContext);
        finish();
    }

    public interface IMerchantLevelStrategy {
        void initData();
    }

    /**
     * Non-static so it can reach the outer mBinding, findViewById and toMerchantList; the private
     * constructor leaves initData as the only place it is created.
     */
    public class CashboxLevelImpl implements IMerchantLevelStrategy {
        private CashboxLevelImpl() {}

        @Override
        public void initData() {
            // A ViewStub can be inflated only once, and initData runs once per onCreate with a
            // fresh binding.
            mBinding.cashboxVs.getViewStub().inflate();
            // The button is looked up after inflating because it exists in the view tree only once
            // the stub is replaced.
            findViewById(R.id.cashbox_to_merchant_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toMerchantList(v);
                }
            });
        }
    }

    public class HaodaLevelImpl implements IMerchantLevelStrategy {
        private HaodaLevelImpl() {}

        @Override
        public void initData() {
            mBinding.haodaVs.getViewStub().inflate();
            findViewById(R.id.haoda_to_merchant_list_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toMerchantList(v);
                }
            });
        }
    }
}
