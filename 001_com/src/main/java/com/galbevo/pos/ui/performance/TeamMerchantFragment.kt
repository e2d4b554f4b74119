/*
 * Shows two paged lists, partners and product activity records, each filled by an encrypted
 * request sent through RxJava and tied to the fragment's lifecycle with bindUntilDestroy.
 * Load-more is switched off on both lists, so pull-to-refresh fetches the next page through
 * onRefresh until the server's total count is reached. Picking a partner stores its buddyNo and
 * reloads the activity list from page one, filtered by that partner. onMonthSelected reloads both
 * lists for a new month. Arguments are read in onCreate, which runs before onViewCreated builds
 * the adapters and starts the first loads.
 */
package com.galbevo.pos.ui.performance

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.galbevo.pos.adapter.TeamProductActAdapter
import com.galbevo.pos.entity.ProductActBean
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_fragment_team_performance.*
import java.util.Date

class TeamMerchantFragment : BaseFragment<BasePresenter>(), OnRefreshListener {

    /**
     * Totals reported by the server; onRefresh compares each adapter's item count against these to
     * decide whether another page exists.
     */
    private var partnerTotalCount = 0
    private lateinit var partnerAdapter: LeftPartnerListAdapter
    private var tradeTotalCount = 0
    private lateinit var tradeAdapter: TeamProductActAdapter

    /**
     * 1 queries a single month; any other value makes the partner query cover the last 180 days. 2
     * also makes the trade list six items per page, with refresh disabled and a footer added.
     * Stays 0 when no argument is given.
     */
    private var timeType = 0

    /**
     * 当前选择的小伙伴
     */
    private var selectedBuddyNo: String? = null

    // 分页
    private var partnerPageIndex = 1
    private var tradePageIndex = 1

    /**
     * Year-month string with "01" appended to form the first day, e.g. "202403" gives "20240301";
     * DateUtil.getMonthLastDay derives the end date from that first day.
     */
    private var selectedMonth = ""

    companion object {
        /**
         * These keys must match the ones read back in onCreate.
         */
        fun newInstance(timeType: Int, selectedMonth: String): TeamMerchantFragment {
            val args = Bundle()
            args.putInt("TIME_TYPE", timeType)
            args.putString("SELECT_MONTH", selectedMonth)
            val fragment = TeamMerchantFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_team_performance, container, false)
    }

