/*
 * Shows one page of team data: a partner list and a paged card trade list, each inside its own
 * refresh layout with only load-more enabled. The TIME_TYPE argument becomes queryType, where 1
 * queries the month in selectedMonth (yyyyMM) and 2 queries roughly the last half year. Partners
 * and trades each keep their own page index and total count, and onLoadMore compares these against
 * the loaded rows to decide whether to fetch another page. Picking a partner, or a new month
 * through applyMonth, restarts the trade list from page 1 with the current filters.
 */
package com.galbevo.card.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.card.R
import com.galbevo.card.adapter.CardTradeAdapter
import com.galbevo.card.entity.CardTradeResultBean
import com.galbevo.card.net.CardNetManager
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.PartnerInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.adapter.LeftPartnerListWithSelfAdapter
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.card_fragment_card_team_data.*
import java.util.Date

class CardTeamDataFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener {

    /**
     * Set by a partner row click and sent as the trade filter. While it is null or empty, trade
     * requests carry no buddyNo.
     */
    private var buddyNo: String? = null
    private var queryType = 0

    private lateinit var mPartnerListAdapter: LeftPartnerListWithSelfAdapter
    private lateinit var mCardTradeAdapter: CardTradeAdapter

    private var partnerPageIndex = 1
    private var tradePageIndex = 1
    var selectedMonth = ""

    companion object {
        fun newInstance(timeType: Int, selectMonth: String): CardTeamDataFragment {
            val arguments = Bundle()
            arguments.putInt("TIME_TYPE", timeType)
            arguments.putString("SELECT_MONTH", selectMonth)

            val fragment = CardTeamDataFragment()
            fragment.arguments = arguments

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            queryType = args.getInt("TIME_TYPE")
            // A missing argument leaves queryType at 0. The partner query then treats it as the
            // half-year case, while the trade query treats it as the monthly case.
            selectedMonth = args.getString("SELECT_MONTH") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.card_fragment_card_team_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rfPartner.setEnableRefresh(false)
        rfPartner.setOnLoadMoreListener(this)
        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)

        initPartnerList()
        initTradeList()

        // Half-year trades come as a single page of 6 rows, so load-more is switched off.
        if (queryType == 2) {
            rfTrade.setEnableLoadMore(false)
        }

        // The initial loads use 0 to reset the partner list and 2 to reset the trade list with a
        // loading indicator.
        loadPartners(0)
        loadTrades(2)
    }

    private fun initPartnerList() {
        mPartnerListAdapter = LeftPartnerListWithSelfAdapter()

        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = mPartnerListAdapter
        mPartnerListAdapter.setNewData(ArrayList<PartnerInfoBean>())

        mPartnerListAdapter.setOnItemClickListener { adapter, view, position ->

            val previousPosition = mPartnerListAdapter.selectedPosition
            mPartnerListAdapter.selectedPosition = position
            if (position != previousPosition) {
                mPartnerListAdapter.notifyItemChanged(previousPosition)
                mPartnerListAdapter.notifyItemChanged(position)
                buddyNo = (adapter.data[position] as PartnerInfoBean).buddyNo
                loadTrades(2)
            }
        }
    }

    private fun initTradeList() {
        mCardTradeAdapter = CardTradeAdapter(queryType)

        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = mCardTradeAdapter
    }

