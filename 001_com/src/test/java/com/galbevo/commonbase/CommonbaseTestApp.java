package com.galbevo.commonbase;

import com.galbevo.commonbase.base.BaseApplication;
import com.squareup.leakcanary.internal.LeakCanaryInternals;

/**
 * BaseApplication is abstract and the app's own Application class is not in the build yet: the
 * tests run the base layer's start-up through this subclass.
 */
public class CommonbaseTestApp extends BaseApplication {

    @Override
    public void onCreate() {
        // LeakCanary installs once a process; Robolectric makes a new application for every test
        // in one process.
        LeakCanaryInternals.installedRefWatcher = null;
        super.onCreate();
    }
}
