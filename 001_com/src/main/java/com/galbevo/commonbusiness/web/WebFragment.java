package com.galbevo.commonbusiness.web;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.base.BaseFragment;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.commonbase.util.CommonUtil2;
import com.galbevo.commonbase.util.DeviceUtils;
import com.galbevo.commonbase.util.MediaSaver;
import com.galbevo.commonbase.util.NetworkUtil;
import com.galbevo.commonbase.util.ShareUtils;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbase.util.ToastUtil;
import com.galbevo.commonbase.widget.ActionSheetDialog;
import com.galbevo.commonbusiness.R;
import com.galbevo.commonbusiness.event.PayloadEvent;
import com.galbevo.commonbusiness.widget.MyWebView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Implements MyWebView.ProgressListener so that initWebView can register this fragment to receive
 * page-load progress in onProgress.
 */
public class WebFragment extends BaseFragment implements MyWebView.ProgressListener {

    @BindView(R.id.webview)
    public MyWebView webview;
    @BindView(R.id.myProgressBar)
    public ProgressBar myProgressBar;
    @BindView(R.id.ll_error)
    public LinearLayout llError;
    /**
     * Set to true by onReceivedError, reset to false in every onPageStarted, and read in
     * onPageFinished to decide whether llError is shown.
     */
    public boolean hasLoadError;

    public String webPath;
    /**
     * Holds at most one pending bridge callback: a second scan request before a result replaces
     * the first, and onActivityResult clears it after answering once.
     */
    public CallBackFunction scanCallback; // 扫码回调

    /**
     * The path is stored under the "path" key, which onCreate reads into webPath and initWebView
     * loads.
     */
    public static WebFragment newInstance(String path) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from downloadImage once Glide has the image file, passing the fragment's context to
     * MediaSaver.
     */
    public final void saveToGallery(File imageFile) {
        MediaSaver.Companion.checkAndSaveFile(imageFile, getContext());
    }

