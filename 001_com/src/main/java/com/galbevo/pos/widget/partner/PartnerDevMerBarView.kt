/*
 * Shows a bar chart with one bar per trend row for one product at a time; the bar height is
 * newActivateCount. The product is picked from either a horizontal list or a tag grid that the
 * arrow icon toggles. The product list is built once at construction: the all-products entry
 * first, then every registered product that is not an XposProduct. Both selectors are filled from
 * that list in the same order, so a position means the same product everywhere. Nothing is fetched
 * until setQuery supplies the query type and buddy number. Each selection then goes through
 * loadChart, which uses a per-type cache or asks the server, and setChart turns the rows into
 * bars.
 */
package com.galbevo.pos.widget.partner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.pos.R
import com.galbevo.pos.adapter.BarBottomProductAdapter
import com.galbevo.pos.entity.PartnerDevMerTrendDetail
import com.galbevo.pos.entity.PartnerDevMerTrendResult
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.product.AllProduct
import com.galbevo.pos.product.XposProduct
import com.galbevo.pos.ProductRegistry
import com.galbevo.pos.PosMetrics
import com.galbevo.pos.widget.TrendMarkerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_view_partner_bar.view.*

class PartnerDevMerBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), TagFlowLayout.OnTagClickListener {
    // The flow layout is a nested class, which synthetic view properties cannot type.
    private val flTag: TagFlowLayout get() = findViewById(R.id.flTag)

    // Inflating here, before the init block below, lets initViews reach the synthetic view
    // properties, which are looked up inside this layout.
    init {
        LayoutInflater.from(context).inflate(R.layout.pos_view_partner_bar, this, true)
    }

    private lateinit var barBottomProductAdapter: BarBottomProductAdapter
    private lateinit var tagProductAdapter: PartnerDevMerTagAdapter
    // Trend rows keyed by product type. Only successful responses to the latest request are stored
    // here, and setQuery empties it.
    private val cacheMap: HashMap<Int, MutableList<PartnerDevMerTrendDetail>> = hashMapOf()
    private var queryType: Int = 0
    private var buddyNo: String = ""
    // Every loadChart call bumps this counter. A response is applied only if the number it
    // captured still matches, so a slow reply for an earlier selection cannot overwrite a later
    // one.
    private var requestId = 0

    // Chart products in display order. Index i here is item i in both the horizontal list and the
    // tag grid.
    private val products = mutableListOf<PosMetrics>()

    // This call must stay after the property initializers above. Kotlin runs initializers and init
    // blocks in source order, so calling initViews earlier would reach products and cacheMap
    // before they are assigned.
    init {
        initViews()
    }

    // Exactly one of the tag grid and the horizontal list is visible at a time. The arrow icon is
    // turned 180 degrees while the grid is open.
    private fun toggleTagList() {
        if (flTag.visibility == View.VISIBLE) {
            flTag.visibility = View.GONE
            rvList.visibility = View.VISIBLE
            ivShow.rotation = 0F
        } else {
            flTag.visibility = View.VISIBLE
            rvList.visibility = View.GONE
            ivShow.rotation = 180F
        }
    }

    // Picking the current position again does nothing, so no request is sent. Both the old and new
    // items are refreshed so the highlight moves. The list scrolls so that a choice made in the
    // tag grid is in view when the list comes back.
    private fun selectProduct(position: Int) {
        if (barBottomProductAdapter.selectedPosition != position) {
            val lastPosition = barBottomProductAdapter.selectedPosition
            barBottomProductAdapter.selectedPosition = position
            barBottomProductAdapter.notifyItemChanged(lastPosition)
            barBottomProductAdapter.notifyItemChanged(position)
            loadChart(getProductId(position))
            rvList.scrollToPosition(position)
        }
    }

    // Moves the tag grid highlight to match a pick made in the horizontal list.
    private fun selectTag(position: Int) {
        tagProductAdapter.setSelectedIndex(position)
    }

    // Selects the same position in the list, then closes the grid. Returning true reports the
    // click as handled.
    override fun onTagClick(view: View?, position: Int, parent: FlowItemView?): Boolean {
        selectProduct(position)
        toggleTagList()
        return true
    }

