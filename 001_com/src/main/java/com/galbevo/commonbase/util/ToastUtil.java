/*
 * Shows toasts through one shared Toast, so a new message replaces the one on screen instead of
 * queuing behind it.
 */
package com.galbevo.commonbase.util;

import android.widget.Toast;

import com.galbevo.commonbase.base.BaseApplication;

public class ToastUtil {

    public static Toast toast;

    public static Toast makeToast(CharSequence text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getInstance(), text, duration);
        } else {
            // Cancelling first removes the old toast at once. The setText and setDuration calls
            // repeat what makeText already set.
            toast.cancel();
            toast = Toast.makeText(BaseApplication.getInstance(), text, duration);
            toast.setText(text);
            toast.setDuration(duration);
        }

        return toast;
    }

    public static void showLong(CharSequence text) {
        makeToast(text, Toast.LENGTH_LONG).show();
    }

    public static void showShort(CharSequence text) {
        makeToast(text, Toast.LENGTH_SHORT).show();
    }

}
