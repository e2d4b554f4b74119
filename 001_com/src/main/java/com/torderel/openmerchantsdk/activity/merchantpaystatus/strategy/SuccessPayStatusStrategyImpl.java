/*
 * Fills the successful variant of the pay status screen. initView inflates the success view stub
 * and caches its views. initData stores the activity, model and status bean in fields and picks a
 * nested IServiceStrategy by service type. That strategy sets the toolbar title, the rate title
 * and the device-list visibility, and the card and code strategies also call initSnData to list
 * devices. Afterwards initData fills the quota, rate and cycle rows that every service shares. The
 * nested strategies are inner classes, so they read and write the outer instance's fields
 * directly.
 */
package com.torderel.openmerchantsdk.activity.merchantpaystatus.strategy;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.openservice.adapter.SnAdapter;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantPayStatusDetailBinding;
import com.torderel.openmerchantsdk.model.CheckSnModel;
import com.torderel.openmerchantsdk.model.MchtDetailModel;

import java.util.ArrayList;
import java.util.List;

public class SuccessPayStatusStrategyImpl implements IPayStatusStrategy {
    private TextView mAddTv;
    private RecyclerView mSnRv;
    private LinearLayout mQuotaLy;
    private TextView mRateTitleTv;
    private TextView mQuotaTv;
    private TextView mRateTv;
    private TextView mCycleTv;
    /**
     * These three are set in initData before the inner strategy runs. initSnData and
     * PosStrategyImpl read them instead of taking parameters.
     */
    private MchtDetailModel.PayStatusBean mStatusBean;
    private Activity mActivity;
    private LinearLayout mCycleLl;
    private LinearLayout mNoLl;
    private TextView mNoTv;
    private MchtDetailModel mModel;
    private ActivityMerchantPayStatusDetailBinding mBinding;

