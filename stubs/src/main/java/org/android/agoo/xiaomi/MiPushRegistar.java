// Stand-in for UMeng push's Xiaomi channel (MiPushRegistar): no vendor push here; it only logs.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
        Log.d("MiPushRegistar", "no Xiaomi push channel on this host");
    }
}
