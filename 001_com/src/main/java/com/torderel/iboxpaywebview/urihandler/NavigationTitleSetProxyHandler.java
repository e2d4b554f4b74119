/*
 * Reuses NavigationSetHandler, which passes the whole request JSON to configureTitleBar, under the
 * module name "Nav.title".
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

/**
 * Function: 设置导航栏（标题）
 */
public class NavigationTitleSetProxyHandler extends NavigationSetHandler {
    public NavigationTitleSetProxyHandler(Application application) {
        super(application);
    }

    @Override
    public String initModuleName() {
        return "Nav.title";
    }
}
