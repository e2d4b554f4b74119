/*
 * Draws a half-circle gauge: the upper half of a circle spanning the view's width, split into
 * colored parts in proportion to the values given to setValues. setValues stores the values, and
 * rebuildSegments turns each nonzero one into a Segment with a color and a share of a full turn.
 * onDraw then draws a grey track when the values sum to 0, one solid arc when there is a single
 * part, and otherwise one arc painted by a SweepGradient. That gradient's hard color stops form
 * the parts and the gaps between them.
 */
package com.galbevo.commonbase.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

import com.galbevo.commonbase.R

import java.util.Locale

/**
 * 自定义圆形ProgressBar
 */
class HalfCircleProgressView : View {

    inner class Segment(val color: Int, val fraction: Float)

    /**
     * Copied into the paint only in the constructor; also sets the oval inset and the gradient
     * centre.
     */
    var strokeWidth = resources.getDimension(R.dimen.dp_10)

    /**
     * 需要分配的颜色
     */
    var colors = arrayListOf(
        Color.parseColor("#FF2D8DFF"),
        Color.parseColor("#FFFFAC60"),
        Color.parseColor("#FF57B9DC"),
        Color.parseColor("#FFFBC908")
    )

    private var values: MutableList<Long> = mutableListOf()
    private var segments: MutableList<Segment> = mutableListOf()
    private var paint = Paint()
    private var oval = RectF()


    private var trackColor = Color.parseColor("#FFECEEF4")

    //间隔占总扫描弧度 的比率
    var gapRatio = 0.004f
    /**
     * 0 is fully transparent, so by default the gaps show the white background.
     */
    var gapColor = 0

    //初始化，2个参数的构造方法
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    //初始化，3个参数的构造方法
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.isDither = true
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.BEVEL
        // Runs after the init block, because initializers precede a secondary constructor body; it
        // starts with no values and no segments.
        setValues(null)
    }

    init {
        paint.isAntiAlias = true
        setBackgroundColor(Color.WHITE)
    }

    private fun getOval(): RectF {
        // A circle of radius width/2 - strokeWidth/2, centred at (width/2, height -
        // strokeWidth/2), so its stroked top half fills the width. For example, width 400 and
        // stroke 20 give left 10 and right 390.
        oval = RectF(
            (width / 2 - (width / 2 - strokeWidth / 2)).toFloat(),
            (height - (width / 2 - strokeWidth / 2) - strokeWidth / 2).toFloat(),
            (width / 2 + (width / 2 - strokeWidth / 2)).toFloat(),
            (height + (width / 2 - strokeWidth / 2) - strokeWidth / 2).toFloat()
        )
        return oval
    }

    private fun drawTrack(canvas: Canvas) {
        paint.color = trackColor
        paint.shader = null
        // Starting at 180° (left) and sweeping 180° clockwise draws the upper half.
        canvas.drawArc(getOval(), 180f, 180f, false, paint)
    }

    private fun rebuildSegments() {
        if (segments.size > 0) {
            segments.clear()
        }
        val count = values.filter { it != 0L }.size
        // Fractions are of a full turn, so the parts and the count - 1 gaps share 0.5. Values [3,
        // 0, 1] with gapRatio 0.004 give count 2, rate 0.496, and fractions 0.372 and 0.124.
        val rate = roundToThousandths(0.5f - gapRatio * (count - 1))
        val sum = values.sum()
        values.forEachIndexed { index, value ->
            if (value != 0L) {
                // The color follows the value's index modulo 4, counting skipped zeros, so colors
                // must hold at least four entries.
                segments.add(
                    Segment(
                        color = colors[index % 4],
                        fraction = roundToThousandths((1f * value / sum) * rate)
                    )
                )
            }
        }
    }

    private fun drawSegment(canvas: Canvas, segment: Segment) {
        paint.color = segment.color
        paint.shader = null
        canvas.drawArc(getOval(), 180f, 180f, false, paint)
    }


    private fun roundToThousandths(number: Float): Float {
        // Locale.US forces a '.' decimal separator, so toFloat can parse the text back under any
        // default locale.
        return String.format(Locale.US, "%.3f", number).toFloat()
    }

    /**
     * Each part adds its color twice, at its start and end positions, so color is flat inside a
     * part and changes sharply where positions meet. Positions start at 0.5 because the sweep
     * gradient measures clockwise from 3 o'clock, where 0.5 is the arc's left end. For [3, 0, 1]
     * the stops are 0.0, 0.1, 0.5, 0.872, 0.872, 0.876, 0.876, 1.0.
     */
    private fun drawGradientArc(canvas: Canvas) {
        if (1 == segments.size) {
            drawSegment(canvas, segments[0])
            return
        }
        val shaderColors = arrayListOf<Int>()
        val shaderPositions = arrayListOf<Float>()
        var offset = 0.000f
        segments.forEachIndexed { index, segment ->
            when (index) {
                //第一个渐变柱
                0 -> {
                    shaderColors.add(segment.color)
                    shaderColors.add(segment.color)
                    shaderPositions.add(0.5f)
                    shaderPositions.add(roundToThousandths(0.5f + segment.fraction))
                    offset = roundToThousandths(0.5f + segment.fraction)
                }
                //最后一个渐变柱
                segments.size - 1 -> {
                    //分割线
                    shaderColors.add(gapColor)
                    shaderColors.add(gapColor)
                    shaderPositions.add(offset)
                    shaderPositions.add(roundToThousandths(offset + gapRatio))
                    offset = roundToThousandths(offset + gapRatio)
                    //最后渐变
                    shaderColors.add(segment.color)
                    shaderColors.add(segment.color)
                    shaderPositions.add(offset)
                    shaderPositions.add(1.0f)
                    //LeftEnd 补种子
                    shaderColors.add(0, segment.color)
                    shaderColors.add(0, segment.color)
                    shaderPositions.add(0, 0.1f)
                    shaderPositions.add(0, 0.0f)
                }
                else -> {
                    //分割线
                    shaderColors.add(gapColor)
                    shaderColors.add(gapColor)
                    shaderPositions.add(offset)
                    shaderPositions.add(roundToThousandths(offset + gapRatio))
                    offset = roundToThousandths(offset + gapRatio)
                    //渐变
                    shaderColors.add(segment.color)
                    shaderColors.add(segment.color)
                    shaderPositions.add(offset)
                    shaderPositions.add(roundToThousandths(offset + segment.fraction))
                    offset = roundToThousandths(offset + segment.fraction)
                }
            }
        }
        paint.color = colors[0]
        // The gradient centre matches the oval's centre, so gradient angles line up with the arc.
        val gradient = SweepGradient(
            (width / 2).toFloat(),
            height - strokeWidth / 2,
            shaderColors.toIntArray(),
            shaderPositions.toFloatArray()
        )
        paint.shader = gradient
        canvas.drawArc(getOval(), 180f, 180f, false, paint)

    }

    fun setValues(list: List<Long>?) {
        if (values.size > 0) {
            values.clear()
        }
        list?.let { values.addAll(list) }
        rebuildSegments()
        invalidate()
    }



    /**
     * 实现onDraw
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A sum of 0, including no values at all, shows only the empty track.
        if (values.sum() == 0L) {
            drawTrack(canvas)
            return
        }
        drawGradientArc(canvas)
    }
}
