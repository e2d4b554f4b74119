/*
 * Draws a bar chart of newly activated merchants, filtered by product through two selectors: a
 * horizontal list and a collapsible tag panel built from the same product list. Both selectors go
 * through selectProductType, which moves the list highlight and calls loadTrendData with the
 * productType that getTypeOffset gives for the position. loadTrendData redraws from cacheMap when
 * it can; otherwise it sends an encrypted request on an io thread and handles the reply on the
 * main thread. requestId lets only the newest load change the chart. setEmployeeQuery supplies
 * queryType and empNo, which go into every request and decide how x labels are built.
 */
package com.galbevo.helper.pos.widget.staff

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.components.MarkerView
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
import com.galbevo.commonbase.widget.FlowLayout.FlowAdapter
import com.galbevo.commonbase.widget.FlowLayout.FlowItemView
import com.galbevo.commonbase.widget.FlowLayout.TagFlowLayout
import com.galbevo.commonbase.widget.FlowLayout.TagFlowLayout.OnTagClickListener
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.adapter.BarBottomProductAdapter
import com.galbevo.helper.pos.entity.PartnerDevMerTrendDetail
import com.galbevo.helper.pos.entity.PartnerDevMerTrendResult
import com.galbevo.helper.pos.net.PosServiceProvider
import com.galbevo.helper.pos.widget.TrendMarkerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.helper_pos_view_partner_bar.view.*

class PartnerDevMerBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), OnTagClickListener {
    // Its selectedPosition is the one record of the current product index, read by
    // selectProductType and setEmployeeQuery.
    lateinit var barBottomProductAdapter: BarBottomProductAdapter
    lateinit var tagAdapter: FlowAdapter<String>
    // Keyed by productType; holds only lists from successful replies for the current queryType and
    // empNo.
    private var cacheMap = HashMap<Int, List<PartnerDevMerTrendDetail>>()
    // Resolved with findViewById on every access rather than stored.
    private val flTag: TagFlowLayout get() = findViewById(R.id.flTag)
    private var queryType: Int = 0
    private var empNo: String = ""
    // Each load gets a new number. A reply is applied only if its captured number still equals
    // this field.
    private var requestId = 0

    init {
        // Inflation must come before setupViews, because the synthetic view references and flTag
        // resolve against this view's children.
        LayoutInflater.from(context).inflate(R.layout.helper_pos_view_partner_bar, this, true)
        setupViews()
    }

    private fun setupViews() {
        tvTitle.text = "新增激活商户趋势图"

        rvList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Positions in this list are what getTypeOffset maps to productType. The tag panel and the
        // horizontal list get the same list, so a position means the same product in both.
        val list = arrayListOf<String>(
            "全部",
            "兔飞猛进大POS",
            "兔飞猛进电签",
            "2022大POS",
            "2022电签POS",
            "商务通电签POS",
            "商务通MPOS",
            "快闪刷大POS",
            "畅享版电签POS",
            "快闪刷电签POS",
            "超级MPOS",
            "快钱MPOS",
            "快钱大POS",
            "云POS",
            "青春版MPOS"
        )
        barBottomProductAdapter = BarBottomProductAdapter()
        rvList.adapter = barBottomProductAdapter

        tagAdapter = TagAdapter(context, list)
        // Position 0 maps to productType 0, which sends no productType filter.
        tagAdapter.setSelectedIndex(0)
        flTag.adapter = tagAdapter
        barBottomProductAdapter.setNewData(list)

        setupListeners()

        setupChart()
    }

    private fun setupListeners() {
        flTag.setOnTagClickListener(this)

        ivShow.setOnClickListener { toggleTagPanel() }

        // A list click also moves the tag selection, so the panel shows the same product when it
        // is opened.
        barBottomProductAdapter.setOnItemClickListener { _, _, position ->
            selectProductType(position)
            selectTag(position)
        }
    }

    // The tag panel and the horizontal list replace each other; the arrow is turned 180 degrees
    // while the panel is open.
    private fun toggleTagPanel() {
        if (flTag.visibility == View.VISIBLE) {
            flTag.visibility = View.GONE
            rvList.visibility = VISIBLE
            ivShow.rotation = 0f
        } else {
            flTag.visibility = View.VISIBLE
            rvList.visibility = GONE
            ivShow.rotation = 180f
        }
    }

    private fun selectTag(position: Int) {
        tagAdapter.setSelectedIndex(position)
    }

