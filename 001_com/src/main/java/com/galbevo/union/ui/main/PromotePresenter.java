/*
 * Fetches remote data for the promotion screen and spreads the results through the app.
 * loadBuddyDetail sends an encrypted request for the stored buddy number. On a zero result code it
 * saves the avatar URL and real flag in preferences, hands the detail to the view, caches it and
 * posts it as a sticky EventBus event, which PromoteFragment's subscriber receives. loadAdSwitch
 * stores four ad switch values in preferences. Both requests run on an IO thread, deliver on the
 * main thread and are bound to the view's destroy lifecycle.
 */
package com.galbevo.union.ui.main;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.base.BasePresenter;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.net.EncryptedRequestBuilder;
import com.galbevo.commonbase.net.BaseObserver;
import com.galbevo.commonbase.net.ResponseCheckFunction;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbusiness.entity.AdvertSwitch;
import com.galbevo.commonbusiness.net.BusinessApiHolder;
import com.galbevo.union.net.ApiManager;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PromotePresenter implements BasePresenter {

    public final PromoteView view;

    public PromotePresenter(PromoteView view) {
        this.view = view;
    }

    public void loadBuddyDetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("buddyNo", SpUtil.getString("BUDDY_NO"));
        params.put("parentBuddyno", "");

        ApiManager.getBusinessApi().getBuddyDetail(EncryptedRequestBuilder.buildRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilDestroy())
                .map(new ResponseCheckFunction<>())
                .subscribe(new Observer<ResponseInfo<BuddydetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseInfo<BuddydetailBean> t) {
                        // Any other code is dropped silently, and nothing is stored or shown.
                        if (t.getCode() == 0) {
                            SpUtil.putString("HEAD_URL", t.getData().getAvatarImgUrl());
                            SpUtil.putInt("REAL_FLAG", t.getData().getRealFlag());
                            view.showBuddyDetail(t.getData());
                            BaseApplication.getInstance().getCacheManager().put("BUDDY_DETAIL_KEY", t.getData());
                            // This is posted last, after the view update and the cache write.
                            // Because it is sticky, it also reaches subscribers that register
                            // later, such as a recreated PromoteFragment view.
                            EventBus.getDefault().postSticky(t.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the view is not told.
                        Logger.e(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void loadAdSwitch() {
        BusinessApiHolder.getApi().getAdvertSwitch(EncryptedRequestBuilder.buildEmptyRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilDestroy())
                .subscribe(new BaseObserver<ResponseInfo<AdvertSwitch>>() {
                    @Override
                    public void onNext(ResponseInfo<AdvertSwitch> responseInfo) {
                        // On failure the ad switch values stored earlier stay in place.
                        if (responseInfo.isSuccessResult()) {
                            AdvertSwitch data = responseInfo.getData();
                            SpUtil.putInt("TASK_CENTER_AD_SWITCH", data.getAdInTaskActivitySwitch());
                            SpUtil.putInt("SPLASH_AD_SWITCH", data.getAdInSplashPageSwitch());
                            SpUtil.putInt("HOME_AD_SWITCH", data.getAdInHomePageSwitch());
                            SpUtil.putInt("WITHDRAW_AD_SWITCH", data.getAdInWithdrawPageSwitch());
                        }
                    }
                });
    }
}
