/*
 * Shows one month of team performance: a totals header and a list of per-merchant rows.
 * Pull-to-refresh, whether started by the user or by autoRefresh, sends two encrypted requests,
 * loadTotalPerformance and loadMerchants. Both take their date range from selectedTime, a "yyyyMM"
 * string shared with the month picker. Choosing a month in the picker stores a new selectedTime
 * and starts another refresh, so both requests run again for that month. initView has to build the
 * picker before its first autoRefresh, because the loaders read the lateinit selectedTime.
 */
package com.galbevo.pos.ui.performance.newPerformance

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
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.pos.R
import com.galbevo.pos.adapter.PerformanceMerchantAdapter
import com.galbevo.pos.entity.ProductActBean
import com.galbevo.pos.entity.TotalPerformanceBean
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.pos_fragment_home_merchant.*
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Acts as its own click listener for the month row, its own refresh listener and its own picker
 * result listener, so every trigger ends in a refresh.
 */
class MerchantFragment : BaseFragment<BasePresenter>(), View.OnClickListener,
    OnRefreshListener,
    OnTimeSelectListener {
    private val merchantAdapter: PerformanceMerchantAdapter by lazy { PerformanceMerchantAdapter() }

    /**
     * Is sent as the page number of the merchant request and is not changed anywhere in this
     * class.
     */
    private var pageIndex = 1

    lateinit var timePicker: TimePickerView

    /**
     * Holds the month as "yyyyMM". initTimePicker fills it before the first refresh and
     * onTimeSelect replaces it; the loaders add "01" to it to get the first day.
     */
    lateinit var selectedTime: String

    companion object {
        fun create(): MerchantFragment {
            val fragment = MerchantFragment()
            val args = Bundle().apply {
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pos_fragment_home_merchant, container, false)
    }

    /**
     * The order matters. initTimePicker sets selectedTime, and autoRefresh then calls onRefresh,
     * which reads it.
     */
    private fun initView() {
        initRecyclerView()
        initListeners()
        initTimePicker()
        refreshLayout.autoRefresh()
    }

    private fun initListeners() {
        refreshLayout.setOnRefreshListener(this)
        llTime.setOnClickListener(this)
    }

    private fun initRecyclerView() {
        rvList.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = merchantAdapter
            // Adds a transparent divider of dp_12 height, which only adds spacing between the
            // merchant cards.
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(
                    requireActivity()
                )
                    .size(this@MerchantFragment.resources.getDimension(R.dimen.dp_12).toInt())
                    .color(ContextCompat.getColor(requireActivity(), R.color.transparent))
                    .build()
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llTime -> timePicker.show()
        }
    }

    /**
     * Starts both requests together and closes the refresh header after 1000 ms, whether or not
     * the responses have arrived.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // 下拉刷新
        loadTotalPerformance()
        loadMerchants()
        refreshLayout.finishRefresh(1000)
    }

    /**
     * Receives the picked date when the custom layout's finish button calls returnData. It updates
     * the visible label and the request month, then refreshes both sections.
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        tvTime.text = DateUtil.formatDateLogged(date, "yyyy年MM月")
        selectedTime = DateUtil.formatDateLogged(date, "yyyyMM")
        refreshLayout.autoRefresh()
    }

    /**
     * Limits choices to months from DateUtil.getSixMonthsAgo up to the current month, which is
     * also preselected. The first label and selectedTime are set here, before any refresh can run.
     */
    private fun initTimePicker() {
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        startDate.time = DateUtil.getSixMonthsAgo()
        tvTime.text = DateUtil.formatDateLogged(selectedDate.time, "yyyy年MM月")
        selectedTime = DateUtil.formatDateLogged(selectedDate.time, "yyyyMM")

        timePicker = TimePickerBuilder(requireActivity(), this)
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
            ) { v ->
                v.findViewById<TextView>(R.id.tv_finish)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // returnData passes the current wheel date to onTimeSelect; only then
                            // is the dialog closed.
                            timePicker.returnData()
                            timePicker.dismiss()
                        }
                    })
                v.findViewById<TextView>(R.id.tv_cancel)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            timePicker.dismiss()
                        }
                    })
            }
            .build()
    }

    private fun showTotals(bean: TotalPerformanceBean) {
        tvTotalMerchantNum.text = bean.teamMerNum.toString()
        tvTotalActNum.text = bean.teamSnNum.toString()
        // Marks the current-month counts as increases by putting "+" before them.
        tvMonthNewMerchant.text = "+" + bean.nowTeamMerNum.toString()
        tvMonthNewActNum.text = "+" + bean.nowTeamActMerNum.toString()
    }

    private fun loadTotalPerformance() {
        val map: HashMap<String, Any> = HashMap()
        // Type 2 asks for totals; the merchant list uses type 1 against a different endpoint.
        map["queryType"] = 2
        val startDate = selectedTime+"01"
        map["startDate"] = selectedTime + "01"
        // The end date comes from DateUtil.getMonthLastDay, given the first-day string of the
        // selected month.
        map["endDate"] = DateUtil.getMonthLastDay(startDate)
        val requestBody = EncryptedRequestBuilder.buildRequestBody(map)
        val observable = PosApiProvider.getApi().getTotalPerformance(requestBody)
        observable.request(this, object : BaseObserver<ResponseInfo<TotalPerformanceBean>>() {
            override fun onNext(t: ResponseInfo<TotalPerformanceBean>) {
                // The header changes only on a successful result, and t.data is used without a
                // null check.
                if (t.isSuccessResult) {
                    showTotals(t.data)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    private fun loadMerchants() {
        val map: HashMap<String, Any> = HashMap()
        map["queryType"] = 1
        map["pageIndex"] = pageIndex
        // Asks for up to 100 merchants in one page. The list is replaced, not appended, on each
        // refresh.
        map["pageSize"] = 100
        map["startDate"] = selectedTime+"01"
        map["endDate"] = DateUtil.getMonthLastDay(selectedTime+"01")
        val requestBody = EncryptedRequestBuilder.buildRequestBody(map)
        val observable = PosApiProvider.getApi().getProductActList(requestBody)
        observable.request(this, object : BaseObserver<ResponseInfo<PagingBean<ProductActBean>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<ProductActBean>>) {
                if (t.isSuccessResult) {
                    merchantAdapter.setNewData(t.data.datas)
                    // A new empty-state view is inflated after each successful load and set on the
                    // adapter, to show when the returned list has no items.
                    merchantAdapter.setEmptyView(
                        View.inflate(
                            requireActivity(),
                            R.layout.common_no_data3,
                            null
                        )
                    )
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Besides the base error handling, this also hides any loading indicator when the
                // merchant request fails.
                hideLoading()
            }
        })
    }
}
