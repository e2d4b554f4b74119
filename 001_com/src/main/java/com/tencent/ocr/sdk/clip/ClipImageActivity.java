/*
 * Full-screen crop screen for an image supplied through the shared ClipInput, either as a content
 * Uri or as a byte array. onCreate reads the image bounds, picks a power-of-two sample size that
 * fits the GL texture limit, shows the downsampled bitmap and runs PostCreateTask on the thread
 * pool. initCropFrameOnUiThread adds a crop frame covering 85% of the image. cropImage scales that
 * frame back to source pixels, frees the preview and, on a worker thread, decodes just that
 * region, undoes the display rotation, shrinks it if needed, compresses it to JPEG under a size
 * cap and Base64-encodes it. The string reaches ClipInput's callback on the UI thread, and errors
 * and cancels go to the same callback.
 */
package com.tencent.ocr.sdk.clip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.common.CompressLevel;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSdkCore;
import com.tencent.ocr.sdk.utils.LogConfig;
import com.tencent.ocr.sdk.utils.ThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ClipImageActivity extends Activity {
    /**
     * Power-of-two divisor used to decode the preview. cropImage multiplies crop coordinates by it
     * to get back to full-resolution pixels.
     */
    public int sampleSize;
    /**
     * Rotation in degrees of what is shown. decodeRegionCrop maps the crop rect back by -rotation
     * and then reapplies it to the output.
     */
    public int rotation = 0;
    /**
     * The frame whose cropRect gets cropped; it is set only when the view holds exactly one frame.
     */
    public CropFrame cropFrame;
    /**
     * Once true, cropImage ignores further calls, so a second tap cannot start another crop.
     */
    public boolean cropStarted;
    /**
     * Downsampled preview bitmap. It stays null if decoding fails, and onCreate then finishes.
     */
    public BitmapHolder inputBitmap;
    public ClipImageView clipView;

    /**
     * Tells the shared callback the user cancelled; it does nothing when no callback is
     * registered.
     */
    public static void notifyCancel(ClipImageActivity activity) {
        ClipCallback callback = ClipInput.ClipParamsHolder.INSTANCE.callback;
        if (callback != null) {
            callback.onCancel();
        }
    }

    public static void startCrop(ClipImageActivity activity) {
        activity.cropImage();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.txy_activity_clip_image);
        clipView = findViewById(R.id.txy_clip_view);
        // The view keeps a back-reference to this activity.
        clipView.activity = this;
        clipView.setRecycler(new RecyclerCallback(this));

        findViewById(R.id.txy_clip_cancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.txy_clip_ok).setOnClickListener(new OkClickListener(this));
        findViewById(R.id.txy_clip_rotate).setOnClickListener(new RotateClickListener(this));
        try {
            // This first pass only reads width and height (inJustDecodeBounds), so no pixels are
            // allocated and the returned bitmap is null.
            BitmapFactory.Options outOpt = new BitmapFactory.Options();
            outOpt.inJustDecodeBounds = true;
            outOpt.inPreferredConfig = Bitmap.Config.RGB_565;
            decodeInputBitmap(outOpt);

            int[] maxTextureSize = new int[1];
            // If the query leaves the value at 0, 1024 is used; otherwise the limit is capped at
            // 2048.
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
            if (maxTextureSize[0] == 0) {
                maxTextureSize[0] = 1024;
            } else {
                maxTextureSize[0] = Math.min(maxTextureSize[0], 2048);
            }

            // Doubles until both sides fit. For example, a 5000x3000 image with a 2048 limit gives
            // 5000/1, then 5000/2=2500, then 5000/4=1250, so sampleSize is 4.
            int sampleSize = 1;
            while ((outOpt.outHeight / sampleSize) > maxTextureSize[0] || (outOpt.outWidth / sampleSize) > maxTextureSize[0]) {
                sampleSize <<= 1;
            }
            this.sampleSize = sampleSize;

            BitmapFactory.Options outOpt2 = new BitmapFactory.Options();
            outOpt2.inSampleSize = this.sampleSize;
            outOpt2.inPreferredConfig = Bitmap.Config.RGB_565;
            //实际显示的bitmap
            Bitmap showBitmap = decodeInputBitmap(outOpt2);
            if (showBitmap != null) {
                // Wraps the preview with the current rotation, which is still 0 here.
                inputBitmap = new BitmapHolder(showBitmap, rotation);
                if (LogConfig.LogConfigHolder.core.enableLog) {
                    AiLog.error("ClipImageActivity", "after loading");
                }
            }
        } catch (OutOfMemoryError oe) {
            // reportError also finishes the activity. inputBitmap stays null, so the check below
            // returns early.
            reportError("loadInput reading image: " + oe.getLocalizedMessage());
        }

        if (inputBitmap == null) {
            finish();
            return;
        }

        // An error reported during decoding may already have called finish; in that case the view
        // setup and the background task are skipped.
        if (!isFinishing()) {
            if (clipView != null) {
                clipView.setBitmapHolder(inputBitmap, true);
            }
            ThreadPool.ThreadPoolHolder.instance.execute(new PostCreateTask(this));
        }
    }

    /**
     * Runs on the thread pool. It decodes only the pixels inside rect from the full-resolution
     * source, and width and height are the target output size.
     */
    private void decodeRegionCrop(Rect rect, int width, int height) {
        Bitmap croppedImage = null;

        try {
            BitmapRegionDecoder decoder = null;

            ClipInput clipInput = ClipInput.ClipParamsHolder.INSTANCE;
            // The source is opened again because the preview is downsampled and cropImage has
            // already recycled it.
            if (clipInput.useUri) {
                try (InputStream inputStream = getContentResolver().openInputStream(clipInput.inputUri)) {
                    decoder = BitmapRegionDecoder.newInstance(inputStream, false);
                } catch (IOException e) {
                    reportError("decodeRegionCrop error: " + e.getLocalizedMessage());
                }
            } else {
                byte[] src = clipInput.inputBytes;
                decoder = BitmapRegionDecoder.newInstance(src, 0, src.length, false);
            }

            // the error has already been reported above
            if (decoder == null) {
                return;
            }

            int rotateWidth = decoder.getWidth();
            int rotateHeight = decoder.getHeight();

            // rect is in the on-screen orientation, and rotating by -rotation maps it into the
            // source's orientation. Rotating about the origin yields negative coordinates, so the
            // result is shifted by the source width or height. For example, rotation 90 on a
            // 4000x3000 source turns (100,200,300,500) into x 200..500 and y -300..-100, then
            // shifts y by 3000 to 2700..2900.
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(-rotation);
                RectF newRect = new RectF();
                matrix.mapRect(newRect, new RectF(rect));

                newRect.offset(newRect.left < 0 ? rotateWidth : 0,
                        newRect.top < 0 ? rotateHeight : 0);
                rect = new Rect((int) newRect.left, (int) newRect.top,
                        (int) newRect.right, (int) newRect.bottom);
            }

            BitmapFactory.Options rotateOptions = new BitmapFactory.Options();
            rotateOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            // Decoded at full resolution in RGB_565, still in the source orientation.
            croppedImage = decoder.decodeRegion(rect, rotateOptions);
            OcrSDKConfig config = OcrSdkCore.Holder.INSTANCE.sdkConfig;
            // Minimum-compression mode replaces the target with the configured minimum size
            // (516x380 when none is set). The two sides are swapped when the crop is taller than
            // it is wide.
            if (config != null && config.getCompressLevel() == CompressLevel.MINIMUM_LEVEL) {
                Point point = config.getMinCompressSize();
                if (point == null) {
                    point = new Point(516, 380);
                }
                if (width < height) {
                    width = point.y;
                    height = point.x;
                } else {
                    width = point.x;
                    height = point.y;
                }
            }

            if (croppedImage != null) {
                // Scales only when the crop exceeds the target on either side, using the larger of
                // the two ratios so the result still covers the target. For example, a 2000x1000
                // crop with a 516x380 target gives ratios 0.258 and 0.38, so it is scaled by 0.38
                // to 760x380.
                if (rect.width() > width || rect.height() > height
                        || rotation != 0) {
                    Matrix matrix = new Matrix();
                    if (rect.width() > width || rect.height() > height) {
                        float widthRatio = ((float) width) / rect.width();
                        float heightRatio = ((float) height) / rect.height();
                        float maxRatio = Math.max(widthRatio, heightRatio);
                        matrix.postScale(maxRatio, maxRatio);
                    }

                    // Applied after the scale, this reapplies the display rotation so the output
                    // matches the orientation the user saw.
                    if (rotation != 0) {
                        matrix.postRotate(rotation);
                    }

                    croppedImage = Bitmap.createBitmap(croppedImage,
                            0, 0, croppedImage.getWidth(),
                            croppedImage.getHeight(), matrix, true);
                }
            }
        } catch (IllegalArgumentException e) {
            // Every failure goes to the callback through reportError, which also finishes the
            // activity.
            String error = "decodeRegionCrop error: " + e.getLocalizedMessage();
            reportError(error);
        } catch (IOException e) {
            String error = "decodeRegionCrop error: " + e.getLocalizedMessage();
            reportError(error);
        } catch (OutOfMemoryError e) {
            String error = "decodeRegionCrop error: " + e.getLocalizedMessage();
            reportError(error);
        }

        if (croppedImage != null) {
            // Encoding stays on this worker thread; only the delivery moves to the UI thread.
            encodeToBase64(croppedImage);
        }
    }

    public void initCropFrameOnUiThread() {
        // Posts to the UI thread because initCropFrame changes the view, so it can be called from
        // a background task.
        runOnUiThread(() -> initCropFrame());
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false keeps the search key from opening search on this screen.
        return false;
    }

    private void initCropFrame() {
        if (inputBitmap != null) {
            clipView.cropFrames.add(createCropFrame());
            clipView.invalidate();
        }

        // The frame is focused and used for cropping only when it is the view's single frame.
        if (clipView.cropFrames.size() == 1) {
            cropFrame = clipView.cropFrames.get(0);
            cropFrame.focused = true;
        }
    }

    /**
     * Starts with a centred rect at 85% of each side in preview pixels, using integer division.
     * For example, 1000x800 gives 850x680 at (75,60).
     */
    public final CropFrame createCropFrame() {
        CropFrame cropFrame = new CropFrame(clipView);
        int width = inputBitmap.getWidth();
        int height = inputBitmap.getHeight();

        Rect imageRect = new Rect(0, 0, width, height);
        int cropWidth = width * 85 / 100;
        int cropHeight = height * 85 / 100;
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;
        RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);

        Matrix unrotatedImageMatrix = clipView.getUnrotatedMatrix();
        // A copy of the view's unrotated matrix, so later changes to the view's matrix do not move
        // this frame.
        cropFrame.matrix = new Matrix(unrotatedImageMatrix);
        cropFrame.cropRect = cropRect;
        cropFrame.imageRect = new RectF(imageRect);
        cropFrame.maintainAspectRatio = false;
        // The aspect ratio is recorded, but maintainAspectRatio is false.
        cropFrame.initialAspectRatio = cropFrame.cropRect.width() / cropFrame.cropRect.height();
        cropFrame.drawRect = cropFrame.computeLayout();
        cropFrame.outsidePaint.setARGB(125, 50, 50, 50);
        cropFrame.outlinePaint.setStyle(Paint.Style.STROKE);
        cropFrame.outlinePaint.setAntiAlias(true);
        // Outline width and handle radius scale with screen density, to 2 and 7
        // density-independent pixels.
        cropFrame.outlineWidth = cropFrame.view.getResources().getDisplayMetrics().density * 2.0F;
        cropFrame.handlePaint.setColor(cropFrame.handleColor);
        cropFrame.handlePaint.setStyle(Paint.Style.FILL);
        cropFrame.handlePaint.setAntiAlias(true);
        cropFrame.handleRadius = cropFrame.view.getResources().getDisplayMetrics().density * 7.0F;
        cropFrame.modifyMode = CropFrame.ModifyMode.None;
        return cropFrame;
    }

    private void deliverResult(final String ocrStr, final Bitmap croppedImage) {
        ClipCallback callback = ClipInput.ClipParamsHolder.INSTANCE.callback;
        if (callback == null) {
            return;
        }

        // Runs on the UI thread. An empty string, which a compression IOException leaves behind,
        // is reported as an error.
        if (TextUtils.isEmpty(ocrStr)) {
            callback.onError("result is null");
        } else {
            callback.onSuccess(ocrStr);
        }

        // Clears the view's bitmap, then recycles the cropped image, which must not be used after
        // this.
        clipView.setBitmapHolder(new BitmapHolder(null, 0), true);
        croppedImage.recycle();
    }

    /**
     * The callback, if one is registered, gets the message, and the activity always finishes.
     */
    public final void reportError(String error) {
        ClipCallback callback = ClipInput.ClipParamsHolder.INSTANCE.callback;
        if (callback != null) {
            callback.onError(error);
        }
        finish();
    }

    public final void encodeToBase64(final Bitmap croppedImage) {
        //BASE64编码
        String ocrStr = "";
        OcrSDKConfig config = OcrSdkCore.Holder.INSTANCE.sdkConfig;
        // The size cap is in KB: 1024 by default, or the configured limit in minimum-compression
        // mode.
        int iSize = 1024;
        if (config != null && config.getCompressLevel() == CompressLevel.MINIMUM_LEVEL) {
            iSize = config.getMinCompressUpperLimitKb();
        }
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            int options = 95;
            croppedImage.compress(Bitmap.CompressFormat.JPEG, options, baos);
            byte[] b = baos.toByteArray();
            // Sizes are compared in whole KB, so a 1024.9 KB result passes a 1024 cap. Quality
            // starts at 95 and drops by 5 per pass down to 5. For example, 1500 KB at 95 followed
            // by 900 KB at 90 stops at quality 90.
            while (b.length / 1024 > iSize) {
                if (options <= 5) {
                    break;
                }
                options = options - 5;
                baos.reset();
                croppedImage.compress(Bitmap.CompressFormat.JPEG, options, baos);
                b = baos.toByteArray();
            }
            // NO_WRAP keeps the Base64 output on one line, with no line breaks.
            ocrStr = Base64.encodeToString(b, Base64.NO_WRAP);
        } catch (IOException e) {
            String error = "changeBitMapToString error: " + e.getLocalizedMessage();
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error("ClipUtil", error);
            }
        }

        // The lambda needs an effectively final variable, and ocrStr is reassigned above, so it is
        // copied first.
        String finalOcrStr = ocrStr;
        runOnUiThread(() -> deliverResult(finalOcrStr, croppedImage));
    }

    /**
     * Decodes the shared input with the given options and returns null after reporting an error if
     * the source is missing or unreadable. With inJustDecodeBounds set, it also returns null but
     * fills outWidth and outHeight.
     */
    public final Bitmap decodeInputBitmap(BitmapFactory.Options outOpt) {
        ClipInput clipInput = ClipInput.ClipParamsHolder.INSTANCE;
        if (clipInput.useUri) {
            Uri sourceUri = clipInput.inputUri;
            if (sourceUri == null) {
                String error = "loadInput reading image! sourceUri == null";
                reportError(error);
                return null;
            } else {
                try (InputStream openInputStream = getContentResolver().openInputStream(sourceUri)) {
                    return BitmapFactory.decodeStream(openInputStream, null, outOpt);
                } catch (IOException e) {
                    String error = "loadInput reading image: " + e.getLocalizedMessage();
                    reportError(error);
                    String error2 = "loadInput reading image: bitmap isnull ";
                    reportError(error2);
                    return null;
                }
            }
        } else {
            byte[] imageBytes = clipInput.inputBytes;
            if (imageBytes == null) {
                String error = "loadInput reading image! sourceUri == null";
                reportError(error);
                return null;
            }
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, outOpt);
        }
    }

    public final void cropImage() {
        CropFrame cropFrame = this.cropFrame;
        // Ignores calls before a frame exists or once cropping has begun.
        if (cropFrame == null || cropStarted) {
            return;
        }

        // The preview is dropped and recycled before the full-resolution region decode, freeing
        // memory for it.
        if (clipView != null) {
            clipView.cropFrames.clear();
            clipView.setBitmapHolder(new BitmapHolder(null, 0), true);
        }

        if (this.inputBitmap != null) {
            Bitmap bitmap = inputBitmap.bitmap;
            if (bitmap != null) {
                bitmap.recycle();
                inputBitmap.bitmap = null;
            }
        }
        System.gc();
        this.cropStarted = true;

        // The crop rect is in preview pixels, and multiplying by sampleSize gives source pixels.
        // For example, left 75 with sampleSize 4 becomes 300, truncated by the int cast.
        float scale = sampleSize;
        RectF cropRect = cropFrame.cropRect;
        Rect rect = new Rect((int) (cropRect.left * scale), (int) (cropRect.top * scale),
                (int) (cropRect.right * scale), (int) (cropRect.bottom * scale));
        // The target size equals the crop size, so outside minimum-compression mode
        // decodeRegionCrop does not scale the crop.
        int width = rect.width();
        int height = rect.height();

        try {
            ClipCallback callback = ClipInput.ClipParamsHolder.INSTANCE.callback;
            if (callback != null) {
                callback.showLoading();
            }

            // 加载原图，裁剪指定区域，编码后返回
            ThreadPool.ThreadPoolHolder.instance.execute(() -> decodeRegionCrop(rect, width, height));
            // The activity finishes at once, while the worker still holds a reference to it and
            // delivers the result later through the shared callback.
            finish();
        } catch (IllegalArgumentException error) {
            reportError("error：" + error.getLocalizedMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling finishes the activity, the callback is told the user
        // cancelled.
        super.onBackPressed();
        ClipCallback callback = ClipInput.ClipParamsHolder.INSTANCE.callback;
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Recycles the preview if cropImage has not already done so.
        if (this.inputBitmap != null) {
            Bitmap bitmap = this.inputBitmap.bitmap;
            if (bitmap != null) {
                bitmap.recycle();
                this.inputBitmap.bitmap = null;
            }
        }
    }
}
