/*
 * Shows the partner's profile and lets the user change the avatar, open the QR-code share page,
 * copy the referral number and call the referrer. Profile data arrives as a sticky EventBus
 * BuddydetailBean: registering in onCreate delivers the last posted one on the main thread. That
 * event fills the views and is kept in buddyDetail for the copy and dial actions. Avatar changes
 * pass a one-time privacy consent, then PhotoSelectPopup, whose result returns through onResult
 * and is uploaded by uploadAvatar.
 */
package com.galbevo.union.ui.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.net.ResponseCheckFunction;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.commonbase.util.ImageLoader;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbase.widget.HcListItemView;
import com.galbevo.commonbase.widget.popup.PrivacyAgreementPopup;
import com.galbevo.commonbusiness.entity.UploadImgBackBean;
import com.galbevo.commonbusiness.util.ImageUploadUtils;
import com.galbevo.commonbusiness.widget.PhotoSelectPopup;
import com.torderel.openmerchantsdk.R;
import com.galbevo.union.ui.main.PersonalShareActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalDataActivity extends BaseActivity implements PhotoSelectPopup.ActivityResultListener {

    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.hc_name)
    public HcListItemView hcName;
    @BindView(R.id.hc_real_name)
    public HcListItemView hcRealName;
    @BindView(R.id.hc_phone)
    public HcListItemView hcPhone;
    @BindView(R.id.tv_recommend_code)
    public TextView tvRecommendCode;
    @BindView(R.id.hc_recommend)
    public HcListItemView hcRecommend;
    @BindView(R.id.tv_recommend_phone)
    public TextView tvRecommendPhone;

    public PhotoSelectPopup photoPopup;
    public ClipboardManager clipboardManager;
    public PrivacyAgreementPopup permissionPopup;
    /**
     * Null until the sticky event arrives. copyBuddyNo and the dial action check it before use.
     */
    public BuddydetailBean buddyDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.union_activity_personal_data);
        ButterKnife.bind(this);
        // Registration must come after ButterKnife.bind, because the sticky event can be delivered
        // during register and onMessageEvent writes to the bound views.
        EventBus.getDefault().register(this);
        setStatusBarColor2(R.color.union_status_bar, true);
        setupNavigationBar(true, "个人资料");
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in onCreate, so the bus stops delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BuddydetailBean event) {
        buddyDetail = event;
        String headImgUrl = event.getAvatarImgUrl();
        // An empty or null avatar URL falls back to the default head image instead of calling the
        // loader.
        if (!TextUtils.isEmpty(headImgUrl)) {
            ImageLoader.loadImage(headImgUrl, this.ivHead, R.drawable.union_default_head);
        } else ivHead.setImageResource(R.drawable.union_default_head);
        String name = event.getBuddyName();
        if (!TextUtils.isEmpty(name)) {
            hcName.setRightText(name);
        } else hcName.setRightText("");
        // 已实名1
        if (event.getRealFlag() == 1) {
            hcRealName.setRightText("已认证");
        } else hcRealName.setRightText("未认证");
        // The phone row shows the stored login name from SpUtil, not a field of the event.
        hcPhone.setRightText(SpUtil.getString("LOGIN_NAME"));
        tvRecommendCode.setText(event.getBuddyNo());
        hcRecommend.setRightText(event.getParentBuddyName());
        tvRecommendPhone.setText(event.getParentBuddyMobile());
    }

    @OnClick({R.id.hc_head, R.id.hc_my_two_code, R.id.hc_recommend_code, R.id.ll_recommend_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 换头像
            case R.id.hc_head:
                // Consent is remembered under PERMISSION_PRIVACY_1, so the consent popup appears
                // only until the user accepts once. A refusal leaves the flag unset and the photo
                // popup closed.
                if (SpUtil.getBoolean("PERMISSION_PRIVACY_1", false)) {
                    photoPopup.showPopupWindow();
                } else {
                    // The consent popup is created on first use and reused on later taps; its
                    // callback is set again on each tap.
                    if (permissionPopup == null) {
                        permissionPopup = new PrivacyAgreementPopup(this);
                    }
                    permissionPopup.showPermissionText(1);
                    permissionPopup.setCallback(new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean isSuccess) {
                            if (isSuccess) {
                                SpUtil.putBoolean("PERMISSION_PRIVACY_1", true);
                                photoPopup.showPopupWindow();
                            }
                            return null;
                        }
                    });
                }
                break;
            // 我的二维码
            case R.id.hc_my_two_code:
                startActivity(new Intent(this, PersonalShareActivity.class));
                break;
            // 复制推荐码
            case R.id.hc_recommend_code:
                copyBuddyNo();
                break;
            // 电话推荐人
            case R.id.ll_recommend_phone:
                if (buddyDetail != null)
                    CommonUtil.dial(buddyDetail.getParentBuddyMobile(), this);
                break;
            default:
                break;
        }
    }

    public final void copyBuddyNo() {
        // Before the profile event arrives there is nothing to copy, so the failure toast is shown
        // instead.
        if (buddyDetail != null) {
            ClipData clipData = ClipData.newPlainText("text", buddyDetail.getBuddyNo());
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "复制失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1004 leads to an upload; other codes are ignored, and a null intent
        // shows a "no data" toast.
        if (resultCode == 1004) {
            if (data != null) {
                uploadAvatar(data, requestCode);
            } else Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
        }
    }

    public final void init() {
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        photoPopup = new PhotoSelectPopup(this, true);
        photoPopup.setResultListener(this);
    }

    public final void uploadAvatar(Intent data, int requestCode) {
        // The picker returns its selection as a serializable ArrayList under extra_result_items,
        // and only the first image is uploaded.
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        // An empty selection returns before the loading indicator is shown.
        if (images.size() == 0) return;
        showLoading();
        ImageUploadUtils.uploadImageCompressed(images.get(0).path,
                "buddyAvatarImg", 102400L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(new ResponseCheckFunction<>())
                .subscribe(new Observer<ResponseInfo<UploadImgBackBean>>() {
                    @Override
                    public void onNext(ResponseInfo<UploadImgBackBean> uploadImgBackBeanResponseInfo) {
                        hideLoading();
                        // On success the returned upload location is loaded straight into the
                        // avatar view. A non-zero code only hides the loading indicator.
                        if (uploadImgBackBeanResponseInfo.getCode() == 0) {
                            String url = uploadImgBackBeanResponseInfo.getData().getUploadLocation();
                            Logger.d("=== 上传图片成功 %s", uploadImgBackBeanResponseInfo.getData().getUploadLocation());
                            ImageLoader.loadImage(url, ivHead, R.drawable.union_default_head);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only hide the loading indicator, and the old avatar stays in
                        // place.
                        hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
