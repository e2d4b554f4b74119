/*
 * Base screen that gives subclasses an injected presenter, a lazily built loading dialog,
 * refresh-layout finishing, title bar and status bar helpers, and request-code callbacks for
 * activity results. onCreate locks portrait and registers each instance in
 * BaseApplication.activityStack, and onDestroy removes it; otherScreenStarted reads that shared
 * list. onStop and onResume work as a pair for the gesture lock: onStop records a leave when no
 * other screen stays started, and the next onResume of that same instance decides whether to open
 * the gesture unlock route. Touch dispatch drops quick repeat taps and every extra finger, and
 * getResources keeps the font scale at its default.
 */
package com.galbevo.commonbase.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.galbevo.commonbase.R;
import com.galbevo.commonbase.util.BoolSpUtils;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.commonbase.util.DateUtil;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbase.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;

import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

public class BaseActivity<T extends BasePresenter> extends RxAppCompatActivity implements BaseView {

    /**
     * Set by BaseActivityMembersInjector from its provider; it stays null when no injector runs
     * for the subclass.
     */
    @Inject
    public T presenter;
    public Dialog loadingDialog;
    public TextView loadingText;
    /**
     * True means no check is pending; onStop sets it false, and the next onResume of this same
     * instance sets it back before checking, so the check runs once per return.
     */
    public boolean gestureChecked = true;

    /**
     * Wall-clock millis of the last first-finger or extra-finger down seen by dispatchTouchEvent.
     */
    public long lastTouchTime;
    /**
     * Keyed by request code and created on the first registration; registering a second callback
     * with the same code replaces the first.
     */
    public Map<Integer, ActivityResultCallback> activityResultCallbacks;

    /**
     * Static, so shared by every instance: the elapsedRealtime of the last recorded leave, read by
     * any instance that resumes with gestureChecked false.
     */
    private static long leaveTime;

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void showMessage(String message) {
        // The dialog is built on first use and then reused; showLoading shows the same dialog with
        // the text hidden.
        if (loadingDialog == null) {
            initLoadingDialog();
        }
        loadingText.setText(message);
        loadingText.setVisibility(View.VISIBLE);
        loadingDialog.show();
    }

    /**
     * Only registers the callback; the caller starts the activity itself. Callbacks stay
     * registered after they fire until onDestroy clears the map.
     */
    public void setActivityResultCallback(int requestCode, ActivityResultCallback callback) {
        if (activityResultCallbacks == null) {
            activityResultCallbacks = new ArrayMap<>();
        }
        activityResultCallbacks.put(requestCode, callback);
    }

    public void handleRefreshMode(RefreshMode refreshMode, Boolean isSuccess, RefreshLayout refresh) {
        // NoPullToRefresh only closes the loading dialog; the other two modes finish the layout's
        // refresh or load-more with the result. isSuccess is unboxed for those two, so it must not
        // be null there.
        switch (refreshMode) {
            case NoPullToRefresh:
                hideLoading();
                break;
            case PulltoRefresh:
                setRefreshState(0, isSuccess, refresh);
                break;
            case LoadMore:
                setRefreshState(1, isSuccess, refresh);
                break;
            default:
                break;
        }
    }

