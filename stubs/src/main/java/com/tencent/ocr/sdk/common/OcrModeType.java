// Stand-in for the Tencent OCR SDK (a recognition service that cannot be had here): how the capture is taken.
package com.tencent.ocr.sdk.common;

public enum OcrModeType {
    OCR_DETECT_MANUAL, OCR_DETECT_AUTO_MANUAL
}
