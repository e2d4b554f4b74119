/*
 * Static helpers that show a long or short Toast through the application context, plus a fixed
 * network-error message that is built on toastShort.
 */
package com.torderel.openmerchantsdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void toastLong(Context context, String cause) {
        Toast.makeText(context.getApplicationContext(), cause, Toast.LENGTH_LONG).show();
    }

    public static void toastShort(Context context, String cause) {
        Toast.makeText(context.getApplicationContext(), cause, Toast.LENGTH_SHORT).show();
    }
    public static void toastByNetWork(Context context){
        toastShort(context,"网络访问异常");
    }
}
