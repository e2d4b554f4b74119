// Stand-in for the YouTu SDK-kit framework's state names (obfuscated names as the jar ships them).
package com.tencent.youtu.sdkkitframework.pub.framework;

public class c {
    public enum b {
        OCR_AUTO_DETECT_STATE, OCR_MANUAL_DETECT_STATE
    }

    /** The name a state is made and looked up by (its class name). */
    public static String a(b state) {
        switch (state) {
            case OCR_AUTO_DETECT_STATE:
                return OcrAutoDetectState.class.getName();
            default:
                return "com.tencent.youtu.sdkkitframework.pub.framework.OcrManualDetectState";
        }
    }
}
