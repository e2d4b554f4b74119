/*
 * Shows a pie chart of newly activated merchants split by product, fetched from the POS service
 * for a query type and employee number. loadData stores the parameters and calls getData, which
 * shows a spinner, cancels any earlier request and sends an encrypted request. The main-thread
 * result sets the total text and passes the list to setChart, which builds slices with cycling
 * colours and percent labels. setupChart styles the chart once at construction. mPending and the
 * held Disposable tie the request to window attachment: detaching cancels it, and reattaching
 * while it is unfinished sends it again.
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
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbusiness.util.ChartColors
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.PartnerDevMerDetail
import com.galbevo.helper.pos.entity.PartnerDevMerResultBean
import com.galbevo.helper.pos.net.PosServiceProvider
import com.galbevo.helper.pos.widget.ProfitPieMarkerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.helper_pos_view_partner_pie.view.*
import java.text.DecimalFormat

class PartnerDevMerPieView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var queryType = 0
    private var empNo:String  = ""

    private var mDisposable: Disposable? = null

    /**
     * True from the moment a request is sent until onNext or onError clears it, so it stays true
     * if the request was disposed by a detach.
     */
    private var mPending: Boolean = false

    /**
     * Resends a request that a previous detach cancelled before it finished.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mPending) {
            getData()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mDisposable?.dispose()
    }

    init {
        // The layout must be inflated before initView, because the synthetic view properties used
        // there look up views inside it.
        LayoutInflater.from(context).inflate(R.layout.helper_pos_view_partner_pie, this, true)
        initView()
    }

    fun initView() {
        tvTitle.text = "新增激活商户分类占比"
        setupChart()
    }

    fun loadData(type:Int, empNo: String) {
        this.queryType = type
        this.empNo = empNo
        getData()
    }

    fun showLoading() {
        pieChart.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    fun showChart() {
        pieChart.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    fun getData() {
        showLoading()
        val param = hashMapOf<String, Any>(
            "queryType" to queryType,
            "empNo" to empNo
        )
        // Cancelling the earlier request first means only the latest parameters can update the
        // views.
        mDisposable?.dispose()
        mPending = true
        PosServiceProvider.getService().queryPartnerActivateRatio(EncryptedRequestBuilder.buildRequestBody(param))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .doOnSubscribe { mDisposable = it }
            .subscribe(object : BaseObserver<ResponseInfo<PartnerDevMerResultBean>>() {
                override fun onNext(t: ResponseInfo<PartnerDevMerResultBean>) {
                    mPending = false
                    showChart()
                    // On an unsuccessful result the chart is still revealed, but the total text
                    // and the chart data keep their previous values.
                    if (t.isSuccessResult) {
                        tvTotal.text = "总激活${t.data.newActivateCount}户"
                        setChart(t.data.activateList)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mPending = false
                    showChart()
                }

            })
    }

    fun setChart(list: List<PartnerDevMerDetail>) {
        // Clearing the data makes the chart draw its no-data text instead of stale slices.
        if (list.size == 0) {
            pieChart.data = null
            return
        }

        val pieEntries = mutableListOf<PieEntry>()
        val colors = mutableListOf<Int>()
        for ((index, item) in list.withIndex()) {
            // The whole detail item is attached as the entry's data, so code reading a selected
            // entry can reach it.
            pieEntries.add(PieEntry(item.newActivateNum.toFloat(), item.productName, item))
            // Colours cycle through the shared palette by index modulo its size; with 5 colours,
            // the entry at index 7 takes colour 2, and a missing key falls back to red.
            colors.add(ContextCompat.getColor(context, ChartColors.getColorMap()[index % ChartColors.getColorCount()] ?: R.color.red))
        }
        val dataSet = PieDataSet(pieEntries, "")
        dataSet.sliceSpace = 1f
        dataSet.selectionShift = 5f
        dataSet.colors = colors
        dataSet.setDrawIcons(true)
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        val data = PieData(dataSet)
        data.setValueFormatter(PercentValueFormatter(pieChart))
        data.setValueTextSize(10f)
        data.setValueTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))

        pieChart.data = data
        // Clears any earlier selection so no marker points at an entry from the previous data.
        pieChart.highlightValues(null)
        pieChart.invalidate()
    }

    fun setupChart() {
        // Slice values are shown as shares of the total; counts of 30 and 10 become 75.0 % and
        // 25.0 %.
        pieChart.setUsePercentValues(true)
        pieChart.description.isEnabled = false
        val legend = pieChart.legend
        legend.textColor = ContextCompat.getColor(context, R.color.custom_txt_color)
        pieChart.setNoDataText("暂无数据")
        pieChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
        pieChart.setDragDecelerationFrictionCoef(0.95f)
        pieChart.setExtraOffsets(10f, 10f, 0f, 10f)
        pieChart.isDrawHoleEnabled = true
        pieChart.setHoleColor(ContextCompat.getColor(context, R.color.common_bg_white))
        pieChart.setTransparentCircleColor(Color.WHITE)
        pieChart.setTransparentCircleAlpha(110)
        // A transparent circle one unit wider than the hole leaves only a thin translucent ring
        // around the hole.
        pieChart.holeRadius = 60f
        pieChart.transparentCircleRadius = 61f
        pieChart.setDrawCenterText(true)
        pieChart.rotationAngle = 0f
        pieChart.isRotationEnabled = false
        pieChart.isHighlightPerTapEnabled = true
        pieChart.setDrawEntryLabels(false)
        pieChart.setUsePercentValues(true)
        // Every slice is drawn at least 10 degrees wide, so very small counts stay visible and
        // tappable.
        pieChart.setMinAngleForSlices(10F)
        // 设置MarkerView
        val profitPieMarkerView = ProfitPieMarkerView(context, R.layout.helper_pos_form_marker_view)
        profitPieMarkerView.chartView = pieChart // For bounds control
        pieChart.setMarkerView(profitPieMarkerView)

        val l: Legend = pieChart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.CENTER
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        // The legend is drawn over the chart area, vertically centred on the right side.
        l.setDrawInside(true)
        l.form = Legend.LegendForm.CIRCLE
        l.textSize = 8f
    }

    /**
     * Formats slice labels with one decimal place, adding a percent sign only when the chart uses
     * percent values.
     */
    inner class PercentValueFormatter(private var pieChart: PieChart?) :
        ValueFormatter() {
        private val mFormat: DecimalFormat = DecimalFormat("###,###,##0.0")
        override fun getFormattedValue(value: Float): String {
            return mFormat.format(value) + " %"
        }

        override fun getPieLabel(value: Float, pieEntry: PieEntry?): String {
            // If the chart is null or percent mode is off, the raw value is formatted without the
            // sign.
            return if (pieChart != null && pieChart!!.isUsePercentValuesEnabled) {
                // Converted to percent
                getFormattedValue(value)
            } else {
                // raw value, skip percent sign
                mFormat.format(value.toDouble())
            }
        }
    }

}
