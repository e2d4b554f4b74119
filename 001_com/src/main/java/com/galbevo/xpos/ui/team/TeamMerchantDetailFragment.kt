/*
 * Shows a two-column team view: a paged list of subordinate service providers on the left and a
 * paged list of merchant trade records on the right. The trade list is filtered by the selected
 * provider and, when the fragment's type is 0, by a date range. onViewCreated picks the query
 * type, builds both adapters, then requests the first page of each list. Load-more events are
 * routed by layout id to loadPartners or loadTrades. Page counters, totals, the selected buddyNo
 * and the date strings are shared fields that every trade request reads, so changing any of them
 * and calling loadTrades(2) reloads the right column from page 1. A failed load-more rolls its
 * page counter back so the same page is retried.
 */
package com.galbevo.xpos.ui.team

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.DateRangePicker
import com.galbevo.commonbusiness.adapter.LeftPartnerListAdapter
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.xpos.R
import com.galbevo.xpos.adapter.TeamMerDevAdapter
import com.galbevo.xpos.entity.TeamMerDevBean
import com.galbevo.xpos.net.ApiHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.xpos_fragment_team_merchant_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

class TeamMerchantDetailFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, DateRangePicker.RangeListener {

    companion object {
        /**
         * @param type 类型, 为 0 时显示时间筛选
         */
        fun getInstance(type: Int): TeamMerchantDetailFragment {
            val fragment = TeamMerchantDetailFragment()
            val args = Bundle()
            args.putInt("TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read from arguments in onCreate; 0 keeps the date filter visible.
     */
    private var type = 0
    /**
     * Total provider count from the last successful response, compared against the adapter size to
     * decide when paging stops.
     */
    private var partnerTotal = 0
    private lateinit var mPartnerListAdapter: LeftPartnerListAdapter
    /**
     * Total trade count from the last successful trade response, used the same way for the
     * right-hand list.
     */
    private var tradeTotal = 0
    private lateinit var mTeamMerDevAdapter: TeamMerDevAdapter

    /**
     * Sent as queryBuddyNo only when non-empty; it changes when a different provider row is
     * tapped.
     */
    private var buddyNo: String? = null //服务商编号
    private var partnerPage = 1
    private var tradePage = 1
    /**
     * Sent with every trade request and passed to TeamMerDevAdapter; it is 1 for type 0 and 2
     * otherwise.
     */
    private var queryType = 1
    /**
     * Both dates stay empty until a range is picked, and a request includes them only when both
     * are non-empty.
     */
    private var startDate = ""
    private var endDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        arguments?.let {
            type = it.getInt("TYPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.xpos_fragment_team_merchant_detail, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before initTradeList, which builds its adapter from the current queryType.
        if (type == 0) {
            this.queryType = 1
        } else {
            timeSelectView.visibility = View.GONE
            this.queryType = 2
        }
        rfPartner.setEnableRefresh(false)
        rfPartner.setOnLoadMoreListener(this)
        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)
        initPartnerList()  //初始化第一列服务商list
        initTradeList()    //初始化第二列商户流水list
        // Mode 0 appends behind the placeholder row that initPartnerList has just added, while
        // loadTrades(2) starts the trades at page 1 and shows the loading indicator.
        loadPartners(0) //获取服务商列表
        loadTrades(2)    //获取流水列表
        timeSelectView.rangeTimeSelectChangeListener = this
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val layout = refreshLayout as SmartRefreshLayout
        when (layout.id) {
            R.id.rfPartner -> {
                // 列表首项为"总业绩", 不计入总数
                if (mPartnerListAdapter.data.size - 1 >= partnerTotal) {
                    refreshLayout.setNoMoreData(true)
                } else {
                    partnerPage++
                    loadPartners(1)
                }
            }
            R.id.rfTrade -> {
                // There is no placeholder in this list, so the raw item count is compared; with
                // tradeTotal 15 and 10 rows loaded, page 2 is fetched.
                if (mTeamMerDevAdapter.data.size >= tradeTotal) {
                    refreshLayout.setNoMoreData(true)
                } else {
                    tradePage++
                    loadTrades(1)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Suppress("UNUSED_PARAMETER")
    fun onMessageEvent(bean: BuddydetailBean) {
    }

    /**
     * 初始化第一列服务商list
     */
    fun initPartnerList() {
        // The first row is a local entry that the server does not return, which is why onLoadMore
        // subtracts one from the adapter size.
        val firstPartners = mutableListOf<PartnerInfoBean>()
        firstPartners.add(0, PartnerInfoBean().apply {
            buddyName = "总业绩"
        })
        mPartnerListAdapter = LeftPartnerListAdapter()
        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = mPartnerListAdapter
        mPartnerListAdapter.setNewData(firstPartners)
        mPartnerListAdapter.setOnItemClickListener { adapter, _, position ->
            val lastSelectedPosition = mPartnerListAdapter.selectedPosition
            mPartnerListAdapter.selectedPosition = position
            // Tapping the already-selected row does nothing; otherwise the old and new rows are
            // redrawn and the trade list reloads from page 1 for the tapped row's buddyNo.
            if (position != lastSelectedPosition) {
                mPartnerListAdapter.notifyItemChanged(lastSelectedPosition)
                mPartnerListAdapter.notifyItemChanged(position)
                this@TeamMerchantDetailFragment.buddyNo = (adapter.data[position] as PartnerInfoBean).buddyNo
                loadTrades(2)
            }
        }
    }

    /**
     * 获取下级服务商list列表
     * @param refreshMode 0 首次加载, 1 加载更多, 2 刷新
     */
    fun loadPartners(refreshMode: Int) {
        // For mode 1, onLoadMore has already advanced partnerPage; this method only reads it.
        val params = hashMapOf<String, Any>()
        params["pageIndex"] = partnerPage
        params["pageSize"] = 20
        params["productType"] = 5
        params["statType"] = 2
        BusinessApiHolder.getApi().getPartnerList(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                override fun onNext(responseInfo: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                    setRefreshState(refreshMode, true, rfPartner)
                    if (responseInfo.isSuccessResult) {
                        val datas = responseInfo.data.datas
                        partnerTotal = responseInfo.data.totalCount
                        // Results are appended for every refreshMode, so the list keeps growing
                        // behind the placeholder row.
                        mPartnerListAdapter.addData(datas)
                    } else if (refreshMode == 1) {
                        // Undoes the increment made in onLoadMore, so the next load-more asks for
                        // the same page again.
                        partnerPage--
                    }
                }

                override fun onError(throwable: Throwable) {
                    setRefreshState(refreshMode, false, rfPartner)
                    if (refreshMode == 1) {
                        partnerPage--
                    }
                }
            })
    }

    /**
     * 初始化商户交易详情数据(右侧商户交易流水)的list
     */
    fun initTradeList() {
        // Reads queryType, so it depends on onViewCreated having set that field first.
        mTeamMerDevAdapter = TeamMerDevAdapter(queryType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = mTeamMerDevAdapter
    }

    override fun onRangeSelected(start: Date?, end: Date?) {
        // Clearing both dates removes the date filter; any other selection is formatted as
        // yyyyMMdd strings before the trade list reloads from page 1.
        if (start == null && end == null) {
            startDate = ""
            endDate = ""
        } else {
            startDate = DateUtil.formatDate(start, "yyyyMMdd")
            endDate = DateUtil.formatDate(end, "yyyyMMdd")
        }
        loadTrades(2)
    }

    /**
     * 获取商户交易列表
     * @param refreshMode 1 加载更多, 2 刷新
     */
    fun loadTrades(refreshMode: Int) {
        // A refresh restarts from the first page, while load-more keeps the page that onLoadMore
        // already advanced.
        if (refreshMode == 2) {
            tradePage = 1
            showLoading()
        }
        val params = hashMapOf<String, Any>()
        params["pageIndex"] = tradePage
        params["pageSize"] = 10
        params["queryType"] = queryType
        // When no provider is selected, the queryBuddyNo key is left out.
        if (!TextUtils.isEmpty(buddyNo)) {
            params["queryBuddyNo"] = buddyNo!!
        }
        // Dates are sent only as a pair, never one alone.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            params["startDate"] = startDate
            params["endDate"] = endDate
        }
        ApiHolder.getApi().getTeamMerchantList(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TeamMerDevBean>>>() {
                override fun onNext(responseInfo: ResponseInfo<PagingBean<TeamMerDevBean>>) {
                    setRefreshState(refreshMode, true, rfTrade)
                    hideLoading()
                    if (responseInfo.isSuccessResult) {
                        val datas = responseInfo.data.datas
                        tradeTotal = responseInfo.data.totalCount
                        // The no-data view is set only after a successful response, so the list
                        // shows no placeholder before the first reply arrives.
                        mTeamMerDevAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                        // Mode 1 appends the page, and mode 2 replaces the whole list, which
                        // provider taps and date changes rely on.
                        when (refreshMode) {
                            1 -> {
                                mTeamMerDevAdapter.addData(datas)
                            }
                            2 -> {
                                mTeamMerDevAdapter.setNewData(datas)
                            }
                        }
                    } else if (refreshMode == 1) {
                        tradePage--
                    }
                }

                override fun onError(throwable: Throwable) {
                    hideLoading()
                    setRefreshState(refreshMode, false, rfTrade)
                    if (refreshMode == 1) {
                        tradePage--
                    }
                    // The no-network view replaces the empty view only when the device reports no
                    // connection; other errors leave the current empty view in place.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.instance)) {
                        mTeamMerDevAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                    }
                }
            })
    }
}
