/*
 * Shows a paged list of machine transfer records with summary counts, a text search, a filter
 * popup and a date picker. Each load goes through loadData, which merges the page number, page
 * size, trimmed search text and the popup's filter map into one request body, then either replaces
 * or appends the list rows. Refresh starts over at page 1, while load-more moves pageIndex forward
 * and moves it back on failure. mTimePicker must be built in setListener before the popup can open
 * the picker, and the popup writes the chosen date into the TextView it passes in.
 */
package com.galbevo.machine.ui.zeroMachine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.machine.R
import com.galbevo.machine.adapter.TransferDataAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.entity.ZeroTransferDataBean
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.machine.widget.ZeroMachineFilterPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.machine_activity_zero_machine_transfer_data.*
import java.util.Calendar
import java.util.Date

/**
 * The activity itself is the refresh and load-more listener for refreshLayout and the
 * date-selection listener for the picker.
 */
class ZeroMachineTransferDataActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener,
    OnRefreshListener, OnTimeSelectListener {
    /**
     * Total record count reported by the server; onLoadMore compares it with the rows already
     * loaded to decide whether to request more.
     */
    private var totalCount: Int = 0
    /**
     * The popup TextView that was clicked last; onTimeSelect writes the picked date into it.
     */
    private var timeView: TextView? = null
    private lateinit var mTimePicker: TimePickerView
    /**
     * 1-based page number sent as "pageIndex"; it resets to 1 on any refresh.
     */
    private var pageIndex: Int = 1
    /**
     * Filter keys from the popup; each filter callback replaces the whole map rather than merging
     * into it.
     */
    private var extraParams: HashMap<String, Any> = hashMapOf()
    private val adapter by lazy { TransferDataAdapter() }
    private val filterPopup by lazy {
        ZeroMachineFilterPopup(this).apply {
            // Keeps the clicked view so the picker result goes back to that field; mTimePicker is
            // already set here because the popup is created lazily, only after setListener has
            // run.
            viewCallback = { view ->
                timeView = view as TextView
                mTimePicker.show()
            }
            // Stores the new filters and triggers a refresh, which reloads from page 1 through
            // onRefresh.
            filterCallback = { hashMap ->
                extraParams = hashMap
                refreshLayout.autoRefresh()
            }
        }
    }
    private val clipboardManager by lazy {
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_zero_machine_transfer_data)
        setupNavigationBar(true, "划拨数据")
        setStatusBarColor2(R.color.common_blue, false)
        initView()
    }

    /**
     * 设置相关监听器
     */
    private fun setListener() {
        mTimePicker = initTimePicker()
        llFilter.setOnClickListener { filterPopup.showPopupWindow() }
        // Any editor action hides the keyboard, but only the search action reloads; returning
        // false leaves the default IME handling in place.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refreshLayout.autoRefresh()
            }
            hideKeyboard(this)
            false
        }
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
    }

    private fun initView() {
        setListener()

        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = adapter
        adapter.setOnItemChildClickListener(object :
            BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Rows are cast to MachineDetailBean, and any child click copies that row's snNo
                // to the clipboard.
                val item = adapter.data[position] as MachineDetailBean
                val clipData = ClipData.newPlainText("text", item.snNo)
                clipboardManager.setPrimaryClip(clipData)
                Toast.makeText(activityContext, "复制成功", Toast.LENGTH_SHORT).show()
            }
        })
        // Starts the first load: autoRefresh calls onRefresh, which calls loadData with
        // PulltoRefresh.
        refreshLayout.autoRefresh()

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(RefreshMode.PulltoRefresh)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With pages of 10 and totalCount 25, after three pages the list holds 25 rows, so the
        // next pull only marks that there is no more data and sends no request.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadData(RefreshMode.LoadMore)
        }
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        timeView?.text = DateUtil.formatDateLogged(date, "yyyy-MM-dd")
    }

    /**
     * The builder gets this activity as both the context and the OnTimeSelectListener, so
     * confirming a date calls onTimeSelect.
     */
    private fun initTimePicker() = with(
        TimePickerBuilder(
            this,
            this
        )
    ) {
        val selectDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar.set(year, month, date) with a zero-based month fixes the earliest date that can
        // be chosen; the latest date is now, which is also preselected.
        startDate[2024, 5] = 1
        //时间范围
        setDate(selectDate)
        setRangDate(startDate, selectDate)
        // Only the year, month and day columns are shown, which matches the yyyy-MM-dd format used
        // in onTimeSelect.
        setType(booleanArrayOf(true, true, true, false, false, false))
        isDialog(true)
        setLineSpacingMultiplier(2.5f)
        setDividerColor(ContextCompat.getColor(this@ZeroMachineTransferDataActivity, com.galbevo.pos.R.color.common_line))
        setTextColorCenter(
            ContextCompat.getColor(
                this@ZeroMachineTransferDataActivity,
                com.galbevo.pos.R.color.custom_txt_color
            )
        )
        setTextColorOut(
            ContextCompat.getColor(
                this@ZeroMachineTransferDataActivity,
                com.galbevo.pos.R.color.custom_light_txt_color
            )
        )
        setContentTextSize(16)
        isCenterLabel(false)
        // Uses a custom layout with its own buttons; the click handlers refer to mTimePicker only
        // when tapped, after build() has returned and been assigned.
        setLayoutRes(
            com.galbevo.commonbase.R.layout.custom_time_pick_view
        ) {
            val tvFinish = it.findViewById<TextView>(com.galbevo.pos.R.id.tv_finish)
            val tvCancel = it.findViewById<TextView>(com.galbevo.pos.R.id.tv_cancel)
            // returnData passes the shown date to onTimeSelect, then the dialog closes; cancel
            // closes it without a callback.
            tvFinish.setOnClickListener {
                mTimePicker.returnData()
                mTimePicker.dismiss()
            }
            tvCancel.setOnClickListener { mTimePicker.dismiss() }
        }
        build()
    }

    private fun loadData(type: RefreshMode) {
        when (type) {
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
            }

            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                showLoading()
            }

            RefreshMode.LoadMore -> {
                // The page index is advanced before the request and is rolled back if the
                // request fails, so a failed load-more requests that page again on the next attempt.
                pageIndex++
            }

            else -> {
            }
        }
        // The page size is fixed at 10, the same figure onLoadMore relies on when it compares
        // counts.
        val paramsMap: HashMap<String, Any> = hashMapOf(
            "pageIndex" to pageIndex,
            "pageSize" to 10
        )
        var search = ""
        etSearch.text.toString().run {
            search = trim()
        }
        paramsMap["search"] = search
        // putAll runs last, so a filter key with the same name as search, pageIndex or pageSize
        // overrides that value.
        paramsMap.putAll(extraParams)
        MachineApiHolder.getMachineApi().getZeroMachineTransferData(
            EncryptedRequestBuilder.buildRequestBody(paramsMap)
        )
            .request(
                this,
                object :
                    BaseObserver<ResponseInfo<ZeroTransferDataBean>>(this) {
                    override fun onNext(t: ResponseInfo<ZeroTransferDataBean>) {
                        // Ends the refresh or load-more animation before the result is checked, so
                        // it stops even when the server reports failure.
                        handleRefreshMode(type, true, refreshLayout)
                        if (t.isSuccessResult()) {
                            totalCount = t.data.totalCount
                            tvTotalTransferNum.text = "${t.data.pileDrNum}"
                            tvMonthTransferNum.text = "${t.data.monthDrNum}"
                            tvTotalActNum.text = "${t.data.pileActNum}"
                            tvMonthActNum.text = "${t.data.monthActNum}"
                            // Both refresh modes replace the list, and load-more appends to it.
                            if (type == RefreshMode.PulltoRefresh ||
                                type == RefreshMode.NoPullToRefresh) {
                                adapter.setNewData(t.data.datas)
                            } else {
                                adapter.addData(t.data.datas)
                            }
                        } else if (type == RefreshMode.LoadMore) {
                            // A non-success reply to load-more undoes the earlier increment, just
                            // as onError does.
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (type == RefreshMode.LoadMore) {
                            pageIndex--
                        }
                        handleRefreshMode(type, false, refreshLayout)
                    }
                }
            )
    }
}
