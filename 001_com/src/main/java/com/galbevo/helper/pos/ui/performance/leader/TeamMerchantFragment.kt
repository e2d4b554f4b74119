/*
 * Shows two paged lists, staff on one side and team merchant activity on the other, where clicking
 * a staff row reloads the activity list filtered by that row's empNo. The query type and month
 * arrive as fragment arguments and are read in onCreate. onViewCreated builds both adapters before
 * requesting the first page of each. Both refresh layouts share one load-more listener, which
 * tells them apart by view id. The page indexes, total counts, empNo and selectMonth are shared
 * state between the load methods, the click handler, onLoadMore and onMonthChanged.
 */
package com.galbevo.helper.pos.ui.performance.leader

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.helper.base.adapter.LeftStaffListAdapter
import com.galbevo.helper.base.entity.Staff
import com.galbevo.helper.base.net.HelperApiProvider
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.adapter.TeamProductActAdapter
import com.galbevo.helper.pos.entity.ProductActBean
import com.galbevo.helper.pos.net.PosServiceProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.helper_pos_fragment_leader_performance.*

/**
 * 领导团队业绩
 */
class TeamMerchantFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener {


    // After a fresh load its first item is the inserted total-performance entry, so its data size
    // is one more than the server rows.
    private lateinit var staffAdapter: LeftStaffListAdapter


    private lateinit var tradeAdapter: TeamProductActAdapter

    // Stays null until a staff row is clicked, then keeps the last clicked row's value across
    // month changes.
    private var empNo: String? = null

    /**
     * 查询类型，作为 queryType 传给接口；为 2 时每页 6 条且不按月份查询
     */
    private var timeType: Int = 0

    // Both page indexes start at 1, are raised before a load-more request and are lowered again if
    // that request fails.
    private var staffPageIndex = 1
    private var tradePageIndex = 1

    // Server totalCount values, compared against adapter sizes in onLoadMore to decide whether
    // more pages exist.
    private var staffTotalCount = 0
    private var tradeTotalCount = 0

    // Has "01" appended to form the start date of the trade query, so it must be the part of a
    // date before the day.
    private var selectMonth = ""

    companion object {
        /**
         * Argument keys must match those read in onCreate; absent arguments leave timeType at 0
         * and selectMonth empty.
         */
        fun newInstance(timeType: Int, selectMonth: String): TeamMerchantFragment {
            val fragment = TeamMerchantFragment()
            val bundle = Bundle()
            bundle.putInt("TIME_TYPE", timeType)
            bundle.putString("SELECT_MONTH", selectMonth)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            timeType = getInt("TIME_TYPE")
            selectMonth = getString("SELECT_MONTH") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.helper_pos_fragment_leader_performance, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull-to-refresh is off for both lists; they only grow by load-more, and both report to
        // this fragment's onLoadMore.
        rfStaff.setEnableRefresh(false)
        rfStaff.setOnLoadMoreListener(this)
        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)

        initStaffList()
        initTradeList()

        // For query type 2 the trade list is a single page of 6 rows, so load-more is disabled and
        // a footer is shown instead.
        if (timeType == 2) {
            rfTrade.setEnableLoadMore(false)
            val footerView = View.inflate(context, R.layout.helper_pos_only_six_month_footer_view, null)
            tradeAdapter.addFooterView(footerView)
        }
        // Must follow the init calls, because the response callbacks use the lateinit adapters.
        loadStaffList(RefreshMode.NoPullToRefresh)
        loadTradeList(RefreshMode.NoPullToRefresh)

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val view = (refreshLayout as SmartRefreshLayout).id
        // Example: totalCount 45 with 20 per page gives 41 items after two pages, 40 counted, so
        // page 3 loads; then 46 minus 1 is 45, and no more data is flagged.
        if (view == R.id.rfStaff) {
            // 第一项是插入的“总业绩”，不计入总数
            if (staffAdapter.data.size - 1 >= staffTotalCount) {
                refreshLayout.setNoMoreData(true)
            } else {
                loadStaffList(RefreshMode.LoadMore)
            }
        } else if (view == R.id.rfTrade) {
            // Example: totalCount 25 with 10 per page needs three loads before 30 is at least 25.
            if (tradeAdapter.data.size >= tradeTotalCount) {
                refreshLayout.setNoMoreData(true)
            } else {
                loadTradeList(RefreshMode.LoadMore)
            }
        }
    }

    fun initStaffList() {
        staffAdapter = LeftStaffListAdapter()
        rvStaff.layoutManager = LinearLayoutManager(context)
        rvStaff.adapter = staffAdapter
        // Starts with an empty list so the adapter has data before the first response arrives.
        staffAdapter.setNewData(ArrayList())

        staffAdapter.setOnItemClickListener { adapter, _, position ->

            val oldSelectPosition = staffAdapter.selectedPosition
            // Clicking the already selected row changes nothing and sends no request.
            staffAdapter.selectedPosition = position
            if (position != oldSelectPosition) {
                staffAdapter.notifyItemChanged(oldSelectPosition)
                staffAdapter.notifyItemChanged(position)
                // Only the trade list reloads, from page 1; the staff list and its selection stay
                // as they are.
                empNo = (adapter.data[position] as Staff).empNo
                loadTradeList(RefreshMode.NoPullToRefresh)
            }
        }
    }

