/*
 * Shows a paged list of transfer records from the server, filtered by a start and end date, a
 * search text and an optional product type. Pull-to-refresh, load-more, the keyboard search
 * action, date selection and a scan result all end in loadData. loadData builds a parameter map,
 * sends it as an encrypted request body, then either replaces or extends the adapter data.
 * pageIndex and totalCount are shared between onLoadMore and loadData: loadData moves pageIndex
 * before each request and steps it back when a load-more fails.
 */
package com.galbevo.jinlicard.ui.transferRecord

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.adapter.NewTransferRecordAdapter
import com.galbevo.jinlicard.entity.MachineDetailBean
import com.galbevo.jinlicard.net.JinliApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.jinli_activity_transfer_record.*
import org.jetbrains.anko.startActivity
import java.util.Calendar
import java.util.Date

class TransferRecordActivity : BaseActivity<BasePresenter>(), OnTimeSelectListener, OnLoadMoreListener, OnRefreshListener {

    private lateinit var mTimePicker: TimePickerView
    /**
     * Tells onTimeSelect which field the single shared picker fills: 0 is the start date, anything
     * else is the end date.
     */
    private var pickerType = 0
    /**
     * One-based page number sent to the server.
     */
    private var pageIndex = 1
    /**
     * Record count from the last successful response, used only by onLoadMore.
     */
    private var totalCount = 0
    private val adapter: NewTransferRecordAdapter by lazy { NewTransferRecordAdapter() }
    /**
     * While 0, the productType parameter is left out of the request.
     */
    private var productType = 0

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The first page is not requested here: it comes only from a refresh. With totalCount 25
        // and 25 items loaded, 24 >= 25 is false, so one more page is requested. With 26 items
        // loaded, loading stops.
        if (adapter.data.size - 1 >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadData(RefreshMode.LoadMore)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(RefreshMode.PulltoRefresh)
    }

