/*
 * Connects page scripts and native code both ways: the constructor registers an inner object under
 * __JSBridge__ so a script calling require(name, json) reaches the JsHandler, and callJsFunction
 * runs a global page function by loading a javascript: URL.
 */
package com.torderel.wallet.kits.webview;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS对象与调用Android的接口的桥梁：将此对象注册给WebView
 *
 */
public class JsBridge {
    public JsHandler handler;
    public TordeRelWebView webView;

    public JsBridge(TordeRelWebView webView, JsHandler handler) {
        this.handler = handler;
        this.webView = webView;
        webView.addJavascriptInterface(new JsInterface(), "__JSBridge__");
    }

    /**
     * 回调用JS函数
     *
     * @param funName
     *            方法名
     * @param arguments
     *            参数
     */
    public void callJsFunction(String funName, JSONObject arguments) {
        StringBuilder methodString = new StringBuilder();
        methodString.append("javascript:");
        if (arguments != null) {
            // The JSON object is written in as a literal argument, e.g. onResult with {"a":1}
            // becomes javascript:onResult({"a":1}).
            methodString.append(funName).append("(")
                    .append(arguments.toString()).append(")");

        } else {
            methodString.append(funName).append("()");
        }

        if (webView != null) {
            try {
                // loadUrl is meant to run on the UI thread; any exception is only printed.
                webView.loadUrl(methodString.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class JsInterface {
        /**
         * JS调用本地方法
         *
         * @param funName
         *            方法名
         * @param jsonStr
         *            参数
         */
        @JavascriptInterface
        public String require(String funName, String jsonStr) {
            try {
                JSONObject arguments = new JSONObject(jsonStr);

                // WebView calls this on a background thread, so the handler should not touch views
                // directly; invalid JSON is printed and the handler skipped, and the script always
                // gets an empty string.
                handler.handle(funName, arguments);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }
    }
}
