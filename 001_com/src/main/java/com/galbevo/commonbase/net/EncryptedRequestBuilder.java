/*
 * Builds encrypted JSON request bodies. The caller's parameters are wrapped with a header map of
 * session, device and location values and serialized with Gson. The result is encrypted with a
 * fresh random AES key, and that key is RSA-encrypted with AppConfig.publicKey. The server
 * receives only a JSON object with "data" (Base64 AES ciphertext) and "sign" (the encrypted key).
 * buildRequestBody is the entry point, and the other two methods feed it.
 */
package com.galbevo.commonbase.net;

import android.os.Build;

import com.google.gson.Gson;
import com.galbevo.commonbase.AppConfig;
import com.galbevo.commonbase.util.AesUtil;
import com.galbevo.commonbase.util.DeviceUtils;
import com.galbevo.commonbase.util.NetworkUtil;
import com.galbevo.commonbase.util.RsaUtil;
import com.galbevo.commonbase.util.SpUtil;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EncryptedRequestBuilder {

    /**
     * Header values are read anew on every call, so a changed token, push token or location takes
     * effect on the next request.
     */
    public static HashMap<String, Object> buildParams(HashMap<String, Object> bodyParams) {
        HashMap<String, Object> params = new HashMap<>();

        HashMap<String, Object> header = new HashMap<>();
        header.put("accessToken", SpUtil.getAccessToken());
        header.put("buddyNo", SpUtil.getString("BUDDY_NO"));
        header.put("loginName", SpUtil.getString("LOGIN_NAME"));
        header.put("empNo", SpUtil.getString("EMP_NO"));
        header.put("sysSource", "Android");
        header.put("channel", "App");
        header.put("partnerCode", "10080");
        header.put("clientIP", NetworkUtil.getClientIp());
        header.put("deviceId", DeviceUtils.getDeviceId());
        header.put("deviceToken", SpUtil.getString("PUSH_TOKEN"));
        header.put("appVersion", DeviceUtils.getVersionName());
        header.put("deviceModel", Build.MODEL + "_" + Build.VERSION.RELEASE);
        header.put("latitude", SpUtil.getString("latitude"));
        header.put("longitude", SpUtil.getString("longitude"));

        params.put("body", bodyParams);
        params.put("header", header);
        return params;
    }

    /**
     * 为空时的编码
     */
    public static RequestBody buildEmptyRequestBody() {
        HashMap params = new HashMap();
        return buildRequestBody(params);
    }

    /**
     * 请求参数加密
     */
    public static RequestBody buildRequestBody(HashMap<String, Object> bodyParams) {
        Gson gson = new Gson();
        HashMap<String, Object> requestParams = buildParams(bodyParams);
        String dataJson = gson.toJson(requestParams);
        // A new key is made for every request. It must be 16 characters because encryptAes rejects
        // any key whose UTF-8 length is not 16, and randomString yields ASCII only, one byte per
        // character.
        String pwd = AesUtil.randomString(16);
        String dataAes = AesUtil.encryptAesBase64(dataJson, pwd);
        String pwdSign = "";
        try {
            pwdSign = RsaUtil.encrypt(pwd, AppConfig.publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("data", dataAes);
        map.put("sign", pwdSign);

        String dataSter = gson.toJson(map);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), dataSter);
    }
}
