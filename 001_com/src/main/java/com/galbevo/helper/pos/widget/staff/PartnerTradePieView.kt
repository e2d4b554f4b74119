/*
 * Shows one staff member's trade broken down by product as a ring-shaped pie chart with a total
 * line above it, loading the figures from the POS service. loadData stores queryType and empNo and
 * calls getData, which swaps the chart for a progress bar and cancels any earlier request. It then
 * posts the encrypted parameters on the io scheduler and handles the reply on the main thread,
 * where onNext fills the total text and setChart builds the slices and colours. mDisposable and
 * mPending are shared between getData and the attach and detach callbacks, so a request cut off by
 * detaching is sent again when the view is attached again.
 */
package com.galbevo.helper.pos.widget.staff

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbusiness.util.ChartColors
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.PartnerTradeDetail
import com.galbevo.helper.pos.entity.PartnerTradeResult
import com.galbevo.helper.pos.net.PosServiceProvider
import com.galbevo.helper.pos.widget.ProfitPieMarkerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.helper_pos_view_partner_pie.view.*

import java.text.DecimalFormat

class PartnerTradePieView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Request parameters written by loadData and read by getData, so a repeat request after
     * reattaching uses the same query.
     */
    var empNo = ""
    var queryType = 0

    /**
     * Handle of the request in flight, captured in doOnSubscribe; disposing it before each new
     * request and on detach keeps a stale or late answer from reaching the views.
     */
    private var mDisposable: Disposable? = null

    /**
     * Set when a request starts and cleared only in onNext or onError, so it stays true when
     * detaching disposes the request before it answers.
     */
    private var mPending: Boolean = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A request cut off by onDetachedFromWindow never cleared mPending, so it is sent again
        // here.
        if (mPending) {
            getData()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mDisposable?.dispose()
    }

    init {
        // Attaching the inflated layout to this view must happen before initView, because
        // pieChart, progressBar and tvTitle are looked up among this view's children.
        LayoutInflater.from(context).inflate(R.layout.helper_pos_view_partner_pie, this, true)
        initView()
    }

    fun showChart() {
        pieChart.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    fun setupChart() {
        // In percent mode the chart turns each slice into its share of the sum, e.g. amounts 300
        // and 100 are drawn as 75.0 % and 25.0 %.
        pieChart.setUsePercentValues(true)
        pieChart.description.isEnabled = false
        pieChart.legend.textColor = ContextCompat.getColor(context, R.color.custom_txt_color)
        //无数据时显示的文字
        pieChart.setNoDataText("暂无数据")
        pieChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
        pieChart.dragDecelerationFrictionCoef = 0.95f
        pieChart.setExtraOffsets(10f, 10f, 0f, 10f)
        pieChart.isDrawHoleEnabled = true
        pieChart.setHoleColor(ContextCompat.getColor(context, R.color.common_bg_white))
        pieChart.setTransparentCircleColor(Color.WHITE)
        pieChart.setTransparentCircleAlpha(110)
        //中心圆孔的半径
        pieChart.holeRadius = 60f
        //内圆半径
        pieChart.transparentCircleRadius = 61f
        //绘制圆心文字
        pieChart.setDrawCenterText(true)
        pieChart.rotationAngle = 0f
        //禁止图表旋转
        pieChart.isRotationEnabled = false
        pieChart.isHighlightPerTapEnabled = true
        pieChart.setDrawEntryLabels(false)
        pieChart.setUsePercentValues(true)
        // Even a very small share is drawn at least 10 degrees wide, so it stays visible and can
        // be tapped.
        pieChart.setMinAngleForSlices(10f)
        // Tapping a slice highlights it, and the marker view is then drawn next to the selection.
        val marker: MarkerView = ProfitPieMarkerView(context, R.layout.helper_pos_form_marker_view)
        //添加当选中的值后边弹窗提示框
        marker.setChartView(pieChart)
        pieChart.setMarkerView(marker)
        val l = pieChart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.CENTER
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        // The vertical legend sits inside the chart area, centred on the right edge.
        l.setDrawInside(true)
        l.form = Legend.LegendForm.CIRCLE
        l.setTextSize(8f)
    }

    fun initView() {
        tvTitle.text = "交易分类占比"
        setupChart()

    }

    fun loadData(queryType: Int, empNo: String) {
        this.queryType = queryType
        this.empNo = empNo
        getData()
    }

    fun showLoading() {
        pieChart.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    fun getData() {
        val map = HashMap<String, Any>()
        map["queryType"] = queryType
        map["empNo"] = empNo
        showLoading()
        // Any earlier request is dropped first, so only the latest queryType and empNo can fill
        // the chart.
        mDisposable?.dispose()
        mPending = true
        PosServiceProvider.getService().queryPartnerTradeRatio(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .doOnSubscribe { mDisposable = it }
                .subscribe(object : BaseObserver<ResponseInfo<PartnerTradeResult>>() {
                    override fun onNext(t: ResponseInfo<PartnerTradeResult>) {
                        mPending = false
                        showChart()
                        // On a reply that is not a success the progress bar is still hidden, but
                        // the total and the slices keep their previous contents.
                        if (t.isSuccessResult) {
                            tvTotal.text = "总交易${CommonUtil.formatYuanSuffixLong(t.data.tradeTotalAmount)}"
                            setChart(t.data.tradeList)
                        }
                    }

                    // The base observer handles the error first; the chart area then comes back
                    // with whatever it showed before.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mPending = false
                        showChart()
                    }
                })
    }

    fun setChart(list: List<PartnerTradeDetail>) {
        // An empty list clears the data, so the chart shows its no-data text instead of old
        // slices.
        if (list.size == 0) {
            pieChart.data = null
            return
        }
        //饼状图数据集合 和  饼关联数据的对象
        val entries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()
        list.forEachIndexed { index, partnerTradeDetail ->
            entries.add(PieEntry(partnerTradeDetail.tradeAmount.toFloat(), partnerTradeDetail.productName, partnerTradeDetail))
            // Colours repeat every ChartColors.getColorCount() slices, e.g. with 5 colours slice 6 reuses the
            // first one; an index missing from the map falls back to red.
            val colorValue = ChartColors.getColorMap()[index % ChartColors.getColorCount()] ?: R.color.red
            colors.add(ContextCompat.getColor(context, colorValue))
        }
        val dataSet = PieDataSet(entries, "")
        dataSet.setSliceSpace(1f)
        dataSet.setSelectionShift(5f)
        dataSet.setColors(colors)
        dataSet.setDrawIcons(true)
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        val data = PieData(dataSet)
        // The formatter gets the chart, so it can check percent mode before adding the percent
        // sign.
        data.setValueFormatter(PercentValueFormatter(pieChart))
        data.setValueTextSize(10f) //设置饼图数据文字的大小
        data.setValueTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color)) // 设置饼图数据的颜色
        pieChart.data = data
        // Clearing the highlight drops any selection and marker left over from the previous data.
        pieChart.highlightValues(null)
        pieChart.invalidate()
    }

    /**
     * 饼图数值格式化：图表 isUsePercentValuesEnabled() 为真时在数值后追加百分号
     */
    inner class PercentValueFormatter(var chart: PieChart?) : ValueFormatter() {
        /**
         * The pattern groups thousands and keeps one decimal, e.g. 1234.56 becomes "1,234.6".
         */
        var decimalFormat = DecimalFormat("###,###,##0.0")
        override fun getFormattedValue(value: Float): String {
            return "${decimalFormat.format(value)} %"
        }

        override fun getPieLabel(value: Float, pieEntry: PieEntry?): String {
            // The percent sign is added only when a chart is set and its isUsePercentValuesEnabled() returns true;
            // otherwise the bare number is shown.
            return if (chart != null && chart!!.isUsePercentValuesEnabled()) {
                getFormattedValue(value)
            } else decimalFormat.format(value)
        }
    }

}
