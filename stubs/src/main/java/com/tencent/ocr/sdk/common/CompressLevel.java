// Stand-in for the Tencent OCR SDK (a recognition service that cannot be had here): how strongly a captured or picked image is compressed.
package com.tencent.ocr.sdk.common;

public enum CompressLevel {
    NORMAL_LEVEL, MINIMUM_LEVEL
}
