/*
 * Fills the not-yet-successful variant of the pay status screen. initView inflates the failure
 * view stub and caches its views. initData then writes a status label, the open description and an
 * optional suggestion. It hands off to initSnListData, which sets the toolbar title by service
 * type and either lists the merchant's devices or hides the list.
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

public class FailedPayStatusStrategyImpl implements IPayStatusStrategy {
    private TextView mReasonTv;
    private TextView mSuggestTv;
    private LinearLayout mSuggestLy;
    private RecyclerView mSnRv;
    private TextView mAddTv;
    private TextView mPayStateTv;
    /**
     * Kept so initSnListData can reach the toolbar title, which sits outside the inflated stub.
     */
    private ActivityMerchantPayStatusDetailBinding mBinding;

    @Override
    public void initData(Activity context, MchtDetailModel model, MchtDetailModel.PayStatusBean paystatusBean) {
        String status = paystatusBean.getStatus();
        // Codes 0, 1, 3 and 4 each get their own label. Any other value leaves the label as the
        // layout set it. The activity never sends "2" here.
        if ("0".equalsIgnoreCase(status)) {
            mPayStateTv.setText("未开通");
        } else if ("1".equalsIgnoreCase(status)) {
            mPayStateTv.setText("开通中");
        } else if ("3".equalsIgnoreCase(status)) {
            mPayStateTv.setText("开通失败");
        } else if ("4".equalsIgnoreCase(status)) {
            mPayStateTv.setText("停用");
        }
        mReasonTv.setText(paystatusBean.getOpenDesc());
        // The suggestion is typed as Object. Only a non-empty String is shown, so a number or an
        // empty string hides the whole suggestion row.
        Object suggestValue = paystatusBean.getSuggest();
        String suggest = "";
        if (suggestValue != null && suggestValue instanceof String) {
            suggest = (String) suggestValue;
        }
        if (!TextUtils.isEmpty(suggest)) {
            mSuggestTv.setText(suggest);
        } else {
            mSuggestLy.setVisibility(View.GONE);
        }
        initSnListData(context, model, paystatusBean);
    }

    private void initSnListData(Activity context, MchtDetailModel model, MchtDetailModel.PayStatusBean paystatusBean) {
        // parseInt throws NumberFormatException for a null or non-numeric type, before any list
        // setup.
        int serviceType = Integer.parseInt(paystatusBean.getServiceType());
        // Types 3 and 4 hide the list and return. A type outside 1 to 4, such as 5, matches no
        // branch: the title and visibilities stay as laid out, and the list is built from the
        // code-device entries.
        if (1 == serviceType) {
            //刷卡收款
            mBinding.tb.toolbarTitle.setText("刷卡收款");
            mSnRv.setVisibility(View.VISIBLE);
            mAddTv.setVisibility(View.VISIBLE);
        } else if (2 == serviceType) {
            //开通好大码
            mBinding.tb.toolbarTitle.setText(R.string.open_merchant_start_open_haoda);
            mSnRv.setVisibility(View.VISIBLE);
            mAddTv.setVisibility(View.VISIBLE);
        } else if (4 == serviceType) {
            //支付宝
            mBinding.tb.toolbarTitle.setText("支付宝收款");
            mSnRv.setVisibility(View.GONE);
            mAddTv.setVisibility(View.GONE);
            return;
        } else if (3 == serviceType) {
            //微信
            mBinding.tb.toolbarTitle.setText("微信收款");
            mSnRv.setVisibility(View.GONE);
            mAddTv.setVisibility(View.GONE);
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mReasonTv.getContext());
        mSnRv.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        mSnRv.addItemDecoration(itemDecoration);
        List<CheckSnModel> snList = new ArrayList<>();
        // Type 1 reads card-terminal devices and every other type reaching here reads code
        // devices. Both are copied into CheckSnModel so one adapter serves either.
        if (1 == serviceType) {
            List<MchtDetailModel.PosPaySnBean> posPaySns = model.getPosPaySn();
            if (!posPaySns.isEmpty()) {
                for (MchtDetailModel.PosPaySnBean bean : posPaySns) {
                    CheckSnModel snModel = new CheckSnModel();
                    snModel.setTermMachType(bean.getTermMachType());
                    snModel.setSn(bean.getSn());
                    snList.add(snModel);
                }
            }
        } else {
            List<MchtDetailModel.HaoDaPaySnBean> haoDaPaySns = model.getHaoDaPaySn();
            if (!haoDaPaySns.isEmpty()) {
                for (MchtDetailModel.HaoDaPaySnBean bean : haoDaPaySns) {
                    CheckSnModel snModel = new CheckSnModel();
                    snModel.setTermMachType(bean.getTermMachType());
                    snModel.setSn(bean.getSn());
                    snList.add(snModel);
                }
            }
        }
        // With no devices, no adapter is attached, so the list stays visible but empty.
        if (!snList.isEmpty()) {
            SnAdapter adapter = new SnAdapter(snList);
            mSnRv.setAdapter(adapter);
        }
    }

    @Override
    public void initView(ActivityMerchantPayStatusDetailBinding binding) {
        mBinding = binding;
        // A ViewStub inflates only once, so each binding takes a single initView call. The success
        // stub stays uninflated.
        mBinding.failOpenVs.getViewStub().inflate();
        View mView = mBinding.getRoot();

        mReasonTv = mView.findViewById(R.id.fail_reason_tv);
        mSuggestTv = mView.findViewById(R.id.fail_suggest_tv);
        mSuggestLy = mView.findViewById(R.id.suggest_ly);
        mSnRv = mView.findViewById(R.id.sn_rv);
        mAddTv = mView.findViewById(R.id.tv_tip_added_equipment);
        mPayStateTv = mView.findViewById(R.id.pay_state_tv);
    }
}
