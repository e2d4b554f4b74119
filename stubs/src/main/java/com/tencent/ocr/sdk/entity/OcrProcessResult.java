// Stand-in for the Tencent OCR SDK (a recognition service that cannot be had here): the request id and the image of one recognition.
package com.tencent.ocr.sdk.entity;

public class OcrProcessResult {
    public String requestId = "";
    public String imageBase64Str = "";

    public OcrProcessResult(String requestId, String imageBase64Str) {
        this.requestId = requestId;
        this.imageBase64Str = imageBase64Str;
    }
}
