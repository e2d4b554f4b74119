// Stand-in for PictureSelector's OnResultCallbackListener (an image picker library whose served
// version does not fit the code).
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {

    void onResult(List<T> result);

    void onCancel();
}
