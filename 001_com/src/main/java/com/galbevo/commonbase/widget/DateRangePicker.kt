/*
 * Drives a date-range picker built on the pickerview library's TimePickerView, where the user taps
 * a start or end frame to aim the year-month-day wheels at that side of the range. The status
 * field decides which date the wheel-change callback writes, and switchStatus moves between
 * statuses while restyling the frames and seeding the wheels. The views come from a custom layout
 * that is bound while the builder builds, so every other method relies on initPicker having run
 * first, which init ensures. Confirming checks the pair and hands it to the RangeListener, or
 * hands over two nulls when both sides were cleared.
 */
package com.galbevo.commonbase.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galbevo.commonbase.R
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.ToastUtil
import java.util.Calendar
import java.util.Date

class DateRangePicker(private val context: Context) : OnTimeSelectListener, View.OnClickListener, OnTimeSelectChangeListener {

    private lateinit var timePicker: TimePickerView

    private lateinit var startFrame: HcFrameLayout
    private lateinit var endFrame: HcFrameLayout
    private lateinit var deleteIcon: ImageView
    private lateinit var startDateView: TextView
    private lateinit var endDateView: TextView
    private lateinit var timePickerLayout: LinearLayout

    /**
     * Null means that side is unselected; confirm accepts both null as a cleared range but rejects
     * exactly one null.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null

    private var listener: RangeListener? = null

    /**
     * Starts at NONE, so wheel changes are ignored until a frame is tapped.
     */
    private var status: Status = Status.NONE

    init {
        initPicker()
    }

    // Selection is confirmed through the custom layout's buttons instead
    override fun onTimeSelect(date: Date?, v: View?) {
    }

    /**
     * Writes the wheel's current date into whichever side is being edited and mirrors it as
     * yyyy-MM-dd text; in NONE the change is dropped.
     */
    override fun onTimeSelectChanged(date: Date?) {
        when (status) {
            Status.SELECT_START -> {
                startDate = date
                startDateView.text = DateUtil.formatDate(date, "yyyy-MM-dd")
            }
            Status.SELECT_END -> {
                endDate = date
                endDateView.text = DateUtil.formatDate(date, "yyyy-MM-dd")
            }
            Status.NONE -> {
            }
        }
    }

    /**
     * Order matters: a null side is first defaulted to the current moment, then the wheels are set
     * from the stored date, so tapping back to a side shows its earlier value instead of today.
     * The new status is stored only after the views are updated.
     */
    fun switchStatus(status: Status) {
        when (status) {
            Status.NONE -> {
                styleFrame(startFrame, false)
                styleFrame(endFrame, false)

                startDateView.text = "开始日期"
                endDateView.text = "结束日期"
                startDateView.setTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
                endDateView.setTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
                timePickerLayout.visibility = View.INVISIBLE

                // Clearing both dates here is what lets confirm report an empty range.
                startDate = null
                endDate = null
            }
            Status.SELECT_START -> {
                timePickerLayout.visibility = View.VISIBLE
                styleFrame(startFrame, true)
                styleFrame(endFrame, false)
                if (startDate == null) {
                    startDateView.text = DateUtil.formatDate(Date(), "yyyy-MM-dd")
                    timePicker.setDate(Calendar.getInstance())
                    startDate = Date()
                }

                startDate?.let {
                    val calendar = Calendar.getInstance()
                    calendar.time = it
                    timePicker.setDate(calendar)
                }
            }
            Status.SELECT_END -> {
                timePickerLayout.visibility = View.VISIBLE
                styleFrame(endFrame, true)
                styleFrame(startFrame, false)
                if (endDate == null) {
                    endDateView.text = DateUtil.formatDate(Date(), "yyyy-MM-dd")
                    timePicker.setDate(Calendar.getInstance())
                    endDate = Date()
                }

                endDate?.let {
                    val calendar = Calendar.getInstance()
                    calendar.time = it
                    timePicker.setDate(calendar)
                }
            }
        }

        this.status = status
    }

    fun getTimePicker(): TimePickerView {
        return timePicker
    }

