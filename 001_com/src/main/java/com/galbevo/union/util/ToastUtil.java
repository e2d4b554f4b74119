/*
 * Static helpers that show short toasts from a string resource, from a resource template filled
 * with other string resources, or from a format string.
 */
package com.galbevo.union.util;

import android.content.Context;
import android.widget.Toast;

import com.galbevo.commonbase.base.BaseApplication;

public class ToastUtil {

    public static void showToast(int resId) {
        // Uses the application context, so callers need no context of their own.
        final Context context = BaseApplication.getInstance();
        Toast.makeText(context, context.getText(resId), Toast.LENGTH_SHORT).show();
    }

    public static void showToastWithResources(Context context, int strResId, int... replaceResId) {
        String[] replacement = new String[replaceResId.length];

        for (int i = 0; i < replacement.length; ++i) {
            replacement[i] = context.getString(replaceResId[i]);
        }

        // The String array is passed as the varargs array, so entry i fills argument i+1 of the
        // template; for example, two ids fill %1$s and %2$s.
        Toast.makeText(context, context.getString(strResId, replacement), Toast.LENGTH_SHORT).show();
    }

    public static void showFormattedToast(Context context, String msg, Object... args) {
        // Formats with the default locale; a mismatch between placeholders and args throws.
        Toast.makeText(context, String.format(msg, args), Toast.LENGTH_SHORT).show();
    }

}
