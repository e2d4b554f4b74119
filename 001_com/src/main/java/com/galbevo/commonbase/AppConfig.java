/*
 * Picks the API base URL and the matching public key once, when the class initialises. The result
 * depends on the build channel and, when customBaseUrl is set, on a URL stored in preferences. The
 * native library must be loaded before OpenApi supplies the default key, and resolvePublicKey also
 * sets preRelease as a side effect.
 */
package com.galbevo.commonbase;

import android.text.TextUtils;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.openapi.OpenApi;

import java.util.LinkedHashMap;

public class AppConfig {

  // the native library has to be loaded before OpenApi is used
  static {
    // Static initialisers run in text order, so this load happens before defaultPublicKey calls
    // into OpenApi below.
    System.loadLibrary("config");
  }

  public static final String KEY_BASE_URL = "BASE_URL";

  private static final String defaultBaseUrl = "https://api.payment.example/edp-api/";

  public static final String defaultPublicKey = OpenApi.getPublicKeyByHCLM();

  public static String baseUrl;

  public static String publicKey;

  /**
   * LinkedHashMap keeps insertion order, so iteration lists the four environments in the order
   * they are added.
   */
  public static final LinkedHashMap<String, String> environmentUrls = new LinkedHashMap<String, String>() {
    {
      put("开发", "http://192.168.20.112:8080/edp-api/");
      put("测试", "http://203.0.113.10:8601/edp-api/");
      put("预发布", "https://api-pre.payment.example/edp-api/");
      put("生产", defaultBaseUrl);
    }
  };

  /**
   * This is assigned before the static block that follows, so the first resolution always sees
   * false; the stored-URL branches apply only if customBaseUrl is set later and the resolve
   * methods are called again.
   */
  public static boolean customBaseUrl = false;
  public static boolean preRelease = false;

  static {
    baseUrl = resolveBaseUrl();
    publicKey = resolvePublicKey();
  }

  public static String resolveBaseUrl() {
    if ("UnReal".equals(CommonUtil.getChannel(BaseApplication.getInstance()))) {
      return "http://test.payment.example/test/";
    } else if (customBaseUrl) {
      String baseUrl = SpUtil.getString(KEY_BASE_URL);
      // An empty or missing stored URL falls back to the same address as the "开发" map entry.
      return TextUtils.isEmpty(baseUrl) ? "http://192.168.20.112:8080/edp-api/" : baseUrl;
    } else {
      return defaultBaseUrl;
    }
  }

  public static String resolvePublicKey() {
    // The "UnReal" channel overrides every other setting for both the URL and the key, and on this
    // path preRelease is left unchanged.
    if ("UnReal".equals(CommonUtil.getChannel(BaseApplication.getInstance()))) {
      return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDEF64RKjCjwkX9gBwJxEphID8IoaCdViAr154jWCgqSFXN7/j9ItoyP6lLYR7Q0+r/rExleh2T20Jm2xplX32QQ1GmLJSiin3BPluuJK5kGsh5BmGIN6a+xXwDYFLg50++00uG6/V4gxM7QZVL5yuAm3pL6jrhBk3w4D3MTeQmOwIDAQAB";
    } else if (customBaseUrl) {
      String baseUrl = SpUtil.getString(KEY_BASE_URL);
      // The stored URL picks the key: the production URL gives defaultPublicKey, the pre-release
      // URL gives its own key, and any other URL gives the same key as the UnReal channel; all but
      // production set preRelease to true.
      if (defaultBaseUrl.equals(baseUrl)) {
        preRelease = false;
        return defaultPublicKey;
      } else if ("https://api-pre.payment.example/edp-api/".equals(baseUrl)) {
        preRelease = true;
        return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCba7CCwFBLOIiu5aY0eT0/zeauO86znxWHFmTrARErCQ9pySA7aaeDdxAge/+D51WS4Sf+zAznE1RBOntLJRXISaHMTnz1UnbxLHJwSGKRudTWCibod8fIcru1Cjki68hE/WFXV85NgY9RqwuPleyu0A1lemTIfPXpHuJ6E/ONfwIDAQAB";
      } else {
        preRelease = true;
        return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDEF64RKjCjwkX9gBwJxEphID8IoaCdViAr154jWCgqSFXN7/j9ItoyP6lLYR7Q0+r/rExleh2T20Jm2xplX32QQ1GmLJSiin3BPluuJK5kGsh5BmGIN6a+xXwDYFLg50++00uG6/V4gxM7QZVL5yuAm3pL6jrhBk3w4D3MTeQmOwIDAQAB";
      }
    } else {
      preRelease = false;
      return defaultPublicKey;
    }
  }
}
