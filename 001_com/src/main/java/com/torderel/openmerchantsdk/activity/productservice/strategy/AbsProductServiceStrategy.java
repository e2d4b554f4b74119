/*
 * Splits payment products into opened and not-opened lists and lets the user start opening one
 * through another screen. initData wires both RecyclerViews and installs empty adapters. It then
 * fetches the pay list, and sometimes POS rates, on an IO thread and handles the results on the
 * main thread. Which items count as opened depends on a merchant level and a cached list of open
 * pay ids, both supplied by subclasses. Tapping an item stores it as the pending model and
 * launches a screen for result. onActivityResult then moves that model between the adapters and
 * updates the cached id lists held in the shared merchant detail.
 */
package com.torderel.openmerchantsdk.activity.productservice.strategy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.OpenWechatAlipayServiceActivity;
import com.torderel.openmerchantsdk.activity.openservice.OpenProductServiceDetailActivity;
import com.torderel.openmerchantsdk.activity.productservice.adapter.ProductServiceAdapter;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.databinding.ActivityProductServiceBinding;
import com.torderel.openmerchantsdk.model.CheckSnModel;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.PayListModel;
import com.torderel.openmerchantsdk.model.PayRateBySnModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public abstract class AbsProductServiceStrategy implements IProductServiceStrategy {
    /**
     * Bundle key under which the pending model survives activity recreation.
     */
    private static final String SAVE_OPENING_MODEL = "opening_model";

    /**
     * Request codes for the four opening screens; onActivityResult handles all four the same way.
     */
    private static final int REQUEST_CODE_OPEN_ALIPAY = 1;
    private static final int REQUEST_CODE_OPEN_WECHAT = 2;
    private static final int REQUEST_CODE_OPEN_POS = 3;
    private static final int REQUEST_CODE_OPEN_HAODA = 4;

    private ActivityProductServiceBinding mBinding;

    private ProductServiceAdapter mOpenAdapter;
    private ProductServiceAdapter mNotOpenAdapter;
    private List<PayListModel> mNotOpenList;
    private List<PayListModel> mOpenList;

    private Activity mActivity;
    /**
     * Item whose opening screen was launched last; set in startOpen, then read and cleared in
     * onActivityResult.
     */
    private PayListModel mOpeningModel;

    /**
     * POS rate chosen from the rate response; stays null until showPosPayRateResult picks one, and
     * checkPosRate does nothing while it is null.
     */
    private PayRateBySnModel mPosRateSnModel;
    private MerchantSDKRepository mSDKRepository;
    /**
     * Shared merchant detail taken from the application; subclasses read their cached open-id
     * lists from it, and results here write back into those same lists.
     */
    public MerchantDetailInfoModel mMerchantDetailInfoModel;

    /**
     * Collects the subscriptions of both network requests.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public void initData(ActivityProductServiceBinding binding, Activity activity) {
        this.mBinding = binding;
        this.mActivity = activity;
        initRecyclerViewData(activity);
        mNotOpenList = new LinkedList<>();
        mOpenList = new LinkedList<>();

        // Empty adapters are installed at once, so both views have adapters before any response
        // arrives.
        updateOpenStateView();

        MerchantSdkTorderel merchantSdkTorderel = MerchantSdkTorderel.getInstance();
        mSDKRepository = new MerchantSDKRepository(merchantSdkTorderel.getMerchantListService());

        // The application must implement IGetOpenMerchantSdkApplication, or this cast throws
        // ClassCastException.
        IGetOpenMerchantSdkApplication getOppenApp = (IGetOpenMerchantSdkApplication) activity.getApplication();
        mMerchantDetailInfoModel = getOppenApp.getOpenMerchantSdkApplication().getMerchantDetailInfoModel();

        int mchtLevel = getMchtLevel();
        requestPayList(mchtLevel);

        // POS rates are fetched only when the cached rate is missing or has no id, the two cases
        // showPosPayRateResult fills.
        if (mMerchantDetailInfoModel.getPosRate() == null || mMerchantDetailInfoModel.getPosRate().getRateId() == null) {
            requestPosPayRate(mchtLevel);
        }
    }

    private void initRecyclerViewData(Activity activity) {
        mBinding.rvNoOpen.setLayoutManager((new LinearLayoutManager(mActivity)));
        mBinding.rvOpened.setLayoutManager(new LinearLayoutManager(mActivity));

        // One divider instance serves both lists.
        DividerItemDecoration divider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);

        divider.setDrawable(ContextCompat.getDrawable(activity, R.drawable.shape_item_decoration));
        mBinding.rvNoOpen.addItemDecoration(divider);
        mBinding.rvOpened.addItemDecoration(divider);
    }

    private void onPayListError(Throwable it) throws Exception {
        ToastUtils.toastByNetWork(mActivity);
    }

    private void requestPayList(int mchtLevel) {
        // Results are delivered on the main thread because the handlers touch views and adapters.
        final Disposable disposable = mSDKRepository.payList(mchtLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPayListResult, this::onPayListError);
        mDisposable.add(disposable);
    }

    private void requestPosPayRate(int mchtLevel) {
        final Disposable disposable = mSDKRepository.getPayRateBySn(Integer.parseInt("1"), mchtLevel, mMerchantDetailInfoModel.getBigFlag())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPosPayRateResult, this::onPosPayRateError);
        mDisposable.add(disposable);
    }

    public abstract int getMchtLevel();

    private void onPosPayRateError(Throwable it) throws Exception {
        ToastUtils.toastByNetWork(mActivity);
    }

    /**
     * Null data is treated as a failure; for example, returnMsg "busy" with returnCode "E01"
     * toasts "busy[E01]".
     */
    private void showPayListResult(ApiResponse<List<PayListModel>> result) {
        List<PayListModel> payList = result.data;
        if (payList == null) {
            String errorMsg = String.format(Locale.CHINA, "%s[%s]", result.returnMsg, result.returnCode);
            ToastUtils.toastShort(mActivity, errorMsg);
        } else {
            showPayListResult(payList);
        }
    }

    /**
     * An item is opened when its pay id is in the subclass's cache. At level 2, ids 3 and 4 are
     * also opened and added once to the haoda cache; every other item goes to the not-opened list.
     */
    private void showPayListResult(List<PayListModel> payListModels) {
        List<String> cashboxOpenServiceList = getOpenListByCache();
        for (PayListModel payListModel : payListModels) {
            if (cashboxOpenServiceList.contains(payListModel.getPayId())) {
                mOpenList.add(payListModel);
            } else {
                if (2 == getMchtLevel() && ("3".equals(payListModel.getPayId()) || "4".equals(payListModel.getPayId()))) {
                    // pay ids 3 and 4 count as opened for merchant level 2
                    mOpenList.add(payListModel);
                    List<String> haodaOpenServiceList = mMerchantDetailInfoModel.getHaodaOpenServiceList();
                    if (!haodaOpenServiceList.contains(payListModel.getPayId())) {
                        haodaOpenServiceList.add(payListModel.getPayId());
                    }
                } else {
                    mNotOpenList.add(payListModel);
                }
            }
        }
        // Adapters are rebuilt over the filled lists instead of being notified of changes.
        updateOpenStateView();
        showOrHide();
    }

    public abstract List<String> getOpenListByCache();

    /**
     * An empty rate list changes nothing. With no cached rate, the first entry is taken. With a
     * cached rate lacking an id, the entry whose name matches it ignoring case is taken; if
     * several match, the last wins, and if none match, the cached rate and mPosRateSnModel stay as
     * they were.
     */
    private void showPosPayRateResult(ApiResponse<List<PayRateBySnModel>> result) {
        List<PayRateBySnModel> posRateList = result.data;
        if (posRateList == null) {
            String errorMsg = String.format(Locale.CHINA, "%s[%s]", result.returnMsg, result.returnCode);
            ToastUtils.toastShort(mActivity, errorMsg);
        } else {
            if (!posRateList.isEmpty()) {
                PayRateBySnModel posRate = mMerchantDetailInfoModel.getPosRate();
                if (posRate == null) {
                    mPosRateSnModel = posRateList.get(0);
                    mMerchantDetailInfoModel.setPosRate(mPosRateSnModel);
                } else if (posRate.getRateId() == null) {
                    for (PayRateBySnModel rateBySnModel : posRateList) {
                        if (rateBySnModel.getRateName().equalsIgnoreCase(mMerchantDetailInfoModel.getPosRate().getRateName())) {
                            mPosRateSnModel = rateBySnModel;
                            mMerchantDetailInfoModel.setPosRate(rateBySnModel);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call builds fresh adapters and listeners; the boolean is false for the not-opened list
     * and true for the opened one.
     */
    private void updateOpenStateView() {
        mNotOpenAdapter = new ProductServiceAdapter(mNotOpenList, false);
        mNotOpenAdapter.setItemClickListener(new NotOpenItemClickListener());
        mBinding.rvNoOpen.setAdapter(mNotOpenAdapter);

        mOpenAdapter = new ProductServiceAdapter(mOpenList, true);
        mOpenAdapter.setItemClickListener(new OpenItemClickListener());
        mBinding.rvOpened.setAdapter(mOpenAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_OPEN_ALIPAY:
            case REQUEST_CODE_OPEN_WECHAT:
            case REQUEST_CODE_OPEN_POS:
            case REQUEST_CODE_OPEN_HAODA:
                if (Activity.RESULT_OK == resultCode) {
                    mOpenAdapter.addPayModel(mOpeningModel);
                    mNotOpenAdapter.removeModel(mOpeningModel);
                    String payId = mOpeningModel.getPayId();
                    if (1 == getMchtLevel()) {
                        List<String> cashboxOpenServiceList = mMerchantDetailInfoModel.getCashboxOpenServiceList();
                        if (!cashboxOpenServiceList.contains(payId)) {
                            cashboxOpenServiceList.add(payId);
                        }
                    } else {
                        List<String> haodaOpenServiceList = mMerchantDetailInfoModel.getHaodaOpenServiceList();
                        if (!haodaOpenServiceList.contains(payId)) {
                            haodaOpenServiceList.add(payId);
                        }
                    }
                }
                else if (resultCode == Activity.RESULT_CANCELED && OpenProductServiceDetailActivity.waitCount == 0) {
                    mNotOpenAdapter.addPayModel(mOpeningModel);
                    mNotOpenAdapter.addPayModel(mOpeningModel);
                    mOpenAdapter.removeModel(mOpeningModel);
                    String payId = mOpeningModel.getPayId();
                    if (1 == getMchtLevel()) {
                        List<String> cashboxOpenServiceList = mMerchantDetailInfoModel.getCashboxOpenServiceList();
                        cashboxOpenServiceList.remove(payId);
                    } else {
                        List<String> haodaOpenServiceList = mMerchantDetailInfoModel.getHaodaOpenServiceList();
                        haodaOpenServiceList.remove(payId);
                    }
                }
                break;
            default:
                break;
        }
        // Cleared for every request code, including unknown ones, so a later result cannot move a
        // stale item.
        mOpeningModel = null;
        this.showOrHide();
    }

    /**
     * The tip above the not-opened list is visible only while that adapter holds at least one
     * item.
     */
    public void showOrHide() {
        int itemCount = mNotOpenAdapter.getItemCount();
        if (itemCount <= 0) {
            mBinding.tvTipOpen.setVisibility(View.GONE);
        } else {
            mBinding.tvTipOpen.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkPosRate() {
        if (mPosRateSnModel == null) return;
        String[] posSnArr = mMerchantDetailInfoModel.getPosArr();
        List<CheckSnModel> posSnList = mMerchantDetailInfoModel.getPosSnList();
        // && binds tighter than ||, so this holds when either the serial array or the serial list
        // is non-empty.
        if (posSnArr != null && posSnArr.length > 0 || posSnList != null && !posSnList.isEmpty()) {
            PayRateBySnModel posRate = mMerchantDetailInfoModel.getPosRate();
            // An existing rate with a non-empty id is kept; only a missing or id-less rate is
            // replaced.
            if (posRate == null || TextUtils.isEmpty(posRate.getRateId())) {
                mMerchantDetailInfoModel.setPosRate(mPosRateSnModel);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mOpeningModel = (PayListModel) savedInstanceState.getSerializable(SAVE_OPENING_MODEL);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The pending model is written even when null, so a restore after no launch also yields
        // null.
        outState.putSerializable(SAVE_OPENING_MODEL, mOpeningModel);
    }

    /**
     * The model is recorded before launching so onActivityResult knows which item returned. Pay
     * codes are matched ignoring case; an unmatched code launches nothing but still leaves
     * mOpeningModel set.
     */
    private void startOpen(PayListModel payListModel) {
        mOpeningModel = payListModel;
        String payCode = payListModel.getPayCode();
        int mchtLevel = getMchtLevel();
        if ("aliPay".equalsIgnoreCase(payCode)) {
            OpenWechatAlipayServiceActivity.navigateForResultByAlipay(mActivity, REQUEST_CODE_OPEN_ALIPAY, mchtLevel, true);
        } else if ("wechatPay".equalsIgnoreCase(payCode)) {
            OpenWechatAlipayServiceActivity.navigateForResultByWechat(mActivity, REQUEST_CODE_OPEN_WECHAT, mchtLevel, true);
        } else if ("posPay".equalsIgnoreCase(payCode)) {
            OpenProductServiceDetailActivity.navigateForResultByPos(mActivity, REQUEST_CODE_OPEN_POS, mchtLevel, true);
        } else if ("haodaPay".equalsIgnoreCase(payCode)) {
            OpenProductServiceDetailActivity.navigateForResultByHaoda(mActivity, REQUEST_CODE_OPEN_HAODA, mchtLevel, true);
        }
    }

    /**
     * The private constructor means only this class creates the listener; a tap starts the opening
     * flow for a not-opened item.
     */
    public class NotOpenItemClickListener implements ProductServiceAdapter.OnItemClickListener {

        private NotOpenItemClickListener() {
        }

        @Override
        public void onClick(int position, PayListModel payListModel) {
            startOpen(payListModel);
        }
    }

    /**
     * Tapping an opened item also relaunches its opening screen, so a cancel result can move it
     * back to the not-opened list.
     */
    public class OpenItemClickListener implements ProductServiceAdapter.OnItemClickListener {

        private OpenItemClickListener() {
        }

        @Override
        public void onClick(int position, PayListModel payListModel) {
            startOpen(payListModel);
        }
    }
}
