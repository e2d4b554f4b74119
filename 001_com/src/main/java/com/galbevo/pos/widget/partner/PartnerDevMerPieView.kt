/*
 * Shows a pie chart that splits newly activated merchants by product for one query type and buddy
 * number. reload stores both fields and calls getData. getData swaps the chart for a progress bar,
 * cancels any earlier request and posts an encrypted request. A successful response sets the total
 * text and goes to setChart, which builds one slice per detail with cycling colors and a percent
 * formatter. mPending stays true while a request is in flight, so a view that is detached
 * mid-request fetches again when it is reattached.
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
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbusiness.util.ChartColors
import com.galbevo.pos.R
import com.galbevo.pos.entity.PartnerDevMerDetail
import com.galbevo.pos.entity.PartnerDevMerResultBean
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.ProfitMarkerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_view_partner_pie.view.*

import java.text.DecimalFormat
import java.util.ArrayList

class PartnerDevMerPieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Sent as "queryType" in every request; reload sets it before getData reads it.
     */
    var queryType: Int = 0
    var buddyNo: String = ""

    private var mDisposable: Disposable? = null

    /**
     * Set at the start of getData and cleared by onNext or onError; if detaching disposed the
     * request first, it stays true and onAttachedToWindow repeats the fetch.
     */
    private var mPending: Boolean = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mPending) {
            getData()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposing skips both callbacks, so mPending is left true, which triggers the refetch on
        // reattach.
        mDisposable?.dispose()
    }

    init {
        // Must run before initView, because tvTitle, pieChart and progressBar are found among the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.pos_view_partner_pie, this, true)
        initView()
    }

    fun showChart() {
        pieChart.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    fun initChart() {
        // In percent mode the chart hands the formatter each slice's share of the total instead of
        // the raw count.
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
        pieChart.transparentCircleRadius = 61f

        pieChart.setDrawCenterText(true)

        pieChart.rotationAngle = 0f
        pieChart.isRotationEnabled = false
        pieChart.isHighlightPerTapEnabled = true
        pieChart.setDrawEntryLabels(false)

        pieChart.setUsePercentValues(true)
        // Very small slices are widened to this minimum angle so they stay visible and tappable.
        pieChart.setMinAngleForSlices(10f)

        val mv = ProfitMarkerView(context, R.layout.pos_form_marker_view)
        mv.chartView = pieChart
        pieChart.markerView = mv

        pieChart.legend.apply {
            verticalAlignment = Legend.LegendVerticalAlignment.CENTER
            horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            orientation = Legend.LegendOrientation.VERTICAL
            setDrawInside(true)
            form = Legend.LegendForm.CIRCLE
            textSize = 8F
        }

    }

    fun initView() {
        tvTitle.text = "新增激活商户分类占比"
        initChart()
    }

    fun reload(queryType: Int, buddyNo: String) {
        this.queryType = queryType
        this.buddyNo = buddyNo
        getData()
    }


    fun showLoading() {
        pieChart.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    fun getData() {
        val req = hashMapOf<String, Any>()
        req["queryType"] = queryType
        req["buddyNo"] = buddyNo
        showLoading()
        // Cancels a request still in flight so a slow older response cannot overwrite the newer
        // one.
        mDisposable?.dispose()
        mPending = true
        PosApiProvider.getApi().getPartnerDevMerResult(EncryptedRequestBuilder.buildRequestBody(req))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .doOnSubscribe { mDisposable = it }
            .subscribe(object : BaseObserver<ResponseInfo<PartnerDevMerResultBean>>() {
                override fun onNext(t: ResponseInfo<PartnerDevMerResultBean>) {
                    mPending = false
                    showChart()
                    // On a non-success result the chart is shown again but keeps its previous data
                    // and total text.
                    if (t.isSuccessResult) {
                        tvTotal.text = "总激活${t.data.newActivateCount}户"
                        setChart(t.data.activateList)
                    }
                }

                // Errors also clear mPending and restore the chart, so reattaching does not retry
                // a failed request.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mPending = false
                    showChart()
                }

            })
    }

    fun setChart(dataList: MutableList<PartnerDevMerDetail>) {

        // An empty list clears the data, so the chart shows its no-data text instead of stale
        // slices.
        if (dataList.size == 0) {
            pieChart.data = null
            return
        }

        val entries1: MutableList<PieEntry> = ArrayList()
        for (d in dataList) {
            // Each entry carries its detail object as entry data, alongside the count and product
            // name.
            entries1.add(PieEntry(d.newActivateNum.toFloat(), d.productName, d))
        }

        val dataSet = PieDataSet(entries1, "")
        dataSet.sliceSpace = 1f
        dataSet.selectionShift = 5f

        // add a lot of colors
        val colors: MutableList<Int?> = ArrayList()
        // Colors cycle through the shared palette by index; with a palette of 8, entry 9 gets 9 %
        // 8 = 1, the second color. A missing map entry falls back to red.
        for (i in dataList.indices) {
            colors.add(
                ContextCompat.getColor(
                    context,
                    ChartColors.getColorMap()[i % ChartColors.getColorCount()]
                        ?: R.color.red
                )
            )
        }
        dataSet.colors = colors
        dataSet.setDrawIcons(true)
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE

        val pieData = PieData(dataSet)
        pieData.setValueFormatter(PieValueFormatter(pieChart))
        pieData.setValueTextSize(10f)
        pieData.setValueTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
        pieChart.data = pieData
        // Clears any highlighted slice left over from the previous data set.
        pieChart.highlightValues(null)
        pieChart.invalidate()

    }

    /**
     * Formats pie values, adding a percent sign when the chart shows percentages.
     */
    inner class PieValueFormatter : ValueFormatter {
        /**
         * The pattern gives one decimal place with grouping, so 1234.56 becomes "1,234.6".
         */
        private val decimalFormat: DecimalFormat

        private var pieChart: PieChart? = null

        constructor(pieChart: PieChart) : super() {
            decimalFormat = DecimalFormat("###,###,##0.0")
            this.pieChart = pieChart
        }

        /**
         * Always appends " %", so it suits only values already in percent.
         */
        override fun getFormattedValue(value: Float): String {
            return decimalFormat.format(value.toDouble()) + " %"
        }

        /**
         * With percent mode on, as initChart sets it, a 25 percent share prints "25.0 %";
         * otherwise the raw value prints without the sign.
         */
        override fun getPieLabel(value: Float, pieEntry: PieEntry): String {
            return if (pieChart != null && pieChart!!.isUsePercentValuesEnabled) {
                getFormattedValue(value)
            } else {
                decimalFormat.format(value.toDouble())
            }
        }
    }
}
