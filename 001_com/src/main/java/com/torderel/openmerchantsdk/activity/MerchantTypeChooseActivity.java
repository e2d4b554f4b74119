/*
 * Collects the merchant's phone, SMS code and chosen merchant type, then opens the first step of a
 * new application. onCreate builds one selectable row per type offered in the intent extra. Each
 * tap goes through check, which keeps exactly one type selected and reports it through
 * mCheckTypeSubject to enable Next. next validates locally, then chains the checkVerifyCode and
 * accStatus requests, keeping the button disabled while they run. Only when both pass does
 * startApplication write phone, level and bigFlag into the application-wide model, cache it, move
 * on and finish this screen.
 */
package com.torderel.openmerchantsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.base.Consts;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantTypeChooseBinding;
import com.torderel.openmerchantsdk.databinding.MerchantBigPosBinding;
import com.torderel.openmerchantsdk.databinding.MerchantCashBoxBinding;
import com.torderel.openmerchantsdk.databinding.MerchantHaodaBinding;
import com.torderel.openmerchantsdk.helper.MerchantInfoAutoSaveHelper;
import com.torderel.openmerchantsdk.model.AccStatusModel;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.OprInfoModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.ui.PositiveNegativeDialog;
import com.torderel.openmerchantsdk.viewmodel.MerchantTypeChooseViewModel;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 新建进件: the merchant's phone with its SMS code, then the merchant type (cash box, Haoda or cash
 * box big POS, as the operator's mchtDisplay offers them). Next checks the code and the phone's
 * account state, fills the new application and opens its first step.
 */
public class MerchantTypeChooseActivity extends OpenMerchantBaseActivity {
    /**
     * Key for the String[] of OprInfoModel.MCHT_DISPLAY_* values passed in by
     * navigateForMerchantTypeChoose.
     */
    private static final String EXTRA_MCHT_DISPLAY = "extra_mcht_display";

    private ActivityMerchantTypeChooseBinding mBinding;
    private MerchantTypeChooseViewModel mViewModel;
    private MerchantSDKRepository mRepository;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Receives the checked state from the view model's check methods; its only subscriber toggles
     * Next.
     */
    private final Subject<Boolean> mCheckTypeSubject = PublishSubject.create();

    /**
     * One of OprInfoModel.MCHT_DISPLAY_*, null until a type is tapped.
     */
    private String mChooseType;

    public static void navigateForMerchantTypeChoose(Context context, String[] mchtDisplay) {
        Intent intent = new Intent(context, MerchantTypeChooseActivity.class);
        intent.putExtra(EXTRA_MCHT_DISPLAY, mchtDisplay);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_type_choose);
        mViewModel = new MerchantTypeChooseViewModel(this);
        mViewModel.getVerifyCode.set(getString(R.string.get_verify_code));
        mViewModel.verifyCodeColor.set(getResources().getColorStateList(R.color.orange_custom));
        mBinding.setAct(this);
        mBinding.setViewmodel(mViewModel);
        mRepository = new MerchantSDKRepository(MerchantSdkTorderel.getInstance().getMerchantListService());

        mBinding.tb.toolbarTitle.setText(R.string.merchant_type);
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();

        mBinding.tetcMerchantTel.setTxDes(R.string.merchant_tel);
        mBinding.tetcMerchantTel.setEtHintContent(R.string.hint_merchant_tel);
        mBinding.tetcMerchantTel.setEtInputType(InputType.TYPE_CLASS_PHONE);
        // Eleven characters, matching the length checkMobile requires.
        mBinding.tetcMerchantTel.setEtMaxLength(11);
        mBinding.tetcMerchantVerifyCode.setTxDes(R.string.verify_code);
        mBinding.tetcMerchantVerifyCode.setEtHintContent(R.string.hint_verify_code);
        mBinding.tetcMerchantVerifyCode.setEtInputType(InputType.TYPE_CLASS_NUMBER);
        mBinding.tetcMerchantVerifyCode.setEtMaxLength(6);
        mBinding.tvChooseMerchantType.setText(R.string.merchant_type);

