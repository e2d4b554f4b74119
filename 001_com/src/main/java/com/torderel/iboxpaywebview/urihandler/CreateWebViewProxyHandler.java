/*
 * Serves CreateWebViewHandler's logic, including its cookie clearing on construction, under the
 * module name "WebView.create".
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Application;

/**
 * Function: 新开webview
 */
public class CreateWebViewProxyHandler extends CreateWebViewHandler {

    public CreateWebViewProxyHandler(Application application) {
        super(application);
    }

    @Override
    public String initModuleName() {
        return "WebView.create";
    }
}
