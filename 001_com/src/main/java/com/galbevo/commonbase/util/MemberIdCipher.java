/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 uppercase hex characters, or null if MD5
 * or UTF-8 is unavailable.
 */
package com.galbevo.commonbase.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MemberIdCipher {
    /**
     * 使用MD5算法对传入的key进行加密并返回。
     */
    public static String md5(String key) {
        String value = null;
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(key.getBytes("UTF-8"));
            byte[] keyBytes = md5.digest();
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < keyBytes.length; offset++) {
                int i = keyBytes[offset];
                // Bytes are signed, so negative values are shifted into 0..255 and values below 16
                // are zero-padded. For example, -1 becomes 255, written ff, and 10 becomes 0a. The
                // whole string is then uppercased.
                if (i < 0) i += 256;
                if (i < 16) buf.append('0');
                buf.append(Integer.toHexString(i));
            }
            value = buf.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            Log.e("Exception", "error", e);
        } catch (UnsupportedEncodingException e) {
            Log.e("Exception", "error", e);
        }
        return value;
    }
}
