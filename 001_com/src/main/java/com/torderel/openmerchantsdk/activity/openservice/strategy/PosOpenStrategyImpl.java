/*
 * POS variant of the open-service strategy. It sets POS labels, picks the "posPay" entry to
 * request rates, and stores its SN list and chosen rate in the merchant model's POS fields. A
 * scanned code is sent to requestCheckSn whole.
 */
package com.torderel.openmerchantsdk.activity.openservice.strategy;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.openservice.RateListActivity;
import com.torderel.openmerchantsdk.databinding.ActivityOpenProductServiceDetailBinding;
import com.torderel.openmerchantsdk.model.CheckSnModel;
import com.torderel.openmerchantsdk.model.PayListModel;
import com.torderel.openmerchantsdk.model.PayRateBySnModel;
import com.torderel.openmerchantsdk.util.OpenMerchantAlerUtil;

import java.util.ArrayList;
import java.util.List;

public class PosOpenStrategyImpl extends AbsOpenStrategy {
    private static final int REQUEST_CODE_RATE_LIST = 1;

    @Override
    public void initData(int level, boolean isEditState) {
        // Adds nothing to the base setup.
        super.initData(level, isEditState);
    }

    @Override
    public void initView(ActivityOpenProductServiceDetailBinding binding, Activity openProductServiceDetailActivity) {
        super.initView(binding, openProductServiceDetailActivity);
        mBinding.tvTipAddEquipment.setText(R.string.append_pos);
        mBinding.teiAddSn.setTvTitleText(R.string.SN);
        mBinding.teiAddSn.setTvContentText(R.string.input_sn);
        mBinding.tvTipAddedEquipment.setText(R.string.has_add_pos);
        mBinding.tb.toolbarTitle.setText(R.string.start_open_pos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_RATE_LIST && Activity.RESULT_OK == resultCode) {
            // The picked index comes back under "result_key_choose_pos" (default 0) and indexes
            // mSnModelList as it stood when onRateClick opened the rate list.
            mRateChoosePos = data.getIntExtra("result_key_choose_pos", 0);
            PayRateBySnModel payRateBySnModel = mSnModelList.get(mRateChoosePos);
            mBinding.rateTv.setText(payRateBySnModel.getRateName());
            mBinding.rateTitleTv.setText(payRateBySnModel.getCycleName());
        }
    }

    @Override
    public void onOpenClick() {
        final List<CheckSnModel> snModelList = mSnAdapter.getSnModelList();
        // Opening needs at least one added device; otherwise a toast is shown and no result is
        // set.
        if (snModelList == null || snModelList.isEmpty()) {
            OpenMerchantAlerUtil.showToast(mActivity, R.string.open_merchant_insert_device_first);
            return;
        }
        super.onOpenClick();
    }

    @Override
    public void onPause() {
        // Saving waits until rates have loaded, and the rate is stored only for an index inside
        // the list; then the base class writes the model to cache and sets the result.
        if (mSnAdapter != null && mSnModelList != null) {
            final List<CheckSnModel> snModelList = mSnAdapter.getSnModelList();
            mDetailInfoModel.setPosSnList(snModelList);
            if (mRateChoosePos >= 0 && mRateChoosePos < mSnModelList.size()) {
                PayRateBySnModel payRateBySnModel = mSnModelList.get(mRateChoosePos);
                mDetailInfoModel.setPosRate(payRateBySnModel);
            }
        }
        super.onPause();
    }

    @Override
    public void onRateClick() {
        // The rate screen opens only once options exist; it receives a copy of the list and the
        // current index.
        if (mSnModelList == null || mSnModelList.isEmpty()) return;
        ArrayList<PayRateBySnModel> arrayList = new ArrayList<>(mSnModelList);
        RateListActivity.navigateForResultByPos(mActivity, REQUEST_CODE_RATE_LIST, arrayList, mRateChoosePos);
    }

    @Override
    public void showPayListResult(List<PayListModel> payListBeen) {
        int payId = 0;
        // The first "posPay" pay code (case ignored) supplies the id; if there is none, pay id 0
        // is requested.
        for (PayListModel payListBean : payListBeen) {
            if ("posPay".equalsIgnoreCase(payListBean.getPayCode())) {
                payId = Integer.parseInt(payListBean.getPayId());
                break;
            }
        }
        requestPayRateBySn(payId, mLevel);
    }

    @Override
    public void showPayRateBySn(List<PayRateBySnModel> payRateBySnBeens) {

        // A saved POS rate is shown and its index is found by rate id, and no match leaves
        // mRateChoosePos unchanged. Without a saved rate, the first option is shown, which matches
        // the default index 0.
        PayRateBySnModel payRateBySnModel = mDetailInfoModel.getPosRate();
        if (payRateBySnModel != null) {
            mBinding.rateTv.setText(payRateBySnModel.getRateName());
            mBinding.rateTitleTv.setText(payRateBySnModel.getCycleName());
            for (int i = 0; i < payRateBySnBeens.size(); i++) {
                PayRateBySnModel payRateBySnBean = payRateBySnBeens.get(i);
                if (TextUtils.equals(payRateBySnBean.getRateId(), payRateBySnModel.getRateId())) {
                    mRateChoosePos = i;
                    break;
                }
            }
        } else if (!payRateBySnBeens.isEmpty()) {
            PayRateBySnModel payRateBySnModel2 = payRateBySnBeens.get(0);
            mBinding.rateTv.setText(payRateBySnModel2.getRateName());
            mBinding.rateTitleTv.setText(payRateBySnModel2.getCycleName());
        }
    }

    @Override
    public void showScanCode(String code) {
        super.showScanCode(code);
        if (!TextUtils.isEmpty(code)) {
            // The whole scan is used as the SN, marked as scanned and sent with an empty sign
            // code.
            requestCheckSn(code, getCheckSnRequestType(), "", true);
        }
    }

    @Override
    public void showSnCache() {
        // Appends the saved POS devices to the adapter after each rate reply.
        final List<CheckSnModel> posSnList = mDetailInfoModel.getPosSnList();
        if (posSnList != null && !posSnList.isEmpty()) {
            mSnAdapter.addSnModelList(posSnList);
        }
    }

    @Override
    public String getCheckSnRequestType() {
        // Selects POS checking, so the HAODA "0199" scan-only rule never applies to this strategy.
        return SN_REQUEST_TYPE_POS;
    }
}
