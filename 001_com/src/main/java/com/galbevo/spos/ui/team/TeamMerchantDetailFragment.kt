/*
 * Shows one tab of new-merchant records: a partner list on the left and a paged list of
 * merchant-development rows on the right. The type argument chooses daily querying (queryType 1,
 * with a date range picker) or monthly querying (queryType 2, picker hidden). After the view is
 * created, both lists are set up and their first pages loaded. Choosing a partner, changing the
 * date range or the first load all reload the trades from page one (state 2). Load-more on either
 * SmartRefreshLayout moves that list's page index forward (state 1) and moves it back if the
 * request fails. buddyNo, startDate, endDate and queryType are shared state sent with every trade
 * request.
 */
package com.galbevo.spos.ui.team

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
import com.galbevo.spos.R
import com.galbevo.spos.adapter.TeamMerDevAdapter
import com.galbevo.spos.entity.TeamMerDevBean
import com.galbevo.spos.net.SposApiProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.spos_fragment_team_merchant_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

class TeamMerchantDetailFragment : BaseFragment<BasePresenter?>(), OnLoadMoreListener, DateRangePicker.RangeListener {
    /**
     * This is 0 or 1, read from the "TYPE" argument that create stores; 0 means daily.
     */
    private var type = 0

    /**
     * Both totals are taken from the server's totalCount, and onLoadMore compares them with the
     * loaded row counts to stop paging.
     */
    private var partnerTotal = 0
    private var tradeTotal = 0
    private lateinit var partnerListAdapter: LeftPartnerListAdapter
    private lateinit var teamMerDevAdapter: TeamMerDevAdapter

