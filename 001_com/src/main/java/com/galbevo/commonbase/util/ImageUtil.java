/*
 * Same asset read as AssetImageUtil but in one step: try-with-resources closes the stream, a
 * missing file becomes null, and a file that does not decode yields null from decodeStream.
 */
package com.galbevo.commonbase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具
 */
public class ImageUtil {

    /**
     * 读取 assets 中的图片, 不存在时返回 null
     */
    public static Bitmap getAssetsBitmap(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