    /**
     * Both adapters are lateinit, so the two init calls must run before the timeType check touches
     * tradeAdapter and before either load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rfPartner.setEnableLoadMore(false)
        rfPartner.setOnRefreshListener(this)
        rfTrade.setEnableLoadMore(false)
        rfTrade.setOnRefreshListener(this)
        initPartnerList()
        initTradeList()
        if (timeType == 2) {
            rfTrade.setEnableRefresh(false)
            tradeAdapter.addFooterView(View.inflate(context, R.layout.pos_only_six_month_footer_view, null))
        }
        // First load: partners restart with type 0, and trades restart with type 2, which also
        // shows the loading indicator.
        loadPartners(0)
        loadTrades(2)
    }

    /**
     * refType 0 restarts at page 1 and clears the no-more-data flag. Any other value advances the
     * page index before the request, and that advance is undone on an unsuccessful or failed
     * response, so the next pull asks for the same page again.
     */
    private fun loadPartners(refType: Int) {
        val paramsMap = HashMap<String, Any>()
        if (refType == 0) {
            rfPartner.setNoMoreData(false)
            partnerPageIndex = 1
        } else {
            partnerPageIndex++
        }
        paramsMap["pageIndex"] = partnerPageIndex
        paramsMap["statType"] = 2
        paramsMap["pageSize"] = 20
        // Month mode: "202403" gives startDate "20240301" and that month's last day as endDate.
        // Otherwise the range runs from 180 days before today up to today.
        if (timeType == 1) {
            paramsMap["startDate"] = selectedMonth + "01"
            paramsMap["endDate"] = DateUtil.getMonthLastDay(selectedMonth + "01")
        } else {
            paramsMap["startDate"] = DateUtil.formatDateLogged(DateUtil.minusDays(Date(), 180), "yyyyMMdd")
            paramsMap["endDate"] = DateUtil.formatNow("yyyyMMdd")
        }

        BusinessApiHolder.getApi().getPartnerList(EncryptedRequestBuilder.buildRequestBody(paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                    override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                        // The spinner is finished as successful even when the result flag is
                        // false; in that case only the page index is rolled back.
                        rfPartner.finishRefresh(true)
                        if (t.isSuccessResult) {
                            val datas = t.data.datas
                            partnerTotalCount = t.data.totalCount
                            // A reset replaces the list, while a page load appends to it.
                            if (refType == 0) {
                                partnerAdapter.setNewData(datas)
                            } else {
                                partnerAdapter.addData(datas)
                            }
                        } else if (refType != 0) {
                            partnerPageIndex--
                        }
                    }

                    // On failure an advanced page index is stepped back, and the list data is
                    // left unchanged.
                    override fun onError(e: Throwable) {
                        rfPartner.finishRefresh(false)
                        if (refType != 0) {
                            partnerPageIndex--
                        }
                    }
                })
    }

    /**
     * @param refreshActionType 1 loads the next page, 2 reloads from the first page
     */
    private fun loadTrades(refreshActionType: Int) {
        if (refreshActionType == 2) {
            rfTrade.setNoMoreData(false)
            tradePageIndex = 1
            showLoading()
        }
        if (refreshActionType == 1) {
            tradePageIndex++
        }
        val paramsMap = HashMap<String, Any>()
        paramsMap["pageIndex"] = tradePageIndex
        paramsMap["queryType"] = timeType
        // With no partner picked, queryBuddyNo is left out and the query is not filtered by
        // partner.
        if (!TextUtils.isEmpty(selectedBuddyNo)) {
            paramsMap["queryBuddyNo"] = selectedBuddyNo!!
        }
        if (timeType == 2) {
            // 最近半年，每页取六个
            paramsMap["pageSize"] = 6
        } else {
            // Other time types query the selected month, ten per page, using the same first-day
            // and last-day range as the partner query.
            paramsMap["pageSize"] = 10
            paramsMap["startDate"] = selectedMonth + "01"
            paramsMap["endDate"] = DateUtil.getMonthLastDay(selectedMonth + "01")
        }

        PosApiProvider.getApi().queryProductActList(EncryptedRequestBuilder.buildRequestBody(paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<ProductActBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<ProductActBean>>) {
                        rfTrade.finishRefresh(true)
                        hideLoading()
                        if (t.isSuccessResult) {
                            val tradeList = t.data.datas
                            tradeTotalCount = t.data.totalCount
                            // The no-data view is installed only after a successful response, so
                            // an empty result shows it.
                            tradeAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                            when (refreshActionType) {
                                1 -> {
                                    tradeAdapter.addData(tradeList)
                                }
                                2 -> {
                                    tradeAdapter.setNewData(tradeList)
                                }
                                else -> {
                                }
                            }
                        } else if (refreshActionType == 1) {
                            tradePageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The base observer's error handling runs first. Then the loading
                        // indicator and spinner are cleared and any page advance is undone.
                        super.onError(e)
                        hideLoading()
                        rfTrade.finishRefresh(false)
                        if (refreshActionType == 1) {
                            tradePageIndex--
                        }
                        // The no-network view replaces the empty view only when connectivity is
                        // missing; other errors leave the current empty view in place.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            tradeAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                        }
                    }
                })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Both refresh layouts share this listener, so the view id decides which list advances a
        // page.
        when ((refreshLayout as SmartRefreshLayout).id) {
            R.id.rfPartner -> {
                // The partner check subtracts one from the item count. With totalCount 20, a list
                // of 20 items still requests the next page, and only 21 or more stops. The trade
                // check stops as soon as the count reaches the total.
                if (partnerAdapter.data.size - 1 >= partnerTotalCount)
                    refreshLayout.setNoMoreData(true).finishRefresh()
                else
                    loadPartners(1)
            }
            R.id.rfTrade -> {
                if (tradeAdapter.data.size >= tradeTotalCount) {
                    refreshLayout.setNoMoreData(true).finishRefresh()
                } else
                    loadTrades(1)
            }
        }
    }

    /**
     * Stores the month first, because both loads read selectedMonth, then restarts both lists at
     * page one. The selected partner filter is kept.
     */
    fun onMonthSelected(month: String) {
        selectedMonth = month
        loadTrades(2)
        loadPartners(0)
    }

    private fun initPartnerList() {
        partnerAdapter = LeftPartnerListAdapter()

        rvPartnerList.layoutManager = LinearLayoutManager(context)
        rvPartnerList.adapter = partnerAdapter
        partnerAdapter.setNewData(ArrayList())
        // Tapping the row that is already selected does nothing. A different row repaints the old
        // and new positions, records its buddyNo and reloads the trades from page one.
        partnerAdapter.setOnItemClickListener { adapter, view, position ->
            val lastPosition = partnerAdapter.selectedPosition
            partnerAdapter.selectedPosition = position
            if (position != lastPosition) {
                partnerAdapter.notifyItemChanged(lastPosition)
                partnerAdapter.notifyItemChanged(position)
                adapter.data[position].let {
                    selectedBuddyNo = (it as PartnerInfoBean).buddyNo
                    loadTrades(2)
                }
            }
        }
    }

    private fun initTradeList() {
        // Reads timeType, so onCreate must already have copied the arguments.
        tradeAdapter = TeamProductActAdapter(timeType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = tradeAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the defaults stay: timeType 0 and an empty month. A missing month
        // string also becomes empty.
        arguments?.apply {
            timeType = getInt("TIME_TYPE")
            selectedMonth = getString("SELECT_MONTH") ?: ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
