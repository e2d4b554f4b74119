/*
 * Shows a web page or a block of plain text inside an activity. The static show methods pack a
 * URL, title, content and flags into an Intent, and onCreate reads them back, configures the main
 * web view, then sets up the toolbar and loads. Text content wins over a URL. A URL loads in the
 * main web view, or in a second web view under a fixed title when auto title updating is off. With
 * neither, a default address is loaded. Back navigation either hands off to a page script or steps
 * back through whichever web view is showing before closing. Listeners registered for activity
 * results are called once and then dropped.
 */
package com.torderel.openmerchantsdk.inner.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.torderel.logger.Logs;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.OpenMerchantActivityInnerBrowserBinding;
import com.torderel.openmerchantsdk.listener.OnActivityResultListener;
import com.torderel.openmerchantsdk.util.CustomUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

public class OpenMerchantInnerBrowserActivity extends OpenMerchantBaseActivity implements View.OnTouchListener, DownloadListener {

    public static final String URL = "URL";
    private static final String DEFAULT_URL = "http://www.baidu.com";
    public static final String MEXTURL = "MEXTURL";
    public static final String TITLE = "TITLE";
    public static final String MENU_TITLE = "MENU_TITLE";
    private static final String MENU_LINK_URL = "MENU_LINK_URL";
    public static final String CONTENT = "CONTENT";
    public String mTitle;
    public String mUrl;
    /**
     * Static, so it is shared by every instance of this activity. Each getExtras call overwrites
     * it, and it becomes null when the Intent has no MEXTURL extra.
     */
    private static String mExtUrl;
    public String mMenuTitle;
    public String mMenuLinkUrl;
    public String mContent;

    private String mExtra;

    public static final String AUTO_UPDATE_TITLE = "AUTO_UPDATE_TITLE";
    private boolean mAutoUpdateTitle = true;

    private HashMap<String, String> mHashMap;
    private AlertDialog mDialog;
    /**
     * Listeners waiting for the next onActivityResult. Each one is called once and then removed.
     */
    private final List<OnActivityResultListener> mOnActivityListeners = new LinkedList<OnActivityResultListener>();

    private static final String SHOW_ACTION_BAR = "show_action_bar";
    private boolean mShowActionBar;

    private static final String IS_BACK_ENABLE = "is_back_enable";
    /**
     * When false, the back key is passed to the page's onBack() script instead of navigating.
     */
    private boolean mIsBackEnable = true;

    private MenuItem mItem;
    private OpenMerchantActivityInnerBrowserBinding mActivityInnerBrowserBinding;

