/*
 * Holds one banner page whose itemView must itself be an ImageView; getImageView casts it and
 * throws ClassCastException if it is anything else.
 */
package com.galbevo.commonbase.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Banner 的一页：整页就是一张图片
 */
public class CommonBannerHolder extends RecyclerView.ViewHolder {

    public CommonBannerHolder(View view) {
        super(view);
    }

    public ImageView getImageView() {
        return (ImageView) itemView;
    }
}
