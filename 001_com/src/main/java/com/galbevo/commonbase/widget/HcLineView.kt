/*
 * Draws a divider by inflating a layout whose view vLine is inset by left and right margins taken
 * from attributes. Attributes are read before inflation, and margins are applied after it, because
 * applyMargins looks up the inflated view.
 */
package com.galbevo.commonbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.galbevo.commonbase.R

/**
 * @ Description 公用分隔线
 */
class HcLineView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * 左边距
     */
    private var leftPadding = 0f

    /**
     * 右边距
     */
    private var rightPadding = 0f

    /**
     * 线条背景
     */
    private var lineBgResId = 0

    init {
        readAttributes(attrs)
        LayoutInflater.from(context).inflate(R.layout.common_hc_line, this, true)
        applyMargins()
    }

    /**
     * Margins are truncated to whole pixels. The background is set on this container, not on
     * vLine, and falls back to the common white color when no lineBg resource was given.
     */
    fun applyMargins() {
        var viewLine = findViewById<View>(R.id.vLine)
        val lp = viewLine.layoutParams as LayoutParams
        lp.leftMargin = leftPadding.toInt()
        viewLine = findViewById(R.id.vLine)
        val lp1 = viewLine.layoutParams as LayoutParams
        lp1.rightMargin = rightPadding.toInt()

        if (lineBgResId == 0) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.common_bg_white))
        } else {
            setBackgroundResource(lineBgResId)
        }
    }

    /**
     * Any missing attribute leaves its margin or background id at 0.
     */
    fun readAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HcLineView)
        //左边距
        leftPadding = typedArray.getDimension(R.styleable.HcLineView_hc_leftPadding, 0f)
        //右边距
        rightPadding = typedArray.getDimension(R.styleable.HcLineView_hc_rightPadding, 0f)
        lineBgResId = typedArray.getResourceId(R.styleable.HcLineView_hc_lineBg, 0)
    }

}
