/*
 * A bottom popup that pages through machines of one product type and lets the user confirm one of
 * them. Each showPopupWindow starts an automatic refresh. onRefresh resets pageIndex to 1 and
 * calls loadData(0), which replaces the list and stores totalCount. onLoadMore compares the loaded
 * row count with totalCount and either marks that no data is left or fetches the next page, which
 * is appended. pageIndex, totalCount and the adapter data are shared across these callbacks, so
 * setProductType must be called before the popup is shown. The confirm button hands the selected
 * MachineDetailBean to OnUnbindSnSelectedListener.
 */
package com.galbevo.machine.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.machine.R
import com.galbevo.machine.adapter.SelectUnbindSnAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.net.MachineApiHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import razerdp.basepopup.BasePopupWindow

class SelectUnbindSnPopup(context: Context) : BasePopupWindow(context), View.OnClickListener, OnLoadMoreListener, OnRefreshListener {

    private lateinit var rvList: RecyclerView
    lateinit var adapter: SelectUnbindSnAdapter
        private set
    private lateinit var tvTitle: TextView
    private lateinit var refreshLayout: SmartRefreshLayout

    private var listener: OnUnbindSnSelectedListener? = null
    /**
     * This is sent in every request and stays 0 until setProductType is called.
     */
    private var productType = 0
    /**
     * This is updated only by a successful refresh. While it is still 0, any load-more immediately
     * marks that no data is left.
     */
    private var totalCount = 0
    /**
     * Pages are numbered from 1, and onRefresh always resets to page 1.
     */
    private var pageIndex = 1

    init {
        setPopupGravity(Gravity.BOTTOM)
        setOutSideDismiss(true)
        initViews()
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun setProductType(productType: Int) {
        this.productType = productType
    }

    fun initViews() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)

        tvTitle = findViewById(R.id.tvTitle)
        rvList = findViewById(R.id.rvList)
        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        rvList.layoutManager = LinearLayoutManager(context)
        val decoration = HorizontalDividerItemDecoration.Builder(context)
                .size(context.resources.getDimension(R.dimen.dp_0_5).toInt())
                .color(ContextCompat.getColor(context, R.color.common_line))
                .build()
        rvList.addItemDecoration(decoration)

        adapter = SelectUnbindSnAdapter()
        // The same single-choice swap as the other list popups: the new row and the previous row
        // are rebound, and -1 means no previous selection.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val selectedPosition = adapter.selectedPosition
            adapter.selectedPosition = position
            adapter.notifyItemChanged(position)
            if (selectedPosition != -1) {
                adapter.notifyItemChanged(selectedPosition)
            }
        }
        rvList.adapter = adapter
    }

    fun setListener(listener: OnUnbindSnSelectedListener?) {
        this.listener = listener
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.machine_select_unbind_sn_popup)

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> dismiss()
            R.id.tv_sure -> {
                // While a refresh is running, confirm taps are silently ignored, so no pick is
                // reported from a list that is about to be replaced.
                if (refreshLayout.state != RefreshState.Refreshing) {
                    if (adapter.selectedPosition != -1) {
                        val bean = adapter.data[adapter.selectedPosition]
                        listener?.onUnbindSnSelected(bean)
                        dismiss()
                    } else {
                        ToastUtil.showLong("未选择SN")
                    }
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, with totalCount 45 and 40 rows loaded, pageIndex goes from 2 to 3 and page
        // 3 is requested. With 45 rows loaded, the footer is told no data is left.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // The page is incremented before the request and is rolled back on error, so a
            // retry after a failure fetches the same page again.
            pageIndex++
            loadData(1)
        }
    }

    override fun showPopupWindow() {
        // Because the refresh is triggered here, every time the popup is shown it reloads page 1
        // and drops any earlier pages.
        super.showPopupWindow()
        refreshLayout.autoRefresh()
    }

    // loadType: 0 = refresh, 1 = load more
    fun finishLoading(loadType: Int, success: Boolean) {
        when (loadType) {
            0 -> refreshLayout.finishRefresh(success)
            // Load-more finishes after a 1000 ms delay and never sets the no-more-data flag; that
            // flag is set only in onLoadMore.
            1 -> refreshLayout.finishLoadMore(1000, success, false)
        }
    }

    // loadType: 0 = refresh, 1 = load more
    fun loadData(loadType: Int) {
        val map = HashMap<String, Any>()
        map["productType"] = productType
        map["pageIndex"] = pageIndex
        // The page size is fixed at 20, and machineStatus is always sent as 3.
        map["pageSize"] = 20
        map["machineStatus"] = 3

        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the callbacks can touch the views and the adapter directly.
        MachineApiHolder.getMachineApi().getMachineList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MachineDetailBean>>>() {
                    override fun onNext(baseResponse: ResponseInfo<PagingBean<MachineDetailBean>>) {
                        // The header or footer is finished as successful whenever any response
                        // arrives, even one whose isSuccessResult is false.
                        finishLoading(loadType, true)
                        if (baseResponse.isSuccessResult()) {
                            if (loadType == 0) {
                                totalCount = baseResponse.data.totalCount
                                // setNewData replaces the list and clears selectedPosition.
                                adapter.setNewData(baseResponse.data.datas)
                            } else {
                                // Each load-more page is appended after the rows already loaded,
                                // so adapter positions and selectedPosition stay valid.
                                adapter.addData(baseResponse.data.datas)
                            }
                        } else if (loadType == 1) {
                            // A non-success load-more page is rolled back the same way as onError.
                            // A failed refresh leaves pageIndex at 1.
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        finishLoading(loadType, false)
                        if (loadType == 1) {
                            pageIndex--
                        }
                        super.onError(e)
                    }
                })
    }

    /**
     * Receives the whole bean of the confirmed row, not just its SN.
     */
    interface OnUnbindSnSelectedListener {
        fun onUnbindSnSelected(bean: MachineDetailBean)
    }

}