    /**
     * 锁定竖屏
     */
    public final void lockPortrait() {
        // onPrepare runs first, so a subclass can act before the orientation is fixed; this is
        // called from onCreate.
        onPrepare();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    public void setRefreshState(int refreshMode, boolean success, RefreshLayout refresh) {
        if (refresh == null) {
            return;
        }
        // Mode 0 finishes a pull-to-refresh, and any other value finishes load-more; a null layout
        // is ignored.
        if (refreshMode == 0) {
            refresh.finishRefresh(success);
        } else {
            refresh.finishLoadMore(success);
        }
    }

    public void hideKeyboard(Activity activity) {
        View v = activity.getCurrentFocus();
        // The window token comes from the focused view, so nothing happens when no view in the
        // given activity has focus.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public Context getActivityContext() {
        return this;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        RelativeLayout navigationBar = (RelativeLayout) findViewById(R.id.navigation_bar);
        // The title is set only when the layout holds navigation_bar; tv_title is then expected to
        // exist.
        if (navigationBar != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
    }

    public void setupNavigationBar(boolean isDisplayLiftButton, String title) {
        RelativeLayout navigationBar = (RelativeLayout) findViewById(R.id.navigation_bar);
        // Nothing is changed when the layout has no navigation_bar; INVISIBLE keeps the back
        // button's space in the layout, unlike GONE.
        if (navigationBar != null) {
            LinearLayout leftLayout = (LinearLayout) findViewById(R.id.ll_back);
            leftLayout.setVisibility(isDisplayLiftButton ? View.VISIBLE : View.INVISIBLE);
            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
    }

    /**
     * The dialog can be cancelled with the back key but not by touching outside it, and its
     * content fills the dialog.
     */
    public final void initLoadingDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_loading, null);
        loadingText = (TextView) view.findViewById(R.id.tv_loading_dialog_text);
        loadingDialog = new Dialog(this, R.style.dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setStatusBarColor2(int color, boolean darkFont) {
        // In night mode dark status bar text is never used, whatever the caller passes.
        if (CommonUtil.isNightMode())
            darkFont = false;
        ImmersionBar immersionBar = ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(color);
        if (darkFont) {
            immersionBar.statusBarDarkFont(true, 0.2f).init();
        } else {
            immersionBar.init();
        }
    }

    public void setTransparentStatusBar(boolean darkFont) {
        // Night mode forces light status bar text here as well, ignoring darkFont.
        if (CommonUtil.isNightMode())
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false, 0.2f).init();
        else
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(darkFont, 0.2f).init();
    }

    public void showToast(String message) {
        ToastUtil.showLong(message);
    }

    public void startActivityWithCallback(Intent intent, int requestCode, ActivityResultCallback callback) {
        if (activityResultCallbacks == null) {
            activityResultCallbacks = new ArrayMap<>();
        }
        // Registered before starting, so onActivityResult can route the result by the same request
        // code.
        activityResultCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            // A first-finger down within 200 ms of the previous one is consumed and not delivered,
            // and the time still moves on: taps at 1000, 1150 and 1300 ms each come 150 ms after
            // the last, so every tap after the first is dropped.
            if (currentTime - lastTouchTime < 200) {
                lastTouchTime = currentTime;
                return true;
            } else
                lastTouchTime = currentTime;

        }

        // Every extra-finger down is consumed, so views never see a second pointer go down, and it
        // restarts the 200 ms window.
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN){
            lastTouchTime = System.currentTimeMillis();
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Returns the skin library's delegate in place of the default AppCompat one.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    @Override
    public Resources getResources() {
        // Works on the application's shared Resources, so a reset affects every screen. When the
        // font scale is not 1 (for example 1.3 from the system settings), it goes back to the
        // defaults, so text sizes ignore the system font size.
        Resources resources = BaseApplication.getInstance().getResources();
        if (resources.getConfiguration().fontScale != 1) {
            //非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        }
        return resources;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result whose request code has no registered callback is only passed to the superclass.
        if (activityResultCallbacks != null) {
            if (activityResultCallbacks.get(requestCode) != null)
                activityResultCallbacks.get(requestCode).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The shared resources are reset before the framework handles the change, so a new font
        // scale does not take effect.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports the app start to the Umeng push agent each time a screen is created.
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        lockPortrait();
        // Added after super.onCreate; otherScreenStarted reads this list, and onDestroy removes
        // the entry.
        BaseApplication.activityStack.add(this);
        ImmersionBar.with(this).navigationBarColor(R.color.common_bg).init();
    }

    @Override
    public void onDestroy() {
        ImmersionBar.with(this).destroy();
        // Drops every registered callback, so results that arrive after destruction reach none of
        // them.
        if (activityResultCallbacks != null && !activityResultCallbacks.isEmpty())
            activityResultCallbacks.clear();
        BaseApplication.activityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set false in onStop when no other screen of the app stays started; when more than 10
        // minutes have passed since the app was left, the gesture unlock screen opens.
        if (!gestureChecked) {
            gestureChecked = true;
            // gestureChecked is already true here, so an exception is only logged, and this return
            // does not retry the check.
            try {
                String gestureTime = SpUtil.getString("GESTURE_TIME");
                String currentTime = DateUtil.formatDateWithPattern(new Date(), "HH:mm");
                // Times are stored as "HH:mm" only, so the minute difference misses whole days;
                // the time since the app was left counts them.
                int diff = DateUtil.diffMinutes(currentTime, gestureTime);
                // Either test opens the unlock screen. For example, leaveTime 1,000,000 ms and now
                // 1,700,000 ms gives 700,000, which is more than 600,000.
                if (diff > 10 || SystemClock.elapsedRealtime() - leaveTime > 10 * 60 * 1000L) {
                    ARouter.getInstance().build("/business/gestureUnlock").navigation();
                }
            } catch (Exception e) {
                Logger.d("=== 打开手势密码 错误 %s", e.toString());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The leave time is recorded only when no other screen of the app stays started, the
        // gesture lock is on and a user is logged in.
        if (!otherScreenStarted() && BoolSpUtils.getBoolean3("IS_NEED_GESTURE", true) && SpUtil.isLogin()) {
            Logger.d("=== sqq back");
            // Both the wall-clock "HH:mm" time and the monotonic elapsed time are kept, and
            // onResume compares each one.
            SpUtil.putString("GESTURE_TIME", DateUtil.formatDateWithPattern(new Date(), "HH:mm"));
            leaveTime = SystemClock.elapsedRealtime();
            gestureChecked = false;
        }
    }

    /**
     * Any other registered screen in STARTED or RESUMED state counts. When this screen opens
     * another, Android starts the new one before this onStop runs, so moving between screens
     * records no leave.
     */
    private boolean otherScreenStarted() {
        for (FragmentActivity activity : BaseApplication.activityStack) {
            if (activity != this && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hook for subclasses, empty by default. It is run from onCreate through lockPortrait before
     * the orientation is set.
     */
    public void onPrepare() {
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            initLoadingDialog();
        }
        loadingText.setVisibility(View.GONE);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing when the dialog was never built.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    /**
     * Shows the screen's content (the view content_view), which its layout keeps hidden until the
     * data it shows has loaded.
     */
    public void showContentView() {
        findViewById(R.id.content_view).setVisibility(View.VISIBLE);
    }

}