    private fun initViews() {
        tvTitle.text = "新增激活商户趋势图"
        rvList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Init product list for chart
        products.add(AllProduct.INSTANCE)
        for (product in ProductRegistry.products) {
            if (product !is XposProduct) {
                products.add(product)
            }
        }

        barBottomProductAdapter = BarBottomProductAdapter()
        rvList.adapter = barBottomProductAdapter

        flTag.run {
            val list = products.map {
                it.productName
            }.toMutableList()
            this@PartnerDevMerBarView.tagProductAdapter = PartnerDevMerTagAdapter(this@PartnerDevMerBarView.context, list)
            // The grid starts on index 0, the all-products entry.
            this@PartnerDevMerBarView.tagProductAdapter.setSelectedIndex(0)
            adapter = this@PartnerDevMerBarView.tagProductAdapter
        }

        // Same names and order as the tag grid, so a list position and a tag position refer to the
        // same product.
        barBottomProductAdapter.setNewData(products.map {
            it.productName
        })

        bindListeners()

        initChart()
    }

    private fun bindListeners() {
        flTag.setOnTagClickListener(this)
        ivShow.setOnClickListener {
            toggleTagList()
        }

        // A list tap reloads the chart and also updates the tag grid, because the grid keeps its
        // own selection.
        barBottomProductAdapter.setOnItemClickListener { _, _, position ->
            selectProduct(position)
            selectTag(position)
        }
    }

    // No chart data appears until this is called, because construction fetches nothing. The cache
    // is cleared because its rows belong to the previous query type and buddy number.
    fun setQuery(queryType: Int, buddyNo: String) {
        this.queryType = queryType
        this.buddyNo = buddyNo
        cacheMap.clear()
        // Loads the product that is currently highlighted in the lists.
        loadChart(getProductId(barBottomProductAdapter.selectedPosition))
    }

