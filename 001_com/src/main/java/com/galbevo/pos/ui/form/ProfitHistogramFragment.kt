/*
 * Shows profit amounts from the POS API as a bar chart and keeps two cached result lists: one for
 * query type 0 and one shared by every other type. newInstance stores productType in the
 * arguments, and onCreate reads it back. onViewCreated sets up the chart and then requests data
 * for the current queryType. selectQueryType redraws from the matching cache, or fetches when that
 * cache is still null. renderBars draws the bars and installs an x-axis formatter that reads month
 * labels from whichever cache matches queryType at draw time.
 */
package com.galbevo.pos.ui.form

import android.graphics.Color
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
import com.galbevo.pos.R
import com.galbevo.pos.entity.ProfitBarChartBean
import com.galbevo.pos.entity.ProfitBarChartResultBean
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.TrendMarkerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class ProfitHistogramFragment : BaseFragment<BasePresenter>() {

    companion object {
        /**
         * Putting productType in the arguments Bundle lets onCreate restore it when the system
         * recreates the fragment.
         */
        fun newInstance(productType: Int): ProfitHistogramFragment {
            val fragment = ProfitHistogramFragment()
            val args = Bundle().apply {
                putInt("productType", productType)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A value of 0 uses queryTypeZeroBeans, and any nonzero value uses queryTypeOtherBeans, so
     * types 1 and 2 share one slot.
     */
    private var queryType = 0
    /**
     * While this stays 0, loadProfitData leaves productType out of the request.
     */
    private var productType = 0
    /**
     * A null cache means no successful response has arrived for that slot yet; only onNext assigns
     * these fields.
     */
    private var queryTypeZeroBeans: List<ProfitBarChartBean>? = null
    private var queryTypeOtherBeans: List<ProfitBarChartBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productType = it.getInt("productType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.pos_fragment_profit_histogram, container, false)
    }

    /**
     * The chart is configured before any data is requested, so renderBars draws onto axes that are
     * already set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initChart()
        loadProfitData()
    }

    /**
     * If the view has not been created, the chart lookup yields null and nothing is drawn or
     * fetched.
     */
    fun selectQueryType(type: Int) {
        queryType = type
        if (queryType == 0) {
            view?.findViewById<BarChart>(R.id.chart)?.let {
                if (queryTypeZeroBeans != null) {
                    renderBars(queryTypeZeroBeans!!)
                } else {
                    loadProfitData()
                }
            }
        } else {
            view?.findViewById<BarChart>(R.id.chart)?.let {
                if (queryTypeOtherBeans != null) {
                    renderBars(queryTypeOtherBeans!!)
                } else {
                    loadProfitData()
                }
            }
        }
    }

    fun loadProfitData() {
        // The type is captured here so the response is matched to the type it was requested for,
        // even if queryType changes meanwhile.
        val requestedType = queryType
        val param = hashMapOf<String, Any>("queryType" to requestedType).apply {
            if (productType != 0) {
                put("productType", productType)
            }
        }
        // The request runs on the io scheduler and delivers on the main thread. bindUntilDestroy
        // ties the subscription to the fragment's lifetime.
        PosApiProvider.getApi().profitBarChart(EncryptedRequestBuilder.buildRequestBody(param))
            .subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<ProfitBarChartResultBean>>() {

                // On error only the loading indicator is hidden; the cache stays null, so the next
                // selectQueryType call fetches again.
                override fun onError(e: Throwable) {
                    hideLoading()
                }

                override fun onNext(t: ResponseInfo<ProfitBarChartResultBean>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        // The cache slot is chosen by the queryType the request was made for, so a
                        // switch made while the request is in flight does not misfile this list.
                        if (requestedType == 0) {
                            queryTypeZeroBeans = t.data.profitList
                        } else {
                            queryTypeOtherBeans = t.data.profitList
                        }
                        // If the user has switched types since the request was sent, the list is
                        // only cached and will be drawn by a later selectQueryType call.
                        if (requestedType == queryType) {
                            view?.findViewById<BarChart>(R.id.chart)?.let {
                                renderBars(t.data.profitList)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Uses requireView, so it must run after onCreateView has returned a view.
     */
    fun initChart() {
        val chart = requireView().findViewById<BarChart>(R.id.chart)
        chart.description.isEnabled = false
        chart.setPinchZoom(false)
        chart.setDrawBarShadow(false)
        chart.setDrawGridBackground(false)
        //关闭图例
        val legend = chart.legend
        legend.isEnabled = false
        chart.setNoDataText("暂无数据")
        chart.setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.custom_light_txt_color))
        val mv = TrendMarkerView(context, R.layout.pos_form_marker_view)

        // set the marker to the chart
        mv.chartView = chart
        chart.marker = mv
        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.custom_light_txt_color)
        xAxis.setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.common_chart_line))
        // setTextSize takes dp, so the pixel dimension from resources is converted back to dp.
        xAxis.setTextSize(DensityUtil.px2dp(resources.getDimension(R.dimen.sp_8).toInt()).toFloat())
        chart.animateY(1000)
        val axisRight = chart.axisRight
        axisRight.setDrawAxisLine(false)
        axisRight.valueFormatter = EmptyLabelFormatter()
        axisRight.isEnabled = false

        //左边Y轴
        val left = chart.axisLeft
        left.setDrawGridLines(true)
        left.setAxisMinimum(0f)
        left.setGranularity(1f)
        // Together with the minimum of 0, this leaves headroom above the tallest bar.
        left.setSpaceTop(22f)
        left.textColor = ContextCompat.getColor(requireContext(), R.color.custom_light_txt_color)
        left.setDrawAxisLine(false)
        left.setGridColor(ContextCompat.getColor(requireContext(), R.color.common_chart_line))
        // With scaling disabled on both axes and pinch zoom off, the chart stays fixed.
        chart.isScaleXEnabled = false
        chart.isScaleYEnabled = false
    }

    fun renderBars(list: List<ProfitBarChartBean>) {
        val items = ArrayList<BarEntry>()
        list.withIndex().forEach { (position, item) ->
            items.add(BarEntry(position.toFloat(), item.rewardAmount / 100f, item))
        }
        val set1 = BarDataSet(items, "Data Set")
        set1.setColor(Color.parseColor("#B32D8DFF"))
        set1.setHighLightColor(Color.parseColor("#FF2D8DFF"))
        set1.setDrawValues(false)

        val chart = requireView().findViewById<BarChart>(R.id.chart)
        // One x label per bar.
        chart.xAxis.setLabelCount(items.size)
        // Labels are looked up from the cache of the current queryType, not from the list passed
        // in. For type 0, only x values 0 through 5 get a label; for instance, x 2.0 shows the
        // tradeMonth of index 2. For other types, every index is looked up.
        chart.xAxis.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String? {
                if (queryType == 0) {
                    return if (value <= 5f && value >= 0f) {
                        queryTypeZeroBeans?.get(value.toInt())?.tradeMonth ?: ""
                    } else ""
                }
                return queryTypeOtherBeans?.get(value.toInt())?.tradeMonth ?: ""
            }
        })
        chart.xAxis.setLabelRotationAngle(45f)
        val dataSets = ArrayList<IBarDataSet>().apply {
            add(set1)
        }
        val data = BarData(dataSets)
        chart.data = data
        // Clears any highlight left from the previous data, without firing the selection listener.
        chart.highlightValue(null, false)
        chart.setFitBars(false)
        chart.invalidate()
    }

}
