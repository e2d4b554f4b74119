// Stand-in for the Tencent OCR SDK (a recognition service that cannot be had here): what every recognition result carries.
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class OcrResult {
    @SerializedName("RequestId")
    public String requestId;
}
