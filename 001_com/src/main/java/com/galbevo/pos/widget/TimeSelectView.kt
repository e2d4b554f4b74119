/*
 * Renders a tappable time-filter bar that opens a date range picker and shows the chosen range as
 * text. The view acts as the picker's RangeListener itself. It forwards each result to
 * rangeTimeSelectChangeListener and then relabels the bar.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.DateRangePicker
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_time_select_view.view.*
import java.util.Date

/**
 * 时间选择 view
 */
class TimeSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr),
    View.OnClickListener, DateRangePicker.RangeListener {

    private lateinit var mRangeTimePicker: DateRangePicker

    // 日期回调
    var rangeTimeSelectChangeListener: DateRangePicker.RangeListener? = null


    init {
        // The layout has to be inflated before init runs, because the synthetic references such as
        // flTimeSelect look up this view's children.
        LayoutInflater.from(context).inflate(R.layout.pos_time_select_view, this, true)
        init()
    }

    private fun init() {
        mRangeTimePicker = DateRangePicker(context)
        flTimeSelect.setOnClickListener(this)
        mRangeTimePicker.setListener(this)
    }

    override fun onRangeSelected(startDate: Date?, endDate: Date?) {
        // The outside listener is notified first and also receives null dates.
        rangeTimeSelectChangeListener?.onRangeSelected(startDate, endDate)
        // Only a complete range shows both dates as yyyy-MM-dd joined by 至 and switches the button
        // to reset; a partial or cleared range restores the empty label.
        if (startDate != null && endDate != null) {
            tvTime.text =
                DateUtil.formatDateLogged(startDate, "yyyy-MM-dd") + "至" + DateUtil.formatDateLogged(endDate, "yyyy-MM-dd")
            tvBt.text = "重置筛选"
        } else {
            tvTime.text = ""
            tvBt.text = "时间筛选"
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.flTimeSelect -> mRangeTimePicker.getTimePicker().show()
            else -> {
            }
        }
    }


}