    private void initSnData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mSnRv.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mActivity,
                DividerItemDecoration.VERTICAL);
        mSnRv.addItemDecoration(itemDecoration);

        List<CheckSnModel> snList = new ArrayList<>();
        // Type 1 lists card-terminal devices. The only other caller is HaodaStrategyImpl, which
        // covers every type except 1, 3 and 4, so those types read the code-device entries.
        if (1 == Integer.parseInt(mStatusBean.getServiceType())) {
            List<MchtDetailModel.PosPaySnBean> posPaySns = mModel.getPosPaySn();
            if (!posPaySns.isEmpty()) {
                for (MchtDetailModel.PosPaySnBean bean : posPaySns) {
                    CheckSnModel snModel = new CheckSnModel();
                    snModel.setTermMachType(bean.getTermMachType());
                    snModel.setSn(bean.getSn());
                    snList.add(snModel);
                }
            }
        } else {
            List<MchtDetailModel.HaoDaPaySnBean> haoDaPaySns = mModel.getHaoDaPaySn();
            if (!haoDaPaySns.isEmpty()) {
                for (MchtDetailModel.HaoDaPaySnBean bean : haoDaPaySns) {
                    CheckSnModel snModel = new CheckSnModel();
                    snModel.setTermMachType(bean.getTermMachType());
                    snModel.setSn(bean.getSn());
                    snList.add(snModel);
                }
            }
        }

        // An empty device list attaches no adapter, and the RecyclerView stays visible but empty.
        // updateBigPos(false) is applied before the adapter is attached.
        if (!snList.isEmpty()) {
            SnAdapter adapter = new SnAdapter(snList);
            adapter.updateBigPos(false);
            mSnRv.setAdapter(adapter);
        }
    }

    @Override
    public void initData(Activity context, MchtDetailModel model, MchtDetailModel.PayStatusBean
            paystatusBean) {
        mActivity = context;
        mModel = model;
        mStatusBean = paystatusBean;
        IServiceStrategy strategy = null;
        // A null or non-numeric type throws NumberFormatException here, after the fields are
        // stored but before any view is filled.
        int serviceType = Integer.parseInt(paystatusBean.getServiceType());
        // Types 4 and 3 hide the device list, and type 1 shows card devices. Anything else, such
        // as 2 or an unknown 7, gets HaodaStrategyImpl.
        if (4 == serviceType) {
            //支付宝收款
            strategy = new AliPayStrategyImpl();
        } else if (3 == serviceType) {
            //微信收款
            strategy = new WechatStrategyImpl();
        } else if (1 == serviceType) {
            //刷卡收款
            strategy = new PosStrategyImpl();
        } else {
            //好大码
            strategy = new HaodaStrategyImpl();
        }
        // Runs before the shared rows are filled. The inner strategies write other views (title,
        // rate title, visibility, partner number), so this order overwrites nothing.
        strategy.initData();

        // A null or empty capacity hides the quota row. Otherwise the row is shown with the raw
        // capacity string.
        if (TextUtils.isEmpty(mStatusBean.getCapacity())) {
            mQuotaLy.setVisibility(View.GONE);
        } else {
            mQuotaLy.setVisibility(View.VISIBLE);
            mQuotaTv.setText(mStatusBean.getCapacity());
        }
        // Rate and cycle text are set for every service, even when PosStrategyImpl has hidden the
        // cycle row.
        mRateTv.setText(mStatusBean.getRateName());
        mCycleTv.setText(mStatusBean.getCycleName());
    }

    @Override
    public void initView(ActivityMerchantPayStatusDetailBinding binding) {
        mBinding = binding;
        // Only one stub per binding can be inflated. The failure stub stays uninflated.
        mBinding.successOpenVs.getViewStub().inflate();
        View mView = mBinding.getRoot();
        mSnRv = mView.findViewById(R.id.sn_rv);
        mAddTv = mView.findViewById(R.id.tv_tip_added_equipment);
        mQuotaLy = mView.findViewById(R.id.quota_ly);
        mQuotaTv = mView.findViewById(R.id.success_quota_tv);
        mRateTitleTv = mView.findViewById(R.id.success_rate_title_tv);
        mRateTv = mView.findViewById(R.id.success_rate_tv);
        mCycleTv = mView.findViewById(R.id.success_cycle_tv);
        mCycleLl = mView.findViewById(R.id.success_cycle_ll);
        mNoLl = mView.findViewById(R.id.success_no_ll);
        mNoTv = mView.findViewById(R.id.success_no_tv);
    }

    /**
     * A per-service step run from initData. Each implementation writes through the outer fields,
     * so it works only after initView and after initData has stored the model.
     */
    public interface IServiceStrategy {
        void initData();
    }

    public class AliPayStrategyImpl implements IServiceStrategy {
        private AliPayStrategyImpl() {}

        @Override
        public void initData() {
            mBinding.tb.toolbarTitle.setText("支付宝收款");
            mAddTv.setVisibility(View.GONE);
            mSnRv.setVisibility(View.GONE);
            mRateTitleTv.setText("支付宝费率");
        }
    }

    public class WechatStrategyImpl implements IServiceStrategy {
        private WechatStrategyImpl() {}

        @Override
        public void initData() {
            mBinding.tb.toolbarTitle.setText("微信收款");
            mAddTv.setVisibility(View.GONE);
            mSnRv.setVisibility(View.GONE);
            mRateTitleTv.setText("微信费率");
        }
    }

    public class PosStrategyImpl implements IServiceStrategy {
        private PosStrategyImpl() {}

        @Override
        public void initData() {
            mBinding.tb.toolbarTitle.setText("刷卡收款");
            mAddTv.setVisibility(View.VISIBLE);
            mSnRv.setVisibility(View.VISIBLE);
            mRateTitleTv.setText(R.string.open_merchant_cash_rate);
            // bigFlag "1" swaps the rate title, hides the cycle row and shows the partner-number
            // row. Any other value, null included, keeps the cash-rate layout.
            if ("1".equals(mModel.getBigFlag())) {
                mRateTitleTv.setText(R.string.rate);
                mCycleLl.setVisibility(View.GONE);
                mNoLl.setVisibility(View.VISIBLE);
                mNoTv.setText(mModel.getPartnerNo());
            }
            // The card and code payment strategies both fill the device list.
            initSnData();
        }
    }

    public class HaodaStrategyImpl implements IServiceStrategy {
        private HaodaStrategyImpl() {}

        @Override
        public void initData() {
            mBinding.tb.toolbarTitle.setText(R.string.open_merchant_start_open_haoda);
            mAddTv.setVisibility(View.VISIBLE);
            mSnRv.setVisibility(View.VISIBLE);
            mRateTitleTv.setText(R.string.open_merchant_haoda_rate);
            // Same device list as PosStrategyImpl. Here initSnData takes its else branch and reads
            // the code-device entries.
            initSnData();
        }
    }
}
