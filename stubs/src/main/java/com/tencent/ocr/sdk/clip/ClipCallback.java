// Stand-in for the Tencent OCR SDK's crop-screen callback.
package com.tencent.ocr.sdk.clip;

public interface ClipCallback {
    void showLoading();

    /** The cropped image as a Base64 JPEG. */
    void onSuccess(String base64);

    void onError(String msg);

    void onCancel();
}
