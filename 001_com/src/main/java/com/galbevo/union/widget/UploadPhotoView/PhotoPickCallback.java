/*
 * Callback receiving a picked image as picker items, a content Uri or a file path.
 */
package com.galbevo.union.widget.UploadPhotoView;

import android.net.Uri;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public interface PhotoPickCallback {
    void onPhotosSelected(ArrayList<ImageItem> items);
    void onUriSelected(Uri uri);
    void onPathSelected(String path);
}
