/*
 * Presents a bottom-anchored filter sheet where the user picks either one preset query option from
 * a radio group or a start and end date, then reports the choice through a single map callback.
 * setFilterCallback stores the callback and opens the sheet, so it is the entry point. Tapping a
 * date row records in selectType which end is being edited and opens one shared day-precision
 * picker. The picker's result comes back through onTimeSelect. Choosing a date clears the radio
 * selection, and checking a radio option clears both dates, which keeps the two filter kinds apart
 * when the user confirms.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.pos.R
import razerdp.basepopup.BasePopupWindow
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * 售后过滤弹窗
 */
class AfterSaleFilterPopup(context: Context) :
    BasePopupWindow(context),
    OnTimeSelectListener {


    /**
     * Built once in initTimePicker and shared by both date rows; the custom layout's finish and
     * cancel buttons call through this field.
     */
    private lateinit var mTimePicker: TimePickerView

    // 0-none 1-applyStartDate 2-applyEndDate
    private var selectType = 0

    /**
     * Receives either queryType or applyStartDate/applyEndDate; while it is null, confirming only
     * dismisses the sheet.
     */
    private var callback: ((result: HashMap<String, Any>) -> Unit)? = null

    // 按钮－确认
    private val tvSure: TextView = findViewById(R.id.tvSure)

    // 按钮－关闭
    private val ivClose: ImageView = findViewById(R.id.ivClose)

    // 开关组
    private val rgSelect: RadioGroup = findViewById(R.id.rgSelect)

    // 开始时间
    private val rlStartTime: RelativeLayout = findViewById(R.id.rlStartTime)

    // 结束时间
    private val rlEndTime: RelativeLayout = findViewById(R.id.rlEndTime)

    // 开始时间 view
    private val tvStartTime: TextView = findViewById(R.id.tvStartTime)

    // 结束时间 view
    private val tvEndTime: TextView = findViewById(R.id.tvEndTime)


    init {
        setPopupGravity(Gravity.BOTTOM)
        setOutSideDismiss(false)
        initTimePicker()
        initListeners()
    }


    /**
     * 初始化时间选择器
     */
    private fun initTimePicker() {
        val pvEnd = Calendar.getInstance()
        val pvStart = Calendar.getInstance()
        // Calendar.set(year, month, date) takes a zero-based month and fixes the earliest
        // selectable day; the latest selectable day is now, taken from pvEnd.
        pvStart[2020, 1] = 1
        // The type flags enable only the year, month and day wheels, and the picker opens on the
        // current date.
        val picker = TimePickerBuilder(context, this)
            .isDialog(true)
            .setDate(pvEnd)
            .setRangDate(pvStart, pvEnd)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setDividerColor(ContextCompat.getColor(context, R.color.common_line))
            .setTextColorCenter(ContextCompat.getColor(context, R.color.custom_txt_color))
            .setTextColorOut(ContextCompat.getColor(context, R.color.custom_light_txt_color))
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2.5f)
            .setOutSideCancelable(false)
            .setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view) { v ->
                val tvFinish = v.findViewById<TextView>(R.id.tv_finish)
                val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                tvFinish.setOnClickListener {
                    // returnData delivers the wheel's current date to onTimeSelect before the
                    // picker closes.
                    mTimePicker.returnData()
                    mTimePicker.dismiss()
                }
                tvCancel.setOnClickListener { mTimePicker.dismiss() }
            }
        mTimePicker = picker.build()
    }

    private fun initListeners() {
        tvSure.setOnClickListener {
            val map = HashMap<String, Any>()
            // This is the checked button's position among the group's children; with nothing
            // checked the id is -1 and the index comes back -1. The map stores it one-based, so
            // the second button sends queryType 2.
            val queryType = rgSelect.indexOfChild(rgSelect.findViewById(rgSelect.checkedRadioButtonId))
            if (queryType != -1) {
                map["queryType"] = queryType + 1
                callback?.invoke(map)
            }
            // Both dates are required; with only one filled in, no date keys are sent and the
            // sheet just closes. The dates are sent with the dashes removed (yyyyMMdd).
            if (tvStartTime.text.toString().isNotEmpty() && tvEndTime.text.toString().isNotEmpty()) {
                val applyStartDate =
                    DateUtil.convertDateFormat(tvStartTime.text.toString(), "yyyy-MM-dd", "yyyyMMdd")
                map["applyStartDate"] = applyStartDate
                val applyEndDate = DateUtil.convertDateFormat(tvEndTime.text.toString(), "yyyy-MM-dd", "yyyyMMdd")
                map["applyEndDate"] = applyEndDate
                callback?.invoke(map)
            }
            dismiss()
        }
        ivClose.setOnClickListener { dismiss() }
        rlStartTime.setOnClickListener {
            selectType = 1
            mTimePicker.show()
        }
        rlEndTime.setOnClickListener {
            selectType = 2
            mTimePicker.show()
        }

        rgSelect.setOnCheckedChangeListener { rg, id ->
            val position = rg.indexOfChild(rg.findViewById(id))
            // clearCheck in onTimeSelect fires this listener with id -1, which gives position -1,
            // so the date just chosen is not wiped.
            if (position != -1) {
                tvStartTime.text = null
                tvEndTime.text = null
            }
        }
    }

    /**
     * Setting the callback also opens the sheet, and each call replaces the previous callback.
     */
    fun setFilterCallback(call: ((result: HashMap<String, Any>) -> Unit)?) {
        callback = call
        showPopupWindow()
    }


    override fun onTimeSelect(date: Date?, v: View?) {
        val dateString = DateUtil.formatDateLogged(date, "yyyy-MM-dd")
        rgSelect.clearCheck()
        // selectType 0 means neither row opened the picker, so the date is dropped.
        when (selectType) {
            1 -> tvStartTime.text = dateString
            2 -> tvEndTime.text = dateString
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_popup_after_sale_filter)
    }

}
