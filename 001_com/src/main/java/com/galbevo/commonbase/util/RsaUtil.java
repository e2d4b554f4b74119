/*
 * Encrypts a string with an RSA public key given as base64 X.509 bytes and returns the ciphertext
 * as base64 on a single line.
 */
package com.galbevo.commonbase.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {

    /**
     * RSA 公钥加密
     *
     * @param content   明文
     * @param publicKey X.509 格式、base64 编码的公钥
     * @return base64 编码的密文
     */
    public static String encrypt(String content, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding caps the plaintext at the key size in bytes minus 11, e.g. 245 UTF-8
        // bytes for a 2048-bit key; longer input throws. The padding is random, so the same input
        // gives different ciphertext on each call.
        byte[] result = cipher.doFinal(content.getBytes("UTF-8"));
        return new String(Base64.encode(result, Base64.NO_WRAP));
    }
}