    private fun selectProductType(position: Int) {
        // Choosing the position that is already selected does nothing, so no reload and no cache
        // lookup happens.
        if (barBottomProductAdapter.selectedPosition != position) {
            val positionOld: Int = barBottomProductAdapter.selectedPosition
            barBottomProductAdapter.selectedPosition = position
            // Only the old and new rows are rebound, to redraw their highlight.
            barBottomProductAdapter.notifyItemChanged(positionOld)
            barBottomProductAdapter.notifyItemChanged(position)

            loadTrendData(getTypeOffset(position))
            rvList.scrollToPosition(position)
        }
    }

    // Selects the product and closes the panel; unlike a list click, it does not call selectTag.
    override fun onTagClick(view: View?, position: Int, parent: FlowItemView?): Boolean {
        selectProductType(position)
        toggleTagPanel()
        return true
    }

    // Maps a position in the product list to the productType sent with the request
    private fun getTypeOffset(position:Int): Int{
       // For example, position 3 gives 65. Any position outside 0..14 falls back to 0, the same as
       // the first entry.
       return when (position) {
            0 -> 0
            1 -> 85
            2 -> 80
            3 -> 65
            4 -> 60
            5 -> 55
            6 -> 50
            7 -> 45
            8 -> 40
            9 -> 35
            10 -> 25
            11 -> 10
            12 -> 20
            13 -> 30
            14 -> 15
            else -> 0
        }
    }

    // Changing the employee query discards cached results and reloads the data of the product
    // that is currently selected.
    fun setEmployeeQuery(type: Int, empNo: String) {
        this.queryType = type
        this.empNo = empNo
        cacheMap.clear()
        loadTrendData(getTypeOffset(barBottomProductAdapter.selectedPosition))
    }

    // Results are cached per productType in cacheMap, so a cached type is redrawn without a
    // request. The cache is keyed only by productType, so setEmployeeQuery clears it whenever
    // queryType or empNo is set.
    private fun loadTrendData(productType:Int) {
        // The number goes up before the cache check, so a cache hit also makes any request still
        // in flight stale. Its late reply then cannot overwrite the cached chart.
        val currentRequest = ++requestId
        if (cacheMap.containsKey(productType)) {
            val list = cacheMap[productType]!!
            showChart()
            setChart(list)
            return
        }

        val params = HashMap<String, Any>()
        params["queryType"] = queryType
        params["empNo"] = empNo
        // With productType 0 the key is left out and the request is not filtered by product.
        if (productType != 0) {
            params["productType"] = productType
        }

        // The progress bar stays until onNext or onError of the current request calls showChart.
        showLoading()

        PosServiceProvider.getService()
            .queryPartnerActivateTrend(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PartnerDevMerTrendResult>>() {
                override fun onNext(info: ResponseInfo<PartnerDevMerTrendResult>) {
                    // A reply from a superseded load is dropped, leaving loading state and chart
                    // to the newer load.
                    if (currentRequest != requestId) return
                    // showChart runs before the success check, so an unsuccessful reply ends
                    // loading and leaves the chart with whatever data it already holds.
                    showChart()
                    if (info.isSuccessResult){
                        // Only successful lists are cached, so selecting that product again sends
                        // a new request.
                        cacheMap.put(productType, info.data.activateList)
                        setChart(info.data.activateList)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The chart is brought back only when this is still the newest load.
                    if (currentRequest == requestId) showChart()
                }
            })
    }

    private fun showLoading() {
        barChart.visibility = GONE
        progressBar.visibility = VISIBLE
    }

    fun showChart() {
        barChart.visibility = VISIBLE
        progressBar.visibility = GONE
    }

    fun setChart(list: List<PartnerDevMerTrendDetail>) {
        val barEntries = ArrayList<BarEntry>()
        // The x value is the list index, so the label formatter can index list with it. Each
        // detail is attached to its entry as data.
        list.forEachIndexed { index, partnerDevMerTrendDetail ->
            val barEntry = BarEntry(index.toFloat(), partnerDevMerTrendDetail.newActivateCount.toFloat(), partnerDevMerTrendDetail)
            barEntries.add(barEntry)
        }

        val barDataSet = BarDataSet(barEntries, "Data Set")
        barDataSet.setColor(Color.parseColor("#B32D8DFF"))
        barDataSet.setHighLightColor(Color.parseColor("#FF2D8DFF"))
        barDataSet.setDrawValues(false)

        // queryType is copied so the formatter keeps the mode this list was loaded with.
        val chartQueryType = queryType
        // One x label is requested per bar.
        barChart.xAxis.setLabelCount(barEntries.size)
        barChart.xAxis.setValueFormatter(object : ValueFormatter() {

            override fun getFormattedValue(value: Float): String {
                return if (chartQueryType == 1) {
                    // When queryType is 1, the label is tradeDate from index 4 up to index 8, four
                    // characters. tradeDate must be at least eight characters long.
                    list[value.toInt()].tradeDate.substring(4, 8)
                } else {
                    // For any other queryType, newActivateMonth is shown as it is.
                    list[value.toInt()].newActivateMonth
                }
            }
        })

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(barDataSet)

        val data = BarData(dataSets)

        barChart.setData(data)

        // Clears a highlight left over from the previous data so the marker does not stay on an
        // old bar.
        barChart.highlightValue(null, false)
        barChart.setFitBars(false)

        // Redraws the chart with the new data.
        barChart.invalidate()
    }

    private fun setupChart() {
        barChart.description.setEnabled(false)
        barChart.setPinchZoom(false)
        barChart.setDrawBarShadow(false)
        barChart.setDrawGridBackground(false)
        barChart.legend.setEnabled(false)
        barChart.setNoDataText("暂无数据")
        barChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))

