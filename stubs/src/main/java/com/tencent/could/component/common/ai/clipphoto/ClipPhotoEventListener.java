// Stand-in for the Tencent AI common component's album picker (com.tencent.could.component.common.ai): what it reports.
package com.tencent.could.component.common.ai.clipphoto;

import android.net.Uri;

public interface ClipPhotoEventListener {
    /** The picked photo, compressed, as a Base64 JPEG. */
    void sendBitmapWithBase64(String base64);

    void sendClipPhotoError(String errorMsg);

    /** Compression of the picked photo starts. */
    void doStartCompressImage();

    /** The picked photo, when only its address is to be returned. */
    void getSelectPhotoUri(Uri uri);
}
