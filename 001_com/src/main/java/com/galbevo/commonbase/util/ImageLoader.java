package com.galbevo.commonbase.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.widget.CornerRadiusTransform;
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
        Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .M(new RoundedCornerTransform(context))
                .into(imageView);
    }

    /**
     * 加载 缓存圆角 图片
     *
     * @param imageUrl  imageUrl
     * @param imageView imageView
     */
    public static void loadImageWithPlaceholder(String imageUrl, ImageView imageView, int
            imageDefault) {
        BaseApplication context = BaseApplication.getInstance();
        Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .M(new RoundedCornerTransform(context))
                .C(imageDefault)
                .into(imageView);
    }

    /**
     * 加载 资源图片
     *
     * @param imageId   imageId
     * @param imageView imageView
     */
    public static void loadResImage(int imageId, ImageView
            imageView) {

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

        Glide.with(BaseApplication.getInstance())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .C(imageDefault)
                .into(imageView);

    }

    /**
     * 加载 缓存原始图片，和转换后的图片
     *
     * @param imageUrl  imageUrl
     * @param imageView imageView
     */
    public static void loadImageAll(String imageUrl, ImageView imageView) {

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

        Glide.with(BaseApplication.getInstance())
                .load(imageUrl)
                .N()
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

        Glide.with(BaseApplication.getInstance())
                .load(imageId)
                .O()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    /**
     * 加载本地图片
     */
    public static void loadResImageCircle(int resourceId, ImageView imageView, int radius) {
        Context context = BaseApplication.getInstance();
        Glide.with(context.getApplicationContext())
                .load(resourceId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .M(new CornerRadiusTransform(context, radius))
                .into(imageView);

    }


    /**
     * 加载 图片URL
     */
    public static void loadImageCircle(String resLUrl, ImageView imageView, int radius) {
        Context context = BaseApplication.getInstance();
        Glide.with(context.getApplicationContext())
                .load(resLUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .M(new CornerRadiusTransform(context, radius))
                .into(imageView);

    }

    /**
     * 加载 图片URL
     */
    public static void loadImageSource(String resLUrl, ImageView imageView, int radius) {
        Context context = BaseApplication.getInstance();
        DrawableRequestBuilder builder = Glide.with(context.getApplicationContext())
                .load(resLUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .M(new CornerRadiusTransform(context, radius));

        builder.into(imageView);

    }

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
                .M(new CornerRadiusTransform(context, radius));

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
    public static void loadImageRounded(String imgUrl, ImageView imageView, float radius) {
        Context context = BaseApplication.getInstance();
        Glide.with(context.getApplicationContext())
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .M(new TopRoundedCornerTransform(context, radius))
                .into(imageView);
    }

    /**
     * 加载 图片URL
     */
    public static void loadImageRoundedWithTarget(String imgUrl,
                                                  ImageView imageView,
                                                  float radius,
                                                  com.bumptech.glide.request.target.b target) {
        Context context = BaseApplication.getInstance();
        Glide.with(context.getApplicationContext())
                .load(imgUrl)
                .N()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .G(new TopRoundedCornerTransform(context, radius))
                .into(target);
    }

}
