/*
 * Loads local image files into views through Glide for the image picker; the thumbnail and preview
 * entry points do the same work and skip Glide's disk cache.
 */
package com.galbevo.commonbase.loader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class GlideImageLoader implements com.lzy.imagepicker.loader.ImageLoader {
    @Override
    public void displayImage(Activity activity, String imageUrl, ImageView imageView, int width, int height) {
        // imageUrl must be a filesystem path, because Uri.fromFile wraps it as a file URI; the
        // width and height arguments are not used.
        DrawableTypeRequest<Uri> requestCreator = Glide.with(activity).load(Uri.fromFile(new File(imageUrl)));
        requestCreator.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestCreator.into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String imageUrl, ImageView imageView, int width, int height) {
        DrawableTypeRequest<Uri> requestCreator = Glide.with(activity).load(Uri.fromFile(new File(imageUrl)));
        requestCreator.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestCreator.into(imageView);
    }
}
