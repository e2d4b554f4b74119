/*
 * Drives a screen where devices are added to a merchant's product service by serial number and a
 * rate is chosen. The hosting activity must call initView before initData. initData loads the
 * shared merchant model, builds the SN list and starts a chain of requests. The pay list reply
 * goes to the subclass's showPayListResult, which requests rates; the rate reply is stored in
 * mSnModelList and handed to showPayRateBySn, and then showSnCache restores saved SNs. SNs typed
 * into the dialog or scanned pass through requestCheckSn into the adapter, and onPause writes the
 * merchant model back to cache and sets the activity result.
 */
package com.torderel.openmerchantsdk.activity.openservice.strategy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.openservice.OpenProductServiceDetailActivity;
import com.torderel.openmerchantsdk.activity.openservice.adapter.SnAdapter;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.databinding.ActivityOpenProductServiceDetailBinding;
import com.torderel.openmerchantsdk.handler.weakhandler.IHandleMessage;
import com.torderel.openmerchantsdk.handler.weakhandler.WeakHandler;
import com.torderel.openmerchantsdk.helper.MerchantInfoAutoSaveHelper;
import com.torderel.openmerchantsdk.model.CheckSnModel;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.PayListModel;
import com.torderel.openmerchantsdk.model.PayRateBySnModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.ui.ClearEditText;
import com.torderel.openmerchantsdk.ui.DividerItemDecoration;
import com.torderel.openmerchantsdk.util.CustomUtil;
import com.torderel.openmerchantsdk.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses supply the SN request type and how the pay list, rates and cached SNs are shown; all
 * network subscriptions are gathered in one CompositeDisposable.
 */
public abstract class AbsOpenStrategy implements IOpenStrategy, IHandleMessage {
    /**
     * Request types sent with checkSn; the HAODA value also turns on the scan-only rule in
     * requestCheckSn.
     */
    public static final String SN_REQUEST_TYPE_POS = "0";
    public static final String SN_REQUEST_TYPE_HAODA = "1";
    /**
     * Every subscription made by the three request methods is added here.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Result intent handed back to the caller by onOpenClick and onPause; nothing is put into it
     * here.
     */
    public Intent intent = new Intent();
    public ActivityOpenProductServiceDetailBinding mBinding;
    public Activity mActivity;
    private MerchantSDKRepository mMerchantSDKRepository;
    /**
     * Starts false and is flipped only by onChangeEditClick; it is separate from the isEditState
     * flag passed to initData.
     */
    private boolean mIsEditState;
    public SnAdapter mSnAdapter;
    /**
     * Holds the rate options from the last rate reply whose data was non-null, and stays null
     * until then; subclasses skip saving in onPause while it is null.
     */
    public List<PayRateBySnModel> mSnModelList;
    public MerchantDetailInfoModel mDetailInfoModel;
    private WeakHandler<AbsOpenStrategy> mWeakHandler;
    /**
     * Index into mSnModelList of the chosen rate; it starts at 0, which matches the first option
     * shown when no rate was saved.
     */
    public int mRateChoosePos;
    /**
     * Set by initData and sent as the machine type for the pay list and rate requests; a value of
     * 1 makes requestCheckSn send terminal type "B1", and any other value sends "B2".
     */
    public int mLevel;
    /**
     * Milliseconds to wait after the SN dialog is shown before the keyboard is opened.
     */
    private static final int DELAY_TIME_SHOW_SOFT_KEYBOARD = 600;

    @Override
    public void initView(ActivityOpenProductServiceDetailBinding binding, Activity openProductServiceDetailActivity) {
        // Only stores references; subclasses call this first and then set their own labels, so the
        // binding is unusable before this runs.
        mBinding = binding;
        mActivity = openProductServiceDetailActivity;
    }

