/*
 * Encodes text with ZXing into a square QR bitmap; composeCardQrCode uses the stronger H level and
 * paints a logo into the centre of that same bitmap.
 */
package com.galbevo.commonbase.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QrCodeUtil {

    /**
     * Side in pixels of every code made here; composeCardQrCode also sizes the logo from it.
     */
    private static final int DEFAULT_SIZE = 400;

    /**
     * 生成二维码图片
     *
     * @param content 二维码内容
     * @return 二维码图片，内容为空或编码失败时为 null
     */
    public static Bitmap createQrBitmap(String content) {
        return createQrBitmap(content, DEFAULT_SIZE, ErrorCorrectionLevel.M);
    }

    /**
     * 生成中间带 logo 的二维码图片，logo 占边长的五分之一（纠错级别 H，遮住的部分仍可识别）
     *
     * @param content 二维码内容
     * @param logo    中间的 logo
     */
    public static Bitmap composeCardQrCode(String content, Bitmap logo) {
        Bitmap qrCode = createQrBitmap(content, DEFAULT_SIZE, ErrorCorrectionLevel.H);
        if (qrCode == null || logo == null) {
            return qrCode;
        }
        // With a side of 400 the logo is 80 pixels square and spans 160 to 240 on both axes,
        // covering one twenty-fifth of the area.
        int logoSize = DEFAULT_SIZE / 5;
        int left = (DEFAULT_SIZE - logoSize) / 2;
        // Drawing straight onto qrCode works because createBitmap with a size and a config returns
        // a mutable bitmap.
        Canvas canvas = new Canvas(qrCode);
        canvas.drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        return qrCode;
    }

    private static Bitmap createQrBitmap(String content, int size, ErrorCorrectionLevel level) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text such as Chinese be encoded; MARGIN 1 keeps a one-module quiet
        // border instead of ZXing's wider default.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are stored row by row at index y * size + x; e.g. x 3, y 2 in a 400
                    // square lands at 803.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            LogUtil.logError("QrCodeUtil", e.getMessage());
            return null;
        }
    }
}
