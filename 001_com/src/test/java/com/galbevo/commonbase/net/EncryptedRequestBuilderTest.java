/*
 * Verifies the envelope that EncryptedRequestBuilder produces by undoing it the way the receiving
 * side does. The body is written to a buffer and parsed as JSON with two fields. The sign field is
 * RSA-decrypted with the server's private key to recover an AES key, and that key decrypts the
 * data field into plain JSON. The plain JSON must hold the given map under body, plus a header
 * filled from values stored in SpUtil beforehand and a set of fixed fields. The stored values must
 * therefore be written before buildRequestBody is called.
 */
package com.galbevo.commonbase.net;

import static org.junit.Assert.assertEquals;

import com.galbevo.commonbase.CommonbaseTestApp;
import com.galbevo.commonbase.util.SpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonbaseTestApp.class)
public class EncryptedRequestBuilderTest {

    @Test
    public void bodyDecryptsWithServerKeyToBodyAndHeaderCarryingStoredToken() throws Exception {
        // These stored values are the ones the header is expected to carry, and they are written
        // before building because the header is filled when the body is built.
        SpUtil.putString(SpUtil.KEY_ACCESS_TOKEN, "token-123");
        SpUtil.putString("BUDDY_NO", "B0001");
        SpUtil.putString("LOGIN_NAME", "13800000000");
        HashMap<String, Object> body = new HashMap<>();
        body.put("pageIndex", 2);
        body.put("productType", "xpos");

        RequestBody requestBody = EncryptedRequestBuilder.buildRequestBody(body);
        Buffer buffer = new Buffer();
        // writeTo serializes the body exactly as it would go out on the wire.
        requestBody.writeTo(buffer);
        JsonObject wire = new JsonParser().parse(buffer.readUtf8()).getAsJsonObject();

        // sign: the AES key under the server's RSA key; data: the JSON under that AES key
        String privateKey = new String(Files.readAllBytes(Paths.get("../stubs/server/private_key.txt")), StandardCharsets.UTF_8).trim();
        // The key text is Base64 of a PKCS#8 key; the MIME decoder tolerates any line breaks in
        // it.
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey)));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, key);
        // RSA with PKCS#1 padding has to match how the AES key was encrypted; a padding mismatch
        // makes doFinal throw.
        byte[] aesKey = rsa.doFinal(Base64.getMimeDecoder().decode(wire.get("sign").getAsString()));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        // ECB with PKCS5 padding needs no IV, so the recovered key alone is enough to get the JSON
        // back.
        String json = new String(aes.doFinal(Base64.getMimeDecoder().decode(wire.get("data").getAsString())), StandardCharsets.UTF_8);
        JsonObject plain = new JsonParser().parse(json).getAsJsonObject();

        // 16 bytes means a 128-bit AES key.
        assertEquals(16, aesKey.length);
        assertEquals("application/json;charset=UTF-8", String.valueOf(requestBody.contentType()));
        JsonObject sentBody = plain.getAsJsonObject("body");
        // JSON numbers come back as numbers, so the Integer 2 put in the map arrives as 2 and not
        // as a string.
        assertEquals(2, sentBody.get("pageIndex").getAsInt());
        assertEquals("xpos", sentBody.get("productType").getAsString());
        JsonObject header = plain.getAsJsonObject("header");
        assertEquals("token-123", header.get("accessToken").getAsString());
        assertEquals("B0001", header.get("buddyNo").getAsString());
        assertEquals("13800000000", header.get("loginName").getAsString());
        // The remaining header fields are fixed values that do not come from SpUtil.
        assertEquals("Android", header.get("sysSource").getAsString());
        assertEquals("App", header.get("channel").getAsString());
        assertEquals("10080", header.get("partnerCode").getAsString());
    }
}
