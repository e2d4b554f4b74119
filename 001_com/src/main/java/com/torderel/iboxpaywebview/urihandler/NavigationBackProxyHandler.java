/*
 * Reuses NavigationSetHandler, which passes the whole request JSON to configureTitleBar, under the
 * module name "Nav.back".
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

/**
 * Function: 设置导航栏（返回按钮）
 */
public class NavigationBackProxyHandler extends NavigationSetHandler {
    public NavigationBackProxyHandler(Application application) {
        super(application);
    }

    @Override
    public String initModuleName() {
        return "Nav.back";
    }
}
