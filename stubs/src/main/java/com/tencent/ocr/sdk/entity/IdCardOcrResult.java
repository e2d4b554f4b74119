// Stand-in for the Tencent OCR SDK (a recognition service that cannot be had here): the fields read off an ID card.
package com.tencent.ocr.sdk.entity;

public class IdCardOcrResult {
    public String name;
    public String idNum;
}