    /**
     * Writes the chosen date into the field selected by pickerType. A refresh starts only once
     * both dates are filled.
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        if (pickerType == 0) {
            tvStartTime.text = DateUtil.formatDateLogged(date, "yyyy-MM-dd")
        } else {
            tvEndTime.text = DateUtil.formatDateLogged(date, "yyyy-MM-dd")
        }
        val tStart = tvStartTime.text.toString()
        val tEnd = tvEndTime.text.toString()
        if (tStart.isNotEmpty() && tEnd.isNotEmpty()) {
            // Both dates go through the same conversion and are compared as integers. A start date
            // later than the end date shows a toast and skips the refresh.
            val startDate = DateUtil.convertDateFormat(tStart, "yyyy-MM-dd", "").toInt()
            val endDate = DateUtil.convertDateFormat(tEnd, "yyyy-MM-dd", "").toInt()
            if (startDate > endDate) {
                ToastUtil.showShort("开始时间不能大于结束时间")
                return
            }
            // autoRefresh leads to onRefresh and then loadData, which applies the new date range.
            refreshLayout.autoRefresh()
        }
    }

    fun loadData(type: RefreshMode) {
        when (type) {
            RefreshMode.PulltoRefresh -> pageIndex = 1
            // Incremented before the request. Both failure paths undo this, so the next load-more
            // asks for the same page again.
            RefreshMode.LoadMore -> pageIndex++
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                showLoading()
            }
            else -> {
            }
        }
        val map = hashMapOf<String, Any>()
        val tStart = tvStartTime.text.toString()
        // The date range is sent only when both fields are filled. One date on its own is ignored.
        if (tStart.isNotEmpty() && tvEndTime.text.toString().isNotEmpty()) {
            map["startDate"] = DateUtil.convertDateFormat(tvStartTime.text.toString(), "yyyy-MM-dd", "")
            map["endDate"] = DateUtil.convertDateFormat(tvEndTime.text.toString(), "yyyy-MM-dd", "")
        }
        map["search"] = etSearch.text.toString().trim()
        if (productType != 0) {
            map["productType"] = productType
        }
        map["pageIndex"] = pageIndex
        map["queryType"] = 2
        // Page size is fixed at 10, so a totalCount of 25 is reached after three pages.
        map["pageSize"] = 10
        JinliApiProvider.getService()
                .getTransferRecordList(EncryptedRequestBuilder.buildRequestBody(map))
                .request(this, object : BaseObserver<ResponseInfo<PagingBean<MachineDetailBean>>>() {
                    override fun onNext(data: ResponseInfo<PagingBean<MachineDetailBean>>) {
                        // Runs with true for every response that arrives, before the success
                        // check.
                        handleRefreshMode(type, true, refreshLayout)
                        if (data.isSuccessResult()) {
                            val bean = data.data
                            totalCount = bean.totalCount
                            // The total shown comes from transferAllNum in each response, not from
                            // the number of rows loaded.
                            tvTotalNum.text = bean.transferAllNum.toString()
                            when (type) {
                                // Both refresh modes replace the list, while load-more appends the
                                // new page.
                                RefreshMode.PulltoRefresh, RefreshMode.NoPullToRefresh -> adapter.setNewData(bean.datas)
                                RefreshMode.LoadMore -> adapter.addData(bean.datas)
                                else -> {
                                }
                            }
                        } else if (type == RefreshMode.LoadMore) {
                            pageIndex--
                        }
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        // The refresh layout gets false here, where a response gets true.
                        handleRefreshMode(type, false, refreshLayout)
                        if (type == RefreshMode.LoadMore) {
                            pageIndex--
                        }
                    }
                })

    }

    private fun initTimePicker() {
        val selectedDate = Calendar.getInstance()
        //设置起始和终止时间
        val startDate = DateUtil.getCalendarAfterDays(-30)
        // The same listener object handles selection for both date fields. Selection is limited to
        // the last 30 days up to today.
        mTimePicker = TimePickerBuilder(this, this).apply {
            setDate(selectedDate)
            setRangDate(startDate, selectedDate)
            // Only the year, month and day columns are shown.
            setType(booleanArrayOf(true, true, true, false, false, false))
            setDividerColor(ContextCompat.getColor(this@TransferRecordActivity, com.galbevo.pos.R.color.common_line))
            setTextColorCenter(ContextCompat.getColor(this@TransferRecordActivity, com.galbevo.pos.R.color.custom_txt_color))
            setTextColorOut(ContextCompat.getColor(this@TransferRecordActivity, com.galbevo.pos.R.color.custom_light_txt_color))
            setContentTextSize(16)
            setLineSpacingMultiplier(2.5f)
            // Tapping outside does not close the picker, so it closes only through the finish or
            // cancel buttons in the custom layout.
            setOutSideCancelable(false)
            setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view) { v ->
                val tvFinish = v.findViewById<TextView>(com.galbevo.pos.R.id.tv_finish)
                val ivCancel = v.findViewById<TextView>(com.galbevo.pos.R.id.tv_cancel)

                tvFinish.setOnClickListener {
                    // returnData delivers the current date to onTimeSelect before the dialog
                    // closes. Cancel only closes it.
                    mTimePicker.returnData()
                    mTimePicker.dismiss()
                }
                ivCancel.setOnClickListener {
                    mTimePicker.dismiss()
                }
            }
        }.build()
    }

    @SuppressLint("CheckResult")
    private fun startScan() {

        // If camera permission is granted, the route opens with request code 100, and its result
        // comes back in onActivityResult. If permission is denied, only a toast is shown.
        RxPermissions(this).request(Manifest.permission.CAMERA).subscribe {
            if (it) {
                ARouter.getInstance().build("").navigation(this@TransferRecordActivity, 100)
            } else {
                showToast("没有相机权限")
            }
        }
    }

    private fun init() {
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = adapter
        // Opens the detail screen with the tapped record passed under the key "bean".
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as MachineDetailBean
            startActivity<TransferRecordDetailActivity>("bean" to bean)
        }

        // Listeners and the picker are set up before the first autoRefresh, so onRefresh receives
        // that refresh and the date fields always have a picker to show.
        setListener()
        initTimePicker()
        refreshLayout.autoRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for code 100 is handled. The scanned string replaces the search
        // text, the cursor moves to its end and the list refreshes.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                100 -> {
                    val result = data?.getStringExtra("result")
                    etSearch.setText(result)
                    etSearch.setSelection(result!!.length)
                    refreshLayout.autoRefresh()
                }
            }
        }
    }

    /**
     * Only the scan button is handled here.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.ivScan -> startScan()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init, because init reads the synthetic view references.
        setContentView(R.layout.jinli_activity_transfer_record)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_nav_light_black, true)
        init()
    }

    private fun setListener() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // The search action starts a refresh. Returning false leaves the event unconsumed.
        etSearch.setOnEditorActionListener { v, keyCode, _ ->
            if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                refreshLayout.autoRefresh()
            }
            return@setOnEditorActionListener false
        }
        tvStartTime.setOnClickListener {
            // pickerType is set before show, so the selected date lands in the field that was
            // tapped.
            pickerType = 0
            mTimePicker.show()
        }
        tvEndTime.setOnClickListener {
            pickerType = 1
            mTimePicker.show()
        }
    }
}
