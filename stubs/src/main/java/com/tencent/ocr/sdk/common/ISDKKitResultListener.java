// Stand-in for the Tencent OCR SDK (a recognition service that cannot be had here): the answer of one recognition.
package com.tencent.ocr.sdk.common;

import com.tencent.ocr.sdk.entity.OcrProcessResult;

public interface ISDKKitResultListener {
    void onProcessFailed(String errorCode, String message, OcrProcessResult processResult);

    void onProcessSucceed(String response, OcrProcessResult processResult);
}
