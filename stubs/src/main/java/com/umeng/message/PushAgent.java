// Stand-in for UMeng push's PushAgent: there is no push service on this host, so registering
// gives no device token (the callback's onFailure is called).
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {

    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public static void setup(Context context, String appkey, String messageSecret) {
        Log.d(TAG, "setup");
    }

    /**
     * Calls onFailure before returning; the real register answers later from the push service,
     * with onSuccess and the device token.
     */
    public void register(UPushRegisterCallback callback) {
        Log.d(TAG, "register: no push service here");
        if (callback != null) {
            callback.onFailure("-1", "no push service on this host");
        }
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void onAppStart() {
        Log.d(TAG, "app start");
    }
}
