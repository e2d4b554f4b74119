/*
 * Wraps Glide loads into an ImageView or Target, with calls differing in disk cache strategy,
 * placeholder, decode type and corner transform. Every request uses the application context, so
 * loads follow the application's lifetime and are not paused or cancelled with an Activity or
 * Fragment.
 */
package com.galbevo.commonbase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.widget.RoundedCornerTransform;
import com.galbevo.commonbase.widget.TopRoundedCornerTransform;

public class ImageLoader {


    /**
     * 加载 缓存圆角 图片
     *
     * @param imageUrl  imageUrl
     * @param imageView imageView
     */
    public static void loadImage(String imageUrl, ImageView imageView) {

        BaseApplication context = BaseApplication.getInstance();
        // Radius 0 is passed to RoundedCornerTransform. RESULT stores only the transformed output
        // on disk, so each distinct transform or size is cached separately.
        Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .bitmapTransform(new RoundedCornerTransform(context, 0))
                .into(imageView);
    }

    /**
     * 加载 缓存圆角 图片
     *
     * @param imageUrl  imageUrl
     * @param imageView imageView
     */
    public static void loadImage(String imageUrl, ImageView imageView, int
            imageDefault) {
        BaseApplication context = BaseApplication.getInstance();
        // Same as the two-argument loadImage, but imageDefault is shown until the load finishes.
        Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .bitmapTransform(new RoundedCornerTransform(context, 0))
                .placeholder(imageDefault)
                .into(imageView);
    }

    /**
     * 加载 资源图片
     *
     * @param imageId   imageId
     * @param imageView imageView
     */
    public static void loadDrawable(int imageId, ImageView
            imageView) {

        // Loads a drawable resource id; RESULT caches only the decoded, resized output.
        Glide.with(BaseApplication.getInstance())
                .load(imageId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);

    }


    /**
     * 加载 图片，缓存转换后的结果
     *
     * @param imageUrl  imageUrl
     * @param imageView imageView
     */
    public static void loadImageResult(String imageUrl, ImageView
            imageView) {

        // No transform is applied, and only the final sized result is cached.
        Glide.with(BaseApplication.getInstance())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);

    }


    /**
     * 加载 图片，缓存转换后的结果
     *
     * @param imageUrl  imageUrl
     * @param imageView imageView
     */
    public static void loadImageResultWithPlaceholder(String imageUrl, ImageView
            imageView, int imageDefault) {

        // The imageDefault resource fills the view while the URL loads.
        Glide.with(BaseApplication.getInstance())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(imageDefault)
                .into(imageView);

    }

    /**
     * 加载 缓存原始图片，和转换后的图片
     *
     * @param imageUrl  imageUrl
     * @param imageView imageView
     */
    public static void loadImageAll(String imageUrl, ImageView imageView) {

        // ALL keeps both the downloaded source and the resized result, so later loads at other
        // sizes skip the download.
        Glide.with(BaseApplication.getInstance())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }

    /**
     * 加载 网络图片
     *
     * @param imageUrl  imageUrl
     * @param imageView imageView
     */
    public static void loadImageThumb(String imageUrl, ImageView imageView) {

        // asBitmap decodes a static bitmap, so an animated GIF URL shows only one frame.
        Glide.with(BaseApplication.getInstance())
                .load(imageUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    /**
     * 加载 资源图片
     *
     * @param imageId   imageId
     * @param imageView imageView
     */
    public static void loadResImageThumb(int imageId, ImageView
            imageView) {

        // asGif decodes the resource as an animated GIF, and a resource that is not a GIF fails to
        // load.
        Glide.with(BaseApplication.getInstance())
                .load(imageId)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    /**
     * 加载本地图片
     */
    public static void loadResImageCircle(int resourceId, ImageView imageView, int radius) {
        Context context = BaseApplication.getInstance();
        // radius goes straight to RoundedCornerTransform. The BaseApplication context goes to the
        // transform, and its application context goes to Glide.
        Glide.with(context.getApplicationContext())
                .load(resourceId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .bitmapTransform(new RoundedCornerTransform(context, radius))
                .into(imageView);

    }


    /**
     * 加载 图片URL
     */
    public static void loadRoundImage(String resLUrl, ImageView imageView, int radius) {
        Context context = BaseApplication.getInstance();
        // Same request as loadResImageCircle, but for a URL string.
        Glide.with(context.getApplicationContext())
                .load(resLUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .bitmapTransform(new RoundedCornerTransform(context, radius))
                .into(imageView);

    }

    /**
     * 加载 图片URL
     */
    public static void loadImageSource(String resLUrl, ImageView imageView, int radius) {
        Context context = BaseApplication.getInstance();
        // SOURCE caches only the downloaded original, so the rounded-corner transform is redone
        // from it on every load.
        DrawableRequestBuilder builder = Glide.with(context.getApplicationContext())
                .load(resLUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new RoundedCornerTransform(context, radius));

        builder.into(imageView);

    }

    /**
     * loadImageWithCallback calls this only after a successful load.
     */
    public interface ImageCallback {
        void onComplete();
    }


    /**
     * 加载 图片URL，加载完成后回调
     */
    public static void loadImageWithCallback(String resLUrl, ImageView imageView, int radius, final ImageCallback callback) {
        Context context = BaseApplication.getInstance();
        DrawableRequestBuilder<String> builder = Glide.with(context.getApplicationContext())
                .load(resLUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new RoundedCornerTransform(context, radius));

        // A custom target replaces into(imageView) so that completion can be observed.
        // super.onResourceReady runs first, so the drawable is already on the view when the
        // callback fires. There is no failure override, so onComplete never fires when the load
        // fails.
        builder.into(new GlideDrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(GlideDrawable
                                             resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);
                callback.onComplete();
            }
        });

    }


    /**
     * 加载 图片URL
     */
    public static void loadRoundedImage(String imgUrl, ImageView imageView, float radius) {
        Context context = BaseApplication.getInstance();
        // Uses TopRoundedCornerTransform with a float radius in place of RoundedCornerTransform.
        Glide.with(context.getApplicationContext())
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .bitmapTransform(new TopRoundedCornerTransform(context, radius))
                .into(imageView);
    }

    /**
     * 加载 图片URL
     */
    public static void loadImageRoundedWithTarget(String imgUrl,
                                                  ImageView imageView,
                                                  float radius,
                                                  Target<Bitmap> target) {
        Context context = BaseApplication.getInstance();
        // The bitmap goes to target, not to imageView. transform applies to the decoded bitmap,
        // and target decides what to do with the result.
        Glide.with(context.getApplicationContext())
                .load(imgUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new TopRoundedCornerTransform(context, radius))
                .into(target);
    }

}
