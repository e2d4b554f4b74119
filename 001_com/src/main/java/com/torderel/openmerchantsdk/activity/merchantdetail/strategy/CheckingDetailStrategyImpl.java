/*
 * Strategy for a merchant still under audit. After the shared setup, it shows the auditing icon,
 * relabels the commit button, and makes that button visible only once the detail has loaded. A
 * click asks for confirmation in a dialog, and OK sends a get-back request for the loaded
 * merchant. On success, it broadcasts ACTION_GETBACK_MERCHANT_SUCCESS locally and finishes the
 * activity.
 */
package com.torderel.openmerchantsdk.activity.merchantdetail.strategy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantDetailBinding;
import com.torderel.openmerchantsdk.model.MchtDetailModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.ui.PositiveNegativeDialog;
import com.torderel.openmerchantsdk.util.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;

public class CheckingDetailStrategyImpl extends AbsDetailStrategy {

    @Override
    public void initData(Activity context, ActivityMerchantDetailBinding binding, String mchtId) {
        // super sets mBinding and starts the detail request, and the next two lines need mBinding.
        super.initData(context, binding, mchtId);

        mBinding.resultSdv.updateDrawable(R.drawable.icn_auditing);
        mBinding.commitBt.setText(R.string.open_merchant_get_back_merchant);
    }

    @Override
    public void showRequestDetailModel(MchtDetailModel mchtDetailModel) {
        super.showRequestDetailModel(mchtDetailModel);

        // Because the button appears only here, after mDetailModel is set, the dialog's OK handler
        // always finds a loaded model.
        mBinding.commitBt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCommitClick() {

        // Declared final so both button handlers can dismiss this same dialog.
        final PositiveNegativeDialog dialog = new PositiveNegativeDialog(mContext);
        Resources resources = mContext.getResources();
        dialog.setTitle(resources.getString(R.string.open_merchant_get_back_merchant_or_not));
        dialog.setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id sent comes from the loaded model, not from the id passed to initData.
                getBackMcht(String.valueOf(mDetailModel.getMerchantId()));
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(resources.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getBackMcht(String mchtId) {
        Disposable subscribe = mRepository.getBackMcht(mchtId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) throws Exception {
                        // Only the exact code "PN-0000" counts as success. Any other code shows
                        // message and code, and the screen stays open.
                        if ("PN-0000".equals(response.returnCode)) {
                            Intent intent = new Intent("ACTION_GETBACK_MERCHANT_SUCCESS");
                            // LocalBroadcastManager delivers this only to receivers registered
                            // within the same app process.
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                            mContext.finish();
                        } else {
                            String msg = String.format(Locale.CHINA, "%s[%s]", response.returnMsg, response.returnCode);
                            ToastUtils.toastShort(mContext, msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.toastByNetWork(mContext);
                    }
                });
        // Tracked in the shared container together with the detail request.
        mCompositeDisposable.add(subscribe);

    }
}
