/*
 * Draws chart X-axis labels that may span several lines: each label is split on "\n" and every
 * piece is drawn at the same x, stepped down from the axis position, keeping the given anchor and
 * rotation.
 */
package com.galbevo.pos.widget

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class MultiLineAxisRenderer(viewPortHandler: ViewPortHandler?, xAxis: XAxis?, trans: Transformer?) :
    XAxisRenderer(viewPortHandler, xAxis, trans) {

    override fun drawLabel(
        c: Canvas?,
        formattedLabel: String,
        x: Float,
        y: Float,
        anchor: MPPointF?,
        angleDegrees: Float
    ) {
        // 按换行拆分，逐行向下绘制标签
        val lines = formattedLabel.split("\n")
        for ((i, line) in lines.withIndex()) {
            // Each line sits one text size lower; with textSize 30, line index 2 lands at y + 60,
            // and a label with no break is drawn once at y.
            val dy = (i * mAxisLabelPaint.textSize)
            Utils.drawXAxisValue(
                c,
                line,
                x,
                y + dy,
                mAxisLabelPaint,
                anchor,
                angleDegrees
            )
        }
    }
}
