/*
 * Shows two paged lists side by side, staff on the left and member purchase counts on the right,
 * each inside its own SmartRefreshLayout. Both loaders follow one pattern: reset or advance a page
 * index, send an encrypted request, then replace or append adapter rows, stepping the index back
 * when a load-more fails. Tapping a staff row stores its employee number and reloads the right
 * list filtered by it. changeMonth and setProductType let the host change query values and trigger
 * reloads. onViewCreated builds both adapters before the first loads, because the lateinit
 * adapters are used in every callback.
 */
package com.galbevo.helper.pos.ui.performance.leader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.helper.base.adapter.LeftStaffListAdapter
import com.galbevo.helper.base.entity.Staff
import com.galbevo.helper.base.net.HelperApiProvider
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.adapter.SvipNumAdapter
import com.galbevo.helper.pos.entity.BuySvipBean
import com.galbevo.helper.pos.net.PosServiceProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.helper_pos_fragment_leader_svip.*

/**
 * @Description: 团队达标情况 团队会员订购台数列表
 */
class LeaderSvipFragment : BaseFragment<BasePresenter>(), OnRefreshListener, OnLoadMoreListener {
    companion object {
        /**
         * The argument keys must match the ones read back in onCreate; a timeType of 2 switches
         * the member list to a fixed six-row mode.
         */
        fun newInstance(timeType: Int, selectMonth: String): LeaderSvipFragment {
            val args = Bundle()
            val fragment = LeaderSvipFragment()
            args.run {
                putInt("TIME_TYPE", timeType)
                putString("SELECT_MONTH", selectMonth)
            }
            fragment.arguments = args
            return fragment
        }
    }

    // Holds the server's totalCount for staff, which excludes the synthetic total row inserted at
    // the top of the list.
    private var staffTotalCount: Int = 0
    private lateinit var mStaffListAdapter: LeftStaffListAdapter
    private var svipTotalCount: Int = 0
    private lateinit var svipNumAdapter: SvipNumAdapter
    // Stays null until a staff row is tapped, and is then sent as an empty string in the member
    // query.
    private var empNo: String? = null
    private var timeType: Int = 0
    private var selectMonth: String = ""
    // Sent as productType in every member query and mirrored into the adapter by setProductType.
    private var productType = 55
    // Both page indexes are 1-based and are reset to 1 on every non-load-more load.
    private var staffPageIndex = 1
    private var svipPageIndex = 1

