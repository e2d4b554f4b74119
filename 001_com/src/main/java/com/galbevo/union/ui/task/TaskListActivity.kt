/*
 * Lists finished task records for one month chosen with a year-month picker. initView builds the
 * picker first, which sets the visible month label and the request parameter to the current month,
 * then attaches the adapter and loads that month. Choosing a month through the picker's submit
 * button calls onTimeSelect, which updates both values and reloads the list.
 */
package com.galbevo.union.ui.task

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.union.R
import com.galbevo.union.adapter.TaskRecordAdapter
import com.galbevo.union.entity.TaskRecordResult
import com.galbevo.union.net.ApiManager
import kotlinx.android.synthetic.main.union_activity_task_list.*
import java.util.Calendar
import java.util.Date

class TaskListActivity : BaseActivity<BasePresenter>(), OnTimeSelectListener {

  /**
   * Assigned at the end of initTimePicker; the picker buttons and the time icon use it only after
   * that.
   */
  private lateinit var mTimePicker: TimePickerView

  private var recordAdapter: TaskRecordAdapter? = null

  /**
   * Month sent as taskMonth in yyyyMM form; it is lateinit, so initTimePicker must run before the
   * first loadTaskRecords.
   */
  private lateinit var mSelectTimeParam: String

  /**
   * A non-success response keeps the previous records; loading is hidden on both outcomes.
   */
  private fun loadTaskRecords() {
    showLoading()
    val bodyMap = hashMapOf<String, Any>()
    bodyMap["taskMonth"] = mSelectTimeParam
    val body = EncryptedRequestBuilder.buildRequestBody(bodyMap)
    val observable = ApiManager.getBusinessApi().getFinishedTaskRecords(body)
    observable.request(this, object : BaseObserver<ResponseInfo<TaskRecordResult>>() {
      override fun onError(e: Throwable) {
        super.onError(e)
        hideLoading()
      }

      override fun onNext(t: ResponseInfo<TaskRecordResult>) {
        hideLoading()
        if (t.isSuccessResult) recordAdapter?.setNewData(t.data.taskList)
      }
    }
    )
  }


  private fun initTimePicker() {
    val selectedDate = Calendar.getInstance()//系统当前时间
    val startDate = Calendar.getInstance()
    // Earliest selectable month; the range ends at the current date, so future months cannot be
    // picked.
    startDate.set(2020, Calendar.DECEMBER, 1)

    // The label uses yyyy-MM while the request uses yyyyMM, so both must be updated together.
    tvTime.text = DateUtil.formatDate(selectedDate.time, "yyyy-MM")
    mSelectTimeParam = DateUtil.formatDate(selectedDate.time, "yyyyMM")

    // Only the year and month columns are shown, and outside taps do not close the picker, so it
    // closes only through the custom submit and cancel buttons.
    val pickerBuilder = TimePickerBuilder(this, this)
      .setDate(selectedDate)
      .setRangDate(startDate, selectedDate)//起始终止年月日设定
      .setType(booleanArrayOf(true, true, false, false, false, false))
      .setDividerColor(ContextCompat.getColor(this, R.color.textColorPrimary))
      .setTextColorCenter(ContextCompat.getColor(this, R.color.theme))
      .setTextColorOut(ContextCompat.getColor(this, R.color.theme_dark))
      .setContentTextSize(16)
      .setLineSpacingMultiplier(2.5f)//行间距
      .setOutSideCancelable(false)
      .setLayoutRes(R.layout.union_pickerview_custom_time) {
        val tvSubmit = it.findViewById<TextView>(R.id.tv_submit)
        val tvCancel = it.findViewById<TextView>(com.torderel.openmerchantsdk.R.id.tv_cancel)
        tvSubmit.setOnClickListener {
          // returnData makes the picker call onTimeSelect on this activity before it is dismissed.
          mTimePicker.returnData()
          mTimePicker.dismiss()
        }
        tvCancel.setOnClickListener { mTimePicker.dismiss() }
      }

    mTimePicker = pickerBuilder.build()
  }


  override fun onTimeSelect(date: Date?, v: View?) {
    tvTime.text = DateUtil.formatDate(date, "yyyy-MM")
    mSelectTimeParam = DateUtil.formatDate(date, "yyyyMM")
    loadTaskRecords()
  }


  private fun initView() {
    initTimePicker()
    rvList.layoutManager = LinearLayoutManager(this)
    recordAdapter = TaskRecordAdapter()
    rvList.adapter = recordAdapter
    loadTaskRecords()

  }

  /**
   * Opens the month picker; mTimePicker is already built because initView runs in onCreate.
   */
  fun onClick(v: View) {
    when (v.id) {

      R.id.iv_time -> {
        mTimePicker.show()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.union_activity_task_list)
    setStatusBarColor2(R.color.c_FF3765, true)
    setupNavigationBar(true, "任务记录")
    initView()
  }

}
