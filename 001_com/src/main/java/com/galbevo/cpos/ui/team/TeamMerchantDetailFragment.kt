/*
 * Shows a team's merchant figures as two paged lists: a partner list whose first row is a fixed
 * total entry, and a trade list that reloads whenever a partner row or a date range is picked.
 * Both lists are fetched through encrypted requests on the io scheduler, and the results are
 * handled on the main thread. A mode argument picks the path: 0 is the first load, 1 is a
 * load-more that appends and steps the page index back on failure, and 2 restarts at page one and
 * replaces the list. The TYPE argument decides queryType and whether the date picker is shown.
 */
package com.galbevo.cpos.ui.team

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
import com.galbevo.commonbase.widget.DateRangePicker
import com.galbevo.commonbusiness.adapter.LeftPartnerListAdapter
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.cpos.R
import com.galbevo.cpos.adapter.TeamMerDevAdapter
import com.galbevo.cpos.entity.TeamMerDevBean
import com.galbevo.cpos.net.CposApiProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.HashMap
import kotlinx.android.synthetic.main.cpos_fragment_team_merchant_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeamMerchantDetailFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, DateRangePicker.RangeListener {

    companion object {
        /**
         * Stores the type in the arguments bundle, where onCreate reads it back. A value of 0
         * leads to queryType 1 with the date picker shown; any other value leads to queryType 2
         * with the picker hidden.
         */
        fun newInstance(type: Int): TeamMerchantDetailFragment {
            val fragment = TeamMerchantDetailFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }

    }

    private var type = 0

    private lateinit var partnerListAdapter: LeftPartnerListAdapter
    /**
     * Page counters start at 1 and are raised before each load-more request. The total counts come
     * from the last successful reply and are compared with the adapter size to decide when paging
     * stops.
     */
    private var partnerPageIndex = 1
    private var partnerTotalCount = 0

    private lateinit var teamMerDevAdapter: TeamMerDevAdapter

    private var tradePageIndex = 1
    private var tradeTotalCount = 0

    /**
     * Partner whose trades are listed. When it is null or empty, the queryBuddyNo parameter is
     * left out of the trade request.
     */
    private var buddyNo: String? = null

    private var queryType = 1
    /**
     * Dates use the yyyyMMdd form, and the range is sent only when both ends are non-empty.
     */
    private var startDate = ""
    private var endDate = ""

    /**
     * Both refresh layouts share this listener, so the layout id decides which list pages.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val layout = refreshLayout as SmartRefreshLayout
        when (layout.id) {
            R.id.rfPartner -> {
                // the first item is the fixed "total" entry, so it is not counted
                if (partnerListAdapter.data.size - 1 >= partnerTotalCount) {
                    refreshLayout.setNoMoreData(true) //将不会再次触发加载更多事件
                } else {
                    // Example: with the total entry plus 20 partners and a totalCount of 35, 20 is
                    // less than 35, so page 2 is fetched and appended.
                    partnerPageIndex++
                    loadPartnerList(1)
                }
            }
            R.id.rfTrade -> {
                // Example: with pageSize 10 and a totalCount of 25, the third page brings the
                // adapter to 25 items, so the next pull marks no more data instead of asking for
                // page 4.
                if (teamMerDevAdapter.data.size >= tradeTotalCount) {
                    refreshLayout.setNoMoreData(true) //将不会再次触发加载更多事件
                } else {
                    tradePageIndex++
                    loadTradeList(1)
                }
            }
        }
    }

    /**
     * Partner pages are always appended and never replaced, so the total entry set up in
     * initPartnerList stays first. Mode only affects the refresh state and whether a failure steps
     * the page back.
     */
    fun loadPartnerList(mode: Int) {
        val paramsMap = HashMap<String, Any>()
        paramsMap["pageIndex"] = partnerPageIndex
        paramsMap["pageSize"] = 20
        paramsMap["productType"] = 30
        paramsMap["statType"] = 2
        BusinessApiHolder.getApi().getPartnerList(EncryptedRequestBuilder.buildRequestBody(paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                    override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                        setRefreshState(mode, true, rfPartner)
                        if (t.isSuccessResult) {
                            val data = t.data.datas
                            partnerTotalCount = t.data.totalCount
                            partnerListAdapter.addData(data)
                        } else if (mode == 1) {
                            partnerPageIndex--
                        }
                    }

                    // On a failed load-more the page index is stepped back, so the next load-more
                    // retries this page rather than asking for the following one.
                    override fun onError(e: Throwable) {
                        setRefreshState(mode, false, rfPartner)
                        if (mode == 1) {
                            partnerPageIndex--
                        }
                    }
                })
    }

    /**
     * Clearing both ends clears the date filter; any other choice formats both ends. Either way
     * the trade list then restarts from page one.
     */
    override fun onRangeSelected(begin: Date?, end: Date?) {
        if (begin == null && end == null) {
            startDate = ""
            endDate = ""
        } else {
            startDate = DateUtil.formatDateLogged(begin, "yyyyMMdd")
            endDate = DateUtil.formatDateLogged(end, "yyyyMMdd")
        }
        loadTradeList(2)
    }

    fun loadTradeList(mode: Int) {
        // Mode 2 is a fresh query, so paging restarts and a loading indicator is shown until
        // onNext or onError hides it.
        if (mode == 2) {
            tradePageIndex = 1
            showLoading()
        }
        val paramsMap = HashMap<String, Any>()
        paramsMap["pageIndex"] = tradePageIndex
        paramsMap["pageSize"] = 10
        paramsMap["queryType"] = queryType
        if (!TextUtils.isEmpty(this.buddyNo)) {
            paramsMap["queryBuddyNo"] = buddyNo ?: ""
        }
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            paramsMap["startDate"] = startDate
            paramsMap["endDate"] = endDate
        }
        CposApiProvider.getService().getTeamMerDevList(EncryptedRequestBuilder.buildRequestBody(paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TeamMerDevBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<TeamMerDevBean>>) {
                        setRefreshState(mode, true, rfTrade)
                        hideLoading()
                        if (t.isSuccessResult) {
                            val data = t.data.datas
                            tradeTotalCount = t.data.totalCount
                            // The empty view is set on each successful reply, which replaces any
                            // no-network view that onError set earlier.
                            teamMerDevAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                            // Load-more appends and mode 2 replaces the whole list with page one.
                            // Mode 0 updates the total count but leaves the list unchanged.
                            if (mode == 1) {
                                teamMerDevAdapter.addData(data)
                            } else if (mode == 2) {
                                teamMerDevAdapter.setNewData(data)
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
                        // Only when the device has no network is the empty view switched to the
                        // no-network layout; other errors leave the current view in place.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            teamMerDevAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                        }
                    }
                })
    }


    /**
     * Seeds the adapter with one placeholder named 总业绩 at index 0. Fetched partners follow it,
     * which is why the load-more check subtracts one.
     */
    fun initPartnerList() {
        val partnerList = mutableListOf<PartnerInfoBean>()
        val partnerInfoBean = PartnerInfoBean()
        partnerInfoBean.buddyName = "总业绩"
        partnerList.add(0, partnerInfoBean)
        partnerListAdapter = LeftPartnerListAdapter()
        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = partnerListAdapter
        partnerListAdapter.setNewData(partnerList)
        partnerListAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val lastSelectPositio = partnerListAdapter.selectedPosition
            partnerListAdapter.selectedPosition = position
            // Clicking the row that is already selected does nothing. Otherwise both rows are
            // redrawn for the new highlight, and the trade list reloads from page one for that
            // row's buddyNo.
            if (position != lastSelectPositio) {
                partnerListAdapter.notifyItemChanged(lastSelectPositio)
                partnerListAdapter.notifyItemChanged(position)
                buddyNo = (adapter.data[position] as PartnerInfoBean).buddyNo
                loadTradeList(2)
            }

        }
    }

    fun initTradeList() {
        // The adapter receives queryType when it is built, so onViewCreated must set queryType
        // before calling this.
        teamMerDevAdapter = TeamMerDevAdapter(queryType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = teamMerDevAdapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Suppress("UNUSED_PARAMETER")
    fun onMessageEvent(bean: BuddydetailBean) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the sticky subscription spans the
        // fragment's whole lifetime rather than only its view's.
        EventBus.getDefault().register(this)
        // Without arguments, type stays 0.
        arguments?.let { type = it.getInt("TYPE") }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cpos_fragment_team_merchant_detail, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Order matters here: queryType is set before initTradeList, and both adapters exist before
     * the first loads whose callbacks use them. Pull-to-refresh is disabled, so both lists page
     * only through load-more.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (type == 0) {
            queryType = 1
        } else {
            timeSelectView.visibility = View.GONE
            queryType = 2
        }
        rfPartner.setEnableRefresh(false) //是否启用下拉刷新功能
        rfPartner.setOnLoadMoreListener(this) //设置监听
        rfTrade.setEnableRefresh(false) //是否启用下拉刷新功能
        rfTrade.setOnLoadMoreListener(this) //设置监听
        initPartnerList()
        initTradeList()
        // The partner list starts in mode 0. The trade list starts in mode 2, which resets to page
        // one and shows the loading indicator.
        loadPartnerList(0)
        loadTradeList(2)
        timeSelectView.rangeTimeSelectChangeListener = this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
