/*
 * Shows two paged lists side by side: a partner list and a product trade list. Tapping a partner
 * filters the trade list to that partner. The date range depends on timeType: 1 queries the
 * selected month, and 2 limits trades to one short page while partners cover the last 180 days.
 * The page indexes and total counts are shared between the load methods and onLoadMore. The load
 * methods need the views and adapters from onViewCreated, so they must not run before it.
 */
package com.galbevo.pos.ui.performance

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.PartnerInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbusiness.adapter.LeftPartnerListAdapter
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.pos.R
import com.galbevo.pos.adapter.TeamProductTradeAdapter
import com.galbevo.pos.entity.ProductTradeBean
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_fragment_team_performance.*
import java.util.Date

class TeamPerformanceFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener {

    /**
     * Read from arguments; 1 means the selected month only and 2 means the recent half year. Any
     * other value also gets the 180-day range for partners, but the month range for trades.
     */
    private var timeType: Int = 0
    /**
     * Expected as yyyyMM, e.g. "202403", because "01" is appended to build a yyyyMMdd start date.
     * A missing argument leaves it empty.
     */
    private var selectedMonth: String = ""
    /**
     * Null until a partner is tapped. After that it stays set across month changes.
     */
    private var selectedBuddyNo: String? = null
    private var partnerPageIndex: Int = 1
    private var tradePageIndex: Int = 1
    private lateinit var mPartnerListAdapter: LeftPartnerListAdapter
    private lateinit var mTeamMerDevAdapter: TeamProductTradeAdapter
    /**
     * Totals from the last successful response. onLoadMore compares them with the adapter sizes to
     * decide whether another page exists.
     */
    private var partnerTotalCount = 0
    private var tradeTotalCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            timeType = it.getInt("TIME_TYPE")
            selectedMonth = it.getString("SELECT_MONTH") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_team_performance, container, false)
    }

    /**
     * 选择月份后刷新数据
     */
    fun onMonthSelected(month: String) {
        // Both reloads reset to page 1. The partner selection in selectedBuddyNo is kept, so the
        // trades stay filtered to that partner.
        selectedMonth = month

        loadTrades(2)
        loadPartners(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull-to-refresh is off on both lists; only load-more is used. One listener serves both,
        // and onLoadMore tells them apart by view id.
        rfPartner.setEnableRefresh(false)
        rfPartner.setOnLoadMoreListener(this)

        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)

        initPartnerList()
        initTradeList()

        // timeType 2：最近半年
        if (timeType == 2) {
            // The half-year view shows a single page of 6, so load-more is disabled and a footer
            // notes the limit.
            rfTrade.setEnableLoadMore(false)
            mTeamMerDevAdapter.addFooterView(View.inflate(context, R.layout.pos_only_six_month_footer_view, null))
        }

        loadPartners(0)
        loadTrades(2)
    }

    private fun initPartnerList() {
        mPartnerListAdapter = LeftPartnerListAdapter()
        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = mPartnerListAdapter
        mPartnerListAdapter.setNewData(mutableListOf())

        mPartnerListAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val previousPosition = mPartnerListAdapter.selectedPosition
            mPartnerListAdapter.selectedPosition = position

            // Tapping the already selected row does nothing. Otherwise the old and new rows are
            // both redrawn so the highlight moves.
            if (position != previousPosition) {
                mPartnerListAdapter.notifyItemChanged(previousPosition)
                mPartnerListAdapter.notifyItemChanged(position)

                //点击会员查看该会员的交易信息
                selectedBuddyNo = (adapter.data[position] as PartnerInfoBean).buddyNo
                mTeamMerDevAdapter.setBuddyNo(selectedBuddyNo)
                // Restarts the trade list at page 1 for the tapped partner's buddyNo.
                loadTrades(2)
            }
        }
    }

    private fun initTradeList() {
        mTeamMerDevAdapter = TeamProductTradeAdapter(timeType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = mTeamMerDevAdapter
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if ((refreshLayout as SmartRefreshLayout).id == R.id.rfPartner) {
            // Stops only when the adapter holds more items than partnerTotalCount. For example,
            // with a total of 40, 40 loaded items still request the next page and 41 do not.
            if (mPartnerListAdapter.data.size - 1 >= partnerTotalCount) {
                refreshLayout.setNoMoreData(true)
            } else {
                loadPartners(1)
            }
        } else if (refreshLayout.id == R.id.rfTrade) {
            // For example, 10 loaded items with a total of 25 requests page 2, and 30 of 25 stops.
            if (mTeamMerDevAdapter.data.size >= tradeTotalCount) {
                refreshLayout.setNoMoreData(true)
            } else {
                loadTrades(1)
            }
        }
    }

    /**
     * 加载会员数据（分页加载，上拉加载更多）
     * type 0：刷新，其他：加载更多
     */
    private fun loadPartners(type: Int) {
        val map = HashMap<String, Any>()

        // Type 0 starts over at page 1 and clears the no-more flag. Any other type moves to the
        // next page before the request is sent.
        if (type == 0) {
            rfPartner.setNoMoreData(false)
            partnerPageIndex = 1
        } else {
            partnerPageIndex++
        }
        map["pageIndex"] = partnerPageIndex

        map["pageSize"] = 20
        map["statType"] = 1

        // timeType 1：只查询所选月份，其他：最近180天
        if (timeType == 1) {
            // For example, "202403" gives "20240301" to that month's last day, as computed by
            // DateUtil.
            map["startDate"] = "${selectedMonth}01"
            map["endDate"] = DateUtil.getMonthLastDay("${selectedMonth}01")
        } else {
            // Rolling window: 180 days before now through today, both as yyyyMMdd.
            map["startDate"] = DateUtil.formatDateLogged(DateUtil.minusDays(Date(), 180), "yyyyMMdd")
            map["endDate"] = DateUtil.formatNow("yyyyMMdd")
        }
        BusinessApiHolder.getApi().getPartnerList(EncryptedRequestBuilder.buildRequestBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy()).map(ResponseCheckFunction()).subscribe(object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
            override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                setRefreshState(type, true, rfPartner)
                if (t.isSuccessResult) {
                    val datas = t.data.datas
                    // Type 0 replaces the list; any other type appends the new page.
                    partnerTotalCount = t.data.totalCount
                    if (type == 0) {
                        mPartnerListAdapter.setNewData(datas)
                    } else {
                        mPartnerListAdapter.addData(datas)
                    }


                } else if (type != 0) {
                    // An unsuccessful load-more undoes the page increment, so the next attempt
                    // asks for the same page again.
                    partnerPageIndex--
                }
            }

            override fun onError(e: Throwable) {
                setRefreshState(type, false, rfPartner)
                if (type != 0) {
                    partnerPageIndex--
                }
            }
        })
    }

    /**
     * 加载交易数据
     * type 2：刷新，1：加载更多
     */
    private fun loadTrades(type: Int) {
        // Type 2 refreshes from page 1 behind the loading indicator, and type 1 moves to the next
        // page. Any other value reuses the current page without either step.
        if (type == 2) {
            rfTrade.setNoMoreData(false)
            tradePageIndex = 1
            showLoading()
        }
        if (type == 1) {
            tradePageIndex++
        }

        val map = HashMap<String, Any>()
        map["pageIndex"] = tradePageIndex
        map["queryType"] = timeType
        // With no partner selected, the request carries no buddy filter.
        if (!TextUtils.isEmpty(selectedBuddyNo)) {
            map["queryBuddyNo"] = selectedBuddyNo!!
        }
        // Half-year mode sends no dates; queryType 2 tells the server the range. Month mode pages
        // by 10 within the selected month.
        if (timeType == 2) {
            //只展示最近半年的数据
            map["pageSize"] = 6
        } else {
            map["pageSize"] = 10
            //根据所选月份计算
            map["startDate"] = "${selectedMonth}01"
            map["endDate"] = DateUtil.getMonthLastDay("${selectedMonth}01")
        }
        PosApiProvider.getApi().getTeamProductTradeList(EncryptedRequestBuilder.buildRequestBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy()).map(ResponseCheckFunction()).subscribe(object : BaseObserver<ResponseInfo<PagingBean<ProductTradeBean>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<ProductTradeBean>>) {
                setRefreshState(type, true, rfTrade)
                hideLoading()
                if (t.isSuccessResult) {
                    val datas = t.data.datas
                    tradeTotalCount = t.data.totalCount
                    // The no-data view is set only once a response arrives, so the empty state
                    // does not show while the first load is running.
                    mTeamMerDevAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                    if (type == 1) {
                        mTeamMerDevAdapter.addData(datas)
                    } else if (type == 2) {
                        mTeamMerDevAdapter.setNewData(datas)
                    }
                } else if (type == 1) {
                    // Unsuccessful load-more rolls the page back, just as onError does.
                    tradePageIndex--
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading()
                setRefreshState(type, false, rfTrade)
                if (type == 1) {
                    tradePageIndex--
                }
                // Without a network, the empty view switches to the no-network layout. With a
                // network, any earlier empty view stays.
                if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) { //无网络
                    mTeamMerDevAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                }
            }
        })
    }

    companion object {
        /**
         * The bundle keys must match the ones onCreate reads.
         */
        fun newInstance(timeType: Int, selectMonth: String): TeamPerformanceFragment {
            return TeamPerformanceFragment().apply {
                arguments = Bundle().apply {
                    putInt("TIME_TYPE", timeType)
                    putString("SELECT_MONTH", selectMonth)
                }
            }
        }
    }
}
