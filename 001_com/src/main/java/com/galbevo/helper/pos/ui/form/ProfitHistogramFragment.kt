/*
 * Shows profit amounts as a bar chart, one bar per period, loaded from the POS service in one of
 * two modes: queryType 0 for the month list and any other value for the year list. onCreate reads
 * productType from the arguments, and onViewCreated sets up the chart before it requests data for
 * the current mode. Each response is kept in monthProfitList or yearProfitList by the mode it was
 * requested for, so switchQueryType can redraw from that list without another request. The chart
 * view is found through a small view cache that onDestroyView clears.
 */
package com.galbevo.helper.pos.ui.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.ProfitBarChartBean
import com.galbevo.helper.pos.entity.ProfitBarChartResultBean
import com.galbevo.helper.pos.net.PosServiceProvider
import com.galbevo.helper.pos.widget.TrendMarkerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 分润柱状图 Fragment
 */
class ProfitHistogramFragment : BaseFragment<BasePresenter>() {

    /**
     * 0 means no productType filter: loadProfitData leaves the key out of the request in that
     * case.
     */
    private var productType: Int = 0
    private var monthProfitList: List<ProfitBarChartBean>? = null
    private var yearProfitList: List<ProfitBarChartBean>? = null
    private var queryType = 0

    companion object {
        /**
         * The framework keeps fragment arguments across recreation, so onCreate reads productType
         * back from them instead of taking it from a constructor.
         */
        fun newInstance(productType: Int): ProfitHistogramFragment {
            return ProfitHistogramFragment().apply {
                arguments = Bundle().apply {
                    putInt("productType", productType)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productType = it.getInt("productType", 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.helper_pos_fragment_profit_histogram, container, false)
    }

    /**
     * initChart must run first, because a response can call renderBars on the chart it configures.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initChart()
        loadProfitData()
    }

    fun initChart() {
        val barChart = chart
        barChart.description.isEnabled = false
        barChart.setPinchZoom(false)
        barChart.setDrawBarShadow(false)
        barChart.setDrawGridBackground(false)
        barChart.legend.isEnabled = false
        barChart.setNoDataText("暂无数据")
        barChart.setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.custom_light_txt_color))

        // 设置 MarkerView
        val marker = TrendMarkerView(context, R.layout.helper_pos_form_marker_view)
        marker.chartView = barChart
        barChart.marker = marker

        // X轴设置
        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.custom_light_txt_color))
        xAxis.setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.common_chart_line))
        xAxis.setTextSize(DensityUtil.px2dp(resources.getDimension(R.dimen.sp_8).toInt()).toFloat())
        barChart.animateY(1000)

        // Y轴设置
        val axisRight = barChart.axisRight
        axisRight.setDrawAxisLine(false)
        axisRight.valueFormatter = BlankValueFormatter()
        axisRight.isEnabled = false

        val axisLeft = barChart.axisLeft
        axisLeft.setDrawGridLines(true)
        // Minimum 0 and granularity 1 keep the left axis at whole steps from zero, and the 22
        // percent top space leaves room above the tallest bar.
        axisLeft.setAxisMinimum(0f)
        axisLeft.setGranularity(1f)
        axisLeft.setSpaceTop(22f)
        axisLeft.setTextColor(ContextCompat.getColor(requireContext(), R.color.custom_light_txt_color))
        axisLeft.setDrawAxisLine(false)
        axisLeft.setGridColor(ContextCompat.getColor(requireContext(), R.color.common_chart_line))

        barChart.setScaleXEnabled(false)
        barChart.setScaleYEnabled(false)
    }

    /**
     * 切换查询类型
     */
    fun switchQueryType(type: Int) {
        queryType = type
        // If the view is not created yet, this only records the mode, and onViewCreated later
        // loads data for it. Otherwise a cached list is drawn, or the list is fetched if it has
        // not been cached.
        if (type == 0) {
            if (isHistogramCreated) {
                monthProfitList?.let { renderBars(it) } ?: run { loadProfitData() }
            }
        } else {
            if (isHistogramCreated) {
                yearProfitList?.let { renderBars(it) } ?: run { loadProfitData() }
            }
        }
    }

    fun loadProfitData() {
        // The mode is captured now because queryType may change before the response arrives.
        val requestType = queryType
        val map = HashMap<String, Any>()
        map["queryType"] = requestType
        if (productType != 0) {
            map["productType"] = productType
        }
        val body = EncryptedRequestBuilder.buildRequestBody(map)
        // The request runs on the IO thread and is bound to the fragment's destroy event. Results
        // switch to the main thread before ResponseCheckFunction checks them, so the check and the
        // observer both run on the main thread.
        PosServiceProvider.getService().queryProfitTrend(body)
            .subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<ProfitBarChartResultBean>>() {
                override fun onNext(t: ResponseInfo<ProfitBarChartResultBean>) {
                    hideLoading()
                    if (t.isSuccessResult()) {
                        // The list is stored under the mode the request was sent for, and drawn
                        // only if that mode is still selected.
                        if (requestType == 0) {
                            monthProfitList = t.data.profitList
                        } else {
                            yearProfitList = t.data.profitList
                        }
                        if (isHistogramCreated && requestType == queryType) {
                            renderBars(t.data.profitList)
                        }
                    }
                }

                // On error only the loading state ends. The cached lists and the chart keep what
                // they had.
                override fun onError(e: Throwable) {
                    hideLoading()
                }
            })
    }

    fun renderBars(list: List<ProfitBarChartBean>) {
        val yVals = ArrayList<BarEntry>()
        // Each bar sits at its list index, and its height is rewardAmount divided by 100, so 12345
        // draws as 123.45. The bean is attached as the entry's data.
        list.forEachIndexed { i, item -> yVals.add(BarEntry(i.toFloat(), item.rewardAmount / 100f, item)) }

        val set1 = BarDataSet(yVals, "Data Set")
        set1.setColor(ContextCompat.getColor(requireContext(), R.color.common_nav_blue))
        set1.setHighLightColor(ContextCompat.getColor(requireContext(), R.color.common_nav_blue))
        set1.setHighLightAlpha(1)
        set1.setDrawValues(false)

        val barChart = chart
        // One label is requested per bar, so a six-item list asks for six x labels.
        barChart.xAxis.setLabelCount(yVals.size)
        barChart.xAxis.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Labels come from the cached list of the current mode, not from the list passed
                // in. In month mode only x values up to 5 get a label, so bars 0 to 5 are named
                // and any later bars stay blank.
                if (queryType == 0) {
                    if (value <= 5) {
                        val list = monthProfitList
                        if (list != null) {
                            return list[value.toInt()]?.tradeMonth ?: ""
                        }
                    }
                    return ""
                } else {
                    val list = yearProfitList
                    if (list != null) {
                        return list[value.toInt()]?.tradeMonth ?: ""
                    }
                }
                return ""
            }
        })
        barChart.xAxis.setLabelRotationAngle(45f)

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)
        val barData = BarData(dataSets)
        barChart.data = barData
        // Clearing the highlight stops a marker from staying on an entry index taken from the
        // previous data.
        barChart.highlightValue(null, false)
        barChart.setFitBars(false)
        barChart.invalidate()
    }

    /**
     * 判断柱状图是否已创建
     */
    private val isHistogramCreated: Boolean
        get() = findCachedView(R.id.chart) != null

    /** 用于缓存 findViewById 结果 */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * The map is created on first use. A view is stored only when it is found, so a miss returns
     * null and later calls look it up again.
     */
    private fun findCachedView(viewId: Int): View? {
        val map = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        if (!map.containsKey(viewId)) {
            val view = view?.findViewById<View?>(viewId) ?: return null
            map[viewId] = view
        }
        return map[viewId]
    }

    private fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The cast assumes the view exists. Before onCreateView the lookup returns null and the cast
     * throws.
     */
    private val chart: BarChart get() = findCachedView(R.id.chart) as BarChart

    /**
     * Clearing the cache here stops views from the destroyed hierarchy from being returned after
     * the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Returns an empty label for every value. It is set on the right axis, which is also disabled.
     */
    class BlankValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String = ""
    }
}