    private fun loadChart(type: Int) {
        // The counter is bumped before the cache check, so even a cache hit makes any request
        // still in flight stale.
        val currentRequest = ++requestId
        // Results are cached per product type and cleared by setQuery, so a new query loads
        // fresh results for each product.
        if (cacheMap.containsKey(type)) {
            showChart()
            setChart(cacheMap[type]!!)
        } else {
            val map = HashMap<String, Any>()
            map["queryType"] = queryType
            map["buddyNo"] = buddyNo
            // Type 0 is sent with no product filter, so any product whose type is 0 loads the
            // same data as the all-products entry.
            if (type != 0) {
                map["productType"] = type
            }
            // The progress bar replaces the chart until the current request answers.
            showLoading()
            PosApiProvider.getApi().getPartnerDevMerTrend(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PartnerDevMerTrendResult>>() {

                override fun onNext(responseInfo: ResponseInfo<PartnerDevMerTrendResult>) {
                    // Stale replies are dropped without caching and without touching the views.
                    if (currentRequest != requestId) return
                    // The chart is shown again even for an unsuccessful result. Only successful
                    // rows are cached, so choosing this type again retries the request.
                    showChart()
                    if (responseInfo.isSuccessResult) {
                        cacheMap[type] = responseInfo.data.activateList
                        setChart(responseInfo.data.activateList)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Only a failure of the latest request ends the loading state, and the chart
                    // keeps whatever data it had.
                    if (currentRequest == requestId) showChart()
                }
            })
        }
    }

    /**
     * 获取产品 ID
     */
    private fun getProductId(position: Int): Int {
        // The type code is used as the product type sent to the server and as the cache key.
        return products[position].productType
    }

    // Counterpart of showLoading: after either call, only one of the chart and the progress bar is
    // visible.
    fun showChart() {
        barChart.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    // The left axis starts at 0 with a step of 1, so count labels are whole numbers, and it leaves
    // 22 percent headroom above the tallest bar. Zoom and scaling are off so the bars stay fixed.
    private fun initChart() {
        barChart.description.isEnabled = false
        barChart.setPinchZoom(false)
        barChart.setDrawBarShadow(false)
        barChart.setDrawGridBackground(false)
        barChart.legend.isEnabled = false
        barChart.setNoDataText("暂无数据")
        barChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))

        val mv = TrendMarkerView(context, R.layout.pos_form_marker_view)
        mv.chartView = barChart
        barChart.marker = mv

        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
        xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.common_chart_line))
        // The axis text size is given in dp, so the sp_8 dimension, which resolves to pixels, is
        // converted back to dp.
        xAxis.setTextSize(DensityUtil.px2dp(context.resources.getDimension(R.dimen.sp_8).toInt()))

        barChart.animateY(1000)
        val rightAxis = barChart.axisRight
        rightAxis.setDrawAxisLine(false)
        // The right axis is also disabled below; this formatter leaves its labels blank.
        rightAxis.valueFormatter = BlankValueFormatter()
        rightAxis.isEnabled = false
        val leftAxis = barChart.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.setAxisMinimum(0F)
        leftAxis.setGranularity(1F)
        leftAxis.setSpaceTop(22F)
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
        leftAxis.setDrawAxisLine(false)
        leftAxis.setGridColor(ContextCompat.getColor(context, R.color.common_chart_line))
        barChart.setScaleXEnabled(false)
        barChart.setScaleYEnabled(false)
    }

    fun setChart(list: MutableList<PartnerDevMerTrendDetail>) {
        val values = ArrayList<BarEntry>()
        // Each bar's x value is its row index, so the x-axis formatter can read the row back with
        // value.toInt(). The row itself is attached to the entry as its data.
        list.forEachIndexed { index, detail ->
            values.add(BarEntry(index.toFloat(), detail.newActivateCount.toFloat(), detail))
        }

        val set1: BarDataSet
        set1 = BarDataSet(values, "Data Set")
        set1.setColor(Color.parseColor("#B32D8DFF"))
        set1.setHighLightColor(Color.parseColor("#FF2D8DFF"))
        set1.setDrawValues(false)

        // Captured now, so the labels follow the query type the rows were fetched for, not a later
        // setQuery.
        val chartQueryType = queryType
        barChart.run {
            // One label per bar.
            xAxis.setLabelCount(values.size)
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // For query type 1, the label is characters 4 to 7 of tradeDate, so tradeDate
                    // must have at least 8 characters; for example, "12345678" gives "5678". Other
                    // query types use newActivateMonth unchanged.
                    return if (chartQueryType == 1) {
                        val tradeDate = list[value.toInt()].tradeDate
                        tradeDate.substring(4, 8)
                    } else {
                        list[value.toInt()].newActivateMonth
                    }
                }
            }
        }

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)

        val data = BarData(dataSets)
        barChart.run {
            setData(data)
            // Clears any highlight left over from the previous data without notifying a selection
            // listener.
            highlightValue(null, false)
            setFitBars(false)
            invalidate()
        }
    }

    private fun showLoading() {
        barChart.run {
            visibility = View.GONE
        }
        progressBar.visibility = View.VISIBLE
    }

    // Draws each product name as a tag, and restyles a tag when onSelected or unSelected is called
    // for it.
    inner class PartnerDevMerTagAdapter(private val context: Context, datas: MutableList<String>) :
            FlowAdapter<String>(datas) {

        /**
         * Both this method and unSelected set the same radius and call refreshBackground to apply
         * the new fill and corner; only the colors differ.
         */
        override fun onSelected(position: Int, view: View?) {
            val rlContainer = view?.findViewById<HcRelativeLayout>(R.id.rlContainer)
            val tvTag = view?.findViewById<TextView>(R.id.tvTag)
            tvTag?.setTextColor(ContextCompat.getColor(context, R.color.common_nav_blue))
            rlContainer?.setSolidColor(Color.parseColor("#1A2D8DFF"))
            rlContainer?.setRadius(context.resources.getDimension(R.dimen.dp_4))
            rlContainer?.refreshBackground()
        }

        override fun unSelected(position: Int, view: View?) {
            val rlContainer = view?.findViewById<HcRelativeLayout>(R.id.rlContainer)
            val tvTag = view?.findViewById<TextView>(R.id.tvTag)
            tvTag?.setTextColor(ContextCompat.getColor(context, R.color.custom_mid_txt_color))
            rlContainer?.setSolidColor(ContextCompat.getColor(context, R.color.common_bg))
            rlContainer?.setRadius(context.resources.getDimension(R.dimen.dp_4))
            rlContainer?.refreshBackground()
        }

        override fun getView(flowItem: FlowItemView?, position: Int, tag: String): View {
            // A new tag view is inflated with no parent on every call.
            val view = View.inflate(context, R.layout.pos_item_tag2, null)
            view.findViewById<TextView>(R.id.tvTag).text = tag
            return view
        }
    }
}
