/*
 * Static helpers: dialing, phone-number checks and masking, turning amounts in cents into yuan
 * strings, reading the channel from manifest metadata, and deciding whether night mode is on.
 */
package com.galbevo.commonbase.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import com.galbevo.commonbase.base.BaseApplication;

import java.text.DecimalFormat;

public class CommonUtil {
    // 拨号
    public static void dial(String tel, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        activity.startActivity(intent);
    }

    // 判断是否是手机号码
    public static boolean isValidPhone(String phone) {
        // A valid number here is exactly 11 characters starting with '1'. No other characters are
        // checked, so "1abcdefghij" passes.
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else if (phone.length() != 11) {
            return false;
        } else if (phone.length() == 11 && !phone.startsWith("1")) {
            return false;
        } else return true;
    }

    public static long centsToYuan(long cents) {
        // Integer division truncates: 199 cents gives 1.
        return cents / 100;
    }

    public static String formatYuan(long cents) {
        DecimalFormat fnum = new DecimalFormat("¥#,##0.00");
        // Dividing by 100.0 gives a double, so 123456 cents formats as ¥1,234.56. The other
        // formatters differ only in prefix, suffix and whether they take int or long.
        return fnum.format(cents / 100.0);
    }

    public static String formatYuanPlain(long cents) {
        // No grouping, and the default locale's separator: 123456 gives 1234.56.
        return String.format("%.2f", cents / 100.0);
    }

    public static String formatMoney(int cents) {
        DecimalFormat fnum = new DecimalFormat("#,##0.00");
        return fnum.format(cents / 100.0);
    }

    public static String formatMoneyLong(long cents) {
        DecimalFormat fnum = new DecimalFormat("#,##0.00");
        return fnum.format(cents / 100.0);
    }

    public static String centsToYuanInt(int cents) {
        return String.valueOf(cents / 100);
    }

    public static String formatYuanSuffix(int cents) {
        DecimalFormat fnum = new DecimalFormat("#,##0.00元");
        return fnum.format(cents / 100.0);
    }

    public static String formatYuanSuffixLong(long cents) {
        DecimalFormat fnum = new DecimalFormat("#,##0.00元");
        return fnum.format(cents / 100.0);
    }

    // 获取渠道
    public static String getChannel(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest has no meta-data, metaData is null; the resulting exception is
            // caught and an empty string returned.
            String channelStr = appInfo.metaData.getString("CHANNEL_VALUE");
            return TextUtils.isEmpty(channelStr) ? "" : channelStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String removeCityChar(String name) {
        return name.replace("市", "");
    }

    public static boolean isNightUiMode() {
        return (BaseApplication.getInstance().getResources().getConfiguration().uiMode & Configuration
                .UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static String maskPhone(String phone){
        if (phone.length() != 11)
            return phone;
        // Keeps the first three and last four digits: 13812345678 becomes 138****5678. An
        // 11-character string that is not all digits does not match and is returned unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
    }

    public static boolean isNightMode(){
        // A stored 1 forces day and 2 forces night. Any other value, including the default -1 when
        // nothing is stored, follows the system UI mode.
        int mode = SpUtil.getInt("DART_NIGHT_MODE", -1);
        if (mode == 1)
            return false;
        if (mode == 2)
            return true;
        return CommonUtil.isNightUiMode();
    }

}
