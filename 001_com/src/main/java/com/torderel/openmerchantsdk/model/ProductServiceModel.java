package com.torderel.openmerchantsdk.model;

import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * 增值服务描述model
 */

public class ProductServiceModel {
    //图片url
    public final ObservableField<String> imgUrl = new ObservableField<>();
    //描述文字
    public final ObservableField<String> des = new ObservableField<>();
    //开通状态
    public final ObservableBoolean status = new ObservableBoolean();
    //本地展示图片
    public final ObservableField<Drawable> img = new ObservableField<>();
}
