/*
 * Shrinks an image file for storage. compressImage decodes a subsampled bitmap, then readRotation
 * turns its EXIF orientation into clockwise degrees. rotateBitmap draws the bitmap into a new,
 * turned bitmap, and saveBitmap JPEG-encodes the result at lower and lower quality until it is
 * about 100 KB before writing it to the destination path. Each step hands its bitmap to the next,
 * and a source that has been rotated is recycled along the way.
 */
package com.torderel.wallet.kits.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.torderel.wallet.kits.util.FileDeleter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩、旋转并保存为文件
 */

public class ImageCompressor {


    /**
     * 把bitmap转byte[] ，并判断大小，如果大于指定大小，就降低质量压缩，然后保存到文件
     *
     * @param savePath         保存文件路径
     * @param bitmap
     * @return 保存的文件
     */
    public static File saveBitmap(String savePath, Bitmap bitmap) throws Exception {
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        try {
            baos = new ByteArrayOutputStream();
            // The first encoding uses quality 80; if it is too large, the retries run at 90, 80
            // and so on down to 0.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            // 最大允许大小，单位 KB
            int upSize = 100;
            int quality = 100;
            // 判断bitmap占用空间是否大于允许最大空间  如果大于则压缩 小于则不压缩
            while (baos.toByteArray().length / 1024 > upSize) {
                // Stops once quality falls below 10, so the output can still be over 100 KB; the
                // last pass (quality 0) is kept and written.
                if (quality < 10) {
                    break;
                }
                // 重置baos即清空baos
                baos.reset();
                quality -= 10;
                // 每次都减少10
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }

            FileDeleter.delete("777", savePath);
            File file = new File(savePath);
            // Failure to create the directory is only logged; a missing directory then surfaces as
            // an IOException from createNewFile or FileOutputStream.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                try {
                    boolean result = file.getParentFile().mkdirs();
                    if (!result) {
                        Log.d("bitmapUtil:", "Create file path failed " + file.getPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!file.exists()) {
                boolean result = file.createNewFile();
                if (!result) {
                    Log.d("bitmapUtil:", "Create file failed " + file.getPath());
                }
            }
            fos = new FileOutputStream(file);// 文件输出流
            //开始写入文件
            byte[] b = baos.toByteArray();
            fos.write(b);
            fos.flush();
            fos.close();

            System.gc();
            return file;
        } catch (OutOfMemoryError e) {
            throw new Exception("out of memory");
        } finally {
            if (fos != null) {
                fos.flush();
                fos.close();
            }
        }
    }

    /**
     * Returns 90, 180 or 270 for the matching EXIF rotation tags. It returns 0 when the file
     * cannot be read, when the tag is missing, or for any other orientation value, including the
     * mirrored ones.
     */
    public static int readRotation(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return  180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                }
            }
        }
        return 0;
    }

    /**
     * 顺时针旋转
     * @param bitmap
     * @param rotation
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        // Any multiple of 360, including negative ones, returns the same bitmap without recycling
        // it.
        if (rotation == 0 || rotation % 360 == 0) {
            return bitmap;
        }
        // The dimensions swap only for exactly 90 or 270, so values such as -90 or 450 keep the
        // original size.
        boolean swapDimensions = rotation == 90 || rotation == 270;
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int orientedWidth = swapDimensions ? originalHeight : originalWidth;
        int orientedHeight = swapDimensions ? originalWidth : originalHeight;
        Bitmap rotatedBitmap = Bitmap.createBitmap(orientedWidth, orientedHeight,
                bitmap.getConfig());
        Canvas canvas = new Canvas(rotatedBitmap);
        Matrix matrix = new Matrix();
        //先平移图片到正确的位置上,更新坐标点
        matrix.preTranslate((orientedWidth - originalWidth) / 2f, (orientedHeight - originalHeight) / 2f);
        //绕中心点旋转角度
        matrix.postRotate(rotation, (float) rotatedBitmap.getWidth() / 2, rotatedBitmap.getHeight() / 2);
        canvas.drawBitmap(bitmap, matrix, null);
        // The caller's bitmap is unusable after this; only the returned bitmap may be used.
        bitmap.recycle();
        return rotatedBitmap;
    }

    /**
     * 根据路径压缩图片，并保存
     *
     * @param srcPath
     */
    public static File compressImage(String srcPath, String desPath, int maxHeight,
                                     int maxWidth) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int bmpWidth = options.outWidth;
        int bmpheight = options.outHeight;
        int sampleSize;
        if (bmpheight <= maxHeight && bmpWidth <= maxWidth) {
            sampleSize = 1;
        } else {
            // 取高、宽缩放比例中较小的一个
            sampleSize = Math.round((float) bmpheight / maxHeight);
            int widthSampleSize = Math.round((float) bmpWidth / maxWidth);
            if (sampleSize >= widthSampleSize) {
                sampleSize = widthSampleSize;
            }
        }
        // Rounding gives 0 when an axis is under half its limit (for example, width 300 with limit
        // 720 gives round(0.42)=0), so the value is clamped to 1.
        options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
        // 注意这次要把options.inJustDecodeBounds 设为false,否则图片不会显示
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An unreadable or undecodable source returns null without writing anything.
        if (bitmap != null) {
            int rotation = readRotation(srcPath);
            bitmap = rotateBitmap(bitmap, rotation);
            return saveBitmap(desPath, bitmap);
        } else {
            return null;
        }
    }
}