        // The marker is bound to barChart before it is installed.
        val mv: MarkerView = TrendMarkerView(context, R.layout.helper_pos_form_marker_view)
        mv.chartView = barChart
        barChart.marker = mv

        val xAxis = barChart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
        xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.common_chart_line))
        xAxis.setTextSize(
            DensityUtil.px2dp(
                context.resources.getDimension(R.dimen.sp_8).toInt()
            )
        )

        // The Y animation is set once here, during setup.
        barChart.animateY(1000)

        val axisRight = barChart.axisRight
        axisRight.setDrawAxisLine(false)
        // The right axis is disabled, and its formatter returns an empty label for every value.
        axisRight.setValueFormatter(BlankValueFormatter())
        axisRight.setEnabled(false)

        val axisLeft = barChart.axisLeft
        axisLeft.setDrawGridLines(true)
        // The Y axis starts at zero and steps in whole units. setSpaceTop(22f) adds space above
        // the tallest bar.
        axisLeft.setAxisMinimum(0f)
        axisLeft.setGranularity(1f)
        axisLeft.setSpaceTop(22f)
        axisLeft.setTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
        axisLeft.setDrawAxisLine(false)
        axisLeft.setGridColor(ContextCompat.getColor(context, R.color.common_chart_line))

        // Scaling is off on both axes, together with the pinch-zoom setting above.
        barChart.setScaleXEnabled(false)
        barChart.setScaleYEnabled(false)
    }

    class BlankValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return ""
        }
    }

    // Builds each tag view and styles it when it is selected or unselected.
    inner class TagAdapter(private val context: Context, datas: List<String>) : FlowAdapter<String>(datas) {


        /**
         * The selected tag gets the nav blue text and a tinted background. refreshBackground
         * applies the new color and radius.
         */
        override fun onSelected(position: Int, view: View?) {
            val rlContainer = view?.findViewById<HcRelativeLayout>(R.id.rlContainer)
            val tvTag = view?.findViewById<TextView>(R.id.tvTag)
            tvTag?.setTextColor(ContextCompat.getColor(context, R.color.common_nav_blue))
            rlContainer?.setSolidColor(Color.parseColor("#1A2D8DFF"))
            rlContainer?.setRadius(context.resources.getDimension(R.dimen.dp_4))
            rlContainer?.refreshBackground()
        }

        /**
         * Both states set the same radius, so only the text and background colors change between
         * them.
         */
        override fun unSelected(position: Int, view: View?) {
            val rlContainer = view?.findViewById<HcRelativeLayout>(R.id.rlContainer)
            val tvTag = view?.findViewById<TextView>(R.id.tvTag)
            tvTag?.setTextColor(ContextCompat.getColor(context, R.color.custom_mid_txt_color))
            rlContainer?.setSolidColor(ContextCompat.getColor(context, R.color.common_bg))
            rlContainer?.setRadius(context.resources.getDimension(R.dimen.dp_4))
            rlContainer?.refreshBackground()
        }

        /**
         * Inflates a new tag view for each call, with s as its text.
         */
        override fun getView(parent: FlowItemView?, position: Int, s: String?): View {
            val view: View = View.inflate(context, R.layout.helper_pos_item_tag2, null)
            view.findViewById<TextView>(R.id.tvTag).text = s
            return view
        }
    }
}
