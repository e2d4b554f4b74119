/*
 * Declares native methods, each returning a public-key string for one product identifier; the
 * native library holding them must be loaded before any call, or the JVM throws
 * UnsatisfiedLinkError.
 */
package com.galbevo.openapi;

public class OpenApi {

    public static native String getPublicKeyByZFTPRO();

    public static native String getPublicKeyByZFTMPOS();

    public static native String getPublicKeyBySWT();

    public static native String getPublicKeyByLFS();

    public static native String getPublicKeyByHCLM();

    public static native String getPublicKeyByRTJB();

    public static native String getPublicKeyByXFHB();

    public static native String getPublicKeyByKLM();

    public static native String getPublicKeyByKSS();

    public static native String getPublicKeyByMOJIE();

    public static native String getPublicKeyByMobShop();
}