    /**
     * This holds the selected partner's buddyNo; while it is null or empty, no queryBuddyNo filter
     * is sent.
     */
    private var buddyNo: String? = null
    /**
     * Page indices start at 1. They are raised before a load-more request and lowered on failure,
     * so the next attempt asks for the same page again.
     */
    private var partnerPageIndex = 1
    private var tradePageIndex = 1
    private var queryType: Int = 1
    /**
     * Empty strings mean no date filter; a date range is sent only when both are non-empty.
     */
    private var startDate: String = ""
    private var endDate: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        arguments?.run {
            type = getInt("TYPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.spos_fragment_team_merchant_detail, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The body does nothing, but the annotation gives this class a subscriber method, which
     * EventBus requires for the register call in onCreate to succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun onMessageEvent(bean: BuddydetailBean) {

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Type 0 queries by day with the date selector shown; any other type queries by month and
        // hides the selector.
        if (type == 0) {
            queryType = 1
        } else {
            timeSelectView.visibility = View.GONE
            queryType = 2
        }
        // Both lists only load more and never pull to refresh. They share this fragment as
        // listener, and onLoadMore tells them apart by view id.
        rfPartner.setEnableRefresh(false)
        rfPartner.setOnLoadMoreListener(this)
        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)
        // initTradeList must run after queryType is set, because the trade adapter is built with
        // it.
        initPartnerList()
        initTradeList()

        // State 0 loads the first partner page with no rollback, and state 2 loads trades from
        // page 1 with the loading dialog.
        loadPartners(0)
        loadTrades(2)

        timeSelectView.rangeTimeSelectChangeListener = this
    }

    /**
     * 初始化合伙人列表
     * */
    private fun initPartnerList() {
        // The "总业绩" header row sits at position 0, before any server data. loadPartners appends
        // after it, which is why onLoadMore subtracts one from the adapter size.
        val partnerList = ArrayList<PartnerInfoBean>()
        val bean = PartnerInfoBean()
        bean.buddyName = "总业绩"
        partnerList.add(0, bean)

        partnerListAdapter = LeftPartnerListAdapter()
        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = partnerListAdapter

        partnerListAdapter.setNewData(partnerList)
        // Nothing happens when the selected row is tapped again. Otherwise, for example going from
        // 0 to 3, rows 0 and 3 are redrawn, buddyNo is taken from item 3, and trades reload from
        // page 1.
        partnerListAdapter.setOnItemClickListener { adapter, _, position ->
            val oldPosition = partnerListAdapter.selectedPosition
            partnerListAdapter.selectedPosition = position
            if (position != oldPosition) {
                partnerListAdapter.notifyItemChanged(oldPosition)
                partnerListAdapter.notifyItemChanged(position)
                buddyNo = (adapter.data[position] as PartnerInfoBean).buddyNo
                loadTrades(2)
            }
        }
    }


    /** 初始化交易列表 */
    private fun initTradeList() {
        teamMerDevAdapter = TeamMerDevAdapter(queryType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = teamMerDevAdapter
    }

    /** 获取合伙人列表 */
    private fun loadPartners(state: Int) {
        // Partners are fetched 20 per page, with fixed productType and statType values.
        val params = HashMap<String, Any?>()
        params["pageIndex"] = partnerPageIndex
        params["pageSize"] = 20
        params["productType"] = 25
        params["statType"] = 2
        BusinessApiHolder.getApi().getPartnerList(EncryptedRequestBuilder.buildRequestBody(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy())
                .map(ResponseCheckFunction()).subscribe(object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                    override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                        // The refresh state is set before the success check, so the load-more
                        // indicator is finished either way.
                        setRefreshState(state, true, rfPartner)
                        if (t.isSuccessResult) {
                            val data = t.data.datas
                            partnerTotal = t.data.totalCount
                            partnerListAdapter.addData(data)
                        } else if (state == 1) {
                            // The index is rolled back only for load-more (state 1); the initial
                            // state 0 never advanced it.
                            partnerPageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        setRefreshState(state, false, rfPartner)
                        if (state == 1) {
                            partnerPageIndex--
                        }
                    }
                })
    }

    override fun onLoadMore(layout: RefreshLayout) {
        if ((layout as SmartRefreshLayout).id == R.id.rfPartner) { //加载合伙人
            // For example, the header plus 20 partners with partnerTotal 20 gives 20 >= 20, so the
            // list is marked as having no more data.
            if (partnerListAdapter.data.size - 1 >= partnerTotal) {
                layout.setNoMoreData(true)
            } else {
                partnerPageIndex++
                loadPartners(1)
            }
        } else if (layout.id == R.id.rfTrade) { //加载交易列表
            // The trade list has no header row, so 10 rows with tradeTotal 25 asks for page 2.
            if (teamMerDevAdapter.data.size >= tradeTotal) {
                layout.setNoMoreData(true)
            } else {
                tradePageIndex++
                loadTrades(1)
            }
        }
    }

    override fun onRangeSelected(startDate: Date?, endDate: Date?) {
        // Clearing the range (both null) removes the date filter; otherwise both dates are
        // formatted as yyyyMMdd. Either way the trades reload from page 1.
        if(startDate ==null&&endDate==null){
            this.startDate = ""
            this.endDate = ""
        }else{
            this.startDate = DateUtil.formatDate(startDate,"yyyyMMdd")
            this.endDate = DateUtil.formatDate(endDate,"yyyyMMdd")
        }
        loadTrades(2)
    }

    /** 加载交易列表；state 1 追加下一页，2 从第一页重新加载并显示加载框 */
    private fun loadTrades(state: Int) {
        // State 2 restarts from page 1 with a loading dialog; state 1 keeps the page that
        // onLoadMore already advanced.
        if (state == 2) {
            tradePageIndex = 1
            showLoading()
        }
        val params = HashMap<String, Any?>()
        params["pageIndex"] = tradePageIndex
        params["pageSize"] = 10
        params["queryType"] = queryType //业绩查询类型:1-按日 2-按月
        // queryBuddyNo is added only when a partner with a non-empty buddyNo is selected, so the
        // header row queries without it.
        if (!TextUtils.isEmpty(buddyNo)) {
            params["queryBuddyNo"] = buddyNo!!
        }
        if(!TextUtils.isEmpty(startDate)&&!TextUtils.isEmpty(endDate)){
            params["startDate"] = startDate
            params["endDate"] = endDate
        }

        SposApiProvider.getSposApi().getTeamMerDevList(EncryptedRequestBuilder.buildRequestBody(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TeamMerDevBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<TeamMerDevBean>>) {
                        setRefreshState(state, true, rfTrade)
                        hideLoading()
                        if (t.isSuccessResult) {
                            val data = t.data.datas
                            tradeTotal = t.data.totalCount
                            // The "no data" view is attached only after the first successful
                            // reply, so it does not flash before data arrives.
                            teamMerDevAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                            // Load-more appends the rows; a reload replaces the whole list.
                            if (state == 1) {
                                teamMerDevAdapter.addData(data)
                            } else if (state == 2) {
                                teamMerDevAdapter.setNewData(data)
                            }
                        } else if (state == 1) {
                            tradePageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        setRefreshState(state, false, rfTrade)
                        if (state == 1) {
                            tradePageIndex--
                        }
                        // The no-network view is shown only when the network is unavailable; other
                        // errors keep whatever empty view was already set.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            teamMerDevAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                        }
                    }
                })
    }

    companion object {
        /**
         * The type travels in the fragment arguments under "TYPE" and is read back in onCreate, so
         * it is kept when the fragment is recreated.
         */
        fun create(type: Int): TeamMerchantDetailFragment {
            val tmdf = TeamMerchantDetailFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            tmdf.arguments = bundle
            return tmdf
        }
    }

}
