/*
 * Shows a paged list of order briefs for one store and lets the user filter it by send status,
 * date range and search text, expand an order to fetch its detail, copy its address or open
 * delivery. newInstance packs the type and store into arguments, which onCreate reads back;
 * onViewCreated wires the date checkboxes, then initViews builds the list and starts an auto
 * refresh that reaches loadOrders through onRefresh. The checkbox group, date picker, search, pull
 * to refresh and load more all change shared fields (mStartTime, endTime, searchMsg, pageIndex)
 * and then call loadOrders, which builds the request from those fields. Each response either
 * replaces or appends adapter data according to its RefreshMode, and totalCount from the last
 * successful response decides when load more stops.
 */
package com.galbevo.warehouse.ui.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CheckBoxGroup
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.DateRangePicker
import com.galbevo.commonbusiness.entity.BuddyStoreBean
import com.galbevo.warehouse.R
import com.galbevo.warehouse.adapter.OrderBriefAdapter
import com.galbevo.warehouse.entity.OrderBrief
import com.galbevo.warehouse.entity.OrderDetail
import com.galbevo.warehouse.net.WarehouseApiProvider
import com.galbevo.warehouse.ui.deliver.DeliverActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * Acts as its own click, date range, refresh and load-more listener, so each of those widgets
 * calls straight back into this fragment.
 */