    // One listener serves both layouts, so the layout id decides which list pages.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val rfLayout = refreshLayout as SmartRefreshLayout
        when (rfLayout.id) {
            R.id.rfStaff -> {
                // 列表首项为插入的总业绩，不计入总数
                if (mStaffListAdapter.data.size - 1 >= staffTotalCount) {
                    refreshLayout.setNoMoreData(true)
                } else {
                    loadStaffList(RefreshMode.LoadMore)
                }
            }
            R.id.rfSvipList -> {
                // The member list has no synthetic row, so its adapter size is compared directly.
                if (svipNumAdapter.data.size >= svipTotalCount) {
                    refreshLayout.setNoMoreData(true)
                } else {
                    loadSvipList(RefreshMode.LoadMore)
                }
            }
        }
    }

    /**
     * App 下拉刷新时候调用的方法
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Only rfSvipList registers this listener and rfStaff has refresh disabled, so a pull
        // always reloads the member list from page 1.
        loadSvipList(RefreshMode.PulltoRefresh)
    }

    /**
     * 加上总业绩
     */
    fun insertTotalItem(datas: MutableList<Staff>) {
        // Called only on first-page loads, so the total row stays at position 0 and is never
        // duplicated by load-more pages.
        datas.add(0, Staff(empName = "总业绩"))
    }

    fun getSvipListState(): RefreshState {
        return rfSvipList.state
    }

    /**
     * 加载员工列表
     */
    fun loadStaffList(mode: RefreshMode) {
        val paramsMap = HashMap<String, Any>()
        // A fresh load also clears the no-more-data flag so paging can resume; LoadMore increments
        // before the request so the next page is asked for.
        when (mode) {
            RefreshMode.PulltoRefresh, RefreshMode.NoPullToRefresh -> {
                rfStaff.setNoMoreData(false)
                staffPageIndex = 1
            }
            RefreshMode.LoadMore -> {
                staffPageIndex++
            }
        }
        paramsMap.put("pageIndex", staffPageIndex)
        paramsMap.put("pageSize", 20)
        val observable = HelperApiProvider.getHelperApi().getStaffList(EncryptedRequestBuilder.buildRequestBody(paramsMap))
        observable.request(this, object : BaseObserver<ResponseInfo<PagingBean<Staff>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<Staff>>) {
                // Runs before the success check, so the layout gets the mode and a success flag
                // even when the server reports failure.
                handleRefreshMode(mode, true, rfStaff)
                if (t.isSuccessResult()) {
                    val datas = t.data.datas
                    staffTotalCount = t.data.totalCount
                    when (mode) {
                        RefreshMode.PulltoRefresh, RefreshMode.NoPullToRefresh -> {
                            insertTotalItem(datas)
                            mStaffListAdapter.setNewData(datas)
                        }
                        RefreshMode.LoadMore -> {
                            mStaffListAdapter.addData(datas)
                        }
                    }
                } else if (mode == RefreshMode.LoadMore) {
                    // A rejected load-more steps the index back, so the next attempt asks for the
                    // same page again.
                    staffPageIndex--
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                handleRefreshMode(mode, false, rfStaff)
                // Network errors roll back the index in the same way as server failures.
                if (mode == RefreshMode.LoadMore) staffPageIndex--
            }
        })
    }

    /**
     * @param type 加载模式
     * 加载 会员订购台数列表
     */
    fun loadSvipList(type: RefreshMode) {
        when (type) {
            RefreshMode.PulltoRefresh, RefreshMode.NoPullToRefresh -> {
                rfSvipList.setNoMoreData(false)
                svipPageIndex = 1
            }
            RefreshMode.LoadMore -> {
                svipPageIndex++
            }
        }
        val paramsMap = HashMap<String, Any>()
        paramsMap.put("queryType", timeType)
        paramsMap.put("pageIndex", svipPageIndex)
        paramsMap.put("productType", productType)
        paramsMap.put("empNo", empNo ?: "")
        // With timeType 2 the page size is 6 and no date range is sent; otherwise pages hold 10
        // rows, startDate is selectMonth with "01" appended, and endDate comes from
        // DateUtil.getMonthLastDay on that same string.
        if (timeType == 2) {
            paramsMap.put("pageSize", 6)
        } else {
            paramsMap.put("pageSize", 10)
            paramsMap.put("startDate", selectMonth + "01")
            paramsMap.put("endDate", DateUtil.getMonthLastDay(selectMonth + "01"))
        }

        val observable = PosServiceProvider.getService().queryTeamMerchantVip(EncryptedRequestBuilder.buildRequestBody(paramsMap))
        observable.request(this, object : BaseObserver<ResponseInfo<PagingBean<BuySvipBean>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<BuySvipBean>>) {
                handleRefreshMode(type, true, rfSvipList)
                if (t.isSuccessResult()) {
                    val datas = t.data.datas
                    svipTotalCount = t.data.totalCount
                    when (type) {
                        RefreshMode.PulltoRefresh, RefreshMode.NoPullToRefresh -> {
                            svipNumAdapter.setNewData(datas)
                        }
                        RefreshMode.LoadMore -> {
                            svipNumAdapter.addData(datas)
                        }
                    }
                } else if (type == RefreshMode.LoadMore) {
                    svipPageIndex--
                }
            }

            override fun onError(e: Throwable) {
                // Unlike the staff loader, the layout and index are handled before super.onError
                // runs.
                handleRefreshMode(type, false, rfSvipList)
                if (type == RefreshMode.LoadMore) svipPageIndex--
                super.onError(e)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            timeType = it.getInt("TIME_TYPE")
            // A missing month becomes an empty string, so the date parameters would then be built
            // from "01" alone.
            selectMonth = it.getString("SELECT_MONTH") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.helper_pos_fragment_leader_svip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The staff list only pages downward; the refresh gesture is left to the member list.
        rfStaff.setEnableRefresh(false)
        rfStaff.setOnLoadMoreListener(this)
        rfSvipList.setOnRefreshListener(this)
        rfSvipList.setOnLoadMoreListener(this)
        // Both adapters must exist before the footer is added and before either load starts.
        initStaffList()
        initSvipList()
        // In six-row mode paging is switched off and a footer view is appended to the member list.
        if (timeType == 2) {
            rfSvipList.setEnableLoadMore(false)
            svipNumAdapter.addFooterView(View.inflate(context, R.layout.helper_pos_only_six_month_footer_view, null))
        }
        loadStaffList(RefreshMode.NoPullToRefresh)
        loadSvipList(RefreshMode.NoPullToRefresh)
    }

    fun changeMonth(month: String) {
        // Both lists reload from page 1, while the chosen empNo is kept, so the member list stays
        // filtered by the selected staff.
        selectMonth = month
        loadSvipList(RefreshMode.NoPullToRefresh)
        loadStaffList(RefreshMode.NoPullToRefresh)
    }

    fun setProductType(productType: Int) {
        this.productType = productType
        // Without a RESUMED lifecycle no request is made here; the new value is then used by the
        // next load, since loadSvipList reads productType when it builds the query.
        svipNumAdapter.productType = productType
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // autoRefresh drives the layout's refresh, which reaches onRefresh and so loadSvipList
            // in PulltoRefresh mode.
            rfSvipList.autoRefresh()
        }
    }

    /**
     * 初始化业务员列表
     */
    fun initStaffList() {
        mStaffListAdapter = LeftStaffListAdapter()
        rvStaff.apply {
            layoutManager = LinearLayoutManager(this@LeaderSvipFragment.context)
            adapter = mStaffListAdapter
        }

        mStaffListAdapter.setNewData(ArrayList())
        // The previous and new positions are both notified so the highlight moves, and the member
        // list is reloaded for the tapped staff's empNo. Tapping the row that is already selected
        // changes nothing.
        mStaffListAdapter.setOnItemClickListener { adapter, _, position ->
            // 刷新当前
            val currentSelectPosition = mStaffListAdapter.selectedPosition
            mStaffListAdapter.selectedPosition = position
            if (position != currentSelectPosition) {
                mStaffListAdapter.notifyItemChanged(currentSelectPosition)
                mStaffListAdapter.notifyItemChanged(position)
                val staff = adapter.data[position] as Staff
                this.empNo = staff.empNo
                svipNumAdapter.empNo = empNo
                loadSvipList(RefreshMode.NoPullToRefresh)
            }
        }
    }

    fun initSvipList() {
        // Built with the timeType from the arguments and the current productType; the adapter's
        // empNo and productType are later updated directly by the click handler and by
        // setProductType.
        svipNumAdapter = SvipNumAdapter(timeType, productType, 0)
        rvSvipNumList.apply {
            layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            adapter = svipNumAdapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
