// Stand-in for the Tencent OCR SDK's crop-screen input: the one shared holder the crop screen reads
// (the photo by address or as bytes, and who gets the result).
package com.tencent.ocr.sdk.clip;

import android.net.Uri;

public class ClipInput {
    public ClipCallback callback;
    public boolean useUri;
    public Uri inputUri;
    public byte[] inputBytes;

    public void reset() {
        callback = null;
        useUri = false;
        inputUri = null;
        inputBytes = null;
    }

    public static class ClipParamsHolder {
        public static final ClipInput INSTANCE = new ClipInput();
    }
}
