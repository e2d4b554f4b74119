/*
 * Hosts a web page in an activity with a title bar, a progress bar and a menu that page scripts
 * can reconfigure. The static launch helpers put the url, title and flags into intent extras.
 * onCreate binds the views and calls initView, which claims the static pending result callback,
 * reads the extras and, unless cookie sync is off, routes a cookie request; both its success and
 * its failure end in loadPageUrl. configureTitleBar and updateTitleBar fill menuItems and
 * menuCallback, which onPrepareOptionsMenu, onOptionsItemSelected and onBackPressed then read.
 * deliverResult hands data to the claimed callback at most once and closes the activity.
 */
package com.torderel.iboxpaywebview;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torderel.logger.Logs;
import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.JsBridge;
import com.torderel.wallet.kits.core.modules.ModuleRequest;
import com.torderel.wallet.kits.core.modules.ModuleRouter;
import com.torderel.wallet.kits.core.modules.ModuleUnsupportedException;
import com.torderel.wallet.kits.webview.FileChooserListener;
import com.torderel.wallet.kits.webview.TordeRelWebView;
import com.torderel.wallet.kits.widget.Titlebar;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TorderelWebViewActivity extends AppCompatActivity implements
        com.torderel.iboxpaywebview.ResultCallback, BackNavigable, TitleBarConfigurable, ResultCallback, FileChooserListener, TordeRelWebView.SslErrorListener {
    /**
     * Mark for title
     */
    private static final String EXTRA_TITLE_KEY = "title_key";
    /**
     * Mark for url
     */
    private static final String EXTRA_URL_KEY = "url_key";
    /**
     * Mark for showTitleBar
     */
    private static final String EXTRA_HIDE_TITLE_BAR_KEY = "hide_title_bar_key";
    /**
     * Mark for cookie sync
     */
    private static final String EXTRA_SYNC_COOKIE = "sync_cookie";
    /**
     * Mark for SavePassword
     */
    private static final String EXTRA_SAVE_PASSWORD = "save_password";
    /**
     * Intent extra that initView reads to lock the screen to landscape; false when absent.
     */
    private static final String EXTRA_IS_LANDSCAPE = "is_landscape";
    /**
     * Pending activity result callback of previous launch.
     */
    public static ResultCallback pendingLaunchCallback;
    /**
     * True shows the title bar.
     */
    public boolean showTitleBar;

    /**
     * True if password can be saved on web page.
     */
    public boolean savePassword;
    /**
     * Activity result callback of current pending launch.
     */
    public ResultCallback activeCallback;

    /**
     * Callback that receives {"menuClicked": id} for custom menu taps, and for back presses while
     * back is disabled; replaced by each configureTitleBar or updateTitleBar call.
     */
    public ResultCallback menuCallback;

    /**
     * When false, onBackPressed does not navigate and instead reports backId to menuCallback.
     */
    public boolean backEnabled = true;
    public boolean landscape = false;
    /**
     * Id reported as menuClicked on a blocked back press; it changes only when a configuration
     * call also disables back.
     */
    public int backId = -1;


    /**
     * Custom menu entries keyed by item id, kept in insertion order so the first entry becomes the
     * always-visible action; a repeated id replaces the title but keeps the original position.
     */
    public final LinkedHashMap<Integer, String> menuItems = new LinkedHashMap<>();


    /**
     * Main web view.
     */
    public TordeRelWebView webView;

    public Titlebar titleBar;
    public ProgressBar progressBar;


    public String url;
    public String title;


    public TorderelWebViewActivity() {

    }

    /**
     * Static accessor used by the progress listener in initView to reach this activity's progress
     * bar.
     */
    public static ProgressBar getProgressBar(TorderelWebViewActivity webViewActivity) {
        return webViewActivity.progressBar;
    }

    /**
     * 打开WebView
     *
     * @param context
     * @param url
     * @param title
     * @param showTitleBar
     * @param isLandscape
     */
    public static void openWebView(
            Context context, String url, String title, boolean showTitleBar, boolean isLandscape) {
        // Passes savePassword as false; every open helper ends in startWebViewActivity.
        openWebViewWithOptions(context, url, title, showTitleBar, false, isLandscape);
    }

    /**
     * 打开WebView
     *
     * @param context
     * @param url
     * @param title
     * @param showTitleBar
     * @param savePassword
     * @param cookieMap    unused
     * @param isLandscape
     */
    public static void openWebViewWithCookieMap(
            Context context, String url, String title, boolean showTitleBar, boolean savePassword, ConcurrentHashMap cookieMap, boolean isLandscape) {
        // Always asks for cookie sync (true) before the page loads.
        startWebViewActivity(context, url, title, showTitleBar, savePassword, cookieMap, true, isLandscape);
    }

    /**
     * start web view activity with the specific parameter set
     *
     * @param context            The context.
     * @param url                The url.
     * @param title              The title bar title.
     * @param showTitleBar       True shows the title bar
     * @param savePassword       If password can be saved
     * @param urlHeaders         Unused
     * @param shouldUpdateCookie should sync Cookie
     * @param isLandscape        If the page is shown in landscape
     */
    public static synchronized void startWebViewActivity(
            Context context, String url, String title, boolean showTitleBar, boolean savePassword,
            final ConcurrentHashMap urlHeaders, boolean shouldUpdateCookie, boolean isLandscape) {
        // The showTitleBar value is stored under EXTRA_HIDE_TITLE_BAR_KEY, and initView reads it
        // back from that key as showTitleBar, so both sides must keep this pairing.
        context.startActivity(new Intent(context, TorderelWebViewActivity.class)
                .putExtra(EXTRA_TITLE_KEY, title)
                .putExtra(EXTRA_URL_KEY, url)
                .putExtra(EXTRA_HIDE_TITLE_BAR_KEY, showTitleBar)
                .putExtra(EXTRA_SAVE_PASSWORD, savePassword)
                .putExtra(EXTRA_SYNC_COOKIE, shouldUpdateCookie)
                .putExtra(EXTRA_IS_LANDSCAPE, isLandscape)
        );
    }


    /**
     * open web view without a cookie map
     *
     * @param context      The context.
     * @param url          The url.
     * @param title        The title bar title.
     * @param showTitleBar True shows the title bar
     * @param savePassword If password can be saved
     * @param isLandscape  If the page is shown in landscape
     */
    public static void openWebViewWithOptions(
            Context context, String url, String title, boolean showTitleBar, boolean savePassword, boolean isLandscape) {
        // A null map is passed on; startWebViewActivity does not put it into the intent.
        ConcurrentHashMap cookieMap = null;
        openWebViewWithCookieMap(context, url, title, showTitleBar, savePassword, cookieMap, isLandscape);
    }


    /**
     * Clears all session cookies.
     */
    public static synchronized void clearSessionCookies(Application application) {
        // Creating a WebView makes sure the WebView cookie store is initialized.
        new WebView(application);
        // On Lollipop and later the removal is asynchronous and its result is only logged; on
        // older versions the deprecated synchronous call is used.
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    Logs.debug("webview cookie Removed:" + value);
                }
            });
        } else {
            cookieManager.removeSessionCookie();
        }
    }


    /**
     * Sets pending activity result callback of previous launch.
     *
     * @param callback - activity result callback of previous launch.
     */
    public static synchronized void setPendingLaunchCallback(ResultCallback callback) {
        // Only one pending callback may exist: a second call made before initView has claimed the
        // first one throws instead of replacing it.
        if (pendingLaunchCallback != null) {
            throw new WalletKitException(WalletKitException.ErrorType.UNEXPECTED,
                    "",
                    "callback is not null,please unlocked");
        }
        pendingLaunchCallback = callback;
    }


    @Override
    public void configureTitleBar(ResultCallback callback, JSONObject options) {

        // Entries from any earlier configuration are discarded, so a call without a menu leaves
        // the menu empty.
        menuItems.clear();
        this.menuCallback = callback;
        if (options.has("title")) {
            String title = options.optString("title");
            titleBar.setTitle(title);
        }
        if (options.has("backEnable")) {
            // backID is read only when back is being disabled, and its default is the current
            // backId, so a missing backID keeps the old value.
            this.backEnabled = options.optBoolean("backEnable", true);
            if (!backEnabled) {
                backId = options.optInt("backID", backId);
            }
        }

        JSONArray menuArray = null;
        try {
            // optString turns a "menu" array into its JSON text, which is parsed again here; a
            // missing key gives "" and a parse exception, so the method returns with no menu.
            menuArray = new JSONArray(options.optString("menu"));
        } catch (JSONException e) {
            Logs.debug("no menu setting");
        }
        if (menuArray == null) {
            return;
        }

        for (int i = 0; i < menuArray.length(); i++) {
            JSONObject menuItem = menuArray.optJSONObject(i);
            if (menuItem == null) {
                // Parsing stops at the first entry that is not an object; the entries before it
                // are kept.
                break;
            }
            int id = menuItem.optInt("id");
            String title = menuItem.optString("title");
            menuItems.put(id, title);
        }

        // Makes the framework call onPrepareOptionsMenu again so the new menuItems are shown.
        supportInvalidateOptionsMenu();

    }

    public final void loadPageUrl() {
        try {
            new URL(url);
            if (null != webView) {
                webView.loadUrl(url);
            } else {
                Logs.error("mMainWebView is null");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (null != webView) {
                webView.loadData(url, "text/html; charset=UTF-8", null);
            } else {
                Logs.error("mMainWebView is null!");
            }
        }
    }

    @Override
    public void onSslError(WebView view, final SslErrorHandler handler, SslError error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.webview_warning);
        builder.setMessage(R.string.webview_ssl_error);
        builder.setPositiveButton(R.string.webview_continue_connect, new DialogInterface.OnClickListener() {//点击事件
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                handler.cancel();
            }
        });
        builder.setNegativeButton(R.string.webview_stop_connect, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                handler.cancel();
                onBackPressed();
            }
        });

        builder.show();
    }

    @Override
    public void finish() {
        // finish may be called from callbacks off the main thread, so view removal is posted to
        // the UI thread; super.finish is called without waiting for it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) (getWindow().getDecorView())).removeAllViews();
            }
        });
        super.finish();
    }

    /**
     * Initializes basic resources and sub-views.
     */
    public final synchronized void initView() {
        // Claims the callback registered before launch and clears the static slot, so
        // deliverResult reports to this instance and a later launch can register again.
        activeCallback = pendingLaunchCallback;
        pendingLaunchCallback = null;

        // The bridge is attached before any page load starts further down, so scripts on the first
        // page can already reach it.
        JsBridge.create(this).attachWebView(webView);

        Intent intent = getIntent();
        // Defaults to syncing when the intent has no extras; in that case title and url stay null
        // and the title bar's visibility is left as set by the layout.
        boolean shouldSyncCookie = true;
        if (intent != null && intent.getExtras() != null) {
            title = intent.getStringExtra(EXTRA_TITLE_KEY);
            url = intent.getStringExtra(EXTRA_URL_KEY);
            showTitleBar = intent.getBooleanExtra(EXTRA_HIDE_TITLE_BAR_KEY, true);
            savePassword = intent.getBooleanExtra(EXTRA_SAVE_PASSWORD, true);
            landscape = intent.getBooleanExtra(EXTRA_IS_LANDSCAPE, false);
            shouldSyncCookie = intent.getBooleanExtra(EXTRA_SYNC_COOKIE, true);
            webView.getSettings().setSavePassword(savePassword);
            Logs.debug(url);
            titleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        }

        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if (shouldSyncCookie) {//同步cookie

            try {
                // The routed request reports back through this activity's onSuccess or onFailed,
                // and both call loadPageUrl, so with sync on the page loads only after the cookie
                // step ends; an unsupported route loads at once.
                final ModuleRequest jsonRequest = ModuleRequest.parse("wallet://getHttp");
                ModuleRouter.route(jsonRequest, this);
            } catch (ModuleUnsupportedException e) {
                loadPageUrl();
            }

        } else {
            loadPageUrl();
        }

        titleBar.setTitle(title);

        webView.setWebViewLoadProgress(new TordeRelWebView.ProgressListener() {
            @Override
            public void onProgress(WebView view, int newProgress) {

                // At 100 the bar is hidden but keeps its space (INVISIBLE); any lower value shows
                // it and sets the progress, so a new navigation shows it again.
                if (newProgress == 100) {
                    getProgressBar(TorderelWebViewActivity.this).setVisibility(View.INVISIBLE);
                } else {
                    if (getProgressBar(TorderelWebViewActivity.this).getVisibility() != View.VISIBLE) {
                        getProgressBar(TorderelWebViewActivity.this).setVisibility(View.VISIBLE);
                    }
                    getProgressBar(TorderelWebViewActivity.this).setProgress(newProgress);
                }
            }
        });

        // Long presses on the web view then reach onCreateContextMenu, which offers image saving.
        registerForContextMenu(webView);
    }

    @Override
    public void navigateBack() {
        // Steps back through the page history first and leaves the activity only when no history
        // is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void updateTitleBar(ResultCallback callback, String title, boolean backBtnEnable, int backId, JSONArray menuArray, boolean showTitleBar) {

        // A false flag never hides an already visible title bar; it only skips showing it.
        if (showTitleBar) {
            titleBar.setVisibility(View.VISIBLE);
        }
        this.menuItems.clear();
        this.menuCallback = callback;
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        } else if (showTitleBar) {
            // With no title given, the current page's own title is used, but only when
            // showTitleBar is true.
            titleBar.setTitle(webView.getTitle());
        }
        this.backEnabled = backBtnEnable;
        if (!backEnabled) {
            this.backId = backId;
        }

        // An empty or null array still refreshes the menu, so items cleared above disappear from
        // the bar.
        if (null == menuArray || menuArray.length() == 0) {
            supportInvalidateOptionsMenu();
            return;
        }

        for (int i = 0; i < menuArray.length(); i++) {
            JSONObject menuItem = menuArray.optJSONObject(i);
            if (menuItem == null) {
                break;
            }
            int id = menuItem.optInt("id");
            String menuTitle = menuItem.optString("title");
            menuItems.put(id, menuTitle);
        }

        supportInvalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        // With back disabled, the press neither closes the activity nor navigates; the page gets
        // backId through menuCallback and decides itself.
        if (!backEnabled) {
            JSONObject result = new JSONObject();
            try {
                result.put("menuClicked", backId);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if (menuCallback != null) {
                menuCallback.onSuccess(result);
            }
        } else {
            navigateBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features are requested before setContentView, as the framework requires.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.webview_activity_torderel_web_view);

        webView = findViewById(R.id.webview);
        titleBar = findViewById(R.id.titlebar);
        progressBar = findViewById(R.id.progressbar);
        // These views must be bound before initView, which uses webView and titleBar directly.
        webView.setAttachedTitleBar(titleBar);
        webView.setFileChooserListener(this);
        webView.setHandleSslError(this);
        initView();
        Logs.debug("------onCreate");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        WebView.HitTestResult result = webView.getHitTestResult();

        // getExtra holds the image URL for both image hit types, so a long press on a plain link
        // gets no extra item.
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            String url = result.getExtra();
            int menuId = 1001;
            menu.add(0, menuId, 0, getString(R.string.webview_save_to_gallery)).setOnMenuItemClickListener(new SaveImageMenuListener(menuId, url, getApplicationContext()));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Group -1 and id -999 mark the built-in close item; onOptionsItemSelected checks both,
        // and onPrepareOptionsMenu finds it by -999 to push it into the overflow.
        menu.add(-1, -999, 2, R.string.webview_close).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed and nulled after super.onDestroy; a claimed callback that was
        // never delivered is dropped without a result.
        webView.destroy();
        activeCallback = null;
        webView = null;
        Logs.debug("------destroy");
    }


    @Override
    public void onFailed(WalletKitException error) {
        // A failed cookie sync still loads the page, just without the cookies.
        Logs.error(error.getMessage());
        loadPageUrl();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Group -1 holds built-in items; any other group is forwarded to the page through
        // menuCallback with the tapped id.
        if (item.getGroupId() == -1) {
            if (id == R.id.webview_refresh) {//clear cache and reload
                // Refresh clears the web view's cache, including disk files, before reloading.
                webView.clearCache(true);
                webView.reload();
            } else if (id == -999) {//close
                finish();
            }

        } else if (menuCallback != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("menuClicked", item.getItemId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            menuCallback.onSuccess(result);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Custom items are rebuilt in group 1 on every prepare, removing old ones first so none
        // are doubled; when menuItems is empty this block is skipped.
        if (menuItems.size() > 0) {
            menu.removeGroup(1);
            MenuItem item = menu.findItem(-999);

            if (null != item) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            }

            int index = 0;
            for (Map.Entry<Integer, String> entry : menuItems.entrySet()) {
                MenuItem items = menu.add(1, entry.getKey(), 1, entry.getValue());
                // Only the first entry stays in the bar, for example {5: Share, 7: Help} shows
                // Share and puts Help and Close in the overflow.
                if (index == 0) {
                    items.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                } else {
                    items.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                }
                index++;
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onSuccess(JSONObject data) {
        // Expects {"cookie": [strings], "ip": url}; every cookie string is stored under the "ip"
        // value, which serves as the URL the cookies belong to.
        JSONArray cookie = data.optJSONArray("cookie");
        if (cookie != null) {
            String[] urlHeaders = new String[cookie.length()];
            for (int i = 0; i < cookie.length(); i++) {
                urlHeaders[i] = cookie.optString(i);
            }
            String ip = data.optString("ip");
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookieStr : urlHeaders) {
                cookieManager.setCookie(ip, cookieStr);
            }
            // New in Lollipop
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Flush writes the cookies to storage before the page request starts in
                // loadPageUrl.
                cookieManager.flush();
            }
        }
        // Runs with or without a cookie array, so the page always loads after a successful sync.
        loadPageUrl();
    }


    /**
     * Delivers result to current pending activity result callback.
     */
    @Override
    public void deliverResult(JSONObject data) {
        // The callback is cleared after use so it gets data at most once; finish runs even when
        // none was claimed.
        if (activeCallback != null) {
            activeCallback.onSuccess(data);
            activeCallback = null;
        }

        finish();
    }


    @Override
    public boolean showFileChooser(
            WebView webView, final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The web view's chooser is replaced by the routed image picker, and the method returns
        // true.
        final ModuleRequest jsonRequest = ModuleRequest.create("wallet://Sys.choiceImage", this);
        ModuleRouter.route(jsonRequest, new ResultCallback() {

            @Override
            public void onFailed(WalletKitException error) {
                // A failed pick returns a one-element array holding Uri.EMPTY rather than null.
                filePathCallback.onReceiveValue(new Uri[]{Uri.EMPTY});
            }

            @Override
            public void onSuccess(JSONObject data) {
                String path = data.optString("path");
                Uri uri = Uri.fromFile(new File(path));
                if (null != filePathCallback) {
                    filePathCallback.onReceiveValue(new Uri[]{uri});
                } else {
                    Logs.error("valueCallback is null");
                }

            }
        });
        return true;
    }

}