    fun initPicker() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // This local Calendar shadows the startDate field and only sets the lower wheel bound to 1
        // January 2018, because the month argument is zero-based; the upper bound is the moment of
        // construction.
        startDate.set(2018, 0, 1)
        // Year, month and day wheels are on and hour, minute and second are off, per the boolean
        // array below.
        val builder = TimePickerBuilder(context, this)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setDividerColor(ContextCompat.getColor(context, R.color.common_line))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.custom_txt_color))
                .setTextColorOut(ContextCompat.getColor(context, R.color.custom_light_txt_color))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setOutSideCancelable(false)
                .setTimeSelectChangeListener(this)
                .setLayoutRes(R.layout.custom_pick_range_time_view, object : CustomListener {
                    override fun customLayout(v: View) {
                        // Runs while the picker inflates its custom layout, which is when the
                        // lateinit views get assigned.
                        bindViews(v)
                    }
                })
        timePicker = builder.build()
    }

    fun bindViews(v: View) {
        startFrame = v.findViewById(R.id.flStart)
        endFrame = v.findViewById(R.id.flEnd)
        deleteIcon = v.findViewById(R.id.ivDelete)
        startDateView = v.findViewById(R.id.tvStartDate)
        endDateView = v.findViewById(R.id.tvEndDate)
        timePickerLayout = v.findViewById(R.id.timepicker)

        v.findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
        v.findViewById<TextView>(R.id.tvSure).setOnClickListener(this)
        startFrame.setOnClickListener(this)
        endFrame.setOnClickListener(this)
        deleteIcon.setOnClickListener(this)
    }

    fun setListener(listener: RangeListener?) {
        this.listener = listener
    }

    /**
     * A checked frame gets a blue stroke and blue text; an unchecked one keeps the same background
     * and radius but has a zero-width transparent stroke. The frame's first child must be a
     * TextView, or the cast throws.
     */
    fun styleFrame(layout: HcFrameLayout, checked: Boolean) {
        if (checked) {
            layout.setSolidColor(ContextCompat.getColor(context, R.color.common_bg))
            layout.setRadius(context.resources.getDimension(R.dimen.dp_4))
            layout.setStrokeColor(ContextCompat.getColor(context, R.color.common_nav_blue))
            layout.setStrokeWidth(context.resources.getDimension(R.dimen.dp_1))

            layout.refresh()
            val tv = layout.getChildAt(0) as TextView
            tv.setTextColor(ContextCompat.getColor(context, R.color.common_nav_blue))
        } else {
            layout.setSolidColor(ContextCompat.getColor(context, R.color.common_bg))
            layout.setRadius(context.resources.getDimension(R.dimen.dp_4))
            layout.setStrokeColor(Color.TRANSPARENT)
            layout.setStrokeWidth(0f)

            layout.refresh()
            val tv = layout.getChildAt(0) as TextView
            tv.setTextColor(ContextCompat.getColor(context, R.color.custom_txt_color))
        }
    }

    fun confirm() {
        // Both null means the user cleared the range, so nulls are delivered and the picker
        // closes.
        if (startDate == null && endDate == null) {
            listener?.onRangeSelected(startDate, endDate)
            timePicker.dismiss()
        } else if (startDate == null) {
            ToastUtil.showLong("开始日期未选择")
        } else if (endDate == null) {
            ToastUtil.showLong("结束日期未选择")
        } else {
            val end = DateUtil.formatDate(endDate, "yyyy-MM-dd")
            val start = DateUtil.formatDate(startDate, "yyyy-MM-dd")
            // Zero-padded yyyy-MM-dd strings sort like the dates they hold, so comparing the text
            // works at day precision: an end ending in "-05" against a start ending in "-10" in
            // the same month compares smaller and is refused. Equal days pass because only a
            // strictly smaller end is rejected.
            if (end < start) {
                ToastUtil.showLong("结束日期小于开始日期")
            } else {
                listener?.onRangeSelected(startDate!!, endDate!!)
                timePicker.dismiss()
            }
        }
    }

    /**
     * Routes taps from the custom layout: the frames switch the edited side, the delete icon
     * resets to NONE, cancel closes without notifying the listener, and the confirm button runs
     * confirm.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.flStart -> switchStatus(Status.SELECT_START)
            R.id.flEnd -> switchStatus(Status.SELECT_END)
            R.id.ivDelete -> switchStatus(Status.NONE)
            R.id.tvCancel -> timePicker.dismiss()
            R.id.tvSure -> confirm()
        }
    }

    enum class Status {
        NONE,
        SELECT_START,
        SELECT_END
    }

    interface RangeListener {
        /**
         * Receives null for both arguments when the range was cleared, and otherwise two non-null
         * dates whose end is not before the start by day.
         */
        fun onRangeSelected(start: Date?, end: Date?)
    }
}
