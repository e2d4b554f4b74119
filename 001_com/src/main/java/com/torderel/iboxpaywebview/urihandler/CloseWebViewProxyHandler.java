/*
 * Serves the same close-web-view logic as CloseWebViewHandler, under the module name
 * "WebView.close".
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

/**
 * Function: 关闭webview
 */
public class CloseWebViewProxyHandler extends CloseWebViewHandler {

    public CloseWebViewProxyHandler(Application application) {
        super(application);
    }


    @Override
    public String initModuleName() {
        return "WebView.close";
    }
}
