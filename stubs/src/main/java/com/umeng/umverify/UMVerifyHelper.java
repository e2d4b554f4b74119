// Stand-in for UMeng's one-key sign-in (UMVerify): there is no carrier on this host, so asking for
// a sign-in token answers "user cancelled" (onTokenFailed, code 700000) unless a test's own call
// set the next token with setNextToken; answers come on the main thread after the call returns.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.umverify.listener.UMTokenResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UMVerifyHelper {

    private static final String TAG = "UMVerifyHelper";
    private static UMVerifyHelper instance;
    private static String nextToken;

    private UMTokenResultListener listener;

    private UMVerifyHelper() {
    }

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.listener = listener;
        return instance;
    }

    /** For a test: the carrier token the next getLoginToken hands out (as if the user confirmed). */
    public static synchronized void setNextToken(String token) {
        nextToken = token;
    }

    public void setAuthSDKInfo(String secretInfo) {
        Log.d(TAG, "auth sdk info set");
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.listener = listener;
    }

    /**
     * context and timeout are ignored and no sign-in page shows; the real helper first answers
     * onTokenSuccess with code 600001 when its page opens, so only code 600000 carries a token.
     */
    public void getLoginToken(Context context, int timeout) {
        String token;
        synchronized (UMVerifyHelper.class) {
            token = nextToken;
            nextToken = null;
        }
        final String answer;
        final boolean success = token != null;
        try {
            answer = success
                    ? new JSONObject().put("code", UMResultCode.CODE_GET_TOKEN_SUCCESS).put("msg", "获取token成功").put("token", token).toString()
                    : new JSONObject().put("code", UMResultCode.CODE_ERROR_USER_CANCEL).put("msg", "用户取消登录").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final UMTokenResultListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target == null) {
                return;
            }
            if (success) {
                target.onTokenSuccess(answer);
            } else {
                target.onTokenFailed(answer);
            }
        });
    }

    public void quitLoginPage() {
        Log.d(TAG, "login page closed");
    }

    public void hideLoginLoading() {
    }
}
