/*
 * Shows a team's trades as two linked lists: a left list of partners and a right, paged list of
 * trades filtered by the chosen partner and an optional date range. onViewCreated reads the "TYPE"
 * argument to choose queryType, builds both adapters and starts the first load of each list.
 * Tapping a partner, picking a date range, or the first load all call loadTrades(2), which resets
 * paging to page 1 and replaces the rows. Scrolling to the end of either list calls onLoadMore,
 * which requests the next page only while fewer rows are loaded than the server's totalCount. The
 * page indexes, totals and filters are fields shared by these callbacks, and a failed next-page
 * request moves its page index back.
 */
package com.galbevo.bpos.ui.team

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galbevo.bpos.R
import com.galbevo.bpos.adapter.TeamTradeListAdapter
import com.galbevo.bpos.entity.TradeListBean
import com.galbevo.bpos.net.BposApiHolder
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.PartnerInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.widget.DateRangePicker
import com.galbevo.commonbusiness.adapter.LeftPartnerListAdapter
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.pos.widget.TimeSelectView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.bpos_fragment_tream_trade_detail.*

import java.util.ArrayList
import java.util.Date

/**
 * The loadType value passed to loadPartners and loadTrades means 0 for the first partner load, 1
 * for the next page appended to the list, and 2 for a reload of trades from page 1.
 */
class TreamTradeDetailFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener,
    DateRangePicker.RangeListener {

    /**
     * This is the fragment argument stored under "TYPE". A value of 0 selects queryType 1, and any
     * other value selects queryType 2 and hides the time picker.
     */
    private var type: Int = 0
    private var buddyDetail: BuddydetailBean? = null
    private lateinit var partnerListAdapter: LeftPartnerListAdapter
    /**
     * These are the server's totalCount values from the latest successful response. onLoadMore
     * compares them with the loaded row counts.
     */
    private var partnerTotal = 0
    private var tradeTotal = 0
    private lateinit var tradeListAdapter: TeamTradeListAdapter

    private var queryType = 1
    /**
     * This is sent as queryBuddyNo only when it is not empty, so a row without a buddy number
     * queries with no partner filter.
     */
    private var queryBuddyNo: String? = null

    private var partnerPageIndex = 1
    private var tradePageIndex = 1

    /**
     * An empty value means there is no date filter. The range is sent only when both dates are
     * set.
     */
    private var startDate = ""
    private var endDate = ""

    override fun onRangeSelected(start: Date?, end: Date?) {
        // When both dates are cleared, the date filter is dropped. Otherwise each date is
        // formatted as yyyyMMdd, so 5 March 2024 becomes "20240305".
        if (start == null && end == null) {
            startDate = ""
            endDate = ""
        } else {
            startDate = DateUtil.formatDateLogged(start, "yyyyMMdd")
            endDate = DateUtil.formatDateLogged(end, "yyyyMMdd")
        }
        // A new range always reloads from page 1, because results already loaded for the old range
        // cannot be extended.
        loadTrades(2)
    }

    companion object Factory {
        fun create(type: Int): TreamTradeDetailFragment {
            val fragment = TreamTradeDetailFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * This one listener serves both refresh layouts, and the view id tells them apart. For
     * example, 22 partner rows against a partnerTotal of 45 gives 20 < 45, so page 2 is requested.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val rf = refreshLayout as SmartRefreshLayout
        val rId = rf.id
        if (rId == R.id.rfPartner) {
            // the first two rows are the total and own entries, not loaded partners
            if (partnerListAdapter.data.size - 2 < partnerTotal) {
                // The page index is advanced before the request and is rolled back if it
                // fails.
                partnerPageIndex++
                loadPartners(1)
            } else {
                refreshLayout.setNoMoreData(true)
            }
        } else if (rId == R.id.rfTrade) {
            // For example, 10 trade rows against a tradeTotal of 25 gives 10 < 25, so
            // tradePageIndex becomes 2 and the next page is appended.
            if (tradeListAdapter.data.size < tradeTotal) {
                tradePageIndex++
                loadTrades(1)
            } else {
                refreshLayout.setNoMoreData(true)
            }
        }


    }


    /**
     * Results are always appended, including on the first load (loadType 0), so loaded partners
     * follow the two fixed rows added by initPartnerList.
     */
    private fun loadPartners(loadType: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = partnerPageIndex
        map["pageSize"] = 20
        map["productType"] = 20
        map["statType"] = 1

        BusinessApiHolder.getApi()
            .getPartnerList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {

                override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                    setRefreshState(
                        loadType,
                        true,
                        rfPartner
                    )
                    if (t.isSuccessResult) {
                        val datas = t.data.datas
                        partnerTotal = t.data.totalCount
                        partnerListAdapter.addData(datas)
                    } else if (loadType == 1) {
                        partnerPageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    setRefreshState(
                        loadType,
                        false,
                        rfPartner
                    )
                    if (loadType == 1) {
                        partnerPageIndex--
                    }
                }
            })

    }

    /**
     * For loadType 2, the page index is reset before the request map is built, so the request asks
     * for page 1 and the rows are replaced. For loadType 1, the next page is appended.
     */
    private fun loadTrades(loadType: Int) {
        if (loadType == 2) {
            tradePageIndex = 1
            showLoading()
        }
        val map = HashMap<String, Any>()
        map["pageIndex"] = tradePageIndex
        map["pageSize"] = 10
        map["queryType"] = queryType
        if (!TextUtils.isEmpty(queryBuddyNo)) {
            map["queryBuddyNo"] = queryBuddyNo!!
        }

        // The dates are sent as a pair or not at all, so a range with only one end set is not
        // sent.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map["startDate"] = startDate
            map["endDate"] = endDate
        }

        BposApiHolder.getApi()
            .queryTradeList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {

                override fun onNext(t: ResponseInfo<PagingBean<TradeListBean>>) {
                    setRefreshState(loadType, true, rfTrade)
                    hideLoading()
                    if (t.isSuccessResult) {
                        val datas = t.data.datas
                        tradeTotal = t.data.totalCount
                        // The no-data view is set on each successful response, which replaces any
                        // no-network view left by an earlier error.
                        tradeListAdapter.emptyView =
                            View.inflate(context, R.layout.common_no_data, null)
                        when (loadType) {
                            1 -> {
                                tradeListAdapter.addData(datas)
                            }
                            2 -> {
                                tradeListAdapter.setNewData(datas)
                            }
                        }
                    } else if (loadType == 1) {
                        tradePageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    setRefreshState(loadType, false, rfTrade)
                    if (loadType == 1) {
                        tradePageIndex--
                    }
                    // The no-network empty view is shown only when the failure happens while no
                    // network is available. Other errors keep the current empty view.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        tradeListAdapter.emptyView =
                            View.inflate(context, R.layout.common_no_net, null)
                    }
                }
            })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            type = bundle.getInt("TYPE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bpos_fragment_tream_trade_detail, container, false)
    }


    override fun onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // queryType must be set before initTradeList, because TeamTradeListAdapter receives it at
        // construction.
        if (type == 0) {
            queryType = 1
        } else {
            requireView().findViewById<TimeSelectView>(R.id.timeSelectView).visibility = View.GONE
            queryType = 2
        }
        // While no BuddydetailBean is cached yet, the own row uses the buddy number saved at login.
        buddyDetail =
            BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean
        // Pull-to-refresh is off for both lists. Reloads come only from partner taps, date ranges
        // and load-more.
        requireView().findViewById<SmartRefreshLayout>(R.id.rfPartner).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.rfPartner).setOnLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.rfTrade).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.rfTrade).setOnLoadMoreListener(this)
        // The adapters are lateinit and must be created here before the loads start, because their
        // callbacks write into them.
        initPartnerList()
        initTradeList()
        loadPartners(0)
        loadTrades(2)
        requireView().findViewById<TimeSelectView>(R.id.timeSelectView)
            .rangeTimeSelectChangeListener = this
    }

    /**
     * Each insert at index 0 pushes the earlier row down, so the total row ends up at position 0
     * and the own row at position 1. onLoadMore subtracts exactly these two rows.
     */
    private fun initPartnerList() {
        val list = ArrayList<PartnerInfoBean>()
        list.add(0, PartnerInfoBean().apply {
            buddyName = buddyDetail?.buddyName
            buddyNo = buddyDetail?.buddyNo ?: SpUtil.getString("BUDDY_NO")
        })
        list.add(0, PartnerInfoBean().apply {
            buddyName = "总业绩"
        })
        partnerListAdapter = LeftPartnerListAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvPartnerList).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvPartnerList).adapter = partnerListAdapter
        partnerListAdapter.setNewData(list)
        // The adapter keeps the selected position. The old and new rows are both redrawn so the
        // highlight moves, and tapping the row that is already selected neither redraws nor
        // reloads anything.
        partnerListAdapter.setOnItemClickListener { adapter, _, position ->
            val selectedP = partnerListAdapter.selectedPosition
            partnerListAdapter.selectedPosition = position
            if (position != selectedP) {
                partnerListAdapter.notifyItemChanged(selectedP)
                partnerListAdapter.notifyItemChanged(position)
                // The tapped row's buddyNo becomes the trade filter, and the trade list restarts
                // from page 1.
                val nodeNo = (adapter.data[position] as PartnerInfoBean).buddyNo
                queryBuddyNo = nodeNo
                loadTrades(2)
            }
        }
    }

    /**
     * The adapter is built with the current queryType, so queryType changing later would not reach
     * it.
     */
    private fun initTradeList() {
        tradeListAdapter = TeamTradeListAdapter(queryType)
        requireView().findViewById<RecyclerView>(R.id.rvTradeList).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvTradeList).adapter = tradeListAdapter

    }


}
