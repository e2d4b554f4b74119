package com.galbevo.commonbase.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * @ Description 带阴影的容器 (阴影由背景绘制)
 */
class ShadowContainer @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
