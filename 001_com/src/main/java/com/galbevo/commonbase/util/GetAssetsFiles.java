/*
 * Decodes an asset and closes the stream in finally, even if decoding throws; data that is not an
 * image decodes to null rather than throwing.
 */
package com.galbevo.commonbase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class GetAssetsFiles {

    /**
     * 读取 assets 中的图片；文件不存在时抛出 IOException，由调用方换用默认图片
     */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) throws IOException {
        InputStream is = context.getAssets().open(fileName);
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            is.close();
        }
    }
}
