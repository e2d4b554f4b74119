/*
 * The stand-in server's half of the app's request encryption (see StubServer): the RSA private
 * key that matches the public key the native library stand-in hands the app (private_key.txt
 * beside seed.json), and AES/ECB/PKCS5 for the data.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {

    private static PrivateKey privateKey;

    private Crypto() {
    }

    public static synchronized PrivateKey privateKey() {
        if (privateKey == null) {
            try (InputStream in = Crypto.class.getResourceAsStream("/stubserver/private_key.txt")) {
                String text = new String(in.readAllBytes(), StandardCharsets.US_ASCII).trim();
                privateKey = KeyFactory.getInstance("RSA")
                        .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(text)));
            } catch (IOException | java.security.GeneralSecurityException e) {
                throw new IllegalStateException("stand-in private key unreadable", e);
            }
        }
        return privateKey;
    }

    /** Turns the app's {data, sign} into the {body, header} it encrypted. */
    public static JsonObject decryptRequest(JsonObject envelope) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey());
            byte[] aesKey = rsa.doFinal(Base64.getMimeDecoder().decode(envelope.get("sign").getAsString()));
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            byte[] json = aes.doFinal(Base64.getMimeDecoder().decode(envelope.get("data").getAsString()));
            return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalArgumentException("request not readable with the stand-in's key", e);
        }
    }
}
