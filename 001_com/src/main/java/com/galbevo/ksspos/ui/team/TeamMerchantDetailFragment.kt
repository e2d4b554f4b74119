/*
 * Shows a two-pane team view: a left list of partners, paged 20 at a time and led by a fixed
 * summary row, and a right list of merchant development records, paged 10 at a time, filtered by
 * the selected partner and optionally by a date range. onViewCreated picks the query type from the
 * TYPE argument, builds both adapters and issues the first request for each list. After that,
 * partner clicks, range changes and load-more gestures re-enter loadTradeList or loadPartnerList.
 * Both loaders share a refreshMode convention and keep their page counters and total counts in
 * fields between calls.
 */
package com.galbevo.ksspos.ui.team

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
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.PartnerInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.DateRangePicker
import com.galbevo.commonbusiness.adapter.LeftPartnerListAdapter
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.ksspos.R
import com.galbevo.ksspos.adapter.TeamMerDevAdapter
import com.galbevo.ksspos.entity.TeamMerDevBean
import com.galbevo.ksspos.net.KssApiProvider
import com.galbevo.pos.widget.TimeSelectView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

/**
 * Listens for load-more on both refresh layouts and for range changes from the time selector; the
 * view id of the layout decides which list pages forward.
 */
class TeamMerchantDetailFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, DateRangePicker.RangeListener {
    private var type = 0
    /**
     * Total reported by the server, excluding the local summary row; compared against the adapter
     * size to stop paging.
     */
    private var partnerTotalCount = 0
    private lateinit var partnerListAdapter: LeftPartnerListAdapter
    private var tradeTotalCount = 0
    private lateinit var teamMerDevAdapter: TeamMerDevAdapter
    /**
     * Partner filter for the trade query; stays unset until a partner row is clicked, and the
     * summary row is created without one.
     */
    private var buddyNo: String? = null
    private var partnerPageIndex = 1
    private var tradePageIndex = 1
    private var queryType = 1//查询类型，TYPE 为 0 时为 1，否则为 2

    /**
     * Kept as yyyyMMdd strings; both are sent only when both are non-empty, so an empty pair means
     * no date filter.
     */
    private var startDate = ""
    private var endDate = ""

