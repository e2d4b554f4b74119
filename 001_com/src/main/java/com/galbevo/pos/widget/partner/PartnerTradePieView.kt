/*
 * Shows a titled pie chart of a partner's trade amounts, split by product, with a total line above
 * it. Inflation and chart setup run once in init. After that, loadData stores the query and calls
 * getData, which swaps the chart for a progress bar and sends an encrypted request. The response
 * fills the total text and hands the trade list to setChart. mPending stays true until a response
 * or error arrives, so a request disposed by detaching is sent again on the next attach.
 */
package com.galbevo.pos.widget.partner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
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
import com.galbevo.pos.R
import com.galbevo.pos.entity.PartnerTradeDetail
import com.galbevo.pos.entity.PartnerTradeResult
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.ProfitMarkerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_view_partner_pie.view.*

import java.text.DecimalFormat
import java.util.HashMap

class PartnerTradePieView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Sent as "queryType" in every request. It stays 0 until loadData sets it.
     */
    private var mQueryType: Int = 0

    private var mBuddyNo: String = ""

    private var mDisposable: Disposable? = null

    /**
     * Set before each request and cleared only in onNext or onError. A request disposed on detach
     * leaves it true.
     */
    private var mPending: Boolean = false

    /**
     * Re-sends a request that was cut off by an earlier detach, using the stored type and partner
     * number.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mPending) {
            getData()
        }
    }

    /**
     * Disposing stops the callbacks from touching views after detach. mPending keeps its value, so
     * the next attach knows whether to retry.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mDisposable?.dispose()
    }


    /**
     * The layout must be inflated with attachToRoot true before initView runs, because the
     * synthetic properties (tvTitle, pieChart) look their views up inside this layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.pos_view_partner_pie, this, true)
        initView()
    }

    fun showChart() {
        pieChart.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    /**
     * With percent values on, each slice value is turned into its share of the total before
     * formatting. Hole radius 60 and translucent circle 61 are percentages of the pie radius,
     * which leaves a thin translucent ring round the hole.
     */
    fun initChart() {
        pieChart.setUsePercentValues(true)
        pieChart.description.isEnabled = false
        pieChart.legend.textColor = ContextCompat.getColor(context, R.color.custom_txt_color)
        pieChart.setNoDataText("暂无数据")
        pieChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
        pieChart.dragDecelerationFrictionCoef = 0.95f
        pieChart.setExtraOffsets(10f, 10f, 0f, 10f)
        pieChart.isDrawHoleEnabled = true
        pieChart.setHoleColor(ContextCompat.getColor(context, R.color.common_bg_white))
        pieChart.setTransparentCircleColor(Color.WHITE)
        pieChart.setTransparentCircleAlpha(110)
        pieChart.holeRadius = 60f
        // 半透明圈
        pieChart.transparentCircleRadius = 61f
        // 绘制中心文字
        pieChart.setDrawCenterText(true)
        pieChart.rotationAngle = 0f
        // 禁止手动旋转
        pieChart.isRotationEnabled = false
        pieChart.isHighlightPerTapEnabled = true
        // 不要绘制实体类text
        pieChart.setDrawEntryLabels(false)
        pieChart.setUsePercentValues(true)
        // 最小角度
        pieChart.setMinAngleForSlices(10f)

        // Tapping a slice highlights it, and the chart then draws this marker view. Setting
        // chartView links the marker to this chart.
        val mv = ProfitMarkerView(context, R.layout.pos_form_marker_view)
        mv.chartView = pieChart
        pieChart.setMarkerView(mv)

        val l = pieChart.legend
        // 垂直居中
        l.verticalAlignment = Legend.LegendVerticalAlignment.CENTER
        // 显示在右边
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        // 竖直
        l.orientation = Legend.LegendOrientation.VERTICAL

        // The legend is drawn inside the chart area at the right edge, shifted 30 units left by
        // the negative x offset.
        l.setDrawInside(true)
        l.form = Legend.LegendForm.CIRCLE
        l.setTextSize(8f)
        l.setXOffset(-30f)
    }

    fun initView() {
        tvTitle.text = "交易分类占比"
        initChart()
    }

    fun loadData(type: Int, buddyNo: String) {
        mQueryType = type
        mBuddyNo = buddyNo
        getData()
    }

    fun showLoading() {
        pieChart.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Reads the fields set by loadData, so calling it directly repeats the last query.
     */
    fun getData() {
        val map = HashMap<String, Any>()
        map["queryType"] = mQueryType
        map["buddyNo"] = mBuddyNo
        showLoading()
        // Disposing the earlier subscription first stops an older, slower response from
        // overwriting the result of this newer query.
        mDisposable?.dispose()
        mPending = true
        PosApiProvider.getApi().getPartnerTradeResult(EncryptedRequestBuilder.buildRequestBody(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .doOnSubscribe { mDisposable = it }
                .subscribe(object : BaseObserver<ResponseInfo<PartnerTradeResult>>() {
                    // When the result is not successful, only the progress bar is hidden, and the
                    // previous total and chart stay on screen.
                    override fun onNext(t: ResponseInfo<PartnerTradeResult>) {
                        mPending = false
                        showChart()
                        if (t.isSuccessResult) {
                            tvTotal.text = "总交易" + CommonUtil.formatYuanSuffixLong(t.data.tradeTotalAmount)
                            setChart(t.data.tradeList)
                        }
                    }

                    // Shows the chart again so the progress bar does not spin forever. The chart
                    // keeps whatever data it had before.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mPending = false
                        showChart()
                    }
                })
    }

    fun setChart(list: List<PartnerTradeDetail>) {
        // Clearing the data makes the chart show its no-data text instead of slices left over from
        // the last query.
        if (list.size == 0) {
            pieChart.data = null
            return
        }
        val entries = mutableListOf<PieEntry>()

        val colors: MutableList<Int> = mutableListOf()

        // Each entry keeps its PartnerTradeDetail as attached data, alongside the amount and the
        // product name.
        list.forEachIndexed { index, data ->
            entries.add(PieEntry(data.tradeAmount.toFloat(), data.productName, data))
            // Colors cycle by index modulo ChartColors.getColorCount(). With 9 colors, the tenth slice
            // reuses the first. R.color.red is used when the map has no entry for that index.
            colors.add(ContextCompat.getColor(context, ChartColors.getColorMap()[index % ChartColors.getColorCount()] ?: R.color.red))
        }

        val dataSet = PieDataSet(entries, "")
        dataSet.setSliceSpace(1f)
        // A highlighted slice moves outward by 5, and slices are separated by a 1-unit gap.
        dataSet.setSelectionShift(5f)
        dataSet.setColors(colors)
        dataSet.setDrawIcons(true)
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        val data = PieData(dataSet)
        // Example: amounts 300 and 100 become 75 and 25 in percent mode, which display as "75.0 %"
        // and "25.0 %".
        data.setValueFormatter(PercentValueFormatter(pieChart))
        data.setValueTextSize(10f)
        data.setValueTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
        pieChart.data = data

        // Clearing the highlight stops a slice index tapped on the old data from staying selected
        // on the new data.
        pieChart.highlightValues(null)
        pieChart.invalidate()
    }

    inner class PercentValueFormatter(var chart: PieChart?) : ValueFormatter() {

        /**
         * The pattern keeps exactly one decimal place and adds grouping separators. For example,
         * 1234.56 gives "1,234.6 %".
         */
        override fun getFormattedValue(value: Float): String {
            return formatter.format(value.toDouble()) + " %"
        }

        /**
         * Declared after getFormattedValue but set at construction, so it is ready before any
         * format call.
         */
        private var formatter = DecimalFormat("###,###,##0.0")

        /**
         * The pie renderer asks for labels through this method. The percent sign is added only
         * when the chart converts values to percent, so raw amounts carry no sign.
         */
        override fun getPieLabel(entry: Float, pieEntry: PieEntry?): String {
            chart?.let {
                if (it.isUsePercentValuesEnabled()) {
                    // Converted to percent
                    return getFormattedValue(entry)
                }
            }
            // raw value, skip percent sign
            return formatter.format(entry.toDouble())
        }
    }
}
