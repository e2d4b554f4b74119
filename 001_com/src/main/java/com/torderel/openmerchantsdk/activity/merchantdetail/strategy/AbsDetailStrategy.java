/*
 * Shared base for the merchant detail screen strategies. initData stores the activity and binding,
 * builds a repository from the SDK singleton's merchant list service, and requests the merchant
 * detail. The response arrives on the main thread. When it carries data, the base fills the
 * binding's text fields, sets up the payment-status list, and calls the empty hooks
 * showAuditRemarkReason and showRequestDetailModel(MchtDetailModel), which subclasses override to
 * adjust the screen. Every subscription goes into mCompositeDisposable, which subclasses reuse for
 * their own requests.
 */
package com.torderel.openmerchantsdk.activity.merchantdetail.strategy;

import android.app.Activity;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torderel.openmerchantsdk.activity.merchantdetail.adapter.PayStatusAdapter;
import com.torderel.openmerchantsdk.activity.merchantpaystatus.MerchantPayStatusActivity;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantDetailBinding;
import com.torderel.openmerchantsdk.model.MchtDetailModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.util.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;

public abstract class AbsDetailStrategy implements IDetailStrategy {

    /**
     * These fields are public so subclasses can use them. They are null until initData runs, and
     * mDetailModel stays null until a detail response carrying data arrives.
     */
    public ActivityMerchantDetailBinding mBinding;
    public Activity mContext;
    public MchtDetailModel mDetailModel;
    public MerchantSDKRepository mRepository;
    public CompositeDisposable mCompositeDisposable;

    @Override
    public void initData(Activity context, ActivityMerchantDetailBinding binding, String mchtId) {
        // The container and the repository must exist before requestDetail subscribes at the end
        // of this method.
        mCompositeDisposable = new CompositeDisposable();
        MerchantSdkTorderel sdkTorderel = MerchantSdkTorderel.getInstance();
        mRepository = new MerchantSDKRepository(sdkTorderel.getMerchantListService());
        mBinding = binding;
        this.mContext = context;

        requestDetail(mchtId);
    }

    private void requestDetail(String mchtId) {
        // The call runs on the io scheduler and its result is delivered on the Android main
        // thread, so both callbacks may touch views. Any error shows the network toast instead.
        Disposable subscribe = mRepository.getMchtDetail(mchtId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<MchtDetailModel>>() {
                    @Override
                    public void accept(ApiResponse<MchtDetailModel> response) throws Exception {
                        showRequestDetailModel(response);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.toastByNetWork(mContext);
                    }
                });
        mCompositeDisposable.add(subscribe);
    }

    private void showRequestDetailModel(ApiResponse<MchtDetailModel> response) {
        // A response without data is reported as message plus code, for example "not found[E01]",
        // and the screen fields are left as they were.
        if (response.data == null) {
            String msg = String.format(Locale.CHINA, "%s[%s]", response.returnMsg, response.returnCode);
            ToastUtils.toastShort(mContext, msg);
        } else {
            mDetailModel = response.data;
            mBinding.nameTv.setText(mDetailModel.getMerchantContact());
            mBinding.phoneTv.setText(mDetailModel.getMobile());
            mBinding.merchantNameTv.setText(mDetailModel.getMerchantName());
            mBinding.merchantSimpleNameTv.setText(mDetailModel.getMchtSimpleName());
            String address = String.format(Locale.CHINA, "%s%s", mDetailModel.getBusinessRegionName(), mDetailModel.getBusinessAddress());
            mBinding.addressTv.setText(address);
            String range = String.format(Locale.CHINA, "%s %s", mDetailModel.getMccGroupName(), mDetailModel.getMccName());
            // When a name is null, %s prints "null" and this strips it, so null and "Retail" give
            // " Retail".
            range = range.replaceAll("null", "");
            mBinding.rangeTv.setText(range);
            // The hooks run after the shared fields are filled, so overrides can rely on those
            // fields and on mDetailModel.
            showAuditRemarkReason();
            showRequestDetailModel(mDetailModel);

            mBinding.payTypeRv.setLayoutManager(new LinearLayoutManager(mContext));
            mBinding.payTypeRv.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
            PayStatusAdapter payStatusAdapter = new PayStatusAdapter(mContext, mDetailModel.getPayStatus());
            mBinding.payTypeRv.setAdapter(payStatusAdapter);
            // Tapping a row opens the pay status screen with the whole model and the tapped bean.
            payStatusAdapter.setItemClickListener(new PayStatusAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(MchtDetailModel.PayStatusBean payStatusBean) {
                    MerchantPayStatusActivity.navigate(mContext, mDetailModel, payStatusBean);
                }
            });
        }
    }

    /**
     * Empty hooks; the base calls them only after a successful detail response.
     */
    public void showAuditRemarkReason() {
    }

    public void showRequestDetailModel(MchtDetailModel mchtDetailModel) {
    }

    // --【--模板填坑方法--】--


    @Override
    public void onCommitClick() {

    }
    // 【--结束--】
}
