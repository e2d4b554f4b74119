/*
 * Application base that sets up app-wide state in onCreate and exposes it through static fields:
 * the current instance, the list of live screens, the HTTPDNS service and a shared cache map.
 * onCreate first configures the skin manager and loads the skin. It then sets instance, applies
 * the stored night mode, creates the HTTPDNS service, builds the DI component, creates the screen
 * list and cache map, and sets up ARouter and the cache manager. LeakCanary is installed last. The
 * statics stay null until onCreate runs.
 */
package com.galbevo.commonbase.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.galbevo.commonbase.bugly.TinkerInitApplication;
import com.galbevo.commonbase.cache.CacheManager;
import com.galbevo.commonbase.di.component.AppComponent;
import com.galbevo.commonbase.di.module.AppModule;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbase.widget.skin.TintImageViewInflater;
import com.squareup.leakcanary.LeakCanary;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseApplication extends TinkerInitApplication {
    public static BaseApplication instance;

    /**
     * Created in onCreate; BaseActivity adds each screen in its onCreate and removes it in its
     * onDestroy.
     */
    public static ArrayList<FragmentActivity> activityStack;

    public static HttpDnsService httpDnsService;

    public static HttpDnsService getHttpDnsService() {
        return httpDnsService;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * The part of the package name after its final dot, set at the end of onCreate; it stays empty
     * in the LeakCanary analyzer process.
     */
    public static String processName = "";

    // 图片、视频保存到相册时的目录名
    public static String appDirName = "hclm";

    public static HashMap<String, Object> cacheMap;

    public CacheManager cacheManager;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        skin.support.SkinCompatManager skinCompatManager = skin.support.SkinCompatManager.withoutActivity(this);
        skinCompatManager.addInflater(new TintImageViewInflater());
        skinCompatManager.addInflater(new skin.support.app.SkinAppCompatViewInflater());
        skinCompatManager.addInflater(new skin.support.design.app.SkinMaterialViewInflater());
        skinCompatManager.addInflater(new skin.support.constraint.app.SkinConstraintViewInflater());
        skinCompatManager.addInflater(new skin.support.app.SkinCardViewInflater());

        skinCompatManager.setSkinStatusBarColorEnable(false);
        skinCompatManager.setSkinWindowBackgroundEnable(false);
        skinCompatManager.loadSkin();

        // Set before the stored night mode is read and before the rest of the setup runs.
        instance = this;

        // -1 is used when nothing is stored, which is AppCompat's follow-system night mode.
        AppCompatDelegate.setDefaultNightMode(SpUtil.getInt("DART_NIGHT_MODE",-1));
        // 初始化阿里云 httpdns
        httpDnsService = HttpDns.getService(this, "YOUR_HTTPDNS_ACCOUNT_ID", "YOUR_HTTPDNS_SECRET");
        initComponent();

        activityStack = new ArrayList<>();

        cacheMap = new HashMap<>();

        //路由
        ARouter.init(this);
        initCacheManager();

        // In LeakCanary's analyzer process setup stops here, so processName is not set.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.install(this);
        // For example, a package x.y.z gives z; a name with no dot gives the whole name, because
        // lastIndexOf returns -1 and adding 1 makes 0.
        processName = getPackageName().substring(getPackageName().lastIndexOf(".") + 1);

    }


    /**
     * Closes and drops the cache manager even when closing fails, so the next getCacheManager
     * builds a new one.
     */
    public void releaseCache() {
        try {
            cacheManager.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            cacheManager = null;
        }
    }

    /**
     * Rebuilds the manager when it was released or never created; it can still return null when
     * creation throws.
     */
    public CacheManager getCacheManager() {
        if (cacheManager == null) {
            initCacheManager();
        }
        return cacheManager;
    }

    /**
     * A failure is printed and leaves cacheManager as it was.
     */
    public void initCacheManager() {
        try {
            cacheManager = new CacheManager(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initComponent() {
        AppComponent.AppComponentBuilder builder = AppComponent.builder();
        builder.appModule(new AppModule(this));
        builder.build();
    }
}
