// Stand-in for PictureSelector's MediaUtils (an image picker library whose served version does not
// fit the code).
package com.luck.picture.lib.tools;

public final class MediaUtils {

    private MediaUtils() {
    }

    /** A picture is "long" when it is more than three times as tall as it is wide. */
    public static boolean isLongImg(int width, int height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        return height > width * 3;
    }
}