    /**
     * Loads url only after the camera permission is granted; on denial the page is not loaded and
     * a toast is shown instead.
     */
    public final void requestCameraAndLoad(WebView view, String url) {
        new RxPermissions(requireActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        view.loadUrl(url);
                    } else {
                        ToastUtil.showLong("缺少权限");
                    }
                });
    }

    /**
     * 设置网页的长按监听
     */
    public final void setupLongClick() {
        // Only image hits and linked-image hits are consumed; returning false for any other hit
        // type leaves the long press to the web view's default handling.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView.HitTestResult result = webview.getHitTestResult();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    // For these two hit types, getExtra carries the image source URL that the menu
                    // saves or copies.
                    showLongPressMenu(result.getExtra());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Menu positions follow operationArr: 0 saves the image and any other position copies the URL.
     */
    public final void showLongPressMenu(String imageUrl) {
        ActionSheetDialog dialog = new ActionSheetDialog(getContext());
        String[] operationArr = new String[]{"保存图片", "拷贝地址"};
        dialog.setItemClickListener(new ActionSheetDialog.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    // 保存图片
                    new RxPermissions(getActivity())
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    // The loading indicator shown here is hidden by
                                    // downloadImage's callbacks, on both success and failure.
                                    showLoading();
                                    // The dialog is hidden only when permission is granted, so
                                    // after a denial the menu stays open with only the toast
                                    // shown.
                                    dialog.hide();
                                    downloadImage(imageUrl);
                                } else {
                                    ToastUtil.showLong("没有存储权限");
                                }
                            });
                } else {
                    // 拷贝地址
                    ClipData clip = ClipData.newPlainText("text", imageUrl);
                    // 把clip对象放在剪贴板中
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getContext(), "拷贝成功", Toast.LENGTH_SHORT).show();
                    dialog.hide();
                }
            }
        });
        dialog.setItems(operationArr);
        dialog.show();
    }

    @Override
    public void onProgress(int progress) {
        if (myProgressBar == null || webview == null) {
            return;
        }
        if (progress == 100) {
            myProgressBar.setVisibility(View.GONE);
        } else {
            if (View.GONE == myProgressBar.getVisibility()) {
                myProgressBar.setVisibility(View.VISIBLE);
            }
            myProgressBar.setProgress(progress);
        }
    }

    /**
     * Returns false when no web view is bound, so callers handle back navigation themselves in
     * that case.
     */
    public boolean canGoBack() {
        if (webview != null) {
            return webview.canGoBack();
        }
        return false;
    }

    /**
     * 判断是否获得权限
     */
    public final boolean hasPermission(String permission) {
        // Uses requireContext, so this throws if the fragment is not attached to a context.
        return androidx.core.content.ContextCompat.checkSelfPermission(this.requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * downloadOnly fetches the image as a file without decoding it; both callbacks hide the
     * loading indicator shown in showLongPressMenu.
     */
    public final void downloadImage(String imageUrl) {
        Glide.with(getContext())
                .load(imageUrl)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        hideLoading();
                        Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        hideLoading();
                        saveToGallery(resource);
                    }

                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10013 is the same request code the scan handler passes to ScanUtil.startScan, so only
        // scan results are handled here; a cancelled scan leaves scanCallback pending.
        if (requestCode == 10013 && resultCode == Activity.RESULT_OK) {
            String result;
            // If the extra is missing or is not an HmsScan, the page receives an empty string
            // instead of a result.
            if (data.getParcelableExtra("SCAN_RESULT") instanceof HmsScan) {
                HmsScan resultObj = data.getParcelableExtra("SCAN_RESULT");
                result = resultObj.showResult;
            } else {
                result = "";
            }

            if (scanCallback != null) {
                scanCallback.onCallBack(result);
                // Cleared so that one scan result answers exactly one JS scan call.
                scanCallback = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            webPath = getArguments().getString("path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.business_fragment_web, container, false);
        ButterKnife.bind(this, v);
        // Runs after ButterKnife.bind because initWebView uses the bound webview field.
        initWebView();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.bt_retry, R.id.bt_close})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bt_retry) {
            webview.reload();
        } else if (view.getId() == R.id.bt_close) {
            exit2();
        }
    }

    public void goBack() {
        webview.goBack();
    }

    public final boolean dispatchAppUrl(String pageUrl) {
        if (getActivity() == null) {
            return false;
        }
        if (pageUrl.startsWith("app://")) {
            Uri uri = Uri.parse(pageUrl);
            String host = uri.getHost();
            if (host.equals("login")) {  //  登陆页面
                CommonUtil2.logout();
                // After logging out, opens the main route with type 1 and finishes the hosting
                // activity.
                Postcard postcard = ARouter.getInstance().build("/hclm/main");
                postcard.withInt("type", 1);
                postcard.navigation();
                getActivity().finish();
            } else if (host.equals("goHomePage")) {
                ARouter.getInstance()
                        .build("/hclm/main").navigation();
            } else if (host.equals("finish") || host.equals("back")) {
                exit2();
            } else if (host.equals("refreshPage")) {
                webview.reload();
            } else if (host.equals("goShareApplyCard")) {
                Postcard postcard = ARouter.getInstance().build("/hclm/inviteFriend");
                postcard.withInt("pageIndex", 2);
                postcard.navigation();
            } else if (host.equals("goShareApplyLoans")) {
                Postcard postcard = ARouter.getInstance().build("/hclm/inviteFriend");
                postcard.withInt("pageIndex", 3);
                postcard.navigation();
            } else if (host.equals("goNewWebView")) {
                String[] strArray = pageUrl.split("&url=");
                String title = uri.getQueryParameter("title");
                Postcard postcard = ARouter.getInstance().build("/business/commonWeb");
                postcard.withString("path", strArray[1]);
                postcard.withString("title", title);
                postcard.navigation();
            } else if (host.equals("share")) {
                // Only shareType "1" shares directly; any other value does nothing. sharePlatform
                // "1" and "2" pick two SHARE_MEDIA targets, and other values pass null.
                String shareType = uri.getQueryParameter("shareType");
                String sharePlatform = uri.getQueryParameter("sharePlatform");
                String title = uri.getQueryParameter("title");
                String des = uri.getQueryParameter("content");
                // The share URL is everything after the first "href=", so href must be the last
                // parameter for its own query string to stay whole.
                String[] strArr = pageUrl.split("href=");
                String shareUrl = strArr[1];
                if ("1".equals(shareType)) {
                    // 直接分享
                    ShareUtils shareUtil = new ShareUtils(getActivity());
                    SHARE_MEDIA shareMedia = null;
                    if ("1".equals(sharePlatform)) {
                        shareMedia = SHARE_MEDIA.WEIXIN;
                    } else if ("2".equals(sharePlatform)) {
                        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    }
                    shareUtil.share(title, des, shareUrl
                            , new UMImage(requireContext(), R.drawable.business_ic_launcher), shareMedia);
                }

            } else if (host.equals("goPosterShare")) {
                String applyBankId = uri.getQueryParameter("applyBankId");
                // Same rule as the share command: the poster URL is the text after the first
                // "href=".
                String shareUrl = pageUrl.split("href=")[1];
                Postcard postcard = ARouter.getInstance().build("/hclm/spreadPoster");
                postcard.withString("href", shareUrl);
                postcard.withString("applyBankId", applyBankId);
                postcard.navigation();
            } else if (host.equals("call")) {
                String phone = uri.getQueryParameter("phone");
                CommonUtil.dial(phone, requireActivity());
            } else if (host.equals("cardIncome")) {
                ARouter.getInstance()
                        .build("/card/income").navigation();
            } else if (host.equals("loanIncome")) {
                ARouter.getInstance()
                        .build("/card/loanIncome").navigation();
            } else if (host.equals("merchantDetail")) {
                String merNo = uri.getQueryParameter("merNo");
                String merMobile = uri.getQueryParameter("merMobile");
                String productType = uri.getQueryParameter("productType");
                Postcard postcard = ARouter.getInstance().build("/pos/merchantDetail");
                postcard.withString("merNo", merNo);
                postcard.withString("merMobile", merMobile);
                postcard.withString("productType", productType);
                postcard.navigation();
            } else if (host.equals("hcShoppingMall")) {
                // Posts a PayloadEvent on the default EventBus before opening the main route.
                PayloadEvent event = new PayloadEvent(1);
                event.setPayload(2);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                ARouter.getInstance().build("/hclm/main").navigation();
            } else if (host.equals("changeTitle")) {
                String title = uri.getQueryParameter("title");
                try {
                    // requireParentFragment throws when there is no parent fragment; the catch
                    // then drops the title change instead of failing the navigation.
                    if (requireParentFragment() instanceof BaseFragment) {
                        ((BaseFragment) requireParentFragment()).setTitle(title);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    public final void initWebView() {

        // The client wraps the same web view so that BridgeWebViewClient can hand bridge URLs back
        // to it.
        AppWebViewClient webViewClient = new AppWebViewClient(webview);
        webview.setWebViewClient(webViewClient);

        webview.loadUrl(webPath);
        webview.setProgressListener(this);
        registerJsHandlers();
        // 设置网页的长按监听
        setupLongClick();
    }

    /**
     * Inner, non-static class, because it reads and writes the fragment's hasLoadError, llError
     * and webview fields.
     */
    public class AppWebViewClient extends BridgeWebViewClient {

        public AppWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        /**
         * If no installed app handles the URL, startActivity throws and the fragment shows a toast
         * and stays open; on success the fragment exits.
         */
        public void openExternalApp(String alipay_url) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(alipay_url));
                startActivity(intent);
                exit2();
            } catch (Exception e) {
                ToastUtil.showLong("未安装支付宝");
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (hasLoadError) {
                llError.setVisibility(View.VISIBLE);
            } else {
                llError.setVisibility(View.GONE);
            }
        }

        /**
         * An empty body, so history updates trigger no action here.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Reset at the start of each load so that a previous failure does not keep the error
            // layout over a new page. The network check only shows a toast, and loading continues.
            hasLoadError = false;
            if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                ToastUtil.showLong("网络连接失败，请检查您的网络设置");
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only sets the flag here; the error layout changes later, in onPageFinished.
            hasLoadError = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            com.orhanobut.logger.Logger.i("=== 加载的url 为 %s", url);
            try {
                // The URL is percent-decoded before the prefix checks so that encoded forms still
                // match. UTF-8 is always supported in Java, so the undecoded fallback is not
                // expected to run.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (url.startsWith("yy://return/")) {
                webview.handlerReturnData(url);
                return true;
            } else if (url.startsWith("yy://")) {
                webview.flushMessageQueue();
                return true;
            } else if (url.startsWith("alipays://")) {
                openExternalApp(url);
                return true;
            } else if (url.startsWith("https://kyc.qcloud")) {
                // 要求必须有相机权限
                if (!hasPermission(Manifest.permission.CAMERA)) {
                    requestCameraAndLoad(view, url);
                    return true;
                }
                return false;
            } else {
                return dispatchAppUrl(url);
            }
        }
    }

    public final void registerJsHandlers() {
        // 获取公共参数
        webview.registerHandler("getCommonParams", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Gathers stored session values and device details into one map, serialised with
                // Gson into a JSON string and returned through the callback.
                HashMap<Object, Object> commonParam = new HashMap<>();
                commonParam.put("accessToken", SpUtil.getAccessToken());
                commonParam.put("buddyNo", SpUtil.getString("BUDDY_NO"));
                commonParam.put("loginName", SpUtil.getString("LOGIN_NAME"));
                commonParam.put("sysSource", "Android");
                commonParam.put("latitude", SpUtil.getString("latitude"));
                commonParam.put("longitude", SpUtil.getString("longitude"));
                commonParam.put("channel", "App");
                commonParam.put("partnerCode", "10080");
                commonParam.put("clientIP", NetworkUtil.getClientIp());
                commonParam.put("deviceId", DeviceUtils.getDeviceId());
                commonParam.put("deviceToken", SpUtil.getString("PUSH_TOKEN"));
                commonParam.put("appVersion", DeviceUtils.getVersionName());
                // Joins the model and OS release with an underscore, for example "Pixel 5" and
                // "13" give "Pixel 5_13".
                commonParam.put("deviceModel", Build.MODEL + "_" + Build.VERSION.RELEASE);
                function.onCallBack(new Gson().toJson(commonParam));
            }
        });

        // 调用App的扫码功能
        webview.registerHandler("scan", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The callback is not answered here; it is stored and invoked from
                // onActivityResult when the result for request code 10013 arrives.
                ScanUtil.startScan(WebFragment.this.requireActivity(), 10013, null);
                scanCallback = function;
            }
        });
    }
}
