// Stand-in for the Tencent OCR SDK (a recognition service that cannot be had here): the fields read off a bank card.
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class BankCardOcrResult extends OcrResult {
    @SerializedName("CardNo")
    public String cardNo;
}
