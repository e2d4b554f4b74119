/*
 * Lists merchant trade totals page by page, by day when created with listType 0 and by month
 * otherwise, with an optional date range chosen in a TimeSelectView. onViewCreated turns listType
 * into queryType, builds the adapter with it and loads page 1 with loadType 2, which replaces the
 * list. Load-more uses loadType 1 and appends, and each new range reloads from page 1. pageIndex,
 * totalCount and the two date strings are shared by these paths. Pull-to-refresh is turned off, so
 * paging and range changes are the only reloads.
 */
package com.galbevo.xpos.ui.merchant

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbase.widget.DateRangePicker
import com.galbevo.pos.widget.TimeSelectView
import com.galbevo.xpos.R
import com.galbevo.xpos.adapter.MerchantTradeListAdapter
import com.galbevo.xpos.entity.TradeListBean
import com.galbevo.xpos.net.ApiHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

class MerchantTradeListFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, DateRangePicker.RangeListener {

    /**
     * Tab position passed in through newInstance; 0 selects the daily query.
     */
    private var listType = 0
    private var pageIndex = 1
    /**
     * Server query kind, 1 by day and 2 by month; it is also handed to the adapter, so it must be
     * set before initRecyclerView.
     */
    private var queryType = 1
    private var totalCount = 0
    /**
     * yyyyMMdd bounds of the chosen range; when both are empty, no bounds are sent.
     */
    private var startDate = ""
    private var endDate = ""
    private lateinit var adapter: MerchantTradeListAdapter

    companion object Factory {
        /**
         * Stores listType in the arguments bundle under "TYPE" so that onCreate can read it back.
         */
        fun newInstance(listType: Int): MerchantTradeListFragment {
            val fragment = MerchantTradeListFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", listType)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * pageIndex moves forward only when a request will follow; once all totalCount rows are shown,
     * the footer is set to no more data.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)//没有更多数据
        } else {
            pageIndex++
            loadTradeList(1)
        }
    }

    /**
     * loadType 2 starts over at page 1 with a loading indicator and replaces the list; 1 appends
     * the next page.
     */
    private fun loadTradeList(loadType: Int) {
        if (loadType == 2) {
            pageIndex = 1
            showLoading()
        }
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        map["queryType"] = queryType
        // Dates are sent only as a pair, so a half-filled range is treated as no range.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map["startDate"] = startDate
            map["endDate"] = endDate
        }
        ApiHolder.getApi().getMerchantTradeList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<TradeListBean>>) {
                        // The view may already be gone when the response arrives; in that case
                        // null is handed to setRefreshState.
                        setRefreshState(loadType, true, view?.findViewById<SmartRefreshLayout>(R.id.rfTrade))
                        hideLoading()
                        if (t.isSuccessResult()) {
                            val tradeList = t.data.datas
                            totalCount = t.data.totalCount
                            // The no-data empty view is installed on every successful result,
                            // before the rows are set.
                            adapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                            when (loadType) {
                                1 -> {
                                    adapter.addData(tradeList)
                                }
                                2 -> {
                                    adapter.setNewData(tradeList)
                                }
                            }
                        } else if (loadType == 1) {
                            // A failed append gives back the page number taken in onLoadMore, so
                            // the same page is requested next time.
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        setRefreshState(loadType, false, view?.findViewById<SmartRefreshLayout>(R.id.rfTrade))
                        if (loadType == 1) {
                            pageIndex--
                        }
                        // The no-network view replaces the placeholder only when the device
                        // reports no connection; other errors keep the current one.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.instance)) {
                            adapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                        }
                    }
                })
    }

    private fun initRecyclerView() {
        // The adapter takes queryType at construction, so a later change to queryType would not
        // reach it.
        adapter = MerchantTradeListAdapter(queryType)
        requireView().findViewById<RecyclerView>(R.id.rvTradeList).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvTradeList).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvTradeList).addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context!!)
                        .size(DensityUtil.dp2px(0.5f))
                        .colorResId(R.color.common_line)
                        .build())
    }


    override fun onRangeSelected(start: Date?, end: Date?) {
        // Clearing both ends drops the range; any other selection is formatted as yyyyMMdd. Every
        // selection reloads from page 1.
        if (start == null && end == null) {
            startDate = ""
            endDate = ""
        } else {
            startDate = DateUtil.formatDate(start, "yyyyMMdd")
            endDate = DateUtil.formatDate(end, "yyyyMMdd")
        }
        loadTradeList(2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscriber is registered here and unregistered in onDestroy, so registration follows
        // the fragment's lifetime rather than its view's.
        EventBus.getDefault().register(this)
        arguments?.let {
            // Without arguments listType stays 0, the daily list.
            listType = it.getInt("TYPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.xpos_fragment_merchant_trade_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (listType == 0) {
            queryType = 1
        } else {
            // The monthly list hides the date range picker.
            requireView().findViewById<TimeSelectView>(R.id.timeSelectView).visibility = View.GONE
            queryType = 2
        }
        // Only load-more is enabled on the refresh layout.
        requireView().findViewById<SmartRefreshLayout>(R.id.rfTrade).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.rfTrade).setOnLoadMoreListener(this)
        initRecyclerView()
        loadTradeList(2)
        // The range listener is attached after the first load, which runs without date bounds.
        requireView().findViewById<TimeSelectView>(R.id.timeSelectView).rangeTimeSelectChangeListener = this
    }

    /**
     * Sticky subscription on the main thread with an empty body, so a delivered BuddydetailBean
     * has no effect here; it does give register in onCreate a subscriber method to find.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(bean: BuddydetailBean) {

    }

    override fun onDestroy() {
        // Unregistering before super pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
