/*
 * Shows two lists side by side: on the left, partners headed by a fixed "总业绩" entry; on the right,
 * paged trade records filtered by the selected partner and an optional date range. The type
 * argument from newInstance picks queryType 1 or 2 and decides whether the date range selector
 * stays visible. loadTradeList builds its request from the shared tradePageIndex, buddyNo,
 * startDate and endDate state. Both lists only support load-more, and both route through the
 * single onLoadMore, which tells them apart by layout id. loadMode 1 appends and rolls back the
 * page index on failure, while loadMode 2 restarts at page 1 and replaces the trade data.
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
import com.galbevo.commonbase.widget.DateRangePicker
import com.galbevo.commonbusiness.adapter.LeftPartnerListAdapter
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.ypos.R
import com.galbevo.ypos.adapter.TeamMerDevAdapter
import com.galbevo.ypos.entity.TeamMerDevBean
import com.galbevo.ypos.net.ApiClient
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.ypos_fragment_team_merchant_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

/**
 * Description: 商户详情
 *
 */
class TeamMerchantDetailFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, DateRangePicker.RangeListener {

    /**
     * Holds the server's totalCount for each list; onLoadMore compares it with the loaded count to
     * decide when paging stops.
     */
    private var partnerTotal = 0
    private var tradeTotal = 0
    /**
     * Page indices start at 1 and are incremented before a load-more. They are decremented again
     * if that load fails, so the same page is requested next time.
     */
    private var partnerPageIndex = 1
    private var tradePageIndex = 1
    /**
     * Sent as "queryType" and passed to TeamMerDevAdapter; it is 1 when type is 0 and 2 otherwise.
     */
    private var queryType = 1

    /**
     * Empty strings mean no date filter; the dates are sent only when both are non-empty.
     */
    private var startDate = ""
    private var endDate = ""

    private lateinit var merDevAdapter: TeamMerDevAdapter

    private var type = 0
    private lateinit var partnerListAdapter: LeftPartnerListAdapter
    /**
     * Set from the clicked partner entry; when it is null or empty, loadTradeList omits
     * queryBuddyNo.
     */
    private var buddyNo: String? = null

    companion object {
        /**
         * The type is stored under "TYPE" and read back in onCreate; without arguments, type stays
         * 0.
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
        // Registration here is paired with unregister in onDestroy; because the subscription is
        // sticky, the last posted BuddydetailBean is delivered on registration.
        EventBus.getDefault().register(this)
        arguments?.let {
            type = it.getInt("TYPE")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(bean: BuddydetailBean) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Type 0 keeps the date selector and queries type 1; any other type hides the selector and
        // queries type 2.
        if (type == 0) {
            queryType = 1
        } else {
            timeSelectView.visibility = View.GONE
            queryType = 2
        }
        // Pull-to-refresh is disabled; both layouts only fire onLoadMore.
        rfPartner.setEnableRefresh(false)
        rfPartner.setOnLoadMoreListener(this)
        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)
        setupPartnerList()
        setupTradeList()
        // load modes: 0 = initial, 1 = load more, 2 = refresh
        loadPartnerList(0)
        // Mode 2 resets tradePageIndex to 1, shows the loading view and replaces the trade list
        // with the result.
        loadTradeList(2)
        timeSelectView.rangeTimeSelectChangeListener = this
    }

    /**
     * 设置合作商列表
     */
    fun setupPartnerList() {
        val list = mutableListOf<PartnerInfoBean>()
        // The fixed summary entry sits at index 0, which is why onLoadMore subtracts 1 from the
        // partner count.
        list.add(0, PartnerInfoBean().apply { buddyName = "总业绩" })
        partnerListAdapter = LeftPartnerListAdapter()
        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = partnerListAdapter
        partnerListAdapter.setNewData(list)
        // Clicking a different entry redraws the old and new rows, copies the entry's buddyNo and
        // reloads trades from page 1; clicking the already-selected entry does nothing.
        partnerListAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val lastSelectedPos = partnerListAdapter.selectedPosition
            partnerListAdapter.selectedPosition = position
            if (position != lastSelectedPos) {
                partnerListAdapter.notifyItemChanged(lastSelectedPos)
                partnerListAdapter.notifyItemChanged(position)
                buddyNo = (adapter.data[position] as PartnerInfoBean).buddyNo
                loadTradeList(2)
            }
        }
    }

