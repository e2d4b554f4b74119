/*
 * Application subclass whose onCreate calls TinkerSetting.initTinker() after the framework's own
 * onCreate has run.
 */
package com.galbevo.commonbase.bugly;

import android.app.Application;

/**
 * Application 基类：启动时写入 Bugly 热更新配置（Bugly 本身在启动页初始化）。
 */
public class TinkerInitApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        TinkerSetting.initTinker();
    }
}
