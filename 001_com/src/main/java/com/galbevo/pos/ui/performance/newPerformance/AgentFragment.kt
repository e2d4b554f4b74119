/*
 * Shows a paged list of partner records for one chosen month, plus a summary of agent counts,
 * inside a pull-to-refresh layout. onViewCreated sets up the list, the listeners and the month
 * picker, then starts an automatic refresh. Each refresh calls loadData in pull mode and
 * loadTotalPerformance, and both read the month held in mSelectTimeParam. Load-more moves
 * pageIndex forward and appends rows until the adapter holds totalCount items. Picking a month
 * updates the label and the month value, then runs the refresh again.
 */
package com.galbevo.pos.ui.performance.newPerformance

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.PartnerInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.pos.R
import com.galbevo.pos.adapter.PerformanceAgentAdapter
import com.galbevo.pos.entity.TotalPerformanceBean
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.ui.partner.PartnerDetailChartActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.pos_fragment_home_agent.*
import java.util.Calendar
import java.util.Date

/**
 * Describe: 代理商fragment
 */
class AgentFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, OnRefreshListener, View.OnClickListener, OnTimeSelectListener {

    /**
     * One-based page number. It is reset to 1 on pull-to-refresh and raised before a load-more
     * request. A failed load-more lowers it again, so the next attempt asks for the same page.
     */
    private var pageIndex: Int = 1

    private val mAdapter: PerformanceAgentAdapter by lazy { PerformanceAgentAdapter() }

    /**
     * Total row count reported by the last successful list response. onLoadMore compares it with
     * the adapter size to decide whether more pages exist.
     */
    private var totalCount: Int = 0

    private lateinit var mTimePicker: TimePickerView

