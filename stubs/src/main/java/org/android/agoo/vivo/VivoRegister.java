// Stand-in for UMeng push's vivo channel (VivoRegister): no vendor push here; it only logs.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {

    public static void register(Context context) {
        Log.d("VivoRegister", "no vivo push channel on this host");
    }
}