    private var totalPartnerCount = 0
    private var totalTradeCount = 0

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val layout = refreshLayout as SmartRefreshLayout
        if (layout.id == R.id.rfPartner) {
            // Both layouts share this listener and are told apart by id. The partner list counts
            // as complete only once it holds two rows beyond totalPartnerCount. With a total of
            // 20, 22 loaded rows stop paging, while 21 rows request the next page.
            if ((mPartnerListAdapter.data.size - 2) >= totalPartnerCount) {
                refreshLayout.setNoMoreData(true)
            } else {
                loadPartners(1)
            }
        } else if (layout.id == R.id.rfTrade) {
            if (mCardTradeAdapter.data.size >= totalTradeCount) {
                refreshLayout.setNoMoreData(true)
            } else {
                loadTrades(1)
            }
        }
    }

    /**
     * Type 0 restarts at page 1 and clears the no-more-data flag. Any other value asks for the
     * next page.
     */
    fun loadPartners(type: Int) {
        val paramsMap = HashMap<String, Any>()
        if (type == 0) {
            rfPartner.setNoMoreData(false)
            partnerPageIndex = 1
        } else {
            partnerPageIndex++
        }

        paramsMap["pageIndex"] = partnerPageIndex
        paramsMap["pageSize"] = 20
        paramsMap["statType"] = 3

        // The monthly range runs from the first of selectedMonth (20240301 for 202403) to the date
        // returned by DateUtil.getMonthLastDay. Otherwise the range spans 180 days back to today.
        if (queryType == 1) {
            //查询月度
            paramsMap["startDate"] = "${selectedMonth}01"
            paramsMap["endDate"] = DateUtil.getMonthLastDay("${selectedMonth}01")
        } else {
            //查询半年
            paramsMap["startDate"] = DateUtil.formatDate(DateUtil.minusDays(Date(), 180), "yyyyMMdd")
            paramsMap["endDate"] = DateUtil.formatNow("yyyyMMdd")
        }

        val observable = BusinessApiHolder.getApi().getPartnerList(EncryptedRequestBuilder.buildRequestBody(paramsMap))
        observable.request(this, object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
            override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                setRefreshState(type, true, rfPartner)

                if (t.isSuccessResult) {
                    val datas = t.data.datas
                    totalPartnerCount = t.data.totalCount

                    if (type == 0) {
                        mPartnerListAdapter.setNewData(datas)
                    } else {
                        mPartnerListAdapter.addData(datas)
                    }
                } else if (type != 0 && partnerPageIndex > 1) {
                    partnerPageIndex--
                }
            }

            override fun onError(e: Throwable) {
                if (type != 0 && partnerPageIndex > 1) partnerPageIndex--
                setRefreshState(type, false, rfPartner)
            }
        })
    }

    /**
     * Type 2 restarts at page 1 with a loading indicator, and type 1 advances one page. Any other
     * value keeps the current index, and on success it neither replaces nor appends rows.
     */
    fun loadTrades(type: Int) {
        if (type == 2) {
            rfTrade.setNoMoreData(false)
            tradePageIndex = 1
            showLoading()
        }
        if (type == 1) tradePageIndex++

        val paramsMap = HashMap<String, Any>()
        paramsMap["pageIndex"] = tradePageIndex
        paramsMap["queryType"] = queryType

        if (!TextUtils.isEmpty(buddyNo)) {
            paramsMap["buddyNo"] = buddyNo!!
        }

        // Half-year requests send no dates and ask for 6 rows per page. Monthly requests ask for
        // 10 rows and send the selectedMonth range.
        if (queryType == 2) {
            //查询半年
            paramsMap["pageSize"] = 6
        } else {
            //查询月度
            paramsMap["pageSize"] = 10
            paramsMap["startDate"] = "${selectedMonth}01"
            paramsMap["endDate"] = DateUtil.getMonthLastDay("${selectedMonth}01")
        }

        val observable = CardNetManager.getCardApi().buddyCardTeamList(EncryptedRequestBuilder.buildRequestBody(paramsMap))
        observable.request(this, object : BaseObserver<ResponseInfo<CardTradeResultBean>>() {
            override fun onNext(t: ResponseInfo<CardTradeResultBean>) {
                setRefreshState(type, true, rfTrade)
                hideLoading()

                if (t.isSuccessResult) {
                    val datas = t.data.datas
                    totalTradeCount = t.data.totalCount

                    // The empty view is attached only after a successful response, so an empty
                    // list shows the no-data layout only once a reply has arrived.
                    mCardTradeAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)

                    if (type == 1) {
                        mCardTradeAdapter.addData(datas)
                    } else if (type == 2){
                        mCardTradeAdapter.setNewData(datas)
                    }
                } else if (type == 1 && tradePageIndex > 1) {
                    tradePageIndex--
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading()
                if (type == 1 && tradePageIndex > 1) tradePageIndex--

                setRefreshState(type, false, rfTrade)

                // Without a network connection the empty view switches to the no-network layout.
                // Other errors keep whatever empty view was already set.
                if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                    mCardTradeAdapter.emptyView = View.inflate(context, R.layout.common_no_net, null)
                }
            }
        })
    }

    /**
     * Reloads trades and partners from their first pages for the new month. Any partner chosen
     * earlier stays in buddyNo.
     */
    fun applyMonth(month: String) {
        selectedMonth = month
        loadTrades(2)
        loadPartners(0)
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

}
