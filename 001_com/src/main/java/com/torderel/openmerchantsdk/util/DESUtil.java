/*
 * Turns text into DES ciphertext carried as Base64 and back again, with a key fixed in the class.
 * decrypt only undoes what encrypt produced, since both use the same key, mode and padding.
 */
package com.torderel.openmerchantsdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5) of the stored token, Base64 text in and out.
 */
public class DESUtil {
    private static final byte[] KEY = "mk#t0k3n".getBytes(StandardCharsets.UTF_8);

    public String encrypt(String plain) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public String decrypt(String encrypted) throws Exception {
        // Text that is not Base64, or that does not decrypt to valid padding, throws instead of
        // returning text.
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher on every call keeps calls from sharing cipher state, since one Cipher
        // object is not meant for concurrent use.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)));
        return cipher;
    }
}
