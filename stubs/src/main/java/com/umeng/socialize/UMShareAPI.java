// Stand-in for UMeng share's UMShareAPI: share results come back from the other app through
// onActivityResult; with no other app here, none come, so it only logs them.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Only logs; the real one passes the result on to the pending share's listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("UMShareAPI", "activity result " + requestCode + " " + resultCode);
    }
}
