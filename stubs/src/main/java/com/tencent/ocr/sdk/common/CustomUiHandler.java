// Stand-in for the Tencent OCR SDK (a recognition service that cannot be had here): the app's hook into a custom capture layout.
package com.tencent.ocr.sdk.common;

import android.view.View;

public interface CustomUiHandler {
    void bindView(View view);

    void release();
}
