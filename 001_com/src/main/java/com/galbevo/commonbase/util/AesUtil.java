/*
 * AES helpers. encryptAes works on raw bytes with a 16-byte key in ECB mode with PKCS5 padding.
 * The string variants encode their inputs as UTF-8 and differ only in the Base64 form of the
 * output. randomString makes keys for them from SecureRandom.
 */
package com.galbevo.commonbase.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    public static byte[] encryptAes(byte[] content, byte[] sKey) {
        if (content == null || sKey == null) {
            throw new IllegalArgumentException("AES加密失败，原因：加密数据或密码不能为空！");
        }

        // A 16-byte key selects AES-128. The check counts bytes, so a 16-character string
        // containing non-ASCII characters fails here.
        if (sKey.length != 16) {
            throw new IllegalArgumentException("AES加密失败，原因：加密密码必须为16位！");
        }

        try {
            SecretKeySpec aesPwd = new SecretKeySpec(sKey, "AES");
            byte[] byteCode = aesPwd.getEncoded();
            SecretKeySpec key = new SecretKeySpec(byteCode, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(content);
        } catch (Exception e) {
            throw new RuntimeException("AES加密失败!", e);
        }
    }


    public static String encryptAesBase64(String content, String sKey) {
        try {
            byte[] result = encryptAes(content.getBytes("UTF-8"), sKey.getBytes("UTF-8"));
            // DEFAULT inserts line breaks and a trailing newline. NO_WRAP leaves them out, and
            // URL_SAFE also replaces '+' and '/' with '-' and '_'.
            return new String(Base64.encode(result, Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("AES加密失败!", e);
        }
    }

    public static String encryptAesNoWrap(String content, String sKey) {
        try {
            byte[] result = encryptAes(content.getBytes("UTF-8"), sKey.getBytes("UTF-8"));
            return new String(Base64.encode(result, Base64.NO_WRAP));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("AES加密失败!", e);
        }
    }

    public static String encryptAesUrlSafe(String content, String sKey) {
        try {
            byte[] result = encryptAes(content.getBytes("UTF-8"), sKey.getBytes("UTF-8"));
            return new String(Base64.encode(result, Base64.URL_SAFE | Base64.NO_WRAP));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("AES加密失败!", e);
        }
    }

    /**
     * Each character starts with a coin flip between letter and digit, then a second flip picks
     * upper or lower case for letters, so about half the output is digits. For example, length 16
     * gives 16 ASCII characters, which is a 16-byte key for encryptAes.
     */
    public static String randomString(int length) {
        String val = "";
        Random random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            // 输出字母还是数字
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            // 字符串
            if ("char".equalsIgnoreCase(charOrNum)) {
                // 取得大写字母还是小写字母
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) { // 数字
                val += Integer.toString(random.nextInt(10));
            }
        }
        return val;
    }


}
