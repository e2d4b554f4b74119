// Stand-in for PictureSelector's OnImageCompleteCallback (an image picker library whose served
// version does not fit the code): told when a preview image starts and stops loading.
package com.luck.picture.lib.listener;

public interface OnImageCompleteCallback {

    void onShowLoading();

    void onHideLoading();
}
