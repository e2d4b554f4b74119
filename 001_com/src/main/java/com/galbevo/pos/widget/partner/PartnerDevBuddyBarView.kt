/*
 * A chart view that asks the partner API for bar data and plots it. Building the view inflates the
 * layout and styles the bar chart once. setQuery stores the query and calls getData, which shows
 * the progress bar and sends an encrypted request on the IO thread. The response comes back on the
 * main thread, passes the response check and brings the chart back. A successful result is handed
 * to setChart, which maps each list position to one bar. requestSeq is shared by all requests and
 * ties each response to the call that sent it.
 */
package com.galbevo.pos.widget.partner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.pos.R
import com.galbevo.pos.entity.PartnerDevBuddyDetail
import com.galbevo.pos.entity.PartnerDevBuddyResult
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.TrendMarkerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_view_partner_dev_buddy_bar.view.*

class PartnerDevBuddyBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Sent with each request and read again in setChart to choose how x labels are formatted.
    private var queryType = 0
    private var buddyNo = ""
    // getData increments this counter, and each subscriber keeps its own copy. A response is
    // applied only while the two values still match.
    private var requestSeq = 0

    init {
        // The layout must be attached to this view before init runs, because initChart reaches
        // barChart through the synthetic view lookup.
        LayoutInflater.from(context).inflate(R.layout.pos_view_partner_dev_buddy_bar, this, true)
        init()
    }

    fun showChart() {
        barChart.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    fun initChart() {
        val description = barChart.description
        description.setEnabled(false)

        barChart.setPinchZoom(false)
        barChart.setDrawBarShadow(false)
        barChart.setDrawGridBackground(false)

        val legend = barChart.legend
        legend.setEnabled(false)

        barChart.setNoDataText("暂无数据")
        barChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))

        val markerView = TrendMarkerView(context, R.layout.pos_form_marker_view)
        markerView.chartView = barChart
        barChart.marker = markerView

        val xAxis = barChart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
        xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.common_chart_line))
        // The axis scales this size as dp itself, so the pixel dimension is converted back to dp
        // first and is not enlarged twice.
        xAxis.setTextSize(DensityUtil.px2dp(context.resources.getDimension(R.dimen.sp_8).toInt()))
        barChart.animateY(1000)

        val rightAxis = barChart.axisRight
        rightAxis.setDrawAxisLine(false)
        rightAxis.setValueFormatter(BlankLabelFormatter())
        rightAxis.setEnabled(false)

        val leftAxis = barChart.axisLeft
        leftAxis.setDrawGridLines(true)
        // The axis starts at zero and steps in whole units. spaceTop leaves 22 percent of empty
        // space above the tallest bar.
        leftAxis.setAxisMinimum(0f)
        leftAxis.setGranularity(1f)
        leftAxis.setSpaceTop(22f)
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
        leftAxis.setDrawAxisLine(false)
        leftAxis.setGridColor(ContextCompat.getColor(context, R.color.common_chart_line))

        barChart.setScaleXEnabled(false)
        barChart.setScaleYEnabled(false)
    }

    fun init() {
        initChart()
    }

    fun setQuery(queryType: Int, buddyNo: String) {
        this.queryType = queryType
        this.buddyNo = buddyNo
        // Every call starts a new request; responses to earlier calls are ignored, so with
        // overlapping calls the chart shows the latest query.
        getData()
    }

    fun showLoading() {
        barChart.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    fun getData() {
        val param = HashMap<String, Any>()
        param["queryType"] = queryType
        param["buddyNo"] = buddyNo
        // seq is taken before the request starts, so each callback compares against the value from
        // its own call.
        val seq = ++requestSeq
        showLoading()
        PosApiProvider.getApi().queryPartnerDevBuddy(EncryptedRequestBuilder.buildRequestBody(param))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PartnerDevBuddyResult>>() {
                override fun onNext(t: ResponseInfo<PartnerDevBuddyResult>) {
                    // A stale response returns before changing visibility, because the newer
                    // request still controls the loading state.
                    if (seq != requestSeq) return
                    showChart()
                    // If the result is not a success, the chart is shown again with whatever data
                    // it already had.
                    if (t.isSuccessResult) {
                        setChart(t.data.chartDataList)
                    }
                }

                override fun onError(e: Throwable) {
                    // super.onError runs for every error, including stale ones, before the
                    // sequence check.
                    super.onError(e)
                    if (seq != requestSeq) return
                    showChart()
                }
            })
    }

    fun setChart(details: List<PartnerDevBuddyDetail>) {
        val entries = ArrayList<BarEntry>()
        for (i in details.indices) {
            // The list index becomes the x value, so three details give bars at 0, 1 and 2. The
            // formatter turns that value back into an index. Each bar also carries its detail
            // object as entry data.
            entries.add(BarEntry(i.toFloat(), details[i].statNum.toFloat(), details[i]))
        }

        val barDataSet = BarDataSet(entries, "Data Set")
        barDataSet.setColor(Color.parseColor("#B32D8DFF"))
        barDataSet.setHighLightColor(Color.parseColor("#FF2D8DFF"))
        barDataSet.setDrawValues(false)

        barChart.xAxis.setLabelCount(entries.size)

        val xAxis = barChart.xAxis
        // Captured here so this formatter keeps the query type of this data, even if setQuery
        // changes the field later.
        val chartQueryType = queryType
        xAxis.setValueFormatter(object : ValueFormatter() {
            // queryType 1 labels bars by part of the trade date, otherwise by trade month
            override fun getFormattedValue(value: Float): String {
                if (chartQueryType == 1) {
                    // Takes characters 4 through 7 of tradeDate, so the string must have at least
                    // 8 characters.
                    return details[value.toInt()].tradeDate.substring(4, 8)
                } else {
                    return details[value.toInt()].tradeMonth
                }
            }
        })

        val data = BarData(arrayListOf<IBarDataSet>(barDataSet))
        barChart.setData(data)
        // Clears any highlighted bar so the highlight does not point at an index from the previous
        // data.
        barChart.highlightValue(null, false)
        barChart.setFitBars(false)
        barChart.invalidate()
    }
}