    @Override
    public void initData(int level, boolean isEditState) {
        mLevel = level;
        // The merchant model shared through the application object; every later method reads and
        // changes this same instance.
        mDetailInfoModel = ((IGetOpenMerchantSdkApplication) mActivity.getApplication()).getOpenMerchantSdkApplication().getMerchantDetailInfoModel();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mBinding.snRv.setLayoutManager(layoutManager);
        mBinding.snRv.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL_LIST));
        List<CheckSnModel> list = new ArrayList<>();
        mSnAdapter = new SnAdapter(list);
        mBinding.snRv.setAdapter(mSnAdapter);
        MerchantSdkTorderel merchantSdkTorderel = MerchantSdkTorderel.getInstance();
        mMerchantSDKRepository = new MerchantSDKRepository(merchantSdkTorderel.getMerchantListService());
        // Runs after the adapter exists, because initViewByEditState may switch the adapter to
        // single-device mode.
        initViewByEditState(isEditState);
        // Starts the chain of pay list, then rates, then SN cache; mWeakHandler is created after
        // this request starts and is used only by showInputSnDialog.
        requestPayList(mLevel);
        mWeakHandler = new WeakHandler<>(this);
    }

    public void initViewByEditState(boolean isEditState) {
        // In view-only mode the add icon, the edit toggle and the open button are hidden; nothing
        // is re-shown when the flag is true, so the layout's own visibility applies.
        if (!isEditState) {
            mBinding.teiAddSn.setImgVisible(View.GONE);
            mBinding.editTv.setVisibility(View.GONE);
            mBinding.openBt.setVisibility(View.GONE);
        }
        // A big flag of "1" puts the adapter in single-device mode, matching the one-SN limit in
        // requestCheckSn.
        if ("1".equals(mDetailInfoModel.getBigFlag())) {
            mSnAdapter.updateBigPos(true);
        }
    }

    @Override
    public void onChangeEditClick() {
        // While editing, the toggle reads "finish"; leaving edit mode also shows a short toast.
        mIsEditState = !mIsEditState;
        if (mIsEditState) {
            mBinding.editTv.setText(R.string.finish);
        } else {
            mBinding.editTv.setText(R.string.edit);
            ToastUtils.toastShort(mActivity, mActivity.getString(R.string.edit));
        }
        mSnAdapter.updateEditState(mIsEditState);
    }

    @Override
    public void onOpenClick() {
        // Returns RESULT_OK and closes without any check; the subclasses first make sure at least
        // one SN was added.
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void onPause() {
        // Subclasses copy their SN list and rate into mDetailInfoModel before calling this, so the
        // cache (keyed by merchant mobile) and the application copy both receive them.
        MerchantInfoAutoSaveHelper.saveMaterialModelToCache(mDetailInfoModel.getMchtMobile(), mDetailInfoModel, mActivity);
        ((IGetOpenMerchantSdkApplication) mActivity.getApplication()).getOpenMerchantSdkApplication().setDetailInfoModel(mDetailInfoModel);
        // The result and the static wait count follow the number of device rows: two rows give
        // RESULT_OK and 1, and no rows give RESULT_CANCELED and 0.
        if (mSnAdapter.getItemCount() > 0) {
            mActivity.setResult(Activity.RESULT_OK, intent);
            OpenProductServiceDetailActivity.waitCount = 1;
        } else {
            mActivity.setResult(Activity.RESULT_CANCELED, intent);
            OpenProductServiceDetailActivity.waitCount = 0;
        }
    }

    public void requestCheckSn(String checkSn, String snRequestType, final String productSignCode, boolean isHaoDaScan) {
        // A null or empty SN sends no request.
        if (TextUtils.isEmpty(checkSn)) return;
        // With big flag "1" only one device is allowed: if the adapter already holds one, a toast
        // is shown and nothing is sent.
        if ("1".equals(mDetailInfoModel.getBigFlag())) {
            if (mSnAdapter.getSnModelList().size() != 0) {
                ToastUtils.toastShort(mActivity, mActivity.getString(R.string.open_merchant_big_pos_single));
                return;
            }
        }
        // A HAODA code starting with "0199" is refused unless it came from a scan, so typing it
        // into the dialog shows a toast instead of sending a request.
        if (SN_REQUEST_TYPE_HAODA.equalsIgnoreCase(snRequestType) && !isHaoDaScan && checkSn.startsWith("0199")) {
            ToastUtils.toastShort(mActivity, mActivity.getString(R.string.open_merchant_haoda_code_only_support_scan));
            return;
        }
        // For example, level 1 sends "B1" and level 2 sends "B2".
        final String terminalType = mLevel == 1 ? "B1" : "B2";
        // The request runs on the io scheduler and its result comes back on the main thread, where
        // the adapter and toasts are touched; any thrown error only shows the network toast.
        Disposable disposable = mMerchantSDKRepository.checkSn(checkSn, snRequestType, productSignCode, terminalType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<CheckSnModel>>() {
                    @Override
                    public void accept(ApiResponse<CheckSnModel> checkSnModelApiResponse) throws Exception {
                        showCheckSnData(checkSnModelApiResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.toastByNetWork(mActivity);
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    private void showCheckSnData(ApiResponse<CheckSnModel> checkSnModelApiResponse) {
        // An SN is added only for a non-null body whose return code is "PN-0000" (case ignored).
        // Otherwise the toast shows the message followed by the code in brackets, e.g. "msg[E01]".
        if (checkSnModelApiResponse.data != null && "PN-0000".equalsIgnoreCase(checkSnModelApiResponse.returnCode)) {
            showCheckSnData(checkSnModelApiResponse.data);
        } else {
            String returnMsg = String.format(Locale.CHINA, "%s[%s]", checkSnModelApiResponse.returnMsg, checkSnModelApiResponse.returnCode);
            ToastUtils.toastShort(mActivity, returnMsg);
        }
    }

    private void showCheckSnData(CheckSnModel checkSnModelApiResponse) {
        // Adds the checked SN to the adapter as a new row.
        mSnAdapter.addSnModel(checkSnModelApiResponse);
    }

    private void requestPayList(int machineType) {
        Disposable disposable = mMerchantSDKRepository.payList(machineType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<PayListModel>>>() {
                    @Override
                    public void accept(ApiResponse<List<PayListModel>> listApiResponse) throws Exception {
                        showPayListResult(listApiResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.toastByNetWork(mActivity);
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    private void showPayListResult(ApiResponse<List<PayListModel>> listApiResponse) {
        // Only a null data list counts as a failure; an empty list still reaches the subclass,
        // which then requests rates with pay id 0.
        List<PayListModel> list = listApiResponse.data;
        if (list == null) {
            String returnMsg = String.format(Locale.CHINA, "%s[%s]", listApiResponse.returnMsg, listApiResponse.returnCode);
            ToastUtils.toastShort(mActivity, returnMsg);
            return;
        }
        showPayListResult(list);
    }

    /**
     * A network failure here shows a network toast, leaves the rate views unset and skips
     * showSnCache.
     */
    public void requestPayRateBySn(int payId, int machineType) {
        // The big flag is sent with the rate request along with the pay id and machine type.
        String bigFlag = mDetailInfoModel.getBigFlag();
        Disposable disposable = mMerchantSDKRepository.getPayRateBySn(payId, machineType, bigFlag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<PayRateBySnModel>>>() {
                    @Override
                    public void accept(ApiResponse<List<PayRateBySnModel>> payRateBySnModels) throws Exception {
                        showPayRateBySn(payRateBySnModels);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.toastByNetWork(mActivity);
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    private void showPayRateBySn(ApiResponse<List<PayRateBySnModel>> listApiResponse) {
        List<PayRateBySnModel> list = listApiResponse.data;
        // On null data, mSnModelList keeps its old value and the subclass's rate views are not
        // updated.
        if (list == null) {
            String returnMsg = String.format(Locale.CHINA, "%s[%s]", listApiResponse.returnMsg, listApiResponse.returnCode);
            ToastUtils.toastShort(mActivity, returnMsg);
        } else {
            mSnModelList = list;
            showPayRateBySn(list);
        }
        // Runs whether or not rates arrived, so saved SNs are restored after every rate reply that
        // reaches this method.
        showSnCache();
    }

    @Override
    public void showInputSnDialog(View view, WindowManager wm) {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.open_merchant_fragment_dialog_input_sn, null);
        final Dialog dialog = new Dialog(mActivity, R.style.custom_dialog);
        dialog.setContentView(dialogView);
        final ClearEditText snEt = dialogView.findViewById(R.id.et_sn);
        Button startScanBtn = dialogView.findViewById(R.id.btn_ok);
        // The add-SN field's text is copied into the dialog only when it is numeric, so prompt
        // text is never pre-filled.
        if (CustomUtil.isNumeric(mBinding.teiAddSn.getTvContentText())) {
            snEt.setText(mBinding.teiAddSn.getTvContentText());
        } else {
            snEt.setText("");
        }
        startScanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK trims the input, closes the dialog and checks the value as a typed entry,
                // with no sign code and not marked as a scan, so the "0199" rule in requestCheckSn
                // applies.
                final String code = snEt.getText().toString().trim();
                CustomUtil.hideSoftKeyBoard(snEt);
                dialog.dismiss();
                String snRequestType = getCheckSnRequestType();
                requestCheckSn(code, snRequestType, "", false);
            }
        });
        Window dialogWindow = dialog.getWindow();
        // Without a window the dialog is never shown.
        if (dialogWindow == null) {
            return;
        }

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog sits at the bottom-start edge and spans the full display width.
        dialogWindow.setGravity(Gravity.START | Gravity.BOTTOM);

        Display d = wm.getDefaultDisplay();
        lp.width = d.getWidth();

        dialogWindow.setAttributes(lp);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The keyboard is opened 600 ms after show, through the weak handler.
        mWeakHandler.postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                CustomUtil.showSoftKeyBoard(snEt);
            }
        }, DELAY_TIME_SHOW_SOFT_KEYBOARD);
    }

    @Override
    public void showScanCode(String code) {
        // An empty scan result shows a fixed message in the add-SN field; the subclasses then send
        // no request for it.
        if (TextUtils.isEmpty(code)) {
            mBinding.teiAddSn.setTvContentText("数据为空");
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Returns the type sent with checkSn, for both the dialog path and scans.
     */
    public abstract String getCheckSnRequestType();

    /**
     * Receives the non-null pay list; implementations pick a pay id from it and call
     * requestPayRateBySn.
     */
    public abstract void showPayListResult(List<PayListModel> payListBeen);

    /**
     * Receives the non-null rate list after it has been stored in mSnModelList.
     */
    public abstract void showPayRateBySn(List<PayRateBySnModel> payRateBySnBeens);

    /**
     * Called after every rate reply to put saved SNs back into the adapter.
     */
    public abstract void showSnCache();
}
