/*
 * Shows a paged list of transfer records filtered by a date range, a search key and a product
 * type, and opens a detail screen when a row is tapped. Filter changes call
 * refreshLayout.autoRefresh, which leads to onRefresh and loadData for page 1, while onLoadMore
 * asks for further pages until the adapter holds totalCount rows. loadData reads the current
 * filter views, sends an encrypted request body, and then either replaces or appends the adapter
 * rows. pageIndex and totalCount are state shared by the paging callbacks, and loadData moves
 * pageIndex back when a load-more fails.
 */
package com.galbevo.machine.ui.transferRecord

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.machine.entity.TransferRecordPagingBean
import com.galbevo.commonbase.R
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
import com.galbevo.commonbusiness.widget.CommonSelectPopup
import com.galbevo.machine.adapter.NewTransferRecordAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.pos.PosMetrics
import com.galbevo.pos.ProductRegistry
import com.galbevo.pos.product.AllProduct
import kotlinx.android.synthetic.main.machine_activity_transfer_record.*
import java.util.Calendar
import java.util.Date
import java.util.HashMap

//调拨记录
@Route(path = "/machine/transferRecord")
class TransferRecordActivity : BaseActivity<BasePresenter>(), CommonSelectPopup.OnSelectListener, OnTimeSelectListener,
        com.scwang.smartrefresh.layout.listener.OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    /**
     * Set from the last successful response; onLoadMore compares the adapter row count against it
     * to decide whether to stop paging.
     */
    private var totalCount: Int = 0
    private lateinit var timePicker: TimePickerView

    /**
     * When 0, loadData leaves productType out of the request.
     */
    private var productType = 0
    private lateinit var commonSelectPopup: CommonSelectPopup

    //0开始日期，1结束日期
    private var pickerTarget: Int = 0
    /**
     * Page number starting at 1, changed only inside loadData and its failure paths.
     */
    private var pageIndex = 1
    private val adapter: NewTransferRecordAdapter by lazy { NewTransferRecordAdapter() }
    /**
     * Index 0 is AllProduct, followed by the registry products; popup positions index straight
     * into this list because the popup labels are built from it in the same order.
     */
    private val productList = mutableListOf<PosMetrics>(AllProduct.INSTANCE).apply {
        addAll(ProductRegistry.products)
    }

    /**
     * With a page size of 10 and totalCount 25, the adapter holds 25 rows after three pages, so
     * the next pull marks no more data instead of requesting page 4.
     */
    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadData(RefreshMode.LoadMore)
        }
    }

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        pageIndex = 1
        loadData(RefreshMode.PulltoRefresh)
    }

    /**
     * One shared picker serves both fields, so pickerTarget decides which one receives the date. A
     * refresh runs only when both fields are filled and the start, compared as an integer after
     * conversion, is not after the end; otherwise a toast is shown and nothing reloads.
     */
    override fun onTimeSelect(date: Date, v: View) {
        when (pickerTarget) {
            0 -> tvStartTime.text = DateUtil.formatDateLogged(date, "yyyy-MM-dd")
            else -> tvEndTime.text = DateUtil.formatDateLogged(date, "yyyy-MM-dd")
        }
        val startTime = tvStartTime.text.toString()
        val endTime = tvEndTime.text.toString()
        if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
            val formatStartTime = DateUtil.convertDateFormat(startTime, "yyyy-MM-dd", "")
            val formatEndTime = DateUtil.convertDateFormat(endTime, "yyyy-MM-dd", "")
            if (formatStartTime.toInt() <= formatEndTime.toInt()) {
                refreshLayout.autoRefresh()
            } else {
                ToastUtil.showShort("开始时间不能大于结束时间")
            }
        }
    }

    fun loadData(type: RefreshMode) {
        when (type) {
            // LoadMore increments pageIndex before the request is built, so the request asks for
            // the next page; any other mode also resets to page 1 and shows the loading view.
            RefreshMode.PulltoRefresh -> pageIndex = 1
            RefreshMode.LoadMore -> pageIndex++
            else -> {
                pageIndex = 1
                showLoading()
            }
        }
        val paramsMap = HashMap<String, Any>()
        val startTime = tvStartTime.text.toString()
        // The date range is sent only when both fields are filled; a single date sends no date at
        // all.
        if (startTime.isNotEmpty()) {
            if (tvEndTime.text.toString().isNotEmpty()) {
                val formatStartTime = DateUtil.convertDateFormat(tvStartTime.text.toString(), "yyyy-MM-dd", "")
                paramsMap["startDate"] = formatStartTime
                val formatEndTime = DateUtil.convertDateFormat(tvEndTime.text.toString(), "yyyy-MM-dd", "")
                paramsMap["endDate"] = formatEndTime
            }
        }
        val searchKey = etSearch.text.toString()
        // The search key is always sent, trimmed, even when it is empty.
        paramsMap["search"] = searchKey.trim()
        if (productType != 0) {
            paramsMap["productType"] = productType
        }
        paramsMap["pageIndex"] = pageIndex
        paramsMap["queryType"] = 1
        paramsMap["pageSize"] = 10
        val observable = MachineApiHolder.getMachineApi().getTransferRecordList(EncryptedRequestBuilder.buildRequestBody(paramsMap))

        observable.request(this, object : BaseObserver<ResponseInfo<TransferRecordPagingBean>>() {
            override fun onNext(t: ResponseInfo<TransferRecordPagingBean>) {
                // Runs before the success check so the refresh or load-more indicator finishes
                // whatever the result is.
                handleRefreshMode(type, true, refreshLayout)
                if (t.isSuccessResult()) {
                    val data = t.data
                    totalCount = data.totalCount
                    tvTotalNum.text = "" + data.transferAllNum
                    // Load-more appends the new page; every other mode replaces the list with page
                    // 1.
                    when (type) {
                        RefreshMode.LoadMore -> adapter.addData(data.datas)
                        else -> adapter.setNewData(data.datas)
                    }
                } else if (type == RefreshMode.LoadMore) pageIndex--
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Same rollback as for an unsuccessful result, so a failed page is not counted.
                if (type == RefreshMode.LoadMore) pageIndex--
                handleRefreshMode(type, false, refreshLayout)
            }
        })
    }

    /**
     * The picker opens on today and only allows dates from 30 days ago up to today, showing year,
     * month and day only.
     */
    fun initTimePicker() {
        val startDate = Calendar.getInstance()
        val endDate = DateUtil.getCalendarAfterDays(-30)
        // The activity is both the context and the OnTimeSelectListener, so a confirmed date
        // reaches onTimeSelect.
        timePicker = TimePickerBuilder(this, this)
                .apply {
                    setDate(startDate)// 设置选中时间
                    setRangDate(endDate, startDate)//设置有效日期
                    setType(booleanArrayOf(true, true, true, false, false, false))// 是否显示 年月日时分秒
                    setDividerColor(ContextCompat.getColor(this@TransferRecordActivity, com.galbevo.pos.R.color.common_line))
                    setTextColorCenter(ContextCompat.getColor(this@TransferRecordActivity, com.galbevo.pos.R.color.custom_txt_color))
                    setTextColorOut(ContextCompat.getColor(this@TransferRecordActivity, com.galbevo.pos.R.color.custom_light_txt_color))
                    setContentTextSize(16)
                    setLineSpacingMultiplier(2.5f)
                    setOutSideCancelable(false)
                    // The custom layout replaces the picker's buttons: finish passes the chosen
                    // date to the listener through returnData and then closes, and cancel only
                    // closes. timePicker is already assigned by the time these clicks can run.
                    setLayoutRes(R.layout.custom_time_pick_view) {
                        val tvFinish: TextView = it.findViewById(com.galbevo.pos.R.id.tv_finish)
                        val tvCancel: TextView = it.findViewById(com.galbevo.pos.R.id.tv_cancel)
                        tvFinish.setOnClickListener {
                            timePicker.returnData()
                            timePicker.dismiss()
                        }
                        tvCancel.setOnClickListener { timePicker.dismiss() }
                    }
                }
                .build()
    }

    /**
     * Request code 100 is the one onActivityResult checks for the scan result.
     */
    fun requestCameraAndScan() {
        RxPermissions(this).request(Manifest.permission.CAMERA)
            .subscribe { granted ->
                if (granted) {
                    ARouter.getInstance().build("")
                        .navigation(this@TransferRecordActivity, 100)
                } else {
                    showToast("没有相机权限")
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.galbevo.machine.R.layout.machine_activity_transfer_record)
        setupNavigationBar(true, "")
        setStatusBarColor2(com.galbevo.machine.R.color.common_nav_light_black, true)
        init()
    }

    /**
     * Popup labels come from productList in order. A tapped row is cast to MachineDetailBean and
     * passed to the detail screen under the extra "bean".
     */
    fun init() {
        commonSelectPopup = CommonSelectPopup(this)
        commonSelectPopup.setData(productList.map { it.productName }.toMutableList())
        commonSelectPopup.listener = this
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as MachineDetailBean
            startActivity(Intent(this, TransferRecordDetailActivity::class.java).putExtra("bean", bean))
        }
        setListener()
        initTimePicker()
        // Starts the first page load through the refresh layout, so it follows the same path as a
        // pull.
        refreshLayout.autoRefresh()
    }

    /**
     * Handles only request 100 with RESULT_OK: the "result" extra goes into the search box, the
     * cursor moves to its end, and the list reloads with that key.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val result = data?.getStringExtra("result")
            etSearch.setText(result)
            etSearch.setSelection(result!!.length)
            refreshLayout.autoRefresh()
        }
    }

    /**
     * Dispatches by view id: the scan icon starts the camera permission flow and the classify row
     * opens the product popup.
     */
    fun onClick(v: View) {
        when (v.id) {
            com.galbevo.machine.R.id.ivScan -> requestCameraAndScan()
            com.galbevo.machine.R.id.llClassify -> commonSelectPopup.showPopupWindow()
        }
    }

    fun setListener() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Returns false so the editor action is not consumed.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refreshLayout.autoRefresh()
            }
            false
        }
        tvStartTime.setOnClickListener {
            pickerTarget = 0
            timePicker.show()
        }
        tvEndTime.setOnClickListener {
            pickerTarget = 1
            timePicker.show()
        }
    }

    /**
     * position indexes productList, so the label and the productType filter come from the same
     * entry before the list reloads.
     */
    override fun onItemSelected(position: Int) {
        tvPosName.text = productList[position].productName
        productType = productList[position].productType
        refreshLayout.autoRefresh()
    }
}