    fun loadStaffList(type: RefreshMode) {
        val map = hashMapOf<String, Any>()
        when (type) {
            RefreshMode.NoPullToRefresh -> {
                // Clears any earlier no-more-data flag so load-more works again after a fresh
                // first page.
                rfStaff.setNoMoreData(false)
                staffPageIndex = 1
            }
            RefreshMode.LoadMore -> staffPageIndex++
            else -> {
            }
        }


        map["pageIndex"] = staffPageIndex
        map["pageSize"] = 20

        val observable = HelperApiProvider.getHelperApi().getStaffList(EncryptedRequestBuilder.buildRequestBody(map))

        observable.request(this, object : BaseObserver<ResponseInfo<PagingBean<Staff>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<Staff>>) {
                // Closes the refresh state before the result is checked, so an unsuccessful
                // response still ends the loading state.
                handleRefreshMode(type, true, rfStaff)
                if (t.isSuccessResult()) {

                    val datas = t.data.datas
                    staffTotalCount = t.data.totalCount


                    when (type) {
                        RefreshMode.NoPullToRefresh -> {
                            // Prepending before setNewData puts the total item at position 0 of
                            // the fresh list.
                            insertTotalStaffItem(datas)
                            staffAdapter.setNewData(datas)
                        }
                        RefreshMode.LoadMore ->  staffAdapter.addData(datas)
                        else -> {
                        }
                    }
                } else if (type == RefreshMode.LoadMore) staffPageIndex--
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Stepping back lets the next load-more request the same page again.
                if (type == RefreshMode.LoadMore) staffPageIndex--
                handleRefreshMode(type, false, rfStaff)
            }
        })

    }

    fun insertTotalStaffItem(datas: MutableList<Staff>) {
        // Changes the given list in place, shifting every server row down by one.
        datas.add(0, Staff(empName = "总业绩"))
    }


    fun initTradeList() {
        tradeAdapter = TeamProductActAdapter(timeType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = tradeAdapter

    }

    fun loadTradeList(type: RefreshMode) {
        when (type) {
            RefreshMode.NoPullToRefresh -> {
                rfTrade.setNoMoreData(false)
                tradePageIndex = 1
                // The loading indicator is shown only for fresh loads, not for load-more.
                showLoading()
            }
            RefreshMode.LoadMore-> {
                tradePageIndex++
            }
            else -> {
            }
        }
        val map = hashMapOf<String, Any>()

        map["pageIndex"] = tradePageIndex
        map["queryType"] = timeType
        // empNo is sent only when non-empty; before any click the request has no empNo.
        if (!TextUtils.isEmpty(empNo)) {
            map["empNo"] = empNo!!
        }
        // Type 2 uses 6 rows per page and no date range; other types use 10 rows per page between
        // the first and last day of selectMonth.
        if (timeType == 2) {
            map["pageSize"] = 6
        } else {
            map["pageSize"] = 10
            map["startDate"] = "${selectMonth}01"
            map["endDate"] = DateUtil.getMonthLastDay("${selectMonth}01")
        }

        // Runs the request on an io thread, delivers results on the main thread, ties the
        // subscription to the fragment's destroy event and passes the response through
        // ResponseCheckFunction before the observer sees it.
        PosServiceProvider.getService()
            .queryTeamMerchantActive(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<ProductActBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<ProductActBean>>) {
                    handleRefreshMode(type, true, rfTrade)
                    if (t.isSuccessResult()) {
                        val datas = t.data.datas
                        tradeTotalCount = t.data.totalCount

                        when (type) {
                            // A fresh load replaces all rows, including after a staff click or
                            // month change.
                            RefreshMode.NoPullToRefresh -> tradeAdapter.setNewData(datas)
                            RefreshMode.LoadMore ->  tradeAdapter.addData(datas)
                            else -> {
                            }
                        }
                    } else if (type == RefreshMode.LoadMore) tradePageIndex--
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // On failure the refresh state is closed with failure. The page index is
                    // stepped back, so the next load-more requests the failed page again.
                    if (type == RefreshMode.LoadMore) tradePageIndex--
                    handleRefreshMode(type, false, rfTrade)
                }
            })

    }


    fun onMonthChanged(month: String) {
        // Both lists restart from page 1 for the new month; the trade list keeps the current empNo
        // filter.
        selectMonth = month
        loadTradeList(RefreshMode.NoPullToRefresh)
        loadStaffList(RefreshMode.NoPullToRefresh)
    }

    // Only delegates to the superclass; no subscriptions are released here.
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
