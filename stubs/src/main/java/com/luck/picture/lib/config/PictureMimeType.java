// Stand-in for PictureSelector's PictureMimeType (an image picker library whose served version
// does not fit the code): the media kinds a picker may be opened for.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
