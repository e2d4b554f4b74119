/*
 * Shows short toasts from a text or a string resource; showNetWorkErrorToast is the fixed message
 * for failed requests. As with any Toast, calls belong on a thread that has a Looper.
 */
package com.torderel.openmerchantsdk.util;

import android.content.Context;
import android.widget.Toast;

import com.torderel.openmerchantsdk.R;

/**
 * Short messages of the open-merchant screens.
 */
public class OpenMerchantAlerUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showNetWorkErrorToast(Context context) {
        showToast(context, R.string.open_merchant_request_data_failed);
    }
}
