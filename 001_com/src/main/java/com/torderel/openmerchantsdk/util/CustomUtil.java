/*
 * Checks the open-merchant form fields, each check returning false on null, and offers helpers
 * that build URL query strings and show or hide the soft keyboard. The name, ID and licence checks
 * rest on the patterns and tables declared at the top, and getParamString runs each value through
 * getValUTF8.
 */
package com.torderel.openmerchantsdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Input checks of the open-merchant forms and small string helpers.
 */
public class CustomUtil {
    /**
     * Runs of characters in U+4E00 to U+9FA5, with a single "·" or "•" between runs; a dot at
     * either end or two dots in a row fail.
     */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$");
    /**
     * Chinese characters, ASCII letters, digits and ASCII or full-width parentheses; spaces and
     * other punctuation fail.
     */
    private static final Pattern MERCHANT_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9()（）]+$");
    private static final Pattern LICENSE_15 = Pattern.compile("^\\d{15}$");
    /**
     * Two characters, six digits, then ten characters, with the letters taken from A to Y without
     * I, O, S, V and Z.
     */
    private static final Pattern LICENSE_18 = Pattern.compile("^[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * True when the text holds something besides blanks.
     */
    public static boolean checkString(String text) {
        return text != null && text.trim().length() > 0;
    }

    /**
     * A person's name: 2 to 15 Chinese characters, parts joined by a middle dot.
     */
    public static boolean checkName(String name) {
        // The length counts the dots as well as the characters.
        return name != null && name.length() >= 2 && name.length() <= 15 && NAME.matcher(name).matches();
    }

    /**
     * An 18-character ID number with its check character (ISO 7064), or an old 15-digit one.
     */
    public static boolean checkIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Trimming and upper-casing let padded input and a lowercase "x" check character pass.
        String id = idCard.trim().toUpperCase();
        // A 15-digit number passes on its digits alone, with no check character to test.
        if (id.matches("^\\d{15}$")) {
            return true;
        }
        if (!id.matches("^\\d{17}[0-9X]$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Example: seventeen "1"s give a weighted sum of 100, 100 % 11 is 1 and ID_CHECK[1] is
        // '0', so "11111111111111111" followed by "0" passes.
        return ID_CHECK[sum % 11] == id.charAt(17);
    }

    /**
     * A 15-digit registration number or an 18-character unified social credit code.
     */
    public static boolean checkBusinessLicenseCode(String code) {
        // The code is not trimmed, and only the 18-character pattern is matched against the
        // upper-cased text.
        return code != null && (LICENSE_15.matcher(code).matches() || LICENSE_18.matcher(code.toUpperCase()).matches());
    }

    public static boolean checkMerchantNameMinLength(String name) {
        // Length counts UTF-16 chars, so each Chinese character counts as one; the minimum and
        // maximum are checked by separate methods.
        return name != null && name.length() >= 4;
    }

    public static boolean checkMerchantNameMaxLength(String name) {
        return name != null && name.length() <= 30;
    }

    public static boolean checkMerchantName(String name) {
        return name != null && MERCHANT_NAME.matcher(name).matches();
    }

    public static boolean checkSimpleNameMinLength(String name) {
        return name != null && name.length() >= 4;
    }

    public static boolean checkSimpleNameMaxLength(String name) {
        return name != null && name.length() <= 20;
    }

    public static boolean checkSimpleName(String name) {
        // Same character pattern as merchant names; only the maximum length differs, 20 against
        // 30.
        return name != null && MERCHANT_NAME.matcher(name).matches();
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNumeric(String text) {
        // ASCII digits only, at least one: no sign, point or spaces.
        return !TextUtils.isEmpty(text) && text.matches("^\\d+$");
    }

    /**
     * "k1=v1&k2=v2" from the sorted map (values URL-encoded); "" for a null or empty map.
     */
    public static String getParamString(TreeMap<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (params.length() > 0) {
                params.append('&');
            }
            // Keys go in unencoded, in the TreeMap's ascending order: {b="x y", a="1"} gives
            // "a=1&b=x+y", and a null value gives "b=".
            params.append(entry.getKey()).append('=').append(getValUTF8(entry.getValue()));
        }
        return params.toString();
    }

    /**
     * The url with the query appended after "?" or "&".
     */
    public static String getCallbackUrl(String url, String params) {
        if (TextUtils.isEmpty(params)) {
            return url;
        }
        // "p?x=1" with "y=2" gives "p?x=1&y=2", and "p" gives "p?y=2"; null or empty params return
        // the url untouched.
        return url + (url.contains("?") ? "&" : "?") + params;
    }

    public static String getValUTF8(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this fallback to the raw value is not reached
            // in practice.
            return value;
        }
    }

    public static void hideSoftKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyBoard(View view) {
        // Focus comes first so the input method has this view as its target.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
