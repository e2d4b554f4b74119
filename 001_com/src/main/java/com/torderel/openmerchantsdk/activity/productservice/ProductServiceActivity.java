/*
 * Shows the merchant's opened and not-yet-opened payment products using one of two strategies. The
 * strategy is picked from the level in the intent: 1 uses CashboxProductServiceStrategyImpl and
 * any other value uses HaodaProductServiceStrategyImpl. The activity forwards setup, saved-state
 * handling and activity results to that strategy, which fills the binding. toPreview checks that
 * the level's list of opened products is not empty, runs the strategy's rate check, saves the
 * model to cache and opens the preview.
 */
package com.torderel.openmerchantsdk.activity.productservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.MerchantInfoPreviewActivity;
import com.torderel.openmerchantsdk.activity.productservice.strategy.CashboxProductServiceStrategyImpl;
import com.torderel.openmerchantsdk.activity.productservice.strategy.HaodaProductServiceStrategyImpl;
import com.torderel.openmerchantsdk.activity.productservice.strategy.IProductServiceStrategy;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityProductServiceBinding;
import com.torderel.openmerchantsdk.helper.MerchantInfoAutoSaveHelper;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;

import java.util.List;

/**
 * 开通产品: the payment products of the merchant's level, opened and still to open; each opens its
 * own screen. The level's strategy does the work.
 */
public class ProductServiceActivity extends OpenMerchantBaseActivity {
    /**
     * The level is sent under this key. The navigate methods use 1 and 2.
     */
    private static final String EXTRA_LEVEL = "extra_level";

    private ActivityProductServiceBinding mBinding;
    private IProductServiceStrategy mStrategy;
    private int mLevel;

    public static void navigateByCashbox(Context context) {
        navigate(context, 1);
    }

    public static void navigateByHaoda(Context context) {
        navigate(context, 2);
    }

    private static void navigate(Context context, int level) {
        Intent intent = new Intent(context, ProductServiceActivity.class);
        intent.putExtra(EXTRA_LEVEL, level);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_product_service);
        mBinding.setAct(this);
        mBinding.tb.toolbarTitle.setText(R.string.title_product_service);
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
        mBinding.tvTipOpening.setText(R.string.open_merchant_product_opened);
        mBinding.tvTipOpen.setText(R.string.open_merchant_product_to_open);

        // An intent without a level is treated as level 1.
        mLevel = getIntent().getIntExtra(EXTRA_LEVEL, 1);
        // Only 1 picks the first strategy. Every other value, not just 2, picks the second.
        mStrategy = mLevel == 1 ? new CashboxProductServiceStrategyImpl() : new HaodaProductServiceStrategyImpl();
        mStrategy.initData(mBinding, this);
        // State is restored after initData, so the strategy already has its views. On a first
        // start savedInstanceState is null.
        mStrategy.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mStrategy.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code, so each strategy filters for its
        // own codes.
        mStrategy.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * At least one product must be opened before the application is previewed.
     */
    public void toPreview(View view) {
        MerchantDetailInfoModel model = ((IGetOpenMerchantSdkApplication) getApplication())
                .getOpenMerchantSdkApplication().getMerchantDetailInfoModel();
        // The opened list is chosen by the same level test as the strategy, so the check matches
        // the products shown.
        List<String> opened = mLevel == 1 ? model.getCashboxOpenServiceList() : model.getHaodaOpenServiceList();
        if (opened == null || opened.isEmpty()) {
            displayToast(R.string.open_merchant_open_one_product);
            return;
        }
        // The rate check runs before the save, and the model is saved before the preview opens.
        // This activity does not finish, so Back returns here.
        mStrategy.checkPosRate();
        MerchantInfoAutoSaveHelper.saveMaterialModelToCache(model.getMchtMobile(), model, mContext);
        MerchantInfoPreviewActivity.navigate(mContext);
    }
}
