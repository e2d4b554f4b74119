/*
 * Shows a read-only summary of the application being built, taken from the application-wide
 * MerchantDetailInfoModel that earlier screens fill. onCreate wires the binding and fetches that
 * model, then showInfo fills the view model fields. Two requests follow, and their results arrive
 * on the main thread: the product list for the opened services and the operator's remaining
 * priority count. The priority checkbox and the priority-count callback write straight into the
 * model. Both subscriptions live in one CompositeDisposable that is disposed in onDestroy.
 */
package com.torderel.openmerchantsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.adapter.MerchantInfoPreviewAdapter;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantInfoPreviewBinding;
import com.torderel.openmerchantsdk.inner.browser.OpenMerchantInnerBrowserActivity;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.PayListModel;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.viewmodel.MerchantInfoPreviewViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 资料预览: the whole application at a glance, the products it opens, priority review when the
 * operator has some left; from here extra info is added or the application is submitted.
 */
public class MerchantInfoPreviewActivity extends OpenMerchantBaseActivity {

    private ActivityMerchantInfoPreviewBinding mBinding;
    private MerchantInfoPreviewViewModel mViewModel;
    /**
     * Obtained from the application object in onCreate. The priority toggle and the priority-count
     * callback write back into it.
     */
    private MerchantDetailInfoModel mInfoModel;
    private MerchantSDKRepository mRepository;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Filled by requestPayList. The same list instance is given to the adapter in showInfo, so it
     * is refilled in place rather than replaced.
     */
    private final List<PayListModel> mPayListModels = new ArrayList<>();
    /**
     * Pay ids of the opened services: the cash box list when level is "1", the Haoda list
     * otherwise.
     */
    private List<String> mOpenPayIds;

    public static void navigate(Context context) {
        context.startActivity(new Intent(context, MerchantInfoPreviewActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_info_preview);
        mViewModel = new MerchantInfoPreviewViewModel();
        mBinding.setAct(this);
        mBinding.setModel(mViewModel);
        mBinding.tb.toolbarTitle.setText(R.string.title_merchant_info_preview);
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
        mBinding.personInfoTtiv.setTvTitleText(R.string.applicant_information);
        mBinding.tvCashBoxProtocol.setText(R.string.open_merchant_cash_box_protocol);

        // Must run before showInfo and the two requests, which all read mInfoModel. showInfo must
        // also set the adapter before requestPayList's callback calls getAdapter().
        mInfoModel = ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication()
                .getMerchantDetailInfoModel();
        mRepository = new MerchantSDKRepository(MerchantSdkTorderel.getInstance().getMerchantListService());
        showInfo();
        requestPayList();
        requestPriorityNum();
    }

    @Override
    public void onDestroy() {
        mDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Joins the non-empty parts with single spaces and skips null or empty ones. join("A", null,
     * "B") gives "A B", and all-empty input gives an empty string.
     */
    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    private boolean isCashbox() {
        // Level "1" covers both cash box and big POS applications; the type screen sets "2" only
        // for Haoda.
        return "1".equals(mInfoModel.getLevel());
    }

    private void showInfo() {
        // Level first decides between Haoda and the cash box kinds, then bigFlag "1" marks big
        // POS. Level "1" with bigFlag "0" shows the plain cash box label.
        int type = !isCashbox() ? R.string.merchant_type_haoda
                : "1".equals(mInfoModel.getBigFlag()) ? R.string.merchant_type_big_pos : R.string.merchant_type_cash_box;
        mViewModel.merchantType.set(getString(type));
        mViewModel.legalPersonInfo.set(join(mInfoModel.getMerchantContact(), mInfoModel.getCardId()));
        // Falls back to the short name when the full merchant name is empty.
        mBinding.merchantNameTv.setTvContentText(TextUtils.isEmpty(mInfoModel.getMerchantName())
                ? mInfoModel.getMchtSimpleName() : mInfoModel.getMerchantName());
        mViewModel.businessInfo.set(join(mInfoModel.getBusinessFirstLevelDes(), mInfoModel.getBusinessSecondLevelDes()));
        mViewModel.addr.set(join(mInfoModel.getBusinessRegionTxt(), mInfoModel.getBusinessAddress()));
        mViewModel.accountInfo.set(join(mInfoModel.getBankAccName(), mInfoModel.getBankAccout()));
        mViewModel.branchInfo.set(join(mInfoModel.getBankName(), mInfoModel.getUnionName()));
        mBinding.tvCashBoxProtocol.setVisibility(isCashbox() ? View.VISIBLE : View.GONE);
        // The icon starts from the stored flag; requestPriorityNum may later clear the flag when
        // no priority reviews remain.
        mBinding.ivChooseFastCheck.setImageResource(MerchantDetailInfoModel.IS_SUPPORT_PRIORITY.equals(mInfoModel.getUsePriority())
                ? R.drawable.icn_choose : R.drawable.icn_not_choose);

        mOpenPayIds = isCashbox() ? mInfoModel.getCashboxOpenServiceList() : mInfoModel.getHaodaOpenServiceList();
        mBinding.openRv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.openRv.setAdapter(new MerchantInfoPreviewAdapter(mOpenPayIds, mPayListModels));
    }

    /**
     * The product names and icons of the opened pay ids.
     */
    private void requestPayList() {
        // Product type 1 is asked for cash box applications and 2 otherwise, mirroring level. A
        // null data keeps the current list untouched.
        mDisposable.add(mRepository.payList(isCashbox() ? 1 : 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.data != null) {
                        mPayListModels.clear();
                        mPayListModels.addAll(response.data);
                        mBinding.openRv.getAdapter().notifyDataSetChanged();
                    }
                }, throwable -> displayToastByNetworkError()));
    }

    private void requestPriorityNum() {
        mDisposable.add(mRepository.getPriorityTotalNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null count is treated as zero, so the text shows 0 and isHavePriority
                    // becomes false.
                    int num = response.data == null ? 0 : response.data;
                    mViewModel.priorityNum.set(getString(R.string.open_merchant_priority_num, num));
                    mViewModel.isHavePriority.set(num > 0);
                    // With no priority left the flag is forced off in the model, so an application
                    // stored with priority on does not keep it.
                    if (num <= 0) {
                        mInfoModel.setUsePriority(MerchantDetailInfoModel.NO_SUPPORT_PRIORITY);
                    }
                }, throwable -> displayToastByNetworkError()));
    }

    /**
     * Priority review on or off for this application.
     */
    public void clickFastCheck(View view) {
        // Anything other than IS_SUPPORT_PRIORITY, including null, counts as off, so the first tap
        // on such a model turns priority on.
        boolean use = !MerchantDetailInfoModel.IS_SUPPORT_PRIORITY.equals(mInfoModel.getUsePriority());
        mInfoModel.setUsePriority(use ? MerchantDetailInfoModel.IS_SUPPORT_PRIORITY : MerchantDetailInfoModel.NO_SUPPORT_PRIORITY);
        mBinding.ivChooseFastCheck.setImageResource(use ? R.drawable.icn_choose : R.drawable.icn_not_choose);
    }

    public void clickCashBoxProtocol(View view) {
        OpenMerchantInnerBrowserActivity.show(this, getString(R.string.open_merchant_cash_box_protocol),
                getString(R.string.open_merchant_cash_box_protocol_content));
    }

    public void toAddExtraInfo(View view) {
        MerchantExtraInfoActivity.navigate(this);
    }

    public void toCommit(View view) {
        UploadMerchantInfoActivity.navigate(this);
    }
}
