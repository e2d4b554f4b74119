/*
 * Shows the opening status of one payment service for a merchant. navigate packs the merchant
 * detail model and the chosen service's status bean into the intent, and onCreate inflates the
 * bound layout before initData reads both back. The status string picks one of two
 * IPayStatusStrategy implementations, which then fill the screen.
 */
package com.torderel.openmerchantsdk.activity.merchantpaystatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantpaystatus.strategy.FailedPayStatusStrategyImpl;
import com.torderel.openmerchantsdk.activity.merchantpaystatus.strategy.IPayStatusStrategy;
import com.torderel.openmerchantsdk.activity.merchantpaystatus.strategy.SuccessPayStatusStrategyImpl;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantPayStatusDetailBinding;
import com.torderel.openmerchantsdk.model.MchtDetailModel;

/**
 * 账户状态 查看进件状态
 */
public class MerchantPayStatusActivity extends OpenMerchantBaseActivity {
    /**
     * Extra keys shared by navigate, which writes them, and initData, which reads them; renaming
     * one side alone makes getSerializableExtra return null.
     */
    private static final String KEY_DETAIL_MODEL = "detail_model";
    private static final String KEY_STATUS_BEAN = "status_bean";
    private ActivityMerchantPayStatusDetailBinding mBinding;

    private void initData() {
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();

        Intent intent = getIntent();

        MchtDetailModel model = (MchtDetailModel) intent.getSerializableExtra(KEY_DETAIL_MODEL);
        MchtDetailModel.PayStatusBean paystatusBean = (MchtDetailModel.PayStatusBean) intent.getSerializableExtra(KEY_STATUS_BEAN);

        mBinding.payNameTv.setText(paystatusBean.getServiceName());

        IPayStatusStrategy strategy;
        // Only status "2" leads to the success layout. Every other value goes to the failed
        // strategy, including null, since a literal receiver returns false for null.
        if ("2".equalsIgnoreCase(paystatusBean.getStatus())) {
            //开通成功
            strategy = new SuccessPayStatusStrategyImpl();
        } else {
            strategy = new FailedPayStatusStrategyImpl();
        }
        // initView must run first: it inflates the strategy's view stub and caches the views that
        // initData writes to.
        strategy.initView(mBinding);
        strategy.initData(this, model, paystatusBean);
    }

    /**
     * 跳转
     *
     * @param context
     * @param model
     * @param paystatusBean
     */
    public static void navigate(Context context, MchtDetailModel model, MchtDetailModel.PayStatusBean paystatusBean) {
        Intent intent = new Intent(context, MerchantPayStatusActivity.class);
        intent.putExtra(KEY_DETAIL_MODEL, model);
        intent.putExtra(KEY_STATUS_BEAN, paystatusBean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initData, which reads the toolbar and view stubs from it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_pay_status_detail);
        mBinding.setAct(this);
        initData();
    }
}
