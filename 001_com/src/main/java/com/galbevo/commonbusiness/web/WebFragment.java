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

import com.alibaba.android.arouter.facade.a;
import com.bumptech.glide.request.animation.c;
import com.bumptech.glide.request.target.g;
import com.github.lzyzsd.jsbridge.e;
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
import com.galbevo.commonbusiness.R2;
import com.galbevo.commonbusiness.event.PayloadEvent;
import com.galbevo.commonbusiness.widget.MyWebView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.tbruyelle.rxpermissions2.b;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class WebFragment extends BaseFragment implements MyWebView.ProgressListener {

    @BindView(R2.id.webview)
    public MyWebView webview;
    @BindView(R2.id.myProgressBar)
    public ProgressBar myProgressBar;
    @BindView(R2.id.ll_error)
    public LinearLayout llError;
    public boolean hasLoadError;

    public String webPath;
    public e scanCallback; // 扫码回调

    public static WebFragment newInstance(String path) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    public final void saveToGallery(File imageFile) {
        MediaSaver.Companion.saveFile(imageFile, getContext());
    }

    public final void requestCameraAndLoad(WebView view, String url) {
        new b(requireActivity())
                .o(Manifest.permission.CAMERA)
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
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView.HitTestResult result = webview.getHitTestResult();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    showLongPressMenu(result.getExtra());
                    return true;
                }
                return false;
            }
        });
    }

    public final void showLongPressMenu(String imageUrl) {
        ActionSheetDialog dialog = new ActionSheetDialog(getContext());
        String[] operationArr = new String[]{"保存图片", "拷贝地址"};
        dialog.setItemClickListener(new ActionSheetDialog.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    // 保存图片
                    new b(getActivity())
                            .o(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    showLoading();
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
        return androidx.core.content.b.a(this.requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public final void downloadImage(String imageUrl) {
        com.bumptech.glide.i.x(getContext())
                .v(imageUrl)
                .Q(new g<File>() {
                    @Override
                    public void d(Exception e, Drawable errorDrawable) {
                        hideLoading();
                        Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void c(File resource, c<? super File> glideAnimation) {
                        hideLoading();
                        saveToGallery(resource);
                    }

                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10013 && resultCode == Activity.RESULT_OK) {
            String result;
            if (data.getParcelableExtra("SCAN_RESULT") instanceof HmsScan) {
                HmsScan resultObj = data.getParcelableExtra("SCAN_RESULT");
                result = resultObj.showResult;
            } else {
                result = "";
            }

            if (scanCallback != null) {
                scanCallback.a(result);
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
        initWebView();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R2.id.bt_retry, R2.id.bt_close})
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
                a postcard = com.alibaba.android.arouter.launcher.a.c().
                        a("/hclm/main");
                postcard.M("type", 1);
                postcard.A();
                getActivity().finish();
            } else if (host.equals("goHomePage")) {
                com.alibaba.android.arouter.launcher.a.c()
                        .a("/hclm/main").A();
            } else if (host.equals("finish") || host.equals("back")) {
                exit2();
            } else if (host.equals("refreshPage")) {
                webview.reload();
            } else if (host.equals("goShareApplyCard")) {
                a postcard = com.alibaba.android.arouter.launcher.a.c()
                        .a("/hclm/inviteFriend");
                postcard.M("pageIndex", 2);
                postcard.A();
            } else if (host.equals("goShareApplyLoans")) {
                a postcard = com.alibaba.android.arouter.launcher.a.c()
                        .a("/hclm/inviteFriend");
                postcard.M("pageIndex", 3);
                postcard.A();
            } else if (host.equals("goNewWebView")) {
                String[] strArray = pageUrl.split("&url=");
                String title = uri.getQueryParameter("title");
                a postcard = com.alibaba.android.arouter.launcher.a.c()
                        .a("/business/commonWeb");
                postcard.Q("path", strArray[1]);
                postcard.Q("title", title);
                postcard.A();
            } else if (host.equals("share")) {
                String shareType = uri.getQueryParameter("shareType");
                String sharePlatform = uri.getQueryParameter("sharePlatform");
                String title = uri.getQueryParameter("title");
                String des = uri.getQueryParameter("content");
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
                String shareUrl = pageUrl.split("href=")[1];
                a postcard = com.alibaba.android.arouter.launcher.a.c()
                        .a("/hclm/spreadPoster");
                postcard.Q("href", shareUrl);
                postcard.Q("applyBankId", applyBankId);
                postcard.A();
            } else if (host.equals("call")) {
                String phone = uri.getQueryParameter("phone");
                CommonUtil.dial(phone, requireActivity());
            } else if (host.equals("cardIncome")) {
                com.alibaba.android.arouter.launcher.a.c()
                        .a("/card/income").A();
            } else if (host.equals("loanIncome")) {
                com.alibaba.android.arouter.launcher.a.c()
                        .a("/card/loanIncome").A();
            } else if (host.equals("merchantDetail")) {
                String merNo = uri.getQueryParameter("merNo");
                String merMobile = uri.getQueryParameter("merMobile");
                String productType = uri.getQueryParameter("productType");
                a postcard = com.alibaba.android.arouter.launcher.a.c()
                        .a("/pos/merchantDetail");
                postcard.Q("merNo", merNo);
                postcard.Q("merMobile", merMobile);
                postcard.Q("productType", productType);
                postcard.A();
            } else if (host.equals("hcShoppingMall")) {
                PayloadEvent event = new PayloadEvent(1);
                event.setPayload(2);
                org.greenrobot.eventbus.c.c().i(event);
                com.alibaba.android.arouter.launcher.a.c().a("/hclm/main").A();
            } else if (host.equals("changeTitle")) {
                String title = uri.getQueryParameter("title");
                try {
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

        AppWebViewClient webViewClient = new AppWebViewClient(webview);
        webview.setWebViewClient(webViewClient);

        FileChooserHelper fileChooserHelper = FileChooserHelper.getInstance();
        fileChooserHelper.attach(webview,requireContext());

        webview.loadUrl(webPath);
        webview.setProgressListener(this);
        registerJsHandlers();
        // 设置网页的长按监听
        setupLongClick();
    }

    public class AppWebViewClient extends com.github.lzyzsd.jsbridge.d {

        public AppWebViewClient(com.github.lzyzsd.jsbridge.c webView) {
            super(webView);
        }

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

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            hasLoadError = false;
            if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                ToastUtil.showLong("网络连接失败，请检查您的网络设置");
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hasLoadError = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            com.orhanobut.logger.f.d("=== 加载的url 为 %s", url);
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (url.startsWith("yy://return/")) {
                webview.e(url);
                return true;
            } else if (url.startsWith("yy://")) {
                webview.c();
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
        webview.i("getCommonParams", new com.github.lzyzsd.jsbridge.a() {
            @Override
            public void a(String data, e function) {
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
                commonParam.put("appVersion", DeviceUtils.getAppVersion());
                commonParam.put("deviceModel", Build.MODEL + "_" + Build.VERSION.RELEASE);
                function.a(new Gson().r(commonParam));
            }
        });

        // 调用App的扫码功能
        webview.i("scan", new com.github.lzyzsd.jsbridge.a() {
            @Override
            public void a(String data, e function) {
                ScanUtil.startScan(WebFragment.this.requireActivity(), 10013, null);
                scanCallback = function;
            }
        });
    }
}
