/*
 * Dims the whole view with a translucent colour and lets a pluggable ShapeDrawer cut transparent
 * holes in it. onDraw paints into an offscreen layer: it fills the layer with maskColor, then
 * draws the shape with a DST_OUT paint so the shape's pixels erase the mask, then composites the
 * layer back onto the canvas. bindClickOutside routes released touches to a callback.
 */
package com.galbevo.team.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 描述: 遮罩蒙夹
 *
 */
class MaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Parsed with Color.parseColor on every draw, so it must stay a valid "#RRGGBB" or "#AARRGGBB"
     * string; in the default the leading byte is alpha, giving partly transparent black.
     */
    var maskColor = "#99000000"
    lateinit var mPaint: Paint
    /**
     * DST_OUT keeps the destination only where the source is transparent, so whatever is drawn
     * with it clears the mask.
     */
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    /**
     * When null, the mask is drawn with no holes.
     */
    var drawshape: ShapeDrawer? = null

    init {
        initPaint()
    }

    fun initPaint() {
        mPaint = Paint()
        mPaint.isDither = true
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
    }

    fun bindClickOutside(view: View, click:()->Unit) {
        // The view must be clickable to receive the touch stream; the listener consumes every
        // event and fires click only on a release inside the target view.
        isClickable = true
        setOnTouchListener(ViewClickTouchListener(view, click))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val layerWidth = canvas.width
        val layerHeight = canvas.height

        // 1. 新建一个绘制层
        canvas.save()
        // The offscreen layer confines DST_OUT to the mask; without it, the clearing would act on
        // content already drawn beneath.
        val save = canvas.saveLayer(0f, 0f, layerWidth.toFloat(), layerHeight.toFloat(), null)
        mPaint.xfermode = null
        // 2. 绘制背景
        canvas.drawColor(Color.parseColor(maskColor))
        mPaint.xfermode = clearXfermode
        // 3. 绘制透明的挖掘区域
        drawshape?.draw(canvas, mPaint)
        // Resets the shared paint so DST_OUT does not carry into later drawing.
        mPaint.xfermode = null
        // 4. 还原上一层的绘制
        canvas.restoreToCount(save)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    interface ShapeDrawer {
        fun draw(canvas: Canvas, paint: Paint)
    }
}
