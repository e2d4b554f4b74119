/*
 * Wraps GetAssetsFiles.getImageFromAssetsFile and turns its IOException into null; a file that
 * opens but does not decode also comes back as null from the decoder.
 */
package com.galbevo.commonbase.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

/**
 * 读取 assets 中的图片；文件不存在时返回 null，由调用方换用默认图片
 */
public class AssetImageUtil {

    public static Bitmap getAssetBitmap(Context context, String fileName) {
        try {
            return GetAssetsFiles.getImageFromAssetsFile(context, fileName);
        } catch (IOException e) {
            return null;
        }
    }
}
