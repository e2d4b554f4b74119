/*
 * Small null-tolerant string helpers for checking usable input and formatting card numbers;
 * failures log and return the input unchanged.
 */
package com.torderel.wallet.kits.util;

import android.text.TextUtils;

public class StringUtils {

    /**
     * 字符串是否可用
     */
    public static boolean isUsable(String arg) {
        return !(arg == null || TextUtils.isEmpty(arg) || arg.equalsIgnoreCase("null"));
    }

    public static String removeSpaces(String s) {
        try {
            if (TextUtils.isEmpty(s)) {
                return s;
            }
            // Removes only the ASCII space character; tabs and other whitespace are kept.
            return s.replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static boolean isBlank(String str) {

        // Unlike isUsable, this also treats whitespace-only input as blank, but matches "null"
        // case-sensitively, so "NULL" is not blank.
        if (null == str || str.trim().length() == 0 || "null".equals(str))
            return true;
        else
            return false;
    }

    /**
     * 对银行卡账号加空格，每四位插入一个空格
     */
    public static String formatCardNumber(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return str;
            }
            String cleaned = removeSpaces(str);
            StringBuffer bankCard = new StringBuffer(cleaned);
            // (length - 1) / 4 avoids a trailing space, and each insert index adds i - 1 for the
            // spaces already placed. E.g. 16 digits give 3 inserts at 4, 9 and 14: "1234 5678 9012
            // 3456".
            for (int i = 1; i <= (cleaned.length() - 1) / 4; i++) {
                bankCard.insert(i * 4 + i - 1, " ");
            }
            return bankCard.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
