// Stand-in for UMeng share's UMImage: an image to share (a URL or path, file, resource, bitmap or
// bytes), with an optional thumbnail.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    private final Object source;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, File file) {
        this.source = file;
    }

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, byte[] bytes) {
        this.source = bytes;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumb() {
        return thumb;
    }

    @Override
    public String toString() {
        return "UMImage(" + (source instanceof byte[] ? ((byte[]) source).length + " bytes" : source) + ")";
    }
}
