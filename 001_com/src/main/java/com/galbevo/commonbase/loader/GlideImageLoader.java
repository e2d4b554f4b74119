package com.galbevo.commonbase.loader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.c;
import com.bumptech.glide.i;
import com.bumptech.glide.load.engine.b;

import java.io.File;

public class GlideImageLoader implements com.lzy.imagepicker.loader.a {
    @Override
    public void L(Activity activity, String imageUrl, ImageView imageView, int width, int height) {
        c requestCreator = i.w(activity).t(Uri.fromFile(new File(imageUrl)));
        requestCreator.B(b.NONE);
        requestCreator.k(imageView);
    }

    @Override
    public void k0(Activity activity, String imageUrl, ImageView imageView, int width, int height) {
        c requestCreator = i.w(activity).t(Uri.fromFile(new File(imageUrl)));
        requestCreator.B(b.NONE);
        requestCreator.k(imageView);
    }
}
