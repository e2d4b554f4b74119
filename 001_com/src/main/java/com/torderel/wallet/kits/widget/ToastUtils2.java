/*
 * Shows a centred, long-duration toast with a custom layout, one at a time. Each call cancels the
 * previous toast held in the shared static field, then builds a new one on the application context
 * and shows it.
 */
package com.torderel.wallet.kits.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torderel.logger.Logs;
import com.torderel.wallet.kits.R;

public class ToastUtils2 {

    /**
     * This field is shared by every caller and replaced on each showToast, so only the most recent
     * toast can be cancelled here.
     */
    public static Toast currentToast;

    public static void showToastRes(Context context, int stringId) {
        if (context == null) {
            return;
        }
        // An unknown stringId makes getString throw Resources.NotFoundException before anything is
        // shown.
        String msg = context.getString(stringId);
        showToast(context, msg);
    }


    /**
     * The method is synchronized on the class, so concurrent calls cannot interleave cancelling
     * and replacing currentToast.
     */
    public static synchronized void showToast(Context context, CharSequence msg) {
        if (context == null) {
            Logs.warn("context is Null");
            return;
        }
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = new Toast(context.getApplicationContext());
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View toastView = inflater.inflate(R.layout.kits_layout_toast_common, null);
        TextView toastMessage = toastView.findViewById(R.id.tv_toast_message);
        toastMessage.setText(msg);
        currentToast.setView(toastView);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setDuration(Toast.LENGTH_LONG);
        // show is called directly for an Activity that is not finishing. In every other case the
        // call is wrapped so that an exception is printed rather than thrown.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            currentToast.show();
        } else {
            try {
                currentToast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
