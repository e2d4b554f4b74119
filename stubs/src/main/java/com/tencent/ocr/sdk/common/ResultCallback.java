// Stand-in for the Tencent OCR SDK (a recognition service that cannot be had here): where the capture screen hands its result.
package com.tencent.ocr.sdk.common;

public interface ResultCallback {
}
