/*
 * Converts between sp, dp and pixels and reads dimensions and strings, always through the
 * application's Resources from BaseApplication, so callers need no Context.
 */
package com.galbevo.commonbase.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;

import com.galbevo.commonbase.R;
import com.galbevo.commonbase.base.BaseApplication;

import java.lang.reflect.Field;

public class DensityUtil {


    public static int sp2px(int sp) {
        // applyDimension's float result is truncated, not rounded as in dp2px.
        sp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, getAppResources().getDisplayMetrics());
        return sp;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(float dpValue) {
        final float density = getAppResources()
                .getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel for non-negative values: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dpValue * density + 0.5f);
    }

    public static Context getAppContext() {
        return BaseApplication.getInstance();
    }


    public static int getDimenPixelSize(int dimenId) {
        return getAppResources().getDimensionPixelSize(dimenId);
    }

    public static Resources getAppResources() {
        return getAppContext().getResources();
    }

    public static int getStatusBarHeight() {
        // The app's own status_bar_height dimen is the fallback. From Android P the framework
        // dimen is looked up by name; on older versions its id is read by reflection from
        // com.android.internal.R$dimen. Any exception keeps the fallback.
        int result = getAppResources().getDimensionPixelSize(R.dimen.status_bar_height);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                int resourceId = DensityUtil.getAppResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    result = DensityUtil.getAppResources().getDimensionPixelSize(resourceId);
                }
            } else {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                result = DensityUtil.getAppResources().getDimensionPixelSize(x);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getString(int resId) {
        return getAppResources().getString(resId);
    }

    public static float px2dp(int pxValue) {
        final float density = getAppResources()
                .getDisplayMetrics().density;
        // The result is not rounded: 3px at density 2 returns 1.5.
        return pxValue / density;
    }
}