        initMerchantTypes(getIntent().getStringArrayExtra(EXTRA_MCHT_DISPLAY));
        mBinding.btnNext.setText(R.string.base_next);
        // Stays disabled until a checked type emits through mCheckTypeSubject.
        mBinding.btnNext.setEnabled(false);
        // Any type being checked makes the application ready for the next step.
        mDisposable.add(mCheckTypeSubject.subscribe(checked -> mBinding.btnNext.setEnabled(checked)));
    }

    /**
     * One row per type the operator offers, in the order given.
     */
    private void initMerchantTypes(String[] mchtDisplay) {
        // A missing extra yields no rows, so no type can be chosen and Next stays disabled.
        List<String> types = mchtDisplay == null ? Arrays.asList(new String[0]) : Arrays.asList(mchtDisplay);
        for (String type : types) {
            // Values matching none of the three constants are skipped, and each inflated row
            // starts unchecked.
            if (OprInfoModel.MCHT_DISPLAY_CASH_BOX.equals(type)) {
                MerchantCashBoxBinding binding = MerchantCashBoxBinding.inflate(getLayoutInflater(), mBinding.llContainer, true);
                binding.setAct(this);
                binding.setViewmodel(mViewModel);
                mViewModel.cashMerchantUnCheck();
            } else if (OprInfoModel.MCHT_DISPLAY_HAODA.equals(type)) {
                MerchantHaodaBinding binding = MerchantHaodaBinding.inflate(getLayoutInflater(), mBinding.llContainer, true);
                binding.setAct(this);
                binding.setViewmodel(mViewModel);
                mViewModel.haodaMerchantUnCheck();
            } else if (OprInfoModel.MCHT_DISPLAY_BIG_POS.equals(type)) {
                MerchantBigPosBinding binding = MerchantBigPosBinding.inflate(getLayoutInflater(), mBinding.llContainer, true);
                binding.setAct(this);
                binding.setViewmodel(mViewModel);
                mViewModel.bigPosMerchantUnCheck();
            }
        }
    }

    @Override
    public void onDestroy() {
        mDisposable.dispose();
        super.onDestroy();
    }

    private String getMobile() {
        // Trimmed so surrounding spaces neither fail the pattern nor reach the server.
        return mBinding.tetcMerchantTel.getText().trim();
    }

    private boolean checkMobile(String mobile) {
        // Requires a 1 followed by exactly ten more digits. Ten digits in all, a leading 2, or any
        // separator fails, and the input hint is shown as the error.
        if (!mobile.matches("^1\\d{10}$")) {
            displayToast(R.string.hint_merchant_tel);
            return false;
        }
        return true;
    }

    private void showResponseError(ApiResponse response) {
        // Shows the server's message together with its return code through the shared error
        // format.
        displayToast(String.format(Locale.CHINA, Consts.ERROR_FORMAT_STR, response.returnMsg, response.returnCode));
    }

    public void getVerifyCode(View view) {
        // The isGetVerifyCode flag gates sending; after a successful send, enableReget is called
        // with the 60 second countdown constant.
        if (!mViewModel.isGetVerifyCode.get()) {
            return;
        }
        String mobile = getMobile();
        if (!checkMobile(mobile)) {
            return;
        }
        mDisposable.add(mRepository.sendVerifyCode(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Both conditions are required, so a PN-0000 code with false or null data is
                    // still shown as an error.
                    if ("PN-0000".equals(response.returnCode) && Boolean.TRUE.equals(response.data)) {
                        mViewModel.enableReget(Consts.COUNT_DOWN_TIME_60S);
                    } else {
                        showResponseError(response);
                    }
                }, throwable -> displayToastByNetworkError()));
    }

    public void next(View view) {
        String mobile = getMobile();
        if (!checkMobile(mobile)) {
            return;
        }
        // Only emptiness is checked here; whether the code is right is left to checkVerifyCode.
        String verifyCode = mBinding.tetcMerchantVerifyCode.getText().trim();
        if (verifyCode.isEmpty()) {
            displayToast(R.string.hint_verify_code);
            return;
        }
        if (mChooseType == null) {
            displayToast(R.string.error_merchant_type);
            return;
        }
        // Disabled before the request so a second tap cannot start a parallel check. Every failure
        // path below re-enables it, and requestAccStatus re-enables it on any response.
        mBinding.btnNext.setEnabled(false);
        mDisposable.add(mRepository.checkVerifyCode(mobile, verifyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On success the button stays disabled through the account-status request.
                    if ("PN-0000".equals(response.returnCode) && Boolean.TRUE.equals(response.data)) {
                        requestAccStatus(mobile);
                    } else {
                        mBinding.btnNext.setEnabled(true);
                        showResponseError(response);
                    }
                }, throwable -> {
                    mBinding.btnNext.setEnabled(true);
                    displayToastByNetworkError();
                }));
    }

    /**
     * A phone that already has a merchant, or an application in review, cannot open another one.
     */
    private void requestAccStatus(String mobile) {
        mDisposable.add(mRepository.accStatus(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Re-enabled first, so every outcome below leaves the button usable.
                    mBinding.btnNext.setEnabled(true);
                    AccStatusModel status = response.data;
                    // A code other than PN-0000, or null data, is a server error. A status other
                    // than STATUS_NONE is shown with the server's own message and stops the
                    // application there.
                    if (!"PN-0000".equals(response.returnCode) || status == null) {
                        showResponseError(response);
                    } else if (!AccStatusModel.STATUS_NONE.equals(status.getStatus())) {
                        displayToast(status.getMsg());
                    } else {
                        startApplication(mobile);
                    }
                }, throwable -> {
                    mBinding.btnNext.setEnabled(true);
                    displayToastByNetworkError();
                }));
    }

    /**
     * Cash box applications start with the applicant, Haoda ones with the business; the draft is
     * kept under the merchant's phone from the start.
     */
    private void startApplication(String mobile) {
        MerchantDetailInfoModel model = ((IGetOpenMerchantSdkApplication) getApplication())
                .getOpenMerchantSdkApplication().getMerchantDetailInfoModel();
        model.setMchtMobile(mobile);
        // Haoda gives level "2", while cash box and big POS both give level "1", and only big POS
        // sets bigFlag "1". Big POS therefore yields level "1" with bigFlag "1", which the preview
        // shows as the big POS type.
        model.setLevel(OprInfoModel.MCHT_DISPLAY_HAODA.equals(mChooseType) ? "2" : "1");
        model.setBigFlag(OprInfoModel.MCHT_DISPLAY_BIG_POS.equals(mChooseType) ? "1" : "0");
        MerchantInfoAutoSaveHelper.saveMaterialModelToCache(mobile, model, mContext);
        if ("1".equals(model.getLevel())) {
            OpenMerchantPersonInfoActivity.navigate(mContext);
        } else {
            OpenMerchantBusinessInfoHaodaActivity.navigate(mContext);
        }
        // Finished so going back from the first step does not return to this form.
        finish();
    }

    /**
     * Records the type and clears all three rows, so the caller's following check call leaves
     * exactly one selected. Clearing a type whose row was not inflated only changes view model
     * state.
     */
    private void check(String type) {
        mChooseType = type;
        mViewModel.cashMerchantUnCheck();
        mViewModel.haodaMerchantUnCheck();
        mViewModel.bigPosMerchantUnCheck();
    }

    public void cashMerchantClick(View view) {
        check(OprInfoModel.MCHT_DISPLAY_CASH_BOX);
        mViewModel.cashMerchantCheck(mCheckTypeSubject);
    }

    public void haodaMerchantClick(View view) {
        check(OprInfoModel.MCHT_DISPLAY_HAODA);
        mViewModel.haodaMerchantCheck(mCheckTypeSubject);
    }

    public void cashBigPosClick(View view) {
        check(OprInfoModel.MCHT_DISPLAY_BIG_POS);
        mViewModel.bigPosMerchantCheck(mCheckTypeSubject);
    }

    /**
     * What the type offers, in a dialog.
     */
    public void showDetail(String type) {
        // Any type other than Haoda or big POS, including null, shows the cash box text.
        int detail = OprInfoModel.MCHT_DISPLAY_HAODA.equals(type) ? R.string.merchant_type_detail_haoda
                : OprInfoModel.MCHT_DISPLAY_BIG_POS.equals(type) ? R.string.merchant_type_detail_big_pos
                : R.string.merchant_type_detail_cash_box;
        final PositiveNegativeDialog dialog = new PositiveNegativeDialog(this);
        dialog.setTitle(getString(detail));
        // The dialog has only a positive button, which just closes it.
        dialog.setPositiveButton(getString(R.string.ok), v -> dialog.dismiss());
        dialog.show();
    }
}
