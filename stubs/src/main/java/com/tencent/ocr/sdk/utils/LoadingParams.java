// Stand-in for the Tencent OCR SDK: what the loading dialog shows.
package com.tencent.ocr.sdk.utils;

public class LoadingParams {
    public String message;
}
