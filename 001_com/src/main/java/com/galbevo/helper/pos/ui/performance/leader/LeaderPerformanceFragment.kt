/*
 * Shows two paged lists side by side: the team's staff on one side and the team product trades on
 * the other, where the trades are filtered by time type, month and the selected staff member.
 * newInstance puts the time type and month into the arguments, and onCreate reads them back.
 * onViewCreated then builds both adapters and loads page 1 of each list. Tapping a staff row, or
 * calling updateMonth, restarts the trade query from page 1. Each list keeps its own page index
 * and server total count, and onLoadMore uses these to decide whether to fetch another page.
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
import com.galbevo.helper.pos.adapter.TeamProductTradeAdapter
import com.galbevo.helper.pos.entity.ProductTradeBean
import com.galbevo.helper.pos.net.PosServiceProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.helper_pos_fragment_leader_performance.*

class LeaderPerformanceFragment : BaseFragment<BasePresenter>(), com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    // The server's totalCount for staff. It does not count the synthetic total row that
    // insertTotalItem adds at index 0.
    private var staffTotalCount: Int = 0
    private lateinit var staffListAdapter: LeftStaffListAdapter
    private var tradeTotalCount: Int = 0
    private lateinit var tradeAdapter: TeamProductTradeAdapter

    // The empNo of the tapped staff row. It stays null until a row is tapped, and while it is null
    // or empty no empNo filter is sent.
    private var selectedEmpNo: String? = null
    // When this is 2, the trade list is a fixed six-month view: it has no date range, a page size
    // of 6 and no load-more.
    private var timeType: Int = 0
    private var staffPageIndex = 1
    private var tradePageIndex = 1
    // Stays "" when no SELECT_MONTH argument is given. The trade query appends "01" to it for its
    // date range.
    private var selectedMonth = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // These keys must match the ones written in newInstance, or the defaults (0 and "")
            // are used instead.
            timeType = it.getInt("TIME_TYPE")
            selectedMonth = it.getString("SELECT_MONTH") ?: ""
        }
    }

    companion object {
        fun newInstance(timeType: Int, selectMonth: String): LeaderPerformanceFragment {
            val fragment = LeaderPerformanceFragment()
            val args = Bundle()
            args.putInt("TIME_TYPE", timeType)
            args.putString("SELECT_MONTH", selectMonth)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.helper_pos_fragment_leader_performance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both refresh layouts share this fragment as their listener; onLoadMore tells them apart by view
        // id.
        rfStaff.setEnableRefresh(false)
        rfStaff.setOnLoadMoreListener(this)

        rfTrade.setEnableRefresh(false)
        rfTrade.setOnLoadMoreListener(this)

        //初始化员工列表
        initStaffList()
        //初始化业绩列表
        initTradeList()

        //近六个月业绩不要加载更多
        if (timeType == 2) {
            // With load-more turned off, onLoadMore is not triggered for rfTrade in this mode. The
            // footer takes the place of further paging.
            rfTrade.setEnableLoadMore(false)
            tradeAdapter.addFooterView(View.inflate(context, R.layout.helper_pos_only_six_month_footer_view, null))
        }

        // Both first-page requests start at once and are independent, so either one may finish
        // first.
        loadStaffList(RefreshMode.NoPullToRefresh)
        loadTradeList(RefreshMode.NoPullToRefresh)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        when ((refreshLayout as SmartRefreshLayout).id) {
            R.id.rfStaff -> {
                // The 1 is subtracted to skip the total row. For example, with totalCount 45,
                // pages 1 and 2 give 40 staff plus the total row, a size of 41; since 40 < 45,
                // page 3 is fetched. The size then becomes 46, and 45 ≥ 45 stops further loading.
                if ((staffListAdapter.data.size - 1) >= staffTotalCount) {
                    refreshLayout.setNoMoreData(true)
                } else loadStaffList(RefreshMode.LoadMore)
            }
            R.id.rfTrade -> {
                // The trade list has no synthetic row, so its size is compared with the total
                // directly.
                if (tradeAdapter.data.size >= tradeTotalCount) {
                    refreshLayout.setNoMoreData(true)
                } else loadTradeList(RefreshMode.LoadMore)
            }
            else -> {
            }
        }
    }

    /**
     * 给详情数据列表插入一个总计的Item
     */
    fun insertTotalItem(datas: MutableList<Staff>) {
        // Only the first page gets this row, because loadStaffList calls this just on
        // NoPullToRefresh. When the row is tapped, its empNo becomes selectedEmpNo; if that is
        // null or empty, loadTradeList drops the empNo filter.
        datas.add(0, Staff(empName = "总业绩"))
    }

    /**
     * 分页查询员工列表
     */
    fun loadStaffList(type: RefreshMode) {
        when (type) {
            RefreshMode.NoPullToRefresh -> {
                // Clears any earlier "no more data" state, so that load-more works again after the
                // list is reset.
                rfStaff.setNoMoreData(false)
                staffPageIndex = 1
            }
            RefreshMode.LoadMore -> {
                // The page index is advanced before the request and is rolled back on error,
                // so a failed load-more retries the same page on the following attempt.
                staffPageIndex++
            }
            else -> {
            }
        }
        val params = hashMapOf<String, Any>().apply {
            put("pageIndex", staffPageIndex)
            put("pageSize", 20)
        }
        HelperApiProvider.getHelperApi().getStaffList(EncryptedRequestBuilder.buildRequestBody(params))
            .request(this, object : BaseObserver<ResponseInfo<PagingBean<Staff>>>() {

                override fun onNext(t: ResponseInfo<PagingBean<Staff>>) {
                    // This is called before the success check, so it runs for failed results as
                    // well as successful ones.
                    handleRefreshMode(type, true, rfStaff)

                    if (t.isSuccessResult()) {
                        val datas = t.data.datas
                        staffTotalCount = t.data.totalCount

                        when (type) {
                            RefreshMode.NoPullToRefresh -> {
                                // The total row is inserted before setNewData, so it always sits
                                // at position 0. The offset in onLoadMore depends on this.
                                insertTotalItem(datas)
                                staffListAdapter.setNewData(datas)
                            }
                            RefreshMode.LoadMore -> {
                                staffListAdapter.addData(datas)
                            }
                            else -> {
                            }
                        }
                    } else if (type == RefreshMode.LoadMore) {
                        // A non-success result rolls the page back in the same way onError does,
                        // so the same page is asked for again next time.
                        staffPageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                    handleRefreshMode(type, false, rfStaff)
                    if (type == RefreshMode.LoadMore) {
                        staffPageIndex--
                    }
                }
            })
    }

    /**
     * 查询团队业绩列表
     */
    fun loadTradeList(type: RefreshMode) {
        when (type) {
            RefreshMode.NoPullToRefresh -> {
                rfTrade.setNoMoreData(false)
                tradePageIndex = 1
                // Only a first-page trade load shows the loading indicator. Load-more relies on
                // the refresh footer instead.
                showLoading()
            }
            RefreshMode.LoadMore -> {
                tradePageIndex++
            }
            else -> {
            }
        }

        val params = hashMapOf<String, Any>().apply {
            put("pageIndex", tradePageIndex)
            put("queryType", timeType)
            // The `!!` is safe here only because isEmpty has just ruled out null.
            if (!TextUtils.isEmpty(selectedEmpNo)) {
                put("empNo", selectedEmpNo!!)
            }

            // Monthly mode sends startDate as selectedMonth + "01", and endDate as whatever
            // DateUtil.getMonthLastDay returns for that same string.
            if (timeType == 2) {
                put("pageSize", 6)
            } else {
                put("pageSize", 10)
                put("startDate", selectedMonth + "01")
                put("endDate", DateUtil.getMonthLastDay(selectedMonth + "01"))
            }
        }

        PosServiceProvider.getService().getTeamProductTradeList(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<ProductTradeBean>>>() {

                override fun onNext(t: ResponseInfo<PagingBean<ProductTradeBean>>) {
                    handleRefreshMode(type, true, rfTrade)

                    if (t.isSuccessResult()) {
                        val datas = t.data.datas
                        tradeTotalCount = t.data.totalCount

                        when (type) {
                            RefreshMode.NoPullToRefresh -> {
                                // Replaces all current trades, which drops pages loaded for the
                                // previously selected staff member or month.
                                tradeAdapter.setNewData(datas)
                            }
                            RefreshMode.LoadMore -> {
                                tradeAdapter.addData(datas)
                            }
                            else -> {
                            }
                        }
                    } else if (type == RefreshMode.LoadMore) {
                        tradePageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                    handleRefreshMode(type, false, rfTrade)
                    if (type == RefreshMode.LoadMore) {
                        tradePageIndex--
                    }
                }
            })
    }

    /**
     * 初始化员工列表
     */
    fun initStaffList() {
        staffListAdapter = LeftStaffListAdapter()
        rvStaff.layoutManager = LinearLayoutManager(context)
        rvStaff.adapter = staffListAdapter
        // Starts the adapter with an empty list, so that it has data before the first staff
        // response arrives.
        staffListAdapter.setNewData(ArrayList())
        staffListAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val lastSelectedPosition = staffListAdapter.selectedPosition
            staffListAdapter.selectedPosition = position
            // Tapping the row that is already selected does nothing, which avoids a repeat trade
            // query.
            if (position != lastSelectedPosition) {
                // Both the old and the new positions are redrawn, so the highlight moves from one
                // row to the other.
                staffListAdapter.notifyItemChanged(lastSelectedPosition)
                staffListAdapter.notifyItemChanged(position)
                val item = adapter.data[position] as Staff
                selectedEmpNo = item.empNo
                // The trade adapter gets the new empNo before the reload, so the rows it binds
                // from the response use the current selection.
                tradeAdapter.empNo = selectedEmpNo
                loadTradeList(RefreshMode.NoPullToRefresh)
            }
        }
    }

    /**
     * 初始化业绩列表
     */
    fun initTradeList() {
        tradeAdapter = TeamProductTradeAdapter(timeType)
        rvTradeList.layoutManager = LinearLayoutManager(context)
        rvTradeList.adapter = tradeAdapter
    }

    // The trade list is reloaded before the staff list. The staff reload replaces all staff rows
    // and inserts a new total row, but it does not reset selectedEmpNo or selectedPosition, so the
    // trade filter and highlight stay as they were.
    fun updateMonth(month: String) {
        selectedMonth = month
        loadTradeList(RefreshMode.NoPullToRefresh)
        loadStaffList(RefreshMode.NoPullToRefresh)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
