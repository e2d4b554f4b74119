// Stand-in for the Tencent OCR SDK (a recognition service that cannot be had here): what a session does with the camera (the second mode recognises cards).
package com.tencent.ocr.sdk.common;

public enum ProcessMode {
    DETECT, OCR
}
