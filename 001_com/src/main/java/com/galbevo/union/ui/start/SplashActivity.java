/*
 * Start-up screen that decides where the app goes next. It shows a cached splash image, goes
 * fullscreen and, until consent is stored, asks for privacy consent. Once consent is given, or on
 * the device exemption, it starts push and crash reporting and asks the server for version info
 * with an 8-second timeout. The reply either shows an update popup or falls through to
 * launchGuideOrNext, which shows GuideActivity once and otherwise routes a logged-in user by
 * stored type or sends others to login. A "body" push payload is forwarded only on the
 * MainActivity route.
 */
package com.galbevo.union.ui.start;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.entity.TipMsgBean;
import com.galbevo.commonbase.net.BaseObserver;
import com.galbevo.commonbase.net.EncryptedRequestBuilder;
import com.galbevo.commonbase.util.DateUtil;
import com.galbevo.commonbase.util.DensityUtil;
import com.galbevo.commonbase.util.ImageLoader;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbase.widget.TipDialog;
import com.galbevo.commonbusiness.util.StaticCommonConfig;
import com.galbevo.commonbusiness.util.StaticResourcesLoader;
import com.galbevo.union.R;
import com.galbevo.union.entity.UpdateInfoBean;
import com.galbevo.union.net.ApiManager;
import com.galbevo.union.push.PushHelper;
import com.galbevo.union.ui.login.LoginActivity;
import com.galbevo.union.ui.main.MainActivity;
import com.galbevo.union.widget.UpdatePopup;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv_splash)
    public ImageView ivSplash;
    @BindView(R.id.adcontainer)
    public FrameLayout adcontainerView;
    @BindView(R.id.skip_view)
    public TextView skipView;

    /**
     * Set only when the fetchConfigUrls callback runs; the privacy dialog's link spans read this
     * field and privacyUrl.
     */
    public String protocolUrl;
    public String privacyUrl;

    public TipDialog privacyDialog;
    /**
     * Created in init before any version check, so showUpdateDialog always has a popup to reuse.
     */
    public UpdatePopup updateDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();

        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void init() {
        // An empty or missing cached URL leaves ivSplash untouched.
        String imgUrl = SpUtil.getString("SPLASH_IMG");
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.loadImage(imgUrl, ivSplash);
        }
        updateDialog = new UpdatePopup(this);
        boolean privacyAgreed = SpUtil.getBoolean("PRIVACY_AGREE", false);
        // Stored consent, or the device exemption, skips the dialog. Otherwise the agreement URLs
        // are requested first so the dialog's links have targets, and the version check waits
        // until the user agrees.
        if (privacyAgreed || isOppoLegacyDevice()) {
            checkVersion();
        } else {
            fetchConfigUrls();
            showPrivacyDialog();
        }
        setupFullscreen();
    }
    
    public final boolean isOppoLegacyDevice() {
        // Lower-casing makes the match case-insensitive; the result is true only for that
        // manufacturer string at API 22 (LOLLIPOP_MR1) or lower.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        Logger.d("=== 手机 类型 %s", manufacturer);
        return manufacturer.equals("oppo") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
    }
    
    public final void setupFullscreen() {
        int uiOptions;
        // KITKAT and later get IMMERSIVE_STICKY, so bars swiped into view hide again by
        // themselves; older versions use LOW_PROFILE instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
                      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 
                      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
                      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 
                      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(uiOptions);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(
                visibility -> {
                });
        // On API 28 and later, SHORT_EDGES lets the layout extend into a display cutout along the
        // short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these key codes, so a key press cannot close the splash while
        // start-up is still deciding.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reached from the update popup's close icon. IS_GUIDE_002 defaults to true, so the guide
     * shows once and the flag is cleared before it starts. After that a logged-in user is routed
     * by type and anyone else goes to login, and each branch finishes the splash.
     */
    public final void navigateAfterSplash() {
        boolean isGuide = SpUtil.getBoolean("IS_GUIDE_002", true);
        if (isGuide) {
            Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
            SpUtil.putBoolean("IS_GUIDE_002", false);
            startActivity(intent);
        } else {
            if (SpUtil.isLogin()) {
                routeByUserType();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
        finish();
    }

    /**
     * Used by every version-check outcome except closing the update popup; once the guide has been
     * seen it defers to navigateAfterSplash, whose own guide check then reads false.
     */
    public final void launchGuideOrNext() {
        boolean isGuide = SpUtil.getBoolean("IS_GUIDE_002", true);
        if (isGuide) {
            Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
            SpUtil.putBoolean("IS_GUIDE_002", false);
            startActivity(intent);
            finish();
        } else {
            navigateAfterSplash();
        }
    }

    /**
     * Asynchronous: the callback stores the agreement and privacy URLs whenever the static
     * resources are ready, and no other code waits for it.
     */
    public final void fetchConfigUrls() {
        StaticResourcesLoader.loadStaticResources(new StaticResourcesLoader.StaticResourcesCallback() {
            @Override
            public void onResourcesReady(StaticCommonConfig config) {
                protocolUrl = config.getLogin().getSvalue();
                privacyUrl = config.getPrivacy().getSvalue();
            }
        });
    }

    public final void showPrivacyDialog() {
        privacyDialog = new TipDialog(getActivityContext());
        TipMsgBean tipMsgBean = new TipMsgBean();
        tipMsgBean.setTipTitle("服务协议和隐私政策");
        // Back press is disabled on the dialog, so the user must choose agree or disagree.
        tipMsgBean.setBackPressEnable(false);
        SpannableStringBuilder style = new SpannableStringBuilder();
        String contentString = "欢迎使用“云帆商圈”！我们非常重视您的个人信息和隐私保护，我们特别提示您在在使用云帆商圈APP之前，请仔细阅读《服务协议》和《隐私政策》的全部内容。您点击同意后，我们将严格按照政策内容使用和保护您的个人信息，如您不同意政策内容，您可以点击退出，我们将停止为您提供云帆商圈服务。";
        style.append(contentString);
        TextView contentText = privacyDialog.getContentView();
        // Each link opens the shared web-page route and reads the URL field when tapped, so it
        // uses whatever value the config callback has stored by then.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Postcard postcard = ARouter.getInstance().build("/business/commonWeb");
                postcard.withString("path", protocolUrl);
                postcard.withString("title", "云帆商圈协议");
                postcard.navigation();
            }
        };
        //《服务协议》所在位置
        style.setSpan(clickableSpan1, 55, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span ends are exclusive, so 55 to 61 covers six characters. The color and size spans
        // reuse this range, so any edit to contentString before this point must move all three.
        style.setSpan(new ForegroundColorSpan(getActivityContext().getResources().getColor(R.color.colorHhbBlue)), 55, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(DensityUtil.getDimenPixelSize(R.dimen.text_size_45px)), 55, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Postcard postcard = ARouter.getInstance().build("/business/commonWeb");
                postcard.withString("path", privacyUrl);
                postcard.withString("title", "隐私政策");
                postcard.navigation();
            }
        };
        //《隐私政策》所在位置
        style.setSpan(clickableSpan2, 62, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second title starts at 62, one character after the first range ends; its three spans
        // share that range.
        style.setSpan(new ForegroundColorSpan(getActivityContext().getResources().getColor(R.color.colorHhbBlue)), 62, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(DensityUtil.getDimenPixelSize(R.dimen.text_size_45px)), 62, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipMsgBean.setTipSure("同意");
        tipMsgBean.setTipCancel("不同意");
        privacyDialog.setTipMsg(tipMsgBean);
        contentText.setText(style);
        // LinkMovementMethod is what lets the ClickableSpans in the text receive taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Consent is stored so later launches skip this dialog, then the version check
                    // starts.
                    case R.id.ll_sure:
                        SpUtil.putBoolean("PRIVACY_AGREE", true);
                        privacyDialog.dismiss();
                        checkVersion();
                        break;
                    // Consent is not stored, so the dialog comes back on the next launch.
                    case R.id.ll_cancel:
                        finish();
                        privacyDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        privacyDialog.showPopupWindow();
    }

    public final void initPushAndBugly() {
        // Called only from checkVersion, so push and crash reporting start only after consent or
        // on the exempt devices.
        PushHelper.initInBackground(getApplicationContext());
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Calls initPushAndBugly each time it runs. The request sends an empty encrypted body, runs on
     * the io scheduler, delivers on the main thread and is disposed when the activity is
     * destroyed. Any error, including the 8-second timeout, falls through to launchGuideOrNext.
     */
    public final void checkVersion() {
        initPushAndBugly();
        ApiManager.getBusinessApi()
                .checkVersion(EncryptedRequestBuilder.buildEmptyRequestBody())
                .timeout(8, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .subscribe(new BaseObserver<ResponseInfo<UpdateInfoBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        launchGuideOrNext();
                    }

                    @Override
                    public void onNext(ResponseInfo<UpdateInfoBean> resp) {
                        // A non-zero code skips update handling; otherwise the server's version is
                        // stored as ONLINE_VERSION before the status is read.
                        if (resp.getCode() == 0) {
                            UpdateInfoBean updateInfo = resp.getData();
                            SpUtil.putInt("ONLINE_VERSION", updateInfo.getVersion());
                            int status = updateInfo.getUpdateStatus();
                            // Status 2 shows the popup on every launch, status 1 shows it at most
                            // once per day per version, and any other status goes straight on.
                            if (status == 2) {
                                showUpdateDialog(updateInfo);
                            } else if (status == 1) {
                                int version;
                                int old_version;
                                version = updateInfo.getVersion();
                                old_version = SpUtil.getInt("UPDATE_VERSION", 0);
                                String date = DateUtil.formatDateWithPattern(new Date(), "yyyyMMdd");
                                // Example: stored UPDATE_VERSION 5 with today's yyyyMMdd date and
                                // server version 5 means no popup; a different stored date, or
                                // server version 6, rewrites both keys and shows it.
                                if (version == old_version) {//判断版本号
                                    String old_date = SpUtil.getString("UPDATE_TIME");
                                    if (!old_date.equals(date)) {//判断当前日期
                                        SpUtil.putInt("UPDATE_VERSION", version);
                                        SpUtil.putString("UPDATE_TIME", date);
                                        showUpdateDialog(updateInfo);
                                    } else {
                                        launchGuideOrNext();
                                    }
                                } else {
                                    SpUtil.putInt("UPDATE_VERSION", version);
                                    SpUtil.putString("UPDATE_TIME", date);
                                    showUpdateDialog(updateInfo);
                                }
                            } else {
                                launchGuideOrNext();
                            }
                        } else {
                            launchGuideOrNext();
                        }
                    }
                });
    }

    /**
     * Same routing as GuideActivity's: USETYPE defaults to 1, which opens MainActivity and
     * forwards any non-empty "body" from the intent that started this splash; 2 opens
     * "/helperUnion/main", and any other value goes to login.
     */
    public void routeByUserType() {
        int useType = SpUtil.getInt("USETYPE", 1);
        if (useType == 1) {
            Intent intent = new Intent(this, MainActivity.class);
            String body = getIntent().getStringExtra("body");
            if (!TextUtils.isEmpty(body)) {
                intent.putExtra("body", body);
            }
            startActivity(intent);
        } else if (useType == 2) {
            ARouter.getInstance().build("/helperUnion/main").navigation();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }

    /**
     * Listeners are replaced on each call and capture this updateInfo. The download button opens
     * the URL and closes the splash; only the close icon dismisses the popup and continues through
     * navigateAfterSplash.
     */
    public final void showUpdateDialog(UpdateInfoBean updateInfo) {
        updateDialog.bindUpdateInfo(updateInfo);
        updateDialog.setClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.flUpdate:
                        openUrl(updateInfo.getDownloadUrl());
                        break;
                    case R.id.iv_close:
                        updateDialog.dismiss();
                        navigateAfterSplash();
                        break;
                    default:
                        break;
                }
            }
        });
        updateDialog.showPopupWindow();
    }

    /**
     * ACTION_VIEW hands the URL to whichever app handles it; the splash then finishes, so the
     * start-up flow goes no further.
     */
    public final void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        finish();
    }
}
