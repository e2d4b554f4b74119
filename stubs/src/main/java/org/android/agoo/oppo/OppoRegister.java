// Stand-in for UMeng push's OPPO channel (OppoRegister): no vendor push here; it only logs.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
        Log.d("OppoRegister", "no OPPO push channel on this host");
    }
}
