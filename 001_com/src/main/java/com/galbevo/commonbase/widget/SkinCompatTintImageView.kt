/*
 * Extends the skin-support image view so that its android:tint colour follows skin changes. The
 * constructor reads the tint resource id once into tintResId and applies the skinned colour state
 * list. applySkin resolves the same id again against the current skin and reapplies the list.
 */
package com.galbevo.commonbase.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.ImageViewCompat
import skin.support.content.res.SkinCompatResources
import skin.support.widget.SkinCompatHelper
import skin.support.widget.SkinCompatImageView

class SkinCompatTintImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SkinCompatImageView(context, attrs, defStyleAttr) {

    val tintAttrs = intArrayOf(android.R.attr.tint)
    var tintResId = 0

    init {
        // Only the tint attribute is requested, so index 0 refers to it.
        val a = context.obtainStyledAttributes(attrs, tintAttrs, defStyleAttr, 0)
        if (a.hasValue(0)) {
            tintResId = a.getResourceId(0, 0)
        }
        a.recycle()
        // When this yields 0, no tint list is looked up and the view's tint is left as the
        // superclass set it.
        val id = SkinCompatHelper.checkResourceId(tintResId)
        if (id != 0) {
            val tintList = SkinCompatResources.getColorStateList(context, id)
            if (tintList != null) imageTintList = tintList
        }
    }

    override fun applySkin() {
        super.applySkin()
        val id = SkinCompatHelper.checkResourceId(tintResId)
        if (id != 0) {
            val tintList = SkinCompatResources.getColorStateList(context, id)
            if (tintList != null) {
                setImageTintList(tintList)
                val csl = imageTintList
                ImageViewCompat.setImageTintList(this@SkinCompatTintImageView, csl)
            }
        }
    }
}