    /**
     * 设置交易列表
     */
    fun setupTradeList() {
        // The adapter captures queryType, so onViewCreated must set queryType before calling this.
        merDevAdapter = TeamMerDevAdapter(queryType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = merDevAdapter
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With partnerTotal 45 and pages of 20, the counts go 20 then 40 (plus the fixed entry),
        // each still below 45. After page 3 the count reaches 45 and no more data is flagged.
        if ((refreshLayout as SmartRefreshLayout).id == R.id.rfPartner) {
            // the first item is the fixed total entry
            if (partnerListAdapter.data.size - 1 >= partnerTotal) {
                refreshLayout.setNoMoreData(true)
            } else {
                partnerPageIndex++
                loadPartnerList(1)
            }
        } else if (refreshLayout.id == R.id.rfTrade) {
            // With tradeTotal 25 and pages of 10, loads continue at 10 and 20. Once the count
            // reaches 25, no more data is flagged.
            if (merDevAdapter.data.size >= tradeTotal) {
                refreshLayout.setNoMoreData(true)
            } else {
                tradePageIndex++
                loadTradeList(1)
            }
        }
    }

    /**
     * 加载合作商列表
     */
    fun loadPartnerList(loadMode: Int) {
        val map = HashMap<String, Any>().apply {
            put("pageIndex", partnerPageIndex)
            put("pageSize", 20)
            put("productType", 15)
            put("statType", 2)
        }
        // The request runs on the io scheduler and delivers on the main thread, bound to the
        // fragment's destroy. ResponseCheckFunction is applied before the observer sees the
        // result.
        BusinessApiHolder.getApi().getPartnerList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                    setRefreshState(loadMode, true, rfPartner)
                    if (t.isSuccessResult()) {
                        val list = t.data.datas
                        partnerTotal = t.data.totalCount
                        // Every mode appends, so each received page lands after the fixed entry
                        // and earlier pages.
                        partnerListAdapter.addData(list)
                    } else if (loadMode == 1) {
                        // A non-success reply to a load-more undoes the page increment from
                        // onLoadMore.
                        partnerPageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    setRefreshState(loadMode, false, rfPartner)
                    if (loadMode == 1) {
                        partnerPageIndex--
                    }
                }
            })
    }

    override fun onRangeSelected(start: Date?, end: Date?) {
        // When both dates are null, the filter is cleared; otherwise both are formatted as
        // yyyyMMdd, e.g. 20240105.
        if (start == null && end == null) {
            startDate = ""
            endDate = ""
        } else {
            startDate = DateUtil.formatDateLogged(start, "yyyyMMdd")
            endDate = DateUtil.formatDateLogged(end, "yyyyMMdd")
        }
        // Any range change restarts the trade list from page 1.
        loadTradeList(2)
    }

    /**
     * 加载交易列表
     */
    fun loadTradeList(loadMode: Int) {
        // Only mode 2 resets paging and shows the loading view; hideLoading runs on both success
        // and error.
        if (loadMode == 2) {
            tradePageIndex = 1
            showLoading()
        }
        val map = HashMap<String, Any>().apply {
            put("pageIndex", tradePageIndex)
            put("pageSize", 10)
            put("queryType", queryType)
            // The partner filter is added only for a non-empty buddyNo; the summary entry's own
            // buddyNo decides whether it filters.
            if (!TextUtils.isEmpty(buddyNo)) {
                put("queryBuddyNo", buddyNo!!)
            }
            // The dates go out only as a pair, so one empty value drops both.
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                put("startDate", startDate)
                put("endDate", endDate)
            }
        }
        ApiClient.getApi().queryTeamMerDevList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TeamMerDevBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TeamMerDevBean>>) {
                    setRefreshState(loadMode, true, rfTrade)
                    hideLoading()
                    if (t.isSuccessResult()) {
                        val list = t.data.datas
                        tradeTotal = t.data.totalCount
                        // The no-data view is attached only after a successful reply, so it does
                        // not appear before the first result arrives.
                        merDevAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                        // Mode 1 appends and mode 2 replaces; any other mode updates only
                        // tradeTotal and the empty view.
                        if (loadMode == 1) {
                            merDevAdapter.addData(list)
                        } else if (loadMode == 2) {
                            merDevAdapter.setNewData(list)
                        }
                    } else if (loadMode == 1) {
                        tradePageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    setRefreshState(loadMode, false, rfTrade)
                    if (loadMode == 1) {
                        tradePageIndex--
                    }
                    // The no-network view replaces the empty view only when the network is
                    // unavailable; other errors leave the current empty view as it was.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        merDevAdapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
                    }
                }
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout supplies the synthetic views (rfPartner, rvTradeList,
        // timeSelectView) used in onViewCreated.
        return inflater.inflate(R.layout.ypos_fragment_team_merchant_detail, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