    /**
     * The boolean extras default to true when absent. So show(context, title, content) still gets
     * an action bar and a working back key. Null URL and content are logged as empty strings.
     */
    private void getExtras() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(TITLE);
        mUrl = intent.getStringExtra(URL);
        mExtUrl = intent.getStringExtra(MEXTURL);
        mContent = intent.getStringExtra(CONTENT);
        mMenuTitle = intent.getStringExtra(MENU_TITLE);
        mMenuLinkUrl = intent.getStringExtra(MENU_LINK_URL);
        mAutoUpdateTitle = intent.getBooleanExtra(AUTO_UPDATE_TITLE, true);
        mShowActionBar = intent.getBooleanExtra(SHOW_ACTION_BAR, true);
        mIsBackEnable = intent.getBooleanExtra(IS_BACK_ENABLE, true);
        Logs.info("url", mUrl == null ? "" : mUrl);
        Logs.info("content", mContent == null ? "" : mContent);
    }

    /**
     * Sets the toolbar title only when CustomUtil.checkString accepts mTitle, then picks what to
     * load.
     */
    private void initView() {
        setToolbar();
        if(CustomUtil.checkString(mTitle)){
            mActivityInnerBrowserBinding.toolbar.setTitle(mTitle);
        }
        webloadUrl();
    }

    /**
     * Shows the text as plain text, with zoom disabled and text scaled to 130 percent on API 14
     * and above.
     */
    private void loadData(String title,String content){
        if (CustomUtil.checkString(title)) {
            setTitle(title);
        }
        WebSettings webSetting = mActivityInnerBrowserBinding.webView.getSettings();
        webSetting.setDefaultTextEncodingName("UTF-8");
        // 禁止缩放
        webSetting.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webSetting.setTextZoom(130);
        }
        try {
            // URLEncoder turns spaces into '+', which loadData would show as a literal plus sign,
            // so each '+' is replaced with %20. For example "a b" becomes "a+b" and then "a%20b".
            // A real plus sign in the text is encoded as %2B and is not affected.
            mActivityInnerBrowserBinding.webView.loadData(URLEncoder.encode(mContent, "UTF-8").replaceAll("\\+", "%20"), "text/plain; charset=UTF-8", null);
        } catch (UnsupportedEncodingException e) {
            Log.e("webview", "", e);
        }
    }

    /**
     * Returns early if the layout has no toolbar. Otherwise it either hides the action bar and
     * toolbar or installs the toolbar as the support action bar.
     */
    private void setToolbar(){
        if (mActivityInnerBrowserBinding.toolbar == null) {
            return ;
        }
        if (!mShowActionBar){
            //hide toolbar
            hideActionBar();
            mActivityInnerBrowserBinding.toolbar.setVisibility(View.GONE);
        }else {
            setSupportActionBar(mActivityInnerBrowserBinding.toolbar);
        }
    }

    /**
     * Enables JavaScript and lets scripts open windows. Allows zoom gestures while hiding the
     * on-screen zoom buttons on API 11 and above. Disables caching so every load goes to the
     * network, turns on DOM storage, and stops saving passwords and form data.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebSettings(){
        WebSettings webSetting = mActivityInnerBrowserBinding.webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // JS支持弹出窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSetting.setDisplayZoomControls(false);
        }
        // cache
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // store
        webSetting.setDomStorageEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setSavePassword(false);
        webSetting.setSaveFormData(false);
    }

    /**
     * Configures only the main web view. webViewFalse gets none of these settings or listeners.
     */
    private void setWebView(){
        setWebSettings();
        mActivityInnerBrowserBinding.webView.setOnTouchListener(this);
        mActivityInnerBrowserBinding.webView.setDownloadListener(this);
    }

    public static void show(Context context, String url, boolean isShowActionBar, boolean isBackEnable) {
        show(context, url, null, isShowActionBar, isBackEnable);
    }

    /**
     * Appends the map's parameters to the URL through CustomUtil. No title is passed, so the
     * toolbar keeps its layout title, and AUTO_UPDATE_TITLE stays at its default of true.
     */
    public static void show(Context context, String url, TreeMap<String, String> map, boolean isShowActionBar, boolean isBackEnable){
        String callbackUrl = CustomUtil.getCallbackUrl(url, CustomUtil.getParamString(map));
        Intent intent = new Intent(context, OpenMerchantInnerBrowserActivity.class);
        intent.putExtra(URL, callbackUrl);
        intent.putExtra(SHOW_ACTION_BAR, isShowActionBar);
        intent.putExtra(IS_BACK_ENABLE, isBackEnable);
        context.startActivity(intent);
    }

    /**
     * MEXTURL keeps the bare URL, while URL carries it with the map's parameters appended.
     */
    public static void show(Context context, String url, String title, TreeMap<String, String> map) {
        Intent intent = new Intent(context, OpenMerchantInnerBrowserActivity.class);
        intent.putExtra(MEXTURL, url);
        intent.putExtra(URL, CustomUtil.getCallbackUrl(url, CustomUtil.getParamString(map)));
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    public static void show(Context context, String url, String title, String menuTitle, String menuLinkUrl, TreeMap<String, String> map) {
        Intent intent = new Intent(context, OpenMerchantInnerBrowserActivity.class);
        intent.putExtra(MEXTURL, url);
        intent.putExtra(URL, CustomUtil.getCallbackUrl(url, CustomUtil.getParamString(map)));
        intent.putExtra(TITLE, title);
        intent.putExtra(MENU_TITLE, menuTitle);
        intent.putExtra(MENU_LINK_URL, menuLinkUrl);
        context.startActivity(intent);
    }

    /**
     * Passing isAutoTitle as false sends loading to the second web view under the fixed title.
     */
    public static void show(Context context, String url, String title, boolean isAutoTitle, TreeMap<String, String> map) {
        Intent intent = new Intent(context, OpenMerchantInnerBrowserActivity.class);
        intent.putExtra(MEXTURL, url);
        intent.putExtra(URL, CustomUtil.getCallbackUrl(url, CustomUtil.getParamString(map)));
        intent.putExtra(TITLE, title);
        intent.putExtra(AUTO_UPDATE_TITLE, isAutoTitle);
        context.startActivity(intent);
    }

    /**
     * Content is checked first in webloadUrl, so this overload always shows text.
     * AUTO_UPDATE_TITLE is false here, but that flag only matters on the URL path.
     */
    public static void show(Context context, String title, String content) {
        Intent intent = new Intent(context, OpenMerchantInnerBrowserActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, content);
        intent.putExtra(AUTO_UPDATE_TITLE, false);
        context.startActivity(intent);
    }


    /**
     * Content takes priority. Otherwise a URL with auto title off loads in webViewFalse and hides
     * webView, a URL with auto title on loads in webView, and no URL loads DEFAULT_URL in webView.
     */
    private void webloadUrl(){
        if (CustomUtil.checkString(mContent)) {
            loadData(mTitle, mContent);
        }else {
            if (CustomUtil.checkString(mUrl)) {
                if (!mAutoUpdateTitle) {
                    // The title comes from the Intent, not from the page, since the page loads in
                    // the hidden-by-default second view.
                    mActivityInnerBrowserBinding.title.setText(mTitle);
                    mActivityInnerBrowserBinding.webView.setVisibility(View.GONE);
                    mActivityInnerBrowserBinding.webViewFalse.setVisibility(View.VISIBLE);
                    mActivityInnerBrowserBinding.webViewFalse.loadUrl(mUrl);
                } else {
                    mActivityInnerBrowserBinding.webView.loadUrl(mUrl);
                }
            } else {
                mActivityInnerBrowserBinding.webView.loadUrl(DEFAULT_URL);
            }
        }
    }


    /**
     * Routes titles to the layout's title view instead of the activity or action bar title.
     * loadData relies on this.
     */
    @Override
    public void setTitle(CharSequence title) {
        mActivityInnerBrowserBinding.title.setText(title);
    }

    /**
     * The binding must exist before setWebView and initView touch its views. Settings and
     * listeners are applied before initView starts any load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mActivityInnerBrowserBinding = DataBindingUtil.setContentView(this, R.layout.open_merchant_activity_inner_browser);
        mActivityInnerBrowserBinding.setAct(this);
        getExtras();
        setWebView();
        initView();
    }

    /**
     * Returns false so the web view still handles the touch after taking focus.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mActivityInnerBrowserBinding.webView.requestFocus();
        return false;
    }

    /**
     * Hands the download URL to whichever app views it. If none can, startActivity throws, the
     * error is caught, and a toast is shown instead.
     */
    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        Logs.info("url="+url);
        Logs.info("userAgent="+userAgent);
        Logs.info("contentDisposition="+contentDisposition);
        Logs.info("mimetype="+mimetype);
        Logs.info("contentLength="+contentLength);
        try {
            Uri uri = Uri.parse(url);
            Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(downloadIntent);
        } catch (Exception e) {
            e.printStackTrace();
            displayToast(R.string.cannot_download_file);
        }
    }

    /**
     * Checks run in order: the page's script hook, then the error-page shortcut, then webViewFalse
     * history, then webView history. Only after all of these does it fall back to the default back
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        if (!mIsBackEnable) {
            //js onback
            mActivityInnerBrowserBinding.webView.loadUrl("javascript:onBack()");
            return;
        }
        if (!TextUtils.isEmpty(mActivityInnerBrowserBinding.webView.getUrl())) {
            String url = mActivityInnerBrowserBinding.webView.getUrl();
            if (url.startsWith("file:///android_asset/error")) {
                finish();
                return;
            }
        }
        if (mActivityInnerBrowserBinding.webViewFalse.getVisibility() == View.VISIBLE && mActivityInnerBrowserBinding.webViewFalse.canGoBack()) {
            mActivityInnerBrowserBinding.webViewFalse.goBack();
        } else if (mActivityInnerBrowserBinding.webView.canGoBack()) {
            mActivityInnerBrowserBinding.webView.goBack();
        } else {
            super.onBackPressed();
        }

    }


    /**
     * Adding is synchronized on the list and skips a listener that is already registered.
     */
    public void addOnActivityResultListener(OnActivityResultListener listener) {
        synchronized (mOnActivityListeners) {
            if (!mOnActivityListeners.contains(listener)) {
                mOnActivityListeners.add(listener);
            }
        }
    }

    /**
     * Does nothing if the listener is not registered.
     */
    public void removeResultListener(OnActivityResultListener listener) {
        if (mOnActivityListeners.contains(listener)) {
            mOnActivityListeners.remove(listener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copying and clearing before dispatch means a listener that registers again inside its
        // callback is kept for the next result. It is not called a second time in this pass, and
        // the list is not changed while it is being iterated.
        List<OnActivityResultListener> listeners = new LinkedList<OnActivityResultListener>(mOnActivityListeners);
        mOnActivityListeners.clear();
        for (Iterator<OnActivityResultListener> iterator = listeners.iterator(); iterator.hasNext(); ) {
            OnActivityResultListener listener = iterator.next();
            iterator.remove();
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Works like the back key but skips the script hook and the error-page check. The screen
     * closes when neither web view has history. The View argument is not used.
     */
    public void webViewBack(View view) {
        if (mActivityInnerBrowserBinding.webViewFalse.getVisibility() == View.VISIBLE && mActivityInnerBrowserBinding.webViewFalse.canGoBack()) {
            mActivityInnerBrowserBinding.webViewFalse.goBack();
        } else if (null != mActivityInnerBrowserBinding.webView && mActivityInnerBrowserBinding.webView.canGoBack()) {
           mActivityInnerBrowserBinding.webView.goBack();
        } else {
            finish();
        }
    }

    public void webViewClose(View view) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses web view processing while the screen is hidden. onResume undoes this. Any
        // exception is logged rather than thrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (mActivityInnerBrowserBinding.webView != null)
                try {
                    mActivityInnerBrowserBinding.webView.onPause();
                } catch (Exception e) {
                    Logs.debug(e.getMessage());
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (mActivityInnerBrowserBinding.webView != null)
                try {
                    mActivityInnerBrowserBinding.webView.onResume();
                } catch (Exception e) {
                    Logs.debug(e.getMessage());
                }
        }
    }

    /**
     * After finishing, clears webView's children, empties the root container and destroys webView.
     * webView must not be used after this call.
     */
    @Override
    public void finish() {
        super.finish();
        if (mActivityInnerBrowserBinding.webView != null) {
            mActivityInnerBrowserBinding.webView.removeAllViews();
        }
        if (mActivityInnerBrowserBinding.rlRootContainer != null) {
            mActivityInnerBrowserBinding.rlRootContainer.removeAllViews();
        }
        if (mActivityInnerBrowserBinding.webView != null) {
            mActivityInnerBrowserBinding.webView.destroy();
        }
    }

}
