/*
 * Reuses NavigationSetHandler, which passes the whole request JSON to configureTitleBar, under the
 * module name "Nav.menu".
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

/**
 * Function: 设置导航栏（菜单）
 */
public class NavigationMenuProxyHandler extends NavigationSetHandler {
    public NavigationMenuProxyHandler(Application application) {
        super(application);
    }

    @Override
    public String initModuleName() {
        return "Nav.menu";
    }
}
