/*
 * Adapts Glide to the picture selector's ImageEngine interface, so the selector's screens draw
 * images through one shared engine. Each method builds a Glide request from a URL for a given
 * view. Plain loads go straight into the view, and thumbnails are resized, center-cropped and
 * given a placeholder. The preview load chooses between the normal view and the subsampling view
 * by image shape. drawableToBitmap is the shared step that turns a loaded drawable into a bitmap,
 * either for rounding or for the large-image view.
 */
package com.galbevo.commonbusiness.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.galbevo.commonbusiness.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class GlideImageEngine implements ImageEngine {

    /**
     * Lazily created; stays null until the first getInstance call.
     */
    public static GlideImageEngine instance;

    private GlideImageEngine() {
    }

    /**
     * Double-checked creation: the outer test skips locking once the engine exists, and the inner
     * test under the class lock stops two threads that both saw null from each building one.
     */
    public static GlideImageEngine getInstance() {
        if (instance == null) {
            synchronized (GlideImageEngine.class) {
                if (instance == null) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(final Context context, final String url, final ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载列表图片
     *
     * @param context   上下文
     * @param url       图片地址
     * @param imageView 控件
     */
    @Override
    public void loadFolderImage(final Context context, final String url, ImageView imageView) {
        DrawableTypeRequest<String> request = Glide.with(context).load(url);
        // The image is decoded at most 180 by 180, and sizeMultiplier 0.5 then halves that, so
        // about 90 by 90 is requested before the center crop.
        request.override(180,180);
        request.centerCrop();
        request.sizeMultiplier(0.5f);
        request.placeholder(R.drawable.picture_image_placeholder);
        // A custom target replaces the default so the drawable can be rounded before it reaches
        // the view.
        request.into(new ImageViewTarget<GlideDrawable>(imageView) {
            @Override
            public void setResource(GlideDrawable resource) {
                // The drawable is rasterized and wrapped so its corners are clipped with a radius
                // of 8 pixels.
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), drawableToBitmap(resource));
                circularBitmapDrawable.setCornerRadius(8f);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * 加载图片列表图片
     *
     * @param context   上下文
     * @param url       图片地址
     * @param imageView 控件
     */
    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载相册目录
     *
     * @param context   上下文
     * @param url       图片地址
     * @param imageView 控件
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        DrawableTypeRequest<String> request = Glide.with(context).load(url);
        // Grid cells decode at a fixed 200 by 200 with center crop and a placeholder; there is no
        // rounding or size multiplier here.
        request.override(200,200);
        request.centerCrop();
        request.placeholder(R.drawable.picture_image_placeholder);
        request.into(imageView);
    }

    @Override
    public void loadImage(final Context context, String url, final ImageView imageView, final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // The target drives the caller's loading indicator: onLoadStarted shows it, and both
        // failure and a delivered resource hide it.
        Glide.with(context).load(url).into(new ImageViewTarget<GlideDrawable>(imageView) {

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void setResource(GlideDrawable bitmap) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (bitmap != null) {
                    // The drawable's intrinsic width and height decide whether this is a long
                    // image. The two views are then toggled so that only one of them is visible.
                    boolean eqLongImg = com.luck.picture.lib.tools.MediaUtils.isLongImg(bitmap.getIntrinsicWidth(), bitmap.getIntrinsicHeight());
                    longImageView.setVisibility(eqLongImg ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(eqLongImg ? View.GONE : View.VISIBLE);
                    if (eqLongImg) {
                        // Long images go to the subsampling view with quick scale, zoom and
                        // double-tap zoom enabled.
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(2);
                        longImageView.setDoubleTapZoomDpi(2);
                        // The view is handed a bitmap copy with a starting state of scale 0,
                        // center (0,0) and orientation 0.
                        longImageView.setImage(ImageSource.bitmap(drawableToBitmap(bitmap)),
                                new ImageViewState(0.0f, new PointF(0.0f, 0.0f), 0));
                    } else {
                        imageView.setImageBitmap(drawableToBitmap(bitmap));
                    }
                }
            }
        });
    }

    /**
     * Draws any drawable into a new bitmap of its intrinsic size. Any opacity other than OPAQUE
     * gets ARGB_8888 to keep alpha, while opaque drawables use RGB_565, which is 2 bytes per pixel
     * instead of 4. setBounds is required because draw paints into the drawable's own bounds,
     * which would otherwise not match the new canvas.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
