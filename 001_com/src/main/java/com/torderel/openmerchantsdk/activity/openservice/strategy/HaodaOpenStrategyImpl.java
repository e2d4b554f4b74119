/*
 * Haoda variant of the open-service strategy. It sets HAODA labels, picks the "haodaPay" entry to
 * request rates, and keeps its SN list and chosen rate in the merchant model's HAODA fields. A
 * scanned code may carry an SN and a product sign code joined by "&"; the two parts are split and
 * checked before requestCheckSn is called.
 */
package com.torderel.openmerchantsdk.activity.openservice.strategy;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.torderel.logger.Logs;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.openservice.RateListActivity;
import com.torderel.openmerchantsdk.databinding.ActivityOpenProductServiceDetailBinding;
import com.torderel.openmerchantsdk.model.CheckSnModel;
import com.torderel.openmerchantsdk.model.PayListModel;
import com.torderel.openmerchantsdk.model.PayRateBySnModel;
import com.torderel.openmerchantsdk.util.CustomUtil;
import com.torderel.openmerchantsdk.util.OpenMerchantAlerUtil;
import com.torderel.wallet.kits.widget.ToastUtils2;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class HaodaOpenStrategyImpl extends AbsOpenStrategy {
    /**
     * Request code for the rate list screen; onActivityResult reacts only to this code combined
     * with RESULT_OK.
     */
    private static final int REQUEST_CODE_RATE_LIST = 1;

    @Override
    public void initView(ActivityOpenProductServiceDetailBinding binding, Activity openProductServiceDetailActivity) {
        super.initView(binding, openProductServiceDetailActivity);
        mBinding.tvTipAddEquipment.setText(R.string.open_merchant_append_haoda);
        mBinding.teiAddSn.setTvTitleText(R.string.open_merchant_haoda_code);
        mBinding.teiAddSn.setTvContentText(R.string.openmerchant_input_or_scan);
        mBinding.tvTipAddedEquipment.setText(R.string.open_merchant_has_add_code);
        mBinding.tb.toolbarTitle.setText(R.string.open_merchant_start_open_haoda);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_RATE_LIST && Activity.RESULT_OK == resultCode) {
            // The picked index comes back under "result_key_choose_pos" (default 0) and indexes
            // mSnModelList, which is the list onRateClick copied from.
            mRateChoosePos = data.getIntExtra("result_key_choose_pos", 0);
            PayRateBySnModel payRateBySnModel = mSnModelList.get(mRateChoosePos);
            mBinding.rateTv.setText(payRateBySnModel.getRateName());
            mBinding.rateTitleTv.setText(payRateBySnModel.getCycleName());
        }
    }

    @Override
    public void onOpenClick() {
        final List<CheckSnModel> snModelList = mSnAdapter.getSnModelList();
        // Opening needs at least one added code; otherwise a toast is shown and no result is set.
        if (snModelList == null || snModelList.isEmpty()) {
            OpenMerchantAlerUtil.showToast(mActivity, R.string.open_merchant_insert_device_first);
            return;
        }
        super.onOpenClick();
    }

    @Override
    public void onPause() {
        // Nothing is saved until rates have loaded. The rate is stored only when the chosen index
        // fits the list, so index 3 in a three-item list is skipped; then the base class caches
        // the model.
        if (mSnAdapter != null && mSnModelList != null) {
            final List<CheckSnModel> snModelList = mSnAdapter.getSnModelList();
            mDetailInfoModel.setHaodaSnList(snModelList);
            if (mRateChoosePos >= 0 && mRateChoosePos < mSnModelList.size()) {
                PayRateBySnModel payRateBySnModel = mSnModelList.get(mRateChoosePos);
                mDetailInfoModel.setHaodaRate(payRateBySnModel);
            }
        }
        super.onPause();
    }

    @Override
    public void onRateClick() {
        // The rate screen opens only once rate options exist; it receives a copy of the list and
        // the current index.
        if (mSnModelList == null || mSnModelList.isEmpty()) return;
        ArrayList<PayRateBySnModel> arrayList = new ArrayList<>(mSnModelList);
        RateListActivity.navigateForResultByHaoda(mActivity, REQUEST_CODE_RATE_LIST, arrayList, mRateChoosePos);
    }

    @Override
    public void showPayListResult(List<PayListModel> payListBeen) {
        int payId = 0;
        // The first entry whose pay code is "haodaPay" (case ignored) supplies the id; if there is
        // none, pay id 0 is requested.
        for (PayListModel payListBean : payListBeen) {
            if ("haodaPay".equalsIgnoreCase(payListBean.getPayCode())) {
                payId = Integer.parseInt(payListBean.getPayId());
                break;
            }
        }
        requestPayRateBySn(payId, mLevel);
    }

    @Override
    public void showPayRateBySn(List<PayRateBySnModel> payRateBySnModels) {

        // A saved rate takes priority: its labels are shown, and mRateChoosePos moves to the
        // option with the same rate id, so a match at index 2 sets 2. With no match, the index
        // keeps its old value.
        PayRateBySnModel payRateBySnModel = mDetailInfoModel.getHaodaRate();
        if (payRateBySnModel != null) {
            mBinding.rateTv.setText(payRateBySnModel.getRateName());
            mBinding.rateTitleTv.setText(payRateBySnModel.getCycleName());
            for (int i = 0; i < payRateBySnModels.size(); i++) {
                PayRateBySnModel payRateBySnBean = payRateBySnModels.get(i);
                if (TextUtils.equals(payRateBySnBean.getRateId(), payRateBySnModel.getRateId())) {
                    mRateChoosePos = i;
                    break;
                }
            }
        } else if (!payRateBySnModels.isEmpty()) {
            // Without a saved rate, the first option is shown, which matches the default index 0.
            PayRateBySnModel payRateBySnModel2 = payRateBySnModels.get(0);
            mBinding.rateTv.setText(payRateBySnModel2.getRateName());
            mBinding.rateTitleTv.setText(payRateBySnModel2.getCycleName());
        }
    }

    @Override
    public void showScanCode(String code) {
        super.showScanCode(code);
        if (!TextUtils.isEmpty(code)) {
            Logs.debug("code= " + code);
            String checkSn = null;
            String productSignCode = null;
            // For example, "123&ABC" gives SN "123" and sign code "ABC"; "123&" splits into one
            // part, so the sign code stays null; "&ABC" leaves the SN empty and shows the failure
            // toast.
            if (code.contains("&")) {
                final String[] strings = code.split("&");
                if (strings.length > 0) {
                    checkSn = strings[0];
                }
                if (strings.length > 1) {
                    productSignCode = strings[1];
                }
                if (TextUtils.isEmpty(checkSn)) {
                    ToastUtils2.showToastRes(mActivity, R.string.open_merchant_request_data_failed);
                    return;
                }
                // SNs above 19950008200 must carry a sign code; 19950008200 itself does not need
                // one. An SN part that is not a plain number is left to the server's check.
                if (CustomUtil.isNumeric(checkSn)
                        && new BigInteger(checkSn).compareTo(BigInteger.valueOf(19950008200L)) > 0) {
                    // codes above this number must carry a product sign code
                    if (TextUtils.isEmpty(productSignCode)) {
                        ToastUtils2.showToastRes(mActivity, R.string.open_merchant_request_data_failed);
                        return;
                    }
                }
            } else {
                // Without "&", the whole code is the SN and the sign code stays null.
                checkSn = code;
            }
            // Sent as a scan, so the "0199" typed-entry rule in requestCheckSn does not apply.
            requestCheckSn(checkSn, getCheckSnRequestType(), productSignCode, true);
        }
    }

    @Override
    public void showSnCache() {
        // Appends the saved HAODA codes to the adapter after each rate reply.
        final List<CheckSnModel> haodaSnList = mDetailInfoModel.getHaodaSnList();
        if (haodaSnList != null && !haodaSnList.isEmpty()) {
            mSnAdapter.addSnModelList(haodaSnList);
        }
    }

    @Override
    public String getCheckSnRequestType() {
        // Makes requestCheckSn apply the HAODA scan-only rule.
        return SN_REQUEST_TYPE_HAODA;
    }
}
