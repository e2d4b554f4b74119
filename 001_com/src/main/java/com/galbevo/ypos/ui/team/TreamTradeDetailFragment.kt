/*
 * Shows a two-pane team trade screen: a left list of partners fetched page by page, and a right
 * list of team trades filtered by the selected partner and an optional date range. Each list pages
 * through its own SmartRefreshLayout with pull-to-refresh turned off, and onLoadMore tells the two
 * apart by view id. The mode argument passed to both loaders sets the flow: 0 loads the first
 * partner page, 1 appends the next page and rolls the index back on failure, and 2 restarts trades
 * at page 1 with a loading indicator and replaces the list. Picking a partner or a date range
 * reloads trades in mode 2.
 */
package com.galbevo.ypos.ui.team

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
import com.galbevo.ypos.R
import com.galbevo.ypos.adapter.TeamTradeListAdapter
import com.galbevo.ypos.entity.TradeListBean
import com.galbevo.ypos.net.ApiClient
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.ypos_fragment_tream_trade_detail.*
import org.greenrobot.eventbus.EventBus

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Acts as the load-more listener for both lists and as the date-range listener for timeSelectView.
 */
class TreamTradeDetailFragment : BaseFragment<BasePresenter>(), com.scwang.smartrefresh.layout.listener.OnLoadMoreListener,
    DateRangePicker.RangeListener {

    /**
     * Read from the TYPE bundle key; 0 selects queryType 1 and keeps the date picker, any other
     * value selects queryType 2 and hides the picker.
     */
    private var type = 0
    /**
     * Partner count reported by the server, not counting the two fixed rows; compared with the
     * adapter size to stop paging.
     */
    private var partnerTotal = 0
    private var partnerPageIndex = 1
    /**
     * Both page indexes are 1-based; tradePageIndex is reset to 1 on every mode-2 load.
     */
    private var tradePageIndex = 1
    private var tradeTotal = 0
    private lateinit var partnerListAdapter: LeftPartnerListAdapter
    private lateinit var teamTradeListAdapter: TeamTradeListAdapter
    private var buddyDetail: BuddydetailBean? = null
    /**
     * Partner filter for trades; while null or empty, queryBuddyNo is left out of the request.
     */
    private var buddyNo: String? = null
    private var queryType = 1

    /**
     * Date filter in yyyyMMdd form; it is sent only when both values are non-empty.
     */
    private var startDate: String = ""
    private var endDate: String = ""

    companion object {
        /**
         * Stores type under TYPE so onCreate can read it back.
         */
        fun newInstance(type: Int): TreamTradeDetailFragment {
            val args = Bundle()
            args.putInt("TYPE", type)
            val fragment = TreamTradeDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // getInt returns 0 when TYPE is absent, so a fragment without the key behaves as type
            // 0.
            type = arguments?.getInt("TYPE")!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ypos_fragment_tream_trade_detail, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        if (type == 0) {
            queryType = 1
        } else {
            timeSelectView.visibility = View.GONE
            queryType = 2
        }

        // The cached buddy detail must be read before initPartnerList runs, because the second
        // fixed row is built from it; while none is cached, the buddy number saved at login is used.
        buddyDetail =
            BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean

        // Only load-more is used; both lists are reset by code through mode 2 instead of by a
        // pull.
        rfPartner.setEnableRefresh(false)
        rfPartner.setOnLoadMoreListener(this)

        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)

        initPartnerList()
        initTradeList()

        // The partner list loads its first page with no reset, while trades start in mode 2 so the
        // loading indicator shows and page 1 replaces the data.
        loadPartners(0)
        loadTrades(2)

        // Set after the first load, so the first trade request goes out with empty dates.
        timeSelectView.rangeTimeSelectChangeListener = this

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Both layouts route here; the id chooses which list to page.
        if ((refreshLayout as SmartRefreshLayout).id == R.id.rfPartner) {
            // the two fixed entries added in initPartnerList are not part of the total
            if (partnerListAdapter.data.size - 2 >= partnerTotal) {
                // With a total of 45 and 20 per page, the adapter holds 22, 42, then 47 rows; at
                // 47 the check 45 >= 45 marks no more data.
                refreshLayout.setNoMoreData(true)
                return
            }
            // The page index is advanced before the request and is rolled back on failure, so a
            // failed page is asked for again on the next pull.
            partnerPageIndex++
            loadPartners(1)
        } else if (refreshLayout.id == R.id.rfTrade) {
            // Trades have no fixed rows, so the raw size is compared; with a total of 25 and 10
            // per page, paging stops once the third page brings the size to 25.
            if (teamTradeListAdapter.data.size >= tradeTotal) {
                refreshLayout.setNoMoreData(true)
                return
            }
            tradePageIndex++
            loadTrades(1)
        }
    }

    /**
     * 加载下家列表
     */
    private fun loadPartners(mode: Int) {
        // Partners are fetched 20 per page, twice the trade page size; productType and statType
        // are sent as fixed values.
        val map = HashMap<String, Any>()
        map["pageIndex"] = partnerPageIndex
        map["pageSize"] = 20
        map["productType"] = 15
        map["statType"] = 1
        BusinessApiHolder.getApi().getPartnerList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                    setRefreshState(mode, true, rfPartner)
                    // Pages are appended in every mode, after the two fixed rows; a failed result
                    // rolls the index back only for load-more, so a failed first page in mode 0
                    // keeps index 1.
                    if (t.isSuccessResult) {
                        val datas = t.data.datas
                        partnerTotal = t.data.totalCount
                        partnerListAdapter.addData(datas)
                    } else if (mode == 1) {
                        partnerPageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    setRefreshState(mode, false, rfPartner)
                    if (mode == 1) {
                        partnerPageIndex--
                    }
                }
            })

    }

    /**
     * Both dates null clears the filter; otherwise each date is formatted as yyyyMMdd, and trades
     * reload from page 1 in either case.
     */
    override fun onRangeSelected(startDate: Date?, endDate: Date?) {
        if (startDate == null && endDate == null) {
            this.startDate = ""
            this.endDate = ""
        } else {
            this.startDate = DateUtil.formatDate(startDate, "yyyyMMdd")
            this.endDate = DateUtil.formatDate(endDate, "yyyyMMdd")
        }
        loadTrades(2)

    }

    /**
     * 加载团队交易列表
     */
    private fun loadTrades(mode: Int) {
        // Mode 2 restarts paging; modes 0 and 1 keep the current index.
        if (mode == 2) {
            tradePageIndex = 1
            showLoading()
        }
        val map = HashMap<String, Any>()
        map["pageIndex"] = tradePageIndex
        map["pageSize"] = 10
        map["queryType"] = queryType
        // TextUtils.isEmpty treats null as empty, so the non-null assertion runs only when a
        // number is set.
        if (!TextUtils.isEmpty(buddyNo)) {
            map["queryBuddyNo"] = buddyNo!!
        }
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map["startDate"] = startDate
            map["endDate"] = endDate
        }
        ApiClient.getApi().getTeamTradeList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TradeListBean>>) {
                    setRefreshState(mode, true, rfTrade)
                    hideLoading()
                    if (t.isSuccessResult) {
                        val datas = t.data.datas
                        tradeTotal = t.data.totalCount
                        // The no-data view is set on each success, so an empty result shows it and
                        // it replaces any no-network view set earlier by onError.
                        teamTradeListAdapter.emptyView =
                            View.inflate(context, R.layout.common_no_data, null)
                        // loadTrades is only called with mode 1 or 2, so the data is either
                        // appended for paging or replaces the list.
                        if (mode == 1) {
                            teamTradeListAdapter.addData(datas)
                        } else if (mode == 2) {
                            teamTradeListAdapter.setNewData(datas)
                        }
                    } else if (mode == 1) {
                        tradePageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    setRefreshState(mode, false, rfTrade)
                    if (mode == 1) {
                        tradePageIndex--
                    }
                    // The no-network view is set only when the device is offline; other errors
                    // leave the current empty view in place.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        teamTradeListAdapter.emptyView =
                            View.inflate(context, R.layout.common_no_net, null)
                    }
                }
            })
    }

    /**
     * 下家列表
     */
    private fun initPartnerList() {
        // Both fixed rows are inserted at index 0, so the total row ends up first and the current
        // buddy second, ahead of every fetched partner.
        val partnerList = ArrayList<PartnerInfoBean?>()
        val buddyInfo = PartnerInfoBean()
        buddyInfo.buddyName = buddyDetail?.buddyName
        buddyInfo.buddyNo = buddyDetail?.buddyNo ?: SpUtil.getString("BUDDY_NO")
        partnerList.add(0, buddyInfo)
        val totalBean = PartnerInfoBean()
        // This row has no buddyNo, so selecting it clears the partner filter and trades are
        // queried without queryBuddyNo.
        totalBean.buddyName = "总业绩"
        partnerList.add(0, totalBean)
        partnerListAdapter = LeftPartnerListAdapter()
        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = partnerListAdapter
        partnerListAdapter.setNewData(partnerList)
        partnerListAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            val oldPos = partnerListAdapter.selectedPosition
            partnerListAdapter.selectedPosition = position
            if (position != oldPos) {
                partnerListAdapter.notifyItemChanged(oldPos)
                partnerListAdapter.notifyItemChanged(position)
                this.buddyNo = (adapter.data[position] as PartnerInfoBean).buddyNo
                loadTrades(2)
            }
        }

    }

    /**
     * 团队交易列表
     */
    private fun initTradeList() {
        // queryType is passed in here, so initTradeList has to run after onViewCreated has set it
        // from type.
        teamTradeListAdapter = TeamTradeListAdapter(queryType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = teamTradeListAdapter
    }

}
