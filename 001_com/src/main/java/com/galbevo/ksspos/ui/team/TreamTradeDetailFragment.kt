/*
 * Shows a two-pane team trade view: a left list of partners and a right list of trade records,
 * each paged from its own encrypted API call and extended by load-more on its own
 * SmartRefreshLayout. onViewCreated turns the TYPE argument into queryType, seeds the partner list
 * with two local rows, then starts the first partner and trade requests. Picking a partner row or
 * a date range stores buddyNo or startDate/endDate and reloads trades from page 1, so these fields
 * form the filter every trade request reads. A refreshMode of 1 appends a page and rolls the page
 * index back on failure, while 2 restarts and replaces the list.
 */
package com.galbevo.ksspos.ui.team

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.DateRangePicker
import com.galbevo.commonbusiness.adapter.LeftPartnerListAdapter
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.ksspos.R
import com.galbevo.ksspos.adapter.TeamTradeListAdapter
import com.galbevo.ksspos.entity.TradeListBean
import com.galbevo.ksspos.net.KssApiProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.ksspos_fragment_tream_trade_detail.*
import java.util.Date

class TreamTradeDetailFragment : BaseFragment<BasePresenter>(), com.scwang.smartrefresh.layout.listener.OnLoadMoreListener,
    DateRangePicker.RangeListener {

    /**
     * Read from the TYPE argument in onCreate; 0 keeps the time selector visible.
     */
    private var type = 0
    /**
     * Sent as queryType with every trade request and also passed to the trade adapter; 1 when type
     * is 0, otherwise 2.
     */
    private var queryType: Int = 1
    /**
     * Buddy number of the selected partner row; while null or empty no queryBuddyNo is sent, which
     * is the case for the total row.
     */
    private var buddyNo: String? = null
    private var buddyDetail: BuddydetailBean? = null
    /**
     * Incremented before a load-more request and decremented again if that request fails or
     * returns an unsuccessful result.
     */
    private var partnerPageIndex = 1
    /**
     * Reset to 1 by every loadTradeList call in mode 2.
     */
    private var tradePageIndex = 1
    private lateinit var partnerListAdapter: LeftPartnerListAdapter
    private lateinit var teamTradeListAdapter: TeamTradeListAdapter
    /**
     * Total reported by the server, which excludes the two local rows at the top of the partner
     * list.
     */
    private var partnerTotalCount = 0
    private var tradeTotalCount = 0
    /**
     * Kept as yyyyMMdd strings; both are sent only when neither is empty.
     */
    private var startDate = ""
    private var endDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("TYPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ksspos_fragment_tream_trade_detail, container, false)
    }


    override fun onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (type == 0) {
            queryType = 1
        } else {
            view.findViewById<FrameLayout>(R.id.timeSelectView).visibility = View.GONE
            queryType = 2
        }
        // While the cache holds no BuddydetailBean under this key, the own row uses the buddy number
        // saved at login.
        buddyDetail = BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean
        rfPartner.setEnableRefresh(false)
        rfPartner.setOnLoadMoreListener(this)
        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)
        initPartnerList()
        initTradeList()
        // Mode 0 neither resets the page nor decrements it on failure, so page 1 is appended below
        // the two local rows.
        loadPartnerList(0)
        // Mode 2 resets trades to page 1 and shows the loading indicator.
        loadTradeList(2)
        timeSelectView.rangeTimeSelectChangeListener = this
    }

    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        // Both refresh layouts share this listener, so the view id decides which list pages.
        if ((refreshLayout as SmartRefreshLayout).id == R.id.rfPartner) {
            // The two local rows are subtracted first: with a total of 45 and one 20-row page
            // loaded, size is 22, 22 - 2 = 20 < 45, so page 2 is requested.
            if (partnerListAdapter.data.size - 2 >= partnerTotalCount) {
                refreshLayout.setNoMoreData(true)
            } else {
                partnerPageIndex++
                loadPartnerList(1)
            }
        } else if (refreshLayout.id == R.id.rfTrade) {
            // With a total of 25 and pages of 10, three pages give 25 rows and further load-more
            // stops.
            if (teamTradeListAdapter.data.size >= tradeTotalCount) {
                refreshLayout.setNoMoreData(true)
            } else {
                tradePageIndex++
                loadTradeList(1)
            }
        }

    }

    private fun loadPartnerList(refreshMode: Int) {
        val params = HashMap<String, Any>()
        params["pageIndex"] = partnerPageIndex
        // Twenty partners per page, which the count check in onLoadMore relies on only through the
        // total.
        params["pageSize"] = 20
        params["productType"] = 35
        params["statType"] = 1
        BusinessApiHolder
            .getApi()
            .getPartnerList(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                    // Called before checking the result, so the refresh state is settled even when
                    // the server reports failure.
                    setRefreshState(refreshMode, true, rfPartner)
                    if (t.isSuccessResult) {
                        val list = t.data.datas
                        partnerTotalCount = t.data.totalCount
                        // Always appends, since the partner list is never reloaded from page 1.
                        partnerListAdapter.addData(list)
                    } else if (refreshMode == 1) {
                        partnerPageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    if (refreshMode == 1) partnerPageIndex--
                    setRefreshState(refreshMode, false, rfPartner)
                }
            })
    }

    private fun loadTradeList(refreshMode: Int) {
        // Mode 2 covers the first load, a partner change and a date change; each starts over at
        // page 1.
        if (refreshMode == 2) {
            tradePageIndex = 1
            showLoading()
        }
        val params = HashMap<String, Any>()
        params["pageIndex"] = tradePageIndex
        params["pageSize"] = 10
        params["queryType"] = queryType
        if (!TextUtils.isEmpty(buddyNo)) {
            params["queryBuddyNo"] = buddyNo!!
        }
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            params["startDate"] = startDate
            params["endDate"] = endDate
        }
        KssApiProvider
            .getKssApiService()
            .queryTradeList(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TradeListBean>>) {
                    setRefreshState(refreshMode, true, rfTrade)
                    hideLoading()
                    if (t.isSuccessResult) {
                        val list = t.data.datas
                        tradeTotalCount = t.data.totalCount
                        // Set on each successful response so a previous no-network view is
                        // replaced by the no-data view.
                        teamTradeListAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                        if (refreshMode == 1) {
                            teamTradeListAdapter.addData(list)
                        } else if (refreshMode == 2) {
                            // Replaces the list so rows from an earlier filter do not remain.
                            teamTradeListAdapter.setNewData(list)
                        }
                    } else if (refreshMode == 1) {
                        tradePageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    if (refreshMode == 1) tradePageIndex--
                    setRefreshState(refreshMode, false, rfTrade)
                    // The no-network view is shown only when connectivity is down; other errors
                    // keep the current empty view.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        teamTradeListAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                    }
                }
            })
    }

    private fun initPartnerList() {
        val list = arrayListOf<PartnerInfoBean>()
        val detail = PartnerInfoBean().apply {
            buddyName = buddyDetail?.buddyName
            buddyNo = buddyDetail?.buddyNo ?: SpUtil.getString("BUDDY_NO")
        }
        // Inserted at index 0 and then pushed down by the total row, so the own row ends at
        // position 1 and the total row at position 0.
        list.add(0, detail)
        // Has no buddy number, so selecting it sends no queryBuddyNo filter.
        val total = PartnerInfoBean().apply { buddyName = "总业绩" }
        list.add(0, total)
        partnerListAdapter = LeftPartnerListAdapter()
        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = partnerListAdapter
        partnerListAdapter.setNewData(list)

        partnerListAdapter.setOnItemClickListener { adapter, _, position ->
            val oldPosition = partnerListAdapter.selectedPosition
            // The selection is updated before notifying so both the old and the new rows rebind
            // with the new state.
            partnerListAdapter.selectedPosition = position
            // Tapping the already selected row triggers no reload.
            if (position != oldPosition) {
                partnerListAdapter.notifyItemChanged(oldPosition)
                partnerListAdapter.notifyItemChanged(position)

                buddyNo = (adapter.data[position] as PartnerInfoBean).buddyNo
                loadTradeList(2)
            }
        }
    }

    private fun initTradeList() {
        teamTradeListAdapter = TeamTradeListAdapter(queryType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = teamTradeListAdapter
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param type 0 shows the time selector; any other value hides it and queries with type 2.
         * @return A new instance of fragment TreamTradeDetailFragment.
         */
        fun newInstance(type: Int) =
            TreamTradeDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("TYPE", type)
                }
            }
    }

    override fun onRangeSelected(startDate: Date?, endDate: Date?) {
        // Both null clears the filter, so the next request omits the date parameters.
        if (startDate == null && endDate == null) {
            this.startDate = ""
            this.endDate = ""
        } else {
            this.startDate = DateUtil.formatDate(startDate, "yyyyMMdd")
            this.endDate = DateUtil.formatDate(endDate, "yyyyMMdd")
        }
        // Any range change restarts the trade list at page 1.
        loadTradeList(2)
    }
}
