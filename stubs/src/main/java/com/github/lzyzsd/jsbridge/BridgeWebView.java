// Stand-in for JsBridge's BridgeWebView: a WebView whose page (through the script that
// BridgeWebViewClient puts into it, window.WebViewJavascriptBridge) calls native handlers by name.
// The page queues its messages and loads "yy://__QUEUE_MESSAGE__/"; flushMessageQueue asks it for
// them (it answers "yy://return/_fetchQueue/<JSON list>", handed to handlerReturnData); each
// message {handlerName, data, callbackId} runs the registered handler, whose answer goes back as
// {responseId, responseData} through WebViewJavascriptBridge._handleMessageFromNative.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String TAG = "BridgeWebView";
    static final String SCHEME = "yy://";
    static final String RETURN_DATA = "yy://return/";
    private static final String FETCH_QUEUE = "_fetchQueue";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** The page's answer to a call from native code: yy://return/&lt;function&gt;/&lt;data&gt;. */
    public void handlerReturnData(String url) {
        String rest = url.startsWith(RETURN_DATA) ? url.substring(RETURN_DATA.length()) : url;
        int slash = rest.indexOf('/');
        String function = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? "" : rest.substring(slash + 1);
        CallBackFunction callback = responseCallbacks.remove(function);
        if (callback != null) {
            callback.onCallBack(data);
        } else {
            Log.w(TAG, "No call waits for " + function);
        }
    }

    /** Asks the page for the messages it has queued, and handles them. */
    public void flushMessageQueue() {
        // Off the main thread the flush is posted to it; JsBridge's own BridgeWebView does nothing
        // when called off the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    flushMessageQueue();
                }
            });
            return;
        }
        responseCallbacks.put(FETCH_QUEUE, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                handleMessages(data);
            }
        });
        loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
    }

    private void handleMessages(String data) {
        JSONArray messages;
        try {
            messages = new JSONArray(data);
        } catch (JSONException e) {
            Log.e(TAG, "Bad message queue from the page: " + data, e);
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null) {
                continue;
            }
            if (message.has("responseId")) {
                CallBackFunction callback = responseCallbacks.remove(message.optString("responseId"));
                if (callback != null) {
                    callback.onCallBack(text(message, "responseData"));
                }
                continue;
            }
            final String callbackId = text(message, "callbackId");
            CallBackFunction reply = new CallBackFunction() {
                @Override
                public void onCallBack(String responseData) {
                    if (callbackId == null) {
                        return;
                    }
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", responseData);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    dispatchMessage(response);
                }
            };
            String handlerName = text(message, "handlerName");
            // Messages with no handler name, such as those the page's send() makes, find no
            // handler here and get no reply; JsBridge passes them to its default handler, which
            // answers.
            BridgeHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
            if (handler != null) {
                handler.handler(text(message, "data"), reply);
            } else {
                Log.w(TAG, "No handler registered for " + handlerName);
            }
        }
    }

    private void dispatchMessage(JSONObject message) {
        final String js = "javascript:WebViewJavascriptBridge._handleMessageFromNative('"
                + escape(message.toString()) + "');";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(js);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(js);
                }
            });
        }
    }

    private static String text(JSONObject message, String key) {
        return message.has(key) && !message.isNull(key) ? String.valueOf(message.opt(key)) : null;
    }

    /** Escapes s for a single-quoted JavaScript string. */
    private static String escape(String s) {
        StringBuilder out = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    out.append("\\\\");
                    break;
                case '\'':
                    out.append("\\'");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\u2028':
                    out.append("\\u2028");
                    break;
                case '\u2029':
                    out.append("\\u2029");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }
}