    /**
     * Selected month in yyyyMM form. Requests add "01" to it to get the first day. initTimePicker
     * must set it before the first refresh, because both requests read it.
     */
    private lateinit var mSelectTimeParam: String

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalCount 25 and 10 rows per page, the third page brings the adapter to 25 rows,
        // so the next pull only marks that there is no more data.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadData(RefreshMode.LoadMore)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(RefreshMode.PulltoRefresh)
        // The summary is reloaded together with the first page, so both show the same month.
        loadTotalPerformance()
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        tvTime.text = DateUtil.formatDate(date, "yyyy年MM月")
        mSelectTimeParam = DateUtil.formatDate(date, "yyyyMM")
        // autoRefresh leads to onRefresh, which reloads page 1 and the summary for the new month.
        refreshLayout.autoRefresh()
    }

    private fun loadData(mode: RefreshMode) {
        val paramsMap = HashMap<String, Any>().apply {
            // pageIndex changes before the map is filled, so the request carries the new page
            // number.
            when (mode) {
                RefreshMode.PulltoRefresh -> pageIndex = 1
                RefreshMode.LoadMore -> pageIndex++
                else -> {
                }
            }
            put("pageIndex", pageIndex)
            put("pageSize", 10)
            put("orderBy", 2)
            put("startDate", "${mSelectTimeParam}01")
            // The end date comes from DateUtil.getMonthLastDay, given the first-day string of the
            // same month.
            put("endDate", DateUtil.getMonthLastDay(mSelectTimeParam + "01"))
        }
        val observable = PosApiProvider.getApi().getPartnerInfoList(EncryptedRequestBuilder.buildRequestBody(paramsMap))
        observable.request(this, object : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
            override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
                // The refresh or load-more state is ended first, whether the response succeeded or
                // not.
                handleRefreshMode(mode, true, refreshLayout)
                if (t.isSuccessResult) {
                    totalCount = t.data.totalCount
                    when (mode) {
                        RefreshMode.PulltoRefresh -> {
                            mAdapter.setNewData(t.data.datas)
                        }
                        RefreshMode.LoadMore -> {
                            mAdapter.addData(t.data.datas)
                        }
                        else -> {
                        }
                    }
                    // The empty-state view is set again after each successful response.
                    val inflate = View.inflate(requireActivity(), R.layout.common_no_data3, null)
                    mAdapter.setEmptyView(inflate)
                } else if (mode == RefreshMode.LoadMore) {
                    // An unsuccessful load-more undoes the earlier increment.
                    pageIndex--
                }
            }

            override fun onError(e: Throwable) {
                handleRefreshMode(mode, false, refreshLayout)
                if (mode == RefreshMode.LoadMore) {
                    // A network error on load-more undoes the page increment in the same way.
                    pageIndex--
                }
                super.onError(e)
            }
        })
    }

    private fun loadTotalPerformance() {
        val paramsMap = HashMap<String, Any>().apply {
            put("queryType", 3)
            put("startDate", "${mSelectTimeParam}01")
            put("endDate", DateUtil.getMonthLastDay(mSelectTimeParam + "01"))
        }
        val observable = PosApiProvider.getApi().getTotalPerformance(EncryptedRequestBuilder.buildRequestBody(paramsMap))
        observable.request(this, object : BaseObserver<ResponseInfo<TotalPerformanceBean>>() {
            override fun onNext(t: ResponseInfo<TotalPerformanceBean>) {
                // An unsuccessful response leaves the last shown summary values unchanged.
                if (t.isSuccessResult) {
                    showTotalPerformance(t.data)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    /**
     * 初始化时间选择器
     */
    private fun initTimePicker() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // The earliest month that can be picked comes from DateUtil.getSixMonthsAgo. The range
        // ends at the current date.
        val time = DateUtil.getSixMonthsAgo()
        startDate.time = time
        tvTime.text = DateUtil.formatDate(selectedDate.time, "yyyy年MM月")
        // The first month shown and requested is the current month.
        mSelectTimeParam = DateUtil.formatDate(selectedDate.time, "yyyyMM")

        // The type flags enable only the year and month columns. This fragment is the select
        // listener, so a confirmed choice reaches onTimeSelect.
        val pvCustomTime = TimePickerBuilder(requireActivity(), this)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setDividerColor(ContextCompat.getColor(requireActivity(), R.color.common_line))
                .setTextColorCenter(ContextCompat.getColor(requireActivity(), R.color.custom_txt_color))
                .setTextColorOut(ContextCompat.getColor(requireActivity(), R.color.custom_light_txt_color))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setOutSideCancelable(false)
                .setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view
                ) {
                    // The custom layout supplies its own buttons. Finish calls returnData, which
                    // sends the chosen date to onTimeSelect, and then closes the picker. Cancel
                    // only closes it.
                    val tvFinish = it.findViewById<TextView>(R.id.tv_finish)
                    val tvCancel = it.findViewById<TextView>(R.id.tv_cancel)
                    tvFinish.setOnClickListener {
                        mTimePicker.returnData()
                        mTimePicker.dismiss()
                    }
                    tvCancel.setOnClickListener { mTimePicker.dismiss() }

                }.build()
        // The button lambdas read mTimePicker, which is assigned here after build, before any
        // click can happen.
        mTimePicker = pvCustomTime
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Tapping the month row opens the picker that initTimePicker built.
            R.id.llTime -> mTimePicker.show()
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_home_agent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    private fun initViews() {
        initRecyclerView()
        bindListeners()
        // initTimePicker must run before autoRefresh, because the refresh reads mSelectTimeParam,
        // which is set here.
        initTimePicker()
        refreshLayout.autoRefresh()
    }

    private fun bindListeners() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        llTime.setOnClickListener(this)
    }

    private fun initRecyclerView() {
        rvList.layoutManager = LinearLayoutManager(requireActivity())
        rvList.adapter = mAdapter
        // A tapped row opens the partner detail chart screen and passes the clicked bean as the
        // "partnerInfo" extra. The bean is asserted to be non-null.
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean = mAdapter.getItem(position)
            startActivity(Intent(requireActivity(), PartnerDetailChartActivity::class.java).apply {
                putExtra("partnerInfo", bean!!)
            })
        }
        //设置分线
        val dividerItem = HorizontalDividerItemDecoration.Builder(requireActivity())
                .size(resources.getDimension(R.dimen.dp_12).toInt())
                .color(ContextCompat.getColor(requireActivity(), R.color.transparent)).build()
        // The transparent divider leaves a dp_12 gap between rows.
        rvList.addItemDecoration(dividerItem)
    }

    private fun showTotalPerformance(totalPerformanceBean: TotalPerformanceBean) {
        tvTotalAgentNum.text = totalPerformanceBean.teamBuddyNum.toString()
        tvTeamAgentNum.text = totalPerformanceBean.upTeamBuddyNum.toString()
        tvDirectAgentNum.text = totalPerformanceBean.dirBuddyNum.toString()
        // Counts of newly added agents are shown with a leading "+".
        tvMonthNewAgentNum.text = "+${totalPerformanceBean.addUpTeamBuddyNum}"
        tvMonthNewDirectAgentNum.text = "+${totalPerformanceBean.addBuddyNum}"

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance() =
                AgentFragment().apply {
                    arguments = Bundle().apply {
                    }
                }
    }
}
