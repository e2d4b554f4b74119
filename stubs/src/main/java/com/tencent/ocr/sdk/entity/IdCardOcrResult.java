// Stand-in for the Tencent OCR SDK (a recognition service that cannot be had here): the fields read off an ID card.
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class IdCardOcrResult extends OcrResult {
    @SerializedName("Name")
    public String name;
    @SerializedName("IdNum")
    public String idNum;
}
