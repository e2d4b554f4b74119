/*
 * Shows a partner list beside a paged list of team merchant-development records, and reloads the
 * records when a partner or date range is chosen. The partner list starts with one locally built
 * entry, then appends pages from the business API. Records come from the bpos API, filtered by
 * queryType, the selected buddyNo and the optional date range. Both lists share one load-more
 * callback that dispatches on the refresh layout id, and each page counter is rolled back when its
 * request fails. Views go through a cache that is filled lazily and emptied in onDestroyView.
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
import com.galbevo.bpos.adapter.TeamMerDevAdapter
import com.galbevo.bpos.entity.TeamMerDevBean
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
import com.galbevo.commonbase.widget.DateRangePicker
import com.galbevo.commonbusiness.adapter.LeftPartnerListAdapter
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.pos.widget.TimeSelectView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class TeamMerchantDetailFragment : BaseFragment<BasePresenter>(), com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, DateRangePicker.RangeListener {

    /**
     * Read from the "TYPE" argument: 0 keeps the time selector and uses queryType 1, and any other
     * value hides it and uses queryType 2.
     */
    private var type: Int = 0

    private var viewCache: HashMap<Int, View>? = null
    private lateinit var partnerListAdapter: LeftPartnerListAdapter
    private lateinit var teamMerDevAdapter: TeamMerDevAdapter
    /**
     * When null or empty, loadTrades sends no queryBuddyNo, so records are not narrowed to one
     * partner.
     */
    private var buddyNo: String? = null
    /**
     * One-based page index, raised before a load-more and lowered again if that request fails, so
     * the next attempt asks for the same page.
     */
    private var partnerPage = 1
    private var partnerTotal: Int = 0
    /**
     * Reset to 1 by every mode-2 load in loadTrades.
     */
    private var tradePage = 1
    private var tradeTotal: Int = 0

    /**
     * Sent with every trade request and also passed to TeamMerDevAdapter's constructor, so it must
     * be final before initTradeList runs.
     */
    private var queryType: Int = 1
    /**
     * Holds a yyyyMMdd string or is empty, and is sent only when endDate is also non-empty.
     */
    private var startDate: String = ""
    private var endDate: String = ""

    companion object {

        val FACTORY = Factory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the subscription spans the whole
        // fragment lifetime, not just the view.
        EventBus.getDefault().register(this)
        arguments?.apply {
            type = getInt("TYPE")

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bpos_fragment_team_merchant_detail, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bean: BuddydetailBean) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This branch must run before initTradeList, because the adapter captures queryType once
        // at construction.
        if (type == 0) {
            queryType = 1
        } else {
            getCachedView(R.id.timeSelectView)!!.visibility = View.GONE
            queryType = 2
        }
        (getCachedView(R.id.rfPartner) as SmartRefreshLayout).setEnableRefresh(false)
        (getCachedView(R.id.rfPartner) as SmartRefreshLayout).setOnLoadMoreListener(this)
        (getCachedView(R.id.rfTrade) as SmartRefreshLayout).setEnableRefresh(false)
        (getCachedView(R.id.rfTrade) as SmartRefreshLayout).setOnLoadMoreListener(this)
        initPartnerList()
        initTradeList()
        // Mode 0 only appends partners with no page rollback, and mode 2 restarts records at page
        // 1 behind a loading indicator.
        loadPartners(0)
        loadTrades(2)
        (getCachedView(R.id.timeSelectView) as TimeSelectView).rangeTimeSelectChangeListener = this
    }

    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        // rfPartner and rfTrade both use this listener, so the layout id decides which list pages
        // forward.
        when ((refreshLayout as SmartRefreshLayout).id) {
            // the first partner item is the summary entry, so it is not counted
            R.id.rfPartner -> if (partnerListAdapter.data.size - 1 >= partnerTotal) {
                refreshLayout.setNoMoreData(true)
            } else {
                partnerPage++
                loadPartners(1)
            }
            // With tradeTotal 25 and pages of 10, three pages hold 25 items, so the fourth
            // load-more just marks no more data.
            R.id.rfTrade -> if (teamMerDevAdapter.data.size >= tradeTotal) {
                refreshLayout.setNoMoreData(true)
            } else {
                tradePage++
                loadTrades(1)
            }
        }
    }


    private fun initPartnerList() {
        val list = ArrayList<PartnerInfoBean>()
        val all = PartnerInfoBean()
        all.buddyName = "总业绩"
        list.add(0, all)
        partnerListAdapter = LeftPartnerListAdapter()
        (getCachedView(R.id.rvPartnerList) as RecyclerView).layoutManager = LinearLayoutManager(context)
        (getCachedView(R.id.rvPartnerList) as RecyclerView).adapter = partnerListAdapter

        partnerListAdapter.setNewData(list)

        partnerListAdapter.setOnItemClickListener { adapter, _, position ->
            val oldPosition = partnerListAdapter.selectedPosition
            // The new position is stored before redrawing, so the adapter can draw both the old
            // and new rows with the updated selection.
            partnerListAdapter.selectedPosition = position
            if (position != oldPosition) {
                partnerListAdapter.notifyItemChanged(oldPosition)
                partnerListAdapter.notifyItemChanged(position)
            }

            // Tapping the row that is already selected neither changes the filter nor reloads.
            if (position != oldPosition) {
                buddyNo = (adapter.data[position] as PartnerInfoBean).buddyNo
                // Mode 2 replaces the trade list from page 1 instead of appending.
                loadTrades(2)
            }
        }
    }

    private fun initTradeList() {
        teamMerDevAdapter = TeamMerDevAdapter(queryType)
        (getCachedView(R.id.rvTradeList) as RecyclerView).layoutManager = LinearLayoutManager(context)
        (getCachedView(R.id.rvTradeList) as RecyclerView).adapter = teamMerDevAdapter
    }

    /**
     * Results are always appended here; mode only decides whether a failed request undoes the page
     * increment.
     */
    private fun loadPartners(mode: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = partnerPage
        map["pageSize"] = 20
        map["productType"] = 20
        map["statType"] = 2

        BusinessApiHolder.getApi().getPartnerList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                    override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                        setRefreshState(mode, true, getCachedView(R.id.rfPartner) as SmartRefreshLayout?)
                        if (t.isSuccessResult()) {
                            val list = t.data.datas
                            partnerTotal = t.data.totalCount
                            // New pages go after the local first entry, which is never replaced.
                            partnerListAdapter.addData(list)
                        } else if (mode == 1) {
                            // A rejected load-more undoes the increment from onLoadMore.
                            partnerPage--
                        }
                    }

                    override fun onError(e: Throwable) {
                        setRefreshState(mode, false, getCachedView(R.id.rfPartner) as SmartRefreshLayout?)
                        if (mode == 1) {
                            partnerPage--
                        }
                    }
                })
    }

    /**
     * Mode 2 restarts at page 1 with a loading indicator and replaces the list; mode 1 appends the
     * page onLoadMore already advanced to.
     */
    private fun loadTrades(mode: Int) {
        if (mode == 2) {
            tradePage = 1
            showLoading()
        }
        val map = HashMap<String, Any>()
        map["pageIndex"] = tradePage
        map["pageSize"] = 10
        map["queryType"] = queryType
        if (!TextUtils.isEmpty(buddyNo)) map["queryBuddyNo"] = buddyNo!!
        // Both dates are needed; if only one is set, the request carries no date filter.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map["startDate"] = startDate
            map["endDate"] = endDate
        }

        BposApiHolder.getApi().getTeamMerDevList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TeamMerDevBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<TeamMerDevBean>>) {
                        setRefreshState(mode, true, getCachedView(R.id.rfTrade) as SmartRefreshLayout?)
                        hideLoading()
                        if (t.isSuccessResult()) {
                            val list = t.data.datas
                            tradeTotal = t.data.totalCount
                            // The no-data view is set only after a successful reply, so it does
                            // not show while the first load is pending.
                            teamMerDevAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                            if (mode == 1) {
                                teamMerDevAdapter.addData(list)
                            } else if (mode == 2) {
                                teamMerDevAdapter.setNewData(list)
                            }
                        } else if (mode == 1) {
                            tradePage--
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        setRefreshState(mode, false, getCachedView(R.id.rfTrade) as SmartRefreshLayout?)
                        if (mode == 1) {
                            tradePage--
                        }
                        // The no-network view replaces the empty view only when connectivity is
                        // missing; other errors leave it unchanged.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            teamMerDevAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                        }
                    }
                })
    }

    override fun onRangeSelected(start: Date?, end: Date?) {
        // Both null clears the filter; otherwise both dates are formatted as yyyyMMdd to match
        // what loadTrades sends.
        if (start == null && end == null) {
            startDate = ""
            endDate = ""
        } else {
            startDate = DateUtil.formatDateLogged(start, "yyyyMMdd")
            endDate = DateUtil.formatDateLogged(end, "yyyyMMdd")
        }
        // Any range change, including clearing it, reloads records from page 1.
        loadTrades(2)
    }

    class Factory {

        fun newInstance(type: Int): TeamMerchantDetailFragment {
            val fragment = TeamMerchantDetailFragment()
            val bundle = Bundle()
            // Stored under the same "TYPE" key that onCreate reads.
            bundle.putInt("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache!!.clear()
        }
    }

    /**
     * Returns null before the view exists. A null lookup result is cached too, but still counts as
     * a miss, so the next call searches again.
     */
    fun getCachedView(viewId: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }
        var contentView: View? = this.viewCache!![viewId]
        if (contentView == null) {
            val view = this.view ?: return null
            contentView = view.findViewById(viewId)
            this.viewCache!![viewId] = contentView
        }
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied so a recreated view is not served views from the destroyed hierarchy.
        clearViewCache()
    }
}
