/*
 * Draws a card-style decoration: two concentric filled circles at the view's centre, plus vertical
 * dash columns running from the top edge, the bottom edge, both or neither, chosen by dashStyle.
 * init reads sizes, colors and the style from attributes. onMeasure records the measured size and
 * derives the spacing between dashes from it. onDraw paints the circles and then the dashes over
 * them, using one shared Paint whose color and width each draw step sets before use.
 */
package com.galbevo.commonbase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.galbevo.commonbase.R

/**
 * description：卡片样式背景，中间画圆，上下可画虚线
 */

class HeadBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * This paint stays in the default fill style, so circles are drawn as filled discs, while
     * lines use the stroke width set before drawing them.
     */
    private var linePaint: Paint? = Paint().apply { isAntiAlias = true }

    //内圆半径、颜色
    private var inRadius: Float = 0f
    private var inColor: Int = Color.WHITE

    //外圆及虚线颜色
    private var outRadius: Float = 10f// 外圆的半径
    private var outColor: Int = Color.BLUE

    private var dashLineHeight = 15f // 虚线的高度
    /**
     * init overwrites these starting values, and its attribute defaults are 0 for the dash amount,
     * height and width, so without attributes no dash is drawn.
     */
    private var dashLineAmount = 3
    /**
     * This is assigned only in onMeasure and stays 0 until the first measure.
     */
    private var dashGap = 0f  // 虚线间的间隙
    private var dashLineWidth = 4f

    //虚线显示方式
    private var dashStyle: DashStyle = DashStyle.NONE

    private var viewWidth = 0f
    private var viewHeight = 0f

    init {
        val tArray = context.obtainStyledAttributes(attrs, R.styleable.HeadBgView)
        //1.圆
        outRadius = tArray.getDimension(R.styleable.HeadBgView_hc_outRadius, 10f)
        outColor = tArray.getColor(R.styleable.HeadBgView_hc_outRadius_color, Color.BLUE)
        inRadius = tArray.getDimension(R.styleable.HeadBgView_hc_inRadius, 0f)
        inColor = tArray.getColor(R.styleable.HeadBgView_hc_inRadius_color, Color.WHITE)
        //2.虚线
        dashLineAmount = tArray.getInteger(R.styleable.HeadBgView_hc_dashLineAmount, 0)
        dashLineHeight = tArray.getDimension(R.styleable.HeadBgView_hc_dashLineHeight, 0f)
        dashLineWidth = tArray.getDimension(R.styleable.HeadBgView_hc_dashLineWidth, 0f)
        // Any integer outside 0 to 3 falls back to NONE.
        dashStyle = when (tArray.getInteger(R.styleable.HeadBgView_hc_dashStyle, 0)) {
            0 -> DashStyle.NONE
            1 -> DashStyle.TOP
            2 -> DashStyle.BELOW
            3 -> DashStyle.BOTH
            else -> DashStyle.NONE
        }
        tArray.recycle()
    }

    @Throws(Exception::class)
    fun calculateDashGap(height: Int): Float {
        // The half height, less all dashes, is split into one gap per dash. With height 200, 3 dashes of
        // 15 gives 55, so a gap of about 18.3.
        val line = height / 2 - dashLineAmount * dashLineHeight
        // height / 2 is integer division, so 201 behaves like 200. With zero dashes and enough
        // height, the division below gives Infinity instead of throwing, and since no dash is
        // drawn that value is never used.
        if (line < 3.0f) {
            throw Exception("间隙过小，请减小虚线长度或数量")
        }
        return line / dashLineAmount
    }

    /**
     * 画下方的虚线
     *
     * @param canvas
     */
    fun drawBottomDashes(canvas: Canvas) {
        //下面虚线
        linePaint?.color = outColor
        linePaint?.strokeWidth = dashLineWidth
        val stopX = viewWidth / 2
        for (i in 0 until dashLineAmount) {
            // Dash 0 is half-length and touches the bottom edge, and dash i starts dashLineHeight
            // / 2 + i gaps + (i - 1) dashes above the bottom. With height 200, three 15 px dashes
            // and a gap of 18.33, they span 200 to 192.5, 174.17 to 159.17 and 140.83 to 125.83.
            if (i == 0) { //画到下边
                val startY = viewHeight
                val stopY = startY - dashLineHeight / 2
                canvas.drawLine(stopX, startY, stopX, stopY, linePaint!!)
            } else {
                val startY =
                    viewHeight - (dashLineHeight / 2 + i * dashGap + (i - 1) * dashLineHeight)
                val stopY = startY - dashLineHeight
                canvas.drawLine(stopX, startY, stopX, stopY, linePaint!!)
            }
        }
    }

    /**
     * 画上方的虚线
     *
     * @param canvas
     */
    fun drawTopDashes(canvas: Canvas) {
        //上面虚线
        linePaint?.color = outColor
        linePaint?.strokeWidth = dashLineWidth
        val stopX = viewWidth / 2
        for (i in 0 until dashLineAmount) {
            // This mirrors the bottom dashes measured down from y 0, and the same numbers give
            // spans of 0 to 7.5, 25.83 to 40.83 and 59.17 to 74.17.
            if (i == 0) { //从上边开始
                val startY = 0f
                val stopY = startY + dashLineHeight / 2
                canvas.drawLine(stopX, startY, stopX, stopY, linePaint!!)
            } else {
                val startY = dashLineHeight / 2 + i * dashGap + (i - 1) * dashLineHeight
                val stopY = (startY + dashLineHeight)
                canvas.drawLine(stopX, startY, stopX, stopY, linePaint!!)
            }
        }
    }


    /**
     * 画内外两个圆
     */
    fun drawCircles(canvas: Canvas) {
        // The outer circle is drawn first so the inner one covers its middle. If inRadius is not
        // smaller than outRadius, the inner color hides the outer circle entirely.
        linePaint?.color = outColor
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, outRadius, linePaint!!)
        linePaint?.color = inColor
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, inRadius, linePaint!!)
    }

    override fun onDraw(canvas: Canvas) {
        //先画圆，再画虚线
        drawCircles(canvas)
        when (dashStyle) {
            DashStyle.NONE -> {
            }
            DashStyle.TOP ->
                drawTopDashes(canvas)
            DashStyle.BELOW ->
                drawBottomDashes(canvas)
            DashStyle.BOTH -> {
                drawTopDashes(canvas)
                drawBottomDashes(canvas)
            }
            else -> {
            }
        }
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The gap depends on the measured height, so it is recomputed on every measure, and
        // changes made through the setters reach dashGap only on the next measure.
        viewWidth = measuredWidth.toFloat()
        viewHeight = measuredHeight.toFloat()
        //防止用户传的值不合适
        try {
            dashGap = calculateDashGap(viewHeight.toInt())
        } catch (e: Exception) {
            // An error is only logged, so dashGap keeps its previous value, which is 0 on the
            // first measure; with a gap of 0 each dash starts where the previous one ends.
            e.printStackTrace()
        }
    }

    enum class DashStyle(value: Int) {
        NONE(0), TOP(1), BELOW(2), BOTH(3)
    }

    //用户可以自己修改
    fun setDashLineAmount(amount: Int) {
        this.dashLineAmount = amount
    }

    fun setDashLineHeight(height: Int) {
        this.dashLineHeight = height.toFloat()
    }

    fun setDashStyle(style: DashStyle) {
        this.dashStyle = style
    }

    /**
     * This one color drives both the outer circle and every dash.
     */
    fun setLineAndCircleColor(color: Int) {
        this.outColor = color
    }

}