    companion object {
        /**
         * The value stored under TYPE is read back in onCreate; 0 selects query type 1 with the
         * time selector shown.
         */
        fun newInstance(type: Int): TeamMerchantDetailFragment {
            val fragment = TeamMerchantDetailFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so the fragment receives events for its whole
        // lifetime.
        EventBus.getDefault().register(this)
        arguments?.let {
            type = it.getInt("TYPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ksspos_fragment_team_merchant_detail, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // queryType must be set before initTradeList, because the trade adapter takes it at
        // construction.
        if (type == 0) {
            queryType = 1
        } else {
            requireView().findViewById<TimeSelectView>(R.id.timeSelectView).visibility = View.GONE
            queryType = 2
        }
        // Pull-to-refresh is off on both lists; only load-more is used, and both share this
        // fragment as listener.
        requireView().findViewById<SmartRefreshLayout>(R.id.rfPartner).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.rfPartner).setOnLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.rfTrade).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.rfTrade).setOnLoadMoreListener(this)

        initPartnerList()
        initTradeList()

        // Mode 0 is the first partner load: it appends, and a failure does not roll back the page
        // index. Mode 2 starts the trade list at page 1 with a loading indicator.
        loadPartnerList(0)
        loadTradeList(2)


        requireView().findViewById<TimeSelectView>(R.id.timeSelectView).rangeTimeSelectChangeListener = this
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(bean: BuddydetailBean) {

    }

    /**
     * The list starts with one local summary row at index 0, so server rows begin at index 1 and
     * every size check subtracts one.
     */
    private fun initPartnerList() {
        val list: MutableList<PartnerInfoBean> = ArrayList<PartnerInfoBean>()
        val bean = PartnerInfoBean()
        bean.buddyName = "总业绩"
        list.add(0, bean)
        partnerListAdapter = LeftPartnerListAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvPartnerList).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvPartnerList).adapter = partnerListAdapter
        partnerListAdapter.setNewData(list)
        partnerListAdapter.setOnItemClickListener { adapter, view_, position ->
            val lastPosition = partnerListAdapter.selectedPosition
            partnerListAdapter.selectedPosition = position
            if (position == lastPosition) return@setOnItemClickListener
            partnerListAdapter.notifyItemChanged(lastPosition)
            partnerListAdapter.notifyItemChanged(position)
            val partner = adapter.data[position]
            // Clicking the summary row uses its unset buddyNo, which leaves queryBuddyNo out of
            // the request.
            buddyNo = (partner as PartnerInfoBean).buddyNo
            // Mode 2 resets the trade list to page 1 for the newly chosen partner.
            loadTradeList(2)
        }

    }

    private fun initTradeList() {
        teamMerDevAdapter = TeamMerDevAdapter(queryType)
        requireView().findViewById<RecyclerView>(R.id.rvTradeList).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvTradeList).adapter = teamMerDevAdapter
    }

    /**
     * 加载下一页，已全部加载时结束
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val id = (refreshLayout as SmartRefreshLayout).id
        if (id == R.id.rfPartner) {
            // The summary row is excluded from the count. Example: total 45; after page 3 the
            // adapter holds 61 rows, and 60 is at least 45, so no more data.
            if (partnerListAdapter.data.size - 1 >= partnerTotalCount) {
                refreshLayout.setNoMoreData(true)
            } else {
                // The index is advanced before the request and decremented again if the append
                // fails.
                partnerPageIndex++
                loadPartnerList(1)
            }
        } else if (id == R.id.rfTrade) {
            if (teamMerDevAdapter.data.size >= tradeTotalCount) {
                refreshLayout.setNoMoreData(true)
            } else {
                tradePageIndex++
                loadTradeList(1)
            }
        }

    }

    private fun loadPartnerList(refreshMode: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = partnerPageIndex
        map["pageSize"] = 20
        map["productType"] = 35
        map["statType"] = 2

        BusinessApiHolder.getApi().getPartnerList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                    override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                        // Looked up through view?, so a response arriving after the view is gone
                        // passes null rather than throwing.
                        setRefreshState(refreshMode, true, view?.findViewById<SmartRefreshLayout>(R.id.rfPartner))
                        if (t.isSuccessResult) {
                            val list = t.data.datas
                            partnerTotalCount = t.data.totalCount
                            // Always appends, both for the first load and for later pages, after
                            // the summary row.
                            partnerListAdapter.addData(list)
                        } else if (refreshMode == 1) {
                            partnerPageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        setRefreshState(refreshMode, false, view?.findViewById<SmartRefreshLayout>(R.id.rfPartner))
                        if (refreshMode == 1) {
                            partnerPageIndex--
                        }

                    }
                })
    }

    override fun onRangeSelected(start: Date?, end: Date?) {
        // Clearing both ends removes the date filter; the trade list reloads from page 1 either
        // way.
        if (start == null && end == null) {
            startDate = ""
            endDate = ""
        } else {
            startDate = DateUtil.formatDate(start, "yyyyMMdd")
            endDate = DateUtil.formatDate(end, "yyyyMMdd")
        }
        loadTradeList(2)
    }

    private fun loadTradeList(refreshMode: Int) {
        // Mode 2 is a full reload: it resets to page 1, shows loading, and its result replaces the
        // list. Mode 1 appends the next page.
        if (refreshMode == 2) {
            tradePageIndex = 1
            showLoading()
        }
        val map = HashMap<String, Any>()
        map["pageIndex"] = tradePageIndex
        map["pageSize"] = 10
        map["queryType"] = queryType
        if (!TextUtils.isEmpty(buddyNo)) {
            map["queryBuddyNo"] = buddyNo!!
        }
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map["startDate"] = startDate
            map["endDate"] = endDate
        }
        KssApiProvider.getKssApiService().getTeamMerDevList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TeamMerDevBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<TeamMerDevBean>>) {
                        setRefreshState(refreshMode, true, view?.findViewById<SmartRefreshLayout>(R.id.rfTrade))
                        hideLoading()
                        if (t.isSuccessResult) {
                            val list = t.data.datas
                            tradeTotalCount = t.data.totalCount
                            // The no-data view is set only after a successful response, so an
                            // empty result shows it instead of a blank list.
                            teamMerDevAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                            if (refreshMode == 1)
                                teamMerDevAdapter.addData(list)
                            else if (refreshMode == 2)
                                teamMerDevAdapter.setNewData(list)
                        } else if (refreshMode == 1) {
                            // An unsuccessful append rolls back the index, so the next load-more
                            // asks for the same page again.
                            tradePageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        setRefreshState(refreshMode, false, view?.findViewById<SmartRefreshLayout>(R.id.rfTrade))
                        if (refreshMode == 1) {
                            tradePageIndex--
                        }
                        // The no-network view replaces the empty view only when the device is
                        // offline; other errors leave the current one.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            teamMerDevAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                        }

                    }
                })
    }
}
