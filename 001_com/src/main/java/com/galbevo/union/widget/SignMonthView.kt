/*
 * Draws each day cell of a month view for a sign-in calendar. init records today's year, month and
 * day from the system clock, and onPreviewHook() sizes the mark radius from the cell size. The
 * draw callbacks use both: a day whose scheme is "0" gets a filled circle with a white number, and
 * any other scheme gets a prize image and no number. Unmarked days are colored by whether they
 * fall on or after today, and days outside the current month draw nothing.
 */
package com.galbevo.union.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.galbevo.union.R
import java.text.SimpleDateFormat
import java.util.Date

class SignMonthView(context: Context): MonthView(context){

    private val schemePaint: Paint = Paint()
    private val textPaint: Paint = Paint()

    /**
     * 目标日的日期，直接在初始化中判断计算好，在draw中使用
     */
    private var today: Calendar = Calendar()

    private var radius = 0

    init {
        schemePaint.isAntiAlias = true
        schemePaint.isFilterBitmap = true
        schemePaint.color = context.resources.getColor(R.color.main)
        textPaint.textSize = resources.getDimension(R.dimen.sp_10)
        mSelectTextPaint.isFakeBoldText = false
        val date = Date()
        // today is computed once, when the view is created, so a view kept past midnight still
        // compares against the earlier date.
        today.year = formatDateToInt("yyyy", date)
        today.month = formatDateToInt("MM", date)
        today.day = formatDateToInt("dd", date)
    }

    private fun formatDateToInt(formatStr: String, date: Date): Int {
        return SimpleDateFormat(formatStr).format(date).toInt()
    }

    override fun onPreviewHook() {
        // Integer division runs first. For a 100 by 90 cell, 90 / 12 = 7 and 7 * 4 = 28, giving a
        // radius of 28.
        radius = Math.min(mItemWidth, mItemHeight) / 12 * 4
    }

    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int) {
        if (calendar!!.isCurrentMonth) {
            val cx = x + mItemWidth / 2
            val cy = y + mItemHeight/2
            when (calendar.scheme) {
                "0" -> canvas?.drawCircle(cx.toFloat(), cy.toFloat(), radius.toFloat(), schemePaint)
                else -> {
                    // The image is scaled into the square spanning cx ± radius and cy ± radius.
                    val bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_prize)
                    canvas?.drawBitmap(bitmap, null, Rect(
                            cx - radius, cy - radius, cx + radius, cy + radius), schemePaint)
                }
            }
        }
    }

    override fun onDrawSelected(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int, hasScheme: Boolean): Boolean {
        return true
    }

    override fun onDrawText(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val cx = x + mItemWidth / 2
        if (calendar!!.isCurrentMonth) {
            if (hasScheme) {
                when (calendar.scheme) {
                    "0" -> {
                        mSelectTextPaint.color = context.resources.getColor(R.color.white)
                        canvas!!.drawText(calendar.day.toString(), cx.toFloat(), (mTextBaseLine + y).toFloat(), mSelectTextPaint)
                    }
                    else -> {
                    }
                }
            } else {
                // A result of compareTo(today) >= 0 picks days equal to or after today for the
                // normal color; earlier days get the disabled color.
                if (calendar.compareTo(today) >= 0) {
                    mSelectTextPaint.color = context.resources.getColor(R.color.threeLevelText)
                } else {
                    mSelectTextPaint.color = context.resources.getColor(R.color.disableText)
                }
                canvas!!.drawText(calendar.day.toString(), cx.toFloat(), (mTextBaseLine + y).toFloat(), mSelectTextPaint)
            }
        }
    }
}
