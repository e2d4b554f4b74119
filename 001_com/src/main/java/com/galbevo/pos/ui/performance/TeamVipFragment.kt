/*
 * Shows two paged lists side by side for either one month or the last half year: partners on one
 * side and records from buyVipList on the other. Each list is fetched through an encrypted request
 * and extended by load-more. onCreate reads the time mode, month and product type from the
 * arguments that newInstance sets. onViewCreated builds both adapters and then loads page one of
 * each. Tapping a partner stores its buddyNo, which loadTrades sends as a filter, and month or
 * product changes from outside reload the lists. Each list keeps its own page index and total
 * count, and the index is rolled back when a next-page request fails.
 */
package com.galbevo.pos.ui.performance

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.galbevo.pos.adapter.TeamSvipAdapter
import com.galbevo.pos.entity.BuySvipBean
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_fragment_team_vip.*
import java.util.Date

/**
 * Registered as the load-more listener for both refresh layouts, so onLoadMore has to tell them
 * apart by view id.
 */
class TeamVipFragment : BaseFragment<BasePresenter>(), com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    private lateinit var mPartnerListAdapter: LeftPartnerListAdapter
    private lateinit var mTeamActAdapter: TeamSvipAdapter

    /**
     * Partner filter for trade queries; it stays null until a partner row is tapped, and it is
     * sent only when non-empty.
     */
    private var buddyNo: String? = null
    private var timeType = 0 // 1：按月查询；2：近半年
    /**
     * Sent as productType with every trade query and changed by updateProductType.
     */
    private var productType = 0
    /**
     * Page indexes start at 1. Each is reset to 1 on a full reload and decremented again if a
     * next-page request fails, so the next scroll retries the same page.
     */
    private var partnerPageIndex = 1
    private var partnerTotalCount = 0
    private var tradePageIndex = 1
    private var tradeTotalCount = 0
    /**
     * Month in yyyyMM form: the queries append "01" to it and use the result as a yyyyMMdd day.
     */
    private var selectMonth = ""

    companion object {
        /**
         * Values go into the arguments Bundle rather than a constructor, so onCreate can read them
         * back when the system recreates the fragment.
         */
        fun newInstance(timeType: Int, selectMonth: String, productType: Int): TeamVipFragment {
            val fragment = TeamVipFragment()
            val bundle = Bundle()
            bundle.putInt("TIME_TYPE", timeType)
            bundle.putInt("PRODUCT_TYPE", productType)
            bundle.putString("SELECT_MONTH", selectMonth)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        bundle?.let {
            timeType = it.getInt("TIME_TYPE")
            productType = it.getInt("PRODUCT_TYPE")
            // A missing month becomes an empty string instead of null.
            selectMonth = it.getString("SELECT_MONTH") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_team_vip, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull-to-refresh is off, so both layouts only page forward, and full reloads come from
        // code.
        rfPartner.setEnableRefresh(false)
        rfPartner.setOnLoadMoreListener(this)

        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)

        // Both adapters are lateinit, so they must exist before the footer is added below and
        // before the first loads run.
        initPartnerList()
        initTradeList()

        // In half-year mode the trade list is a single page with load-more disabled, and a footer
        // marks it as limited to six months.
        if (timeType == 2) {
            rfTrade.setEnableLoadMore(false)
            mTeamActAdapter.addFooterView(View.inflate(context, R.layout.pos_only_six_month_footer_view, null))
        }

        // The two methods use different codes for a full reload: 0 for partners, and 2 for trades,
        // which also shows the loading indicator.
        loadPartners(0)
        loadTrades(2)
    }

    fun updateProductType(productType: Int) {
        this.productType = productType
        // If the fragment is not resumed, the new type is only stored and takes effect on the next
        // trade load.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            loadTrades(2)
        }
    }

    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        refreshLayout as SmartRefreshLayout
        if (refreshLayout.id == R.id.rfPartner) {
            if (mPartnerListAdapter.data.size - 1 >= partnerTotalCount) {
                refreshLayout.setNoMoreData(true)
            } else {
                loadPartners(1)
            }
        } else if (refreshLayout.id == R.id.rfTrade) {
            // Paging stops once the adapter holds as many rows as the server's total, for example
            // 30 of 30; otherwise the next page is requested.
            if (mTeamActAdapter.data.size >= tradeTotalCount) {
                refreshLayout.setNoMoreData(true)
            } else {
                loadTrades(1)
            }
        }
    }

    fun getTradeRefreshState(): com.scwang.smartrefresh.layout.constant.RefreshState {
        return rfTrade.state
    }

    fun loadPartners(refresh: Int) {
        val map = HashMap<String, Any?>()
        // Code 0 restarts at page 1 and clears the no-more-data flag; any other code asks for the
        // next page.
        if (refresh == 0) {
            rfPartner.setNoMoreData(false)
            partnerPageIndex = 1
        } else {
            partnerPageIndex++
        }
        map["pageIndex"] = partnerPageIndex
        map["statType"] = 2
        map["pageSize"] = 20
        // Month mode covers day 01 through the month's last day. Otherwise the range runs from 180
        // days ago to today, both as yyyyMMdd.
        if (timeType == 1) {
            map["startDate"] = "${selectMonth}01"
            map["endDate"] = DateUtil.getMonthLastDay("${selectMonth}01")
        } else {
            val date1 = DateUtil.formatDateLogged(
                DateUtil.minusDays(Date(), 180),
                "yyyyMMdd"
            )
            map["startDate"] = date1
            map["endDate"] = DateUtil.formatNow("yyyyMMdd")
        }

        BusinessApiHolder.getApi()
            .getPartnerList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                    // The layout's load state is settled before the result is checked, so the
                    // loading state ends even on an unsuccessful result.
                    setRefreshState(refresh, true, rfPartner)
                    if (t.isSuccessResult) {
                        val datas = t.data.datas
                        partnerTotalCount = t.data.totalCount
                        // A reset replaces the whole list, dropping rows from an earlier month; a
                        // next page appends.
                        if (refresh == 0) {
                            mPartnerListAdapter.setNewData(datas)
                        } else {
                            mPartnerListAdapter.addData(datas)
                        }
                    } else if (refresh == 1) {
                        partnerPageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    setRefreshState(refresh, false, rfPartner)
                    if (refresh == 1) {
                        partnerPageIndex--
                    }
                }
            })
    }

    fun loadTrades(refresh: Int) {
        // Code 2 is a full reload and code 1 is the next page.
        if (refresh == 2) {
            rfTrade.setNoMoreData(false)
            tradePageIndex = 1
            showLoading()
        }
        if (refresh == 1) {
            tradePageIndex++
        }

        val map = HashMap<String, Any?>()
        map["pageIndex"] = tradePageIndex
        map["queryType"] = timeType
        map["productType"] = productType
        // Sent only after a partner has been picked, narrowing the trades to that partner.
        if (!TextUtils.isEmpty(buddyNo)) {
            map["queryBuddyNo"] = buddyNo!!
        }

        // Half-year queries send no dates, only queryType 2 and a page size of six; month queries
        // send the month's first and last day.
        if (timeType == 2) {
            map["pageSize"] = 6
        } else {
            map["pageSize"] = 10
            map["startDate"] = "${selectMonth}01"
            map["endDate"] = DateUtil.getMonthLastDay("${selectMonth}01")
        }

        PosApiProvider.getApi()
            .buyVipList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<BuySvipBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<BuySvipBean>>) {
                    setRefreshState(refresh, true, rfTrade)
                    hideLoading()
                    if (t.isSuccessResult) {
                        val datas = t.data.datas
                        tradeTotalCount = t.data.totalCount
                        // The no-data view is set once a response succeeds, replacing any
                        // no-network view left by an earlier failure.
                        mTeamActAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                        if (refresh == 1) {
                            mTeamActAdapter.addData(datas)
                        } else if (refresh == 2) {
                            mTeamActAdapter.setNewData(datas)
                        }
                    } else if (refresh == 1) {
                        tradePageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                    setRefreshState(refresh, false, rfTrade)
                    if (refresh == 1) {
                        tradePageIndex--
                    }
                    // The no-network view is swapped in only when the device has no connection;
                    // other errors keep the current empty view.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        mTeamActAdapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
                    }
                }
            })
    }

    /**
     * A new month resets both lists to page one with the new date range.
     */
    fun onMonthSelected(month: String) {
        selectMonth = month
        loadTrades(2)
        loadPartners(0)
    }

    fun initPartnerList() {
        mPartnerListAdapter = LeftPartnerListAdapter()
        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = mPartnerListAdapter
        mPartnerListAdapter.setNewData(ArrayList())
        // Clicking the row that is already selected does nothing. A new row repaints the old and
        // new rows and reloads trades for that partner from page one.
        mPartnerListAdapter.setOnItemClickListener { adapter, _, position ->
            val old = mPartnerListAdapter.selectedPosition
            mPartnerListAdapter.selectedPosition = position
            if (position != old) {
                mPartnerListAdapter.notifyItemChanged(old)
                mPartnerListAdapter.notifyItemChanged(position)
                buddyNo = (adapter.data[position] as PartnerInfoBean).buddyNo
                loadTrades(2)
            }
        }
    }

    fun initTradeList() {
        // The adapter receives the time mode at construction, so the mode is fixed for the life of
        // this fragment.
        mTeamActAdapter = TeamSvipAdapter(timeType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = mTeamActAdapter
    }

}
