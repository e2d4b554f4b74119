/*
 * A skin-support inflater hook in which createView passes straight to createTintImageView. That
 * method builds a tintable SkinCompatTintImageView for the bare tag name "ImageView".
 */
package com.galbevo.commonbase.widget.skin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.galbevo.commonbase.widget.SkinCompatTintImageView
import skin.support.app.SkinLayoutInflater

/**
 * 自定义控件解析管理
 */
class TintImageViewInflater : SkinLayoutInflater {

    override fun createView(context: Context, name: String?, attrs: AttributeSet): View? {
        return createTintImageView(context, name, attrs);
    }

    /**
     * 将 ImageView 解析为可着色的换肤控件
     */
    fun createTintImageView(context: Context, name: String?, attrs: AttributeSet?): View? {
        var view: View? = null;
        // Any other name, including a fully qualified one or null, yields null.
        when (name) {
            "ImageView" -> view = SkinCompatTintImageView(context, attrs);
        }
        return view;
    }
}