class WarehouseFragment : BaseFragment<BasePresenter>(), View.OnClickListener, DateRangePicker.RangeListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Selects the sendStatus filter in loadOrders: 1 sends 0, 2 sends 1, and any other value sends
     * no sendStatus at all.
     */
    private var type = 0
    /**
     * Set only when arguments exist, so a fragment built without newInstance throws on first use
     * of this field.
     */
    private lateinit var mStoreInfo: BuddyStoreBean.StoreListBean
    /**
     * Always sent with every page request, including as an empty string when no search has been
     * made.
     */
    private var searchMsg = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            type = getInt("TYPE")
            mStoreInfo = getSerializable("STROE_INFO") as BuddyStoreBean.StoreListBean
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.warehouse_fragment_warehouse, container, false)
    }

    /**
     * Total row count reported by the last successful page, compared against the adapter size in
     * onLoadMoreRequested.
     */
    private var totalCount = 0
    private lateinit var mAdapter: OrderBriefAdapter

    private lateinit var mRangeTimePicker: DateRangePicker
    private lateinit var mHelpCb: CheckBoxGroup
    private lateinit var mClipboard: ClipboardManager
    /**
     * Both dates are yyyyMMdd strings; loadOrders adds the date filter only when both are
     * non-empty.
     */
    private var mStartTime = ""
    private var endTime = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mClipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Groups the five date choices so that getCheckedId reports which one is chosen.
        mHelpCb = CheckBoxGroup(
                requireView().findViewById(R.id.cbAll),
                requireView().findViewById(R.id.cbNowMonth),
                requireView().findViewById(R.id.cbLastMonth),
                requireView().findViewById(R.id.cbThreeMonth),
                requireView().findViewById(R.id.cbSelfTime)
        )
        mHelpCb.setSelectable(true)
        mHelpCb.setListener(object : CheckBoxGroup.OnChoiceListener {
            override fun onSelected() {
                // Computes the range for the preset choices; for example "this month" runs from
                // the pattern's fixed 01 day of the current month to today.
                when (mHelpCb.getCheckedId()) {
                    R.id.cbAll -> {
                        mStartTime = ""
                        endTime = ""
                    }
                    R.id.cbNowMonth -> {
                        mStartTime = DateUtil.formatDateLogged(Date(), "yyyyMM01")
                        endTime = DateUtil.formatDateLogged(Date(), "yyyyMMdd")
                    }
                    R.id.cbLastMonth -> {
                        // Steps back one month from the first of this month, then ends on that
                        // month's last day, so the range covers a whole calendar month.
                        mStartTime = DateUtil.monthsBefore(DateUtil.formatDateLogged(Date(), "yyyyMM01"), 1)
                        endTime = DateUtil.getMonthLastDay(mStartTime)
                    }
                    R.id.cbThreeMonth -> {
                        endTime = DateUtil.formatDateLogged(Date(), "yyyyMMdd")
                        mStartTime = DateUtil.monthsBefore(endTime, 3)
                    }
                }
                // cbSelfTime does not reload here and keeps the previous dates; it loads only once
                // onRangeSelected supplies new ones.
                when (mHelpCb.getCheckedId()) {
                    R.id.cbAll, R.id.cbNowMonth, R.id.cbLastMonth, R.id.cbThreeMonth -> loadOrders(RefreshMode.NoPullToRefresh)
                }
            }
        })
        initViews()
    }

    /**
     * Builds the page request from the shared filter fields, sends it encrypted off the main
     * thread, and handles the result on the main thread until the fragment is destroyed.
     */
    fun loadOrders(model: RefreshMode) {
        val params = HashMap<String, Any>()
        // With five rows per page, a totalCount of 12 is fetched as pages 1, 2 and 3.
        params["pageSize"] = 5
        params["storeNo"] = mStoreInfo.storeNo
        params["productType"] = mStoreInfo.productType
        params["searchMsg"] = searchMsg
        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(endTime)) {
            params["startDate"] = mStartTime
            params["endDate"] = endTime
        }
        when (type) {
            1 -> params["sendStatus"] = 0
            2 -> params["sendStatus"] = 1
        }
        // Both refresh modes restart at page 1, and only a pull refresh shows the loading
        // indicator. LoadMore advances pageIndex before sending so the request asks for the next
        // page.
        when (model) {
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
                params["pageIndex"] = 1
                showLoading()
            }
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                params["pageIndex"] = 1
            }
            RefreshMode.LoadMore -> {
                pageIndex++
                params["pageIndex"] = pageIndex
            }
        }
        WarehouseApiProvider.getApi()
                .pagingOrders(EncryptedRequestBuilder.buildRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .compose(bindUntilDestroy())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<OrderBrief>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<OrderBrief>>) {
                        // Finishes the refresh or load-more state before checking the result, so
                        // the indicator stops even when the server reports failure.
                        handleRefreshMode(model, true, requireView().findViewById(R.id.refreshLayout))
                        if (t.isSuccessResult) {
                            val bean = t.data
                            // Totals and sums are refreshed from every successful page, including
                            // appended ones.
                            totalCount = bean.totalCount
                            setSumText(bean.notIntegralCountNum, bean.integralCountNum)
                            when (model) {
                                RefreshMode.PulltoRefresh, RefreshMode.NoPullToRefresh -> {
                                    mAdapter.setNewData(bean.datas)
                                    // The empty view is attached only after the first response, so
                                    // it does not show before any data has arrived.
                                    mAdapter.emptyView = View.inflate(this@WarehouseFragment.context, R.layout.common_no_data, null)
                                }
                                // Posting to the list defers the append and loadMoreComplete until
                                // the current callback has finished.
                                RefreshMode.LoadMore -> requireView().findViewById<RecyclerView>(R.id.rvList).post {
                                    mAdapter.addData(bean.datas)
                                    mAdapter.loadMoreComplete()
                                }
                            }
                        } else if (model == RefreshMode.LoadMore) {
                            // Undoes the increment made before sending; for example, page 3 fails,
                            // pageIndex goes back to 2, and the next attempt asks for 3 again.
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (model == RefreshMode.LoadMore) {
                            pageIndex--
                        }
                        handleRefreshMode(model, false, requireView().findViewById(R.id.refreshLayout))
                    }
                })
    }

    /**
     * mAdapter is assigned here and must exist before bindListeners uses it.
     */
    fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(this@WarehouseFragment.context)
            adapter = OrderBriefAdapter(ArrayList()).apply { mAdapter = this }
            addItemDecoration(HorizontalDividerItemDecoration.Builder(requireActivity())
                    .size(this@WarehouseFragment.resources.getDimension(R.dimen.dp_8).toInt())
                    .color(ContextCompat.getColor(requireActivity(), R.color.transparent))
                    .build())
        }
        mRangeTimePicker = DateRangePicker(requireContext()).apply {
            setListener(this@WarehouseFragment)
            // Restores the down arrow that onClick switched to the up arrow when the picker
            // opened.
            getTimePicker().setOnDismissListener {
                requireView().findViewById<ImageView>(R.id.ivPack).setImageResource(R.drawable.common_ic_down_arrow)
            }
        }
        bindListeners()
        // Called after bindListeners so that the refresh listener is already set and the auto
        // refresh reaches onRefresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    fun bindListeners() {
        requireView().findViewById<View>(R.id.vSelfTime).setOnClickListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        mAdapter.setOnLoadMoreListener(this, requireView().findViewById(R.id.rvList))
        // Reacts to taps on the buttons inside each row, using the tapped row's OrderBrief.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val brief = adapter.data[position] as OrderBrief
            when (view.id) {
                R.id.flSend -> {
                    val intent = Intent(context, DeliverActivity::class.java).apply {
                        putExtra("orderBrief", brief)
                        putExtra("storeNo", mStoreInfo.storeNo)
                    }
                    startActivity(intent)
                }
                R.id.flCopy -> {
                    // The address exists only after the detail has been fetched through rlPack.
                    val clip = ClipData.newPlainText("text", brief.orderDetail?.address)
                    mClipboard.setPrimaryClip(clip)
                    showToast("复制成功")
                }
                // The first tap fetches the detail, which also expands the row. Later taps only
                // toggle expansion locally.
                R.id.rlPack -> {
                    if (brief.orderDetail == null) {
                        loadOrderDetail(brief, position)
                    } else {
                        brief.isShowDetail = !brief.isShowDetail
                        mAdapter.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    /**
     * Fetches one order's detail, stores it on the row at position and flips isShowDetail, so a
     * collapsed row opens once its detail arrives.
     */
    fun loadOrderDetail(orderBrief: OrderBrief, position: Int) {
        showLoading()
        val map = HashMap<String, Any>()
        map["orderNo"] = orderBrief.orderNo
        map["orderType"] = orderBrief.orderType
        map["storeNo"] = mStoreInfo.storeNo
        WarehouseApiProvider.getApi()
                .getOrderDetail(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .compose(bindUntilDestroy())
                .subscribe(object : BaseObserver<ResponseInfo<OrderDetail>>() {
                    override fun onNext(t: ResponseInfo<OrderDetail>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            val detail = t.data
                            mAdapter.data[position].apply {
                                orderDetail = detail
                                isShowDetail = !isShowDetail
                            }
                            mAdapter.notifyItemChanged(position)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading()
                    }
                })
    }

    /**
     * Stores the new search text and reloads from page 1 with the loading indicator.
     */
    fun search(searchMsg: String) {
        this.searchMsg = searchMsg
        loadOrders(RefreshMode.PulltoRefresh)
    }

    /**
     * Renders the shipped-count summary as HTML with the counts in bold red.
     */
    private fun setSumText(stationCount: Int, exchangeCount: Int) {
        // Product types 85 and 80 also show the exchange count
        val sum = when (mStoreInfo.productType) {
            85, 80 -> "商城购买机出货数量：<span style='color:#FF574D;'><strong>${stationCount}</strong></span> 台 &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;合豆兑换：<span style='color:#FF574D;'><strong>${exchangeCount}</strong></span> 台"
            else -> "商城购买机出货数量：<span style='color:#FF574D;'><strong>${stationCount}</strong></span> 台"
        }
        // Parses the HTML string so the span colours and bold tags apply in the TextView.
        requireView().findViewById<TextView>(R.id.tvSumNum).text = HtmlCompat.fromHtml(sum, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    /**
     * Opens the custom date picker and flips the arrow to show it is open.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vSelfTime -> {
                mRangeTimePicker.getTimePicker().show()
                requireView().findViewById<ImageView>(R.id.ivPack).setImageResource(R.drawable.common_ic_top_arrow)
            }
        }
    }

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        loadOrders(RefreshMode.PulltoRefresh)
    }

    /**
     * Marks the custom choice checked and reloads from page 1. A null start or end becomes an
     * empty string, which drops the date filter entirely.
     */
    override fun onRangeSelected(start: Date?, end: Date?) {
        requireView().findViewById<CheckBox>(R.id.cbSelfTime).isChecked = true
        mStartTime = if (start == null) "" else DateUtil.formatDateLogged(start, "yyyyMMdd")
        endTime = if (end == null) "" else DateUtil.formatDateLogged(end, "yyyyMMdd")
        loadOrders(RefreshMode.NoPullToRefresh)
    }

    /**
     * Stops paging once every row is loaded; with totalCount 12, ten loaded rows request the next
     * page, while twelve end load more.
     */
    override fun onLoadMoreRequested() {
        if (mAdapter.data.size >= totalCount) {
            requireView().findViewById<RecyclerView>(R.id.rvList).post {
                mAdapter.loadMoreEnd()
            }
        } else {
            loadOrders(RefreshMode.LoadMore)
        }
    }

    /**
     * Packs the type and store under the same keys that onCreate reads back.
     */
    companion object Factory {
        fun newInstance(type: Int, storeBean: BuddyStoreBean.StoreListBean): WarehouseFragment {
            return WarehouseFragment().apply {
                arguments = Bundle().apply {
                    putInt("TYPE", type)
                    putSerializable("STROE_INFO", storeBean)
                }
            }
        }
    }

    /**
     * Page number of the last requested page, starting at 1. Refreshes reset it, and LoadMore
     * raises it and rolls it back on failure.
     */
    private var pageIndex = 1
}
