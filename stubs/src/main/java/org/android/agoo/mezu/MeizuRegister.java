// Stand-in for UMeng push's Meizu channel (MeizuRegister): no vendor push here; it only logs.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
        Log.d("MeizuRegister", "no Meizu push channel on this host");
    }
}
