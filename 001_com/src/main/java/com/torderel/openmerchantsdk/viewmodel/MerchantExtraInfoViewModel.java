/*
 * Binding state for an extra-info screen with three picture groups, a remark and a picture. The
 * constructor caches white and red colours and starts all three group colours white; remark and
 * pic stay null until set.
 */
package com.torderel.openmerchantsdk.viewmodel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableField;

import com.torderel.openmerchantsdk.R;

public class MerchantExtraInfoViewModel {
    //图片组的颜色(默认为白色)
    public ObservableField<ColorStateList> colorGroupFirst = new ObservableField<>();
    public ObservableField<ColorStateList> colorGroupSecond = new ObservableField<>();
    public ObservableField<ColorStateList> colorGroupThird = new ObservableField<>();
    //备注
    public ObservableField<String> remark = new ObservableField<>();
    //图片资源
    public ObservableField<Drawable> pic = new ObservableField<>();
    //颜色
    public final ColorStateList mWhiteColor, mRedColor;

    //设置默认颜色
    public MerchantExtraInfoViewModel(Context context) {
        Resources resources = context.getResources();
        mWhiteColor = resources.getColorStateList(R.color.white);
        // Red is resolved here for outside code to assign to a group colour, since the constructor
        // only applies white.
        mRedColor = resources.getColorStateList(R.color.red_badge);
        colorGroupFirst.set(mWhiteColor);
        colorGroupSecond.set(mWhiteColor);
        colorGroupThird.set(mWhiteColor);
    }
}
