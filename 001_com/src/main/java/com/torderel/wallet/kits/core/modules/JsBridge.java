/*
 * Lets WebView JavaScript call app modules. Each call names a module path, which gets the torderel
 * scheme in front, and its JSON arguments become query parameters. ModuleRouter then runs the call
 * on the UI thread. attachWebView must run before handle, because handle only logs while
 * webViewBridge is null. Results go back to JavaScript through CallbackResponder, which calls the
 * named JS function with status 1 for success, 0 for failure or -1 when the module is unsupported.
 */
package com.torderel.wallet.kits.core.modules;

import android.app.Activity;

import com.torderel.logger.Logs;
import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.webview.TordeRelWebView;
import com.torderel.wallet.kits.webview.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsBridge工具类,作用于JS调用可以直接使用JsBridge规定的方式进行
 *
 */
public class JsBridge implements JsHandler {
    /**
     * Used both to post work to the UI thread and as the request's activity. When it is null,
     * routing runs on the calling thread and no result is ever sent back to JavaScript.
     */
    public Activity activity;
    public com.torderel.wallet.kits.webview.JsBridge webViewBridge;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    public static JsBridge create(Activity activity) {
        return new JsBridge(activity);
    }

    @Override
    public void handle(String uri, final JSONObject js) {
        if (webViewBridge != null) {
            // add uri scheme
            final ModuleRequest req = ModuleRequest.create("torderel://" + uri, activity);
            // The JS side chooses which function gets the result, and without a callbackName key
            // the function named callback is used. The key itself is also copied into the request
            // parameters below.
            final String callbackName = js.optString("callbackName", "callback");

            req.addJsonParameters(js);
            if (activity != null) {
                // The responder and the routing are created on the UI thread, and an unsupported
                // module is answered with a cancel so the JS callback is not left waiting.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        CallbackResponder responder = new CallbackResponder(callbackName);

                        try {
                            ModuleRouter.route(req, responder);
                        } catch (ModuleUnsupportedException e) {
                            e.printStackTrace();
                            responder.sendCancelled();
                        }

                    }
                });
            } else {
                Logs.warn("context is null");
                CallbackResponder responder = new CallbackResponder(callbackName);
                ModuleRouter.route(req, responder);
            }
        }
        // Logged for every call, including when no WebView is attached and nothing is routed.
        Logs.verbose("h5 called:", uri + "," + js.toString());

    }

    /**
     * 为JsBridge对象绑定对应的WebView,也就是开始借助WebView的JSbridge机制进行JS的调用处理
     *
     * @param webview 需要绑定的WebView
     */
    public void attachWebView(TordeRelWebView webview) {
        // Replaces any earlier bridge, so later results go to the newly attached WebView, because
        // responders read this field at the moment they send.
        webViewBridge = new com.torderel.wallet.kits.webview.JsBridge(webview, this);
    }

    // 回调具体实现
    public class CallbackResponder implements ResultCallback {
        /**
         * Name of the JS function every outcome is sent to. Each handle call makes its own
         * responder, so separate calls keep their own callback names.
         */
        public String callbackName;

        public CallbackResponder(String callbackName) {
            this.callbackName = callbackName;
        }

        /**
         * 发送取消
         */
        public void sendCancelled() {
            final JSONObject result = new JSONObject();
            try {
                // A cancel carries only status -1, with no data or error fields.
                result.put("status", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        webViewBridge
                                .callJsFunction(callbackName, result);

                    }
                });
            }
        }

        @Override
        public void onSuccess(JSONObject response) {
            final JSONObject result = new JSONObject();
            try {
                // Module output is nested under data, giving for example
                // {"data":{...},"status":1}.
                result.put("data", response);
                result.put("status", 1);

                Logs.info("handleResult", result);
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webViewBridge.callJsFunction(callbackName, result);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(WalletKitException e) {
            final JSONObject result = new JSONObject();
            try {
                // A failure sends the exception's message and code with status 0, so JS can tell
                // it apart from a cancel (-1).
                result.put("errorDesc", e.getMessage());
                result.put("errorCode", e.getErrorCode());
                result.put("status", 0);

                Logs.info("handleResult", result);
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webViewBridge
                                    .callJsFunction(callbackName, result);

                        }
                    });
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }
}
