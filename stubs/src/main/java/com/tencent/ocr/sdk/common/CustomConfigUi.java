// Stand-in for the Tencent OCR SDK (a recognition service that cannot be had here): the capture screen's look.
package com.tencent.ocr.sdk.common;

public class CustomConfigUi {
    public boolean isLandscape;
}
