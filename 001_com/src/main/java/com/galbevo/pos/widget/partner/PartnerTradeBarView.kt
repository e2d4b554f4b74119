/*
 * Shows a bar chart of partner trade trends for one product at a time, with two pickers over the
 * same product list: a horizontal row and a collapsible tag flow that takes its place. A pick in
 * either one moves the row's highlight and calls loadChart. loadChart serves rows from a cache
 * keyed by product type, or requests them from the API with a progress bar shown until a response
 * arrives. A counter makes sure only the latest load reaches the chart. setQueryParams sets the
 * query mode and buddy number, clears the cache and reloads the highlighted product; setChart
 * turns rows into bars.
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
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.galbevo.pos.PosMetrics
import com.galbevo.pos.ProductRegistry
import com.galbevo.pos.R
import com.galbevo.pos.adapter.BarBottomProductAdapter
import com.galbevo.pos.entity.PartnerTradeTrendDetail
import com.galbevo.pos.entity.PartnerTradeTrendResult
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.product.AllProduct
import com.galbevo.pos.product.XposProduct
import com.galbevo.pos.widget.TrendMarkerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_view_partner_bar.view.*

class PartnerTradeBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), TagFlowLayout.OnTagClickListener {
    // The flow layout is a nested class, which synthetic view properties cannot type.
    private val flTag: TagFlowLayout get() = findViewById(R.id.flTag)

    // Chart rows per product type, filled on the first successful response and reused afterwards.
    // Entries are dropped whenever setQueryParams is called.
    private val cacheMap = hashMapOf<Int, List<PartnerTradeTrendDetail>>()
    // Sent with every request; in setChart, 1 switches the x-axis labels to tradeDate, and any
    // other value shows tradeMonth.
    private var queryType = 0
    // Sent with every request; stays empty until setQueryParams supplies one.
    private var buddyNo = ""
    // Goes up on every loadChart, including cache hits, so an older response is dropped. Example:
    // product A starts a request as 1, then cached B is shown as 2; A's reply carries 1, fails the
    // check, and is neither drawn nor cached.
    private var requestId = 0
    // Index 0 is AllProduct, followed by the registry products that are not XposProduct; both
    // pickers use these positions.
    private val products = arrayListOf<PosMetrics>()

    init {
        LayoutInflater.from(context).inflate(R.layout.pos_view_partner_bar, this, true)
        initViews()
    }

    // Keeps exactly one picker visible, and turns the arrow 180° while the tags are open.
    private fun toggleTagList() {
        if (flTag.isVisible) {
            flTag.visibility = View.GONE
            rvList.visibility = View.VISIBLE
            ivShow.rotation = 0f
        } else {
            flTag.visibility = View.VISIBLE
            rvList.visibility = View.GONE
            ivShow.rotation = 180f
        }
    }

    // Does nothing for the position already highlighted, so clicking it again sends no request.
    // Both the old and the new row are refreshed so the highlight moves. The tag adapter is not
    // touched here.
    private fun selectBottomProduct(position: Int) {
        if (barBottomProductAdapter.selectedPosition != position) {
            val oldPosition = barBottomProductAdapter.selectedPosition
            barBottomProductAdapter.selectedPosition = position
            barBottomProductAdapter.notifyItemChanged(oldPosition)
            barBottomProductAdapter.notifyItemChanged(position)

            loadChart(getProductType(position))
            rvList.scrollToPosition(position)
        }
    }

    private fun selectTag(position: Int) {
        tagAdapter.setSelectedIndex(position)
    }

    // Syncs the list to the tapped tag, then collapses the tags back to the list.
    override fun onTagClick(view: View?, position: Int, parent: FlowItemView?): Boolean {
        selectBottomProduct(position)
        toggleTagList()
        return true
    }

    private fun loadChart(productType: Int) {
        val currentRequest = ++requestId
        // On a cache hit the rows are drawn at once, with no network call and no loading state.
        if (cacheMap.containsKey(productType)) {
            showChart()
            setChart(cacheMap[productType]!!)
            return
        }

        // productType is added only when it is nonzero; otherwise the body holds just queryType
        // and buddyNo.
        val map = hashMapOf<String, Any>().apply {
            put("queryType", queryType)
            put("buddyNo", buddyNo)
            if (productType != 0) put("productType", productType)
        }
        showLoading()

        // The network call runs on the io scheduler and results arrive on the main thread, because
        // the observer touches views.
        PosApiProvider.getApi().getPartnerTradeTrend(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PartnerTradeTrendResult>>() {

                override fun onNext(t: ResponseInfo<PartnerTradeTrendResult>) {
                    // A newer load has started since this one, so its result must not overwrite
                    // the chart or the cache.
                    if (currentRequest != requestId) return
                    showChart()
                    // The chart is revealed even on a failed result, but it keeps its previous
                    // data, and nothing is cached, so the next load retries.
                    if (t.isSuccessResult) {
                        cacheMap[productType] = t.data.profitList
                        setChart(t.data.profitList)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Only the current load puts the chart back, so a late error cannot end a
                    // newer load's loading state.
                    if (currentRequest == requestId) showChart()
                }
            })
    }

    // position must be a valid index into products.
    private fun getProductType(position: Int): Int {
        // The product's type code serves as the productType sent to the API and as the cache
        // key.
        return products[position].productType
    }

    fun showChart() {
        barChart.isVisible = true
        progressBar.isGone = true
    }

    // One-time setup. The left axis starts at 0 with steps of at least 1 and 22% headroom above
    // the tallest bar. Zoom and scaling are off, and the right axis is disabled. Bars animate
    // upward over 1000 ms.
    private fun initChart() {
        val chart = barChart

        chart.description.isEnabled = false
        chart.setPinchZoom(false)
        chart.setDrawBarShadow(false)
        chart.setDrawGridBackground(false)

        chart.legend.isEnabled = false
        chart.setNoDataText("暂无数据")
        chart.setNoDataTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))

        val mv = TrendMarkerView(context, R.layout.pos_form_marker_view)
        mv.chartView = chart // For bounds control
        chart.marker = mv

        val xAxis: XAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.textColor = ContextCompat.getColor(context, R.color.custom_light_txt_color)
        xAxis.axisLineColor = ContextCompat.getColor(context, R.color.common_chart_line)
        // The sp_8 dimension is read in pixels and converted back to dp, since the axis text size
        // is given in dp.
        xAxis.textSize = DensityUtil.px2dp(context.resources.getDimension(R.dimen.sp_8).toInt())
        chart.animateY(1000)

        val axisRight = chart.axisRight
        axisRight.setDrawAxisLine(false)
        axisRight.setValueFormatter(EmptyValueFormatter())
        axisRight.isEnabled = false

        val axisLeft = chart.axisLeft
        axisLeft.setDrawGridLines(true)
        axisLeft.axisMinimum = 0f
        axisLeft.granularity = 1f
        axisLeft.spaceTop = 22f
        axisLeft.textColor = ContextCompat.getColor(context, R.color.custom_light_txt_color)
        axisLeft.setDrawAxisLine(false)
        axisLeft.gridColor = ContextCompat.getColor(context, R.color.common_chart_line)

        chart.setScaleXEnabled(false)
        chart.setScaleYEnabled(false)
    }

    // The order matters: products must be filled before the adapters are built from it, and
    // barBottomProductAdapter must be assigned before setupListeners reads it, since it is
    // lateinit.
    private fun initViews() {
        tvTitle.text = "交易趋势图"
        rvList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        products.add(AllProduct.INSTANCE)
        ProductRegistry.products.forEach {
            if (it !is XposProduct) {
                products.add(it)
            }
        }
        barBottomProductAdapter = BarBottomProductAdapter()
        rvList.adapter = barBottomProductAdapter

        // The adapter is kept in tagAdapter so that selectTag can move its selection later.
        flTag.adapter = TagAdapter(context, products.map { it.productName }.toMutableList()).apply {
            tagAdapter = this
            setSelectedIndex(0)
        }
        barBottomProductAdapter.setNewData(products.map { it.productName })

        setupListeners()

        initChart()
    }

    private fun setupListeners() {
        flTag.setOnTagClickListener(this)
        ivShow.setOnClickListener {
            toggleTagList()
        }
        // A list click moves the list highlight, then the tag selection, so both pickers agree.
        barBottomProductAdapter.setOnItemClickListener { adapter, view, position -> selectBottomProduct(position); selectTag(position) }
    }

    // Call this to supply the query; nothing loads until it, or a pick, runs loadChart. Clearing
    // the cache first makes rows from the old parameters unreachable.
    fun setQueryParams(type: Int, buddyNo: String) {
        queryType = type
        this.buddyNo = buddyNo
        cacheMap.clear()
        // Loads the product that is currently highlighted in the lists.
        loadChart(getProductType(barBottomProductAdapter.selectedPosition))
    }

    private fun showLoading() {
        barChart.isGone = true
        progressBar.isVisible = true
    }

    // Assigned in initViews during construction; any earlier access would throw.
    private lateinit var barBottomProductAdapter: BarBottomProductAdapter
    private lateinit var tagAdapter: TagAdapter

    // Bar i has x = i and y = tradeAmount / 100, so 12345 draws a bar of 123.45. The row itself
    // rides along as entry data.
    fun setChart(list: List<PartnerTradeTrendDetail>) {
        val barEntries: ArrayList<BarEntry> = arrayListOf()
        list.forEachIndexed { index, soloTrendInfo ->
            barEntries.add(BarEntry(index.toFloat(), soloTrendInfo.tradeAmount.div(100f), soloTrendInfo))
        }
        val set1 = BarDataSet(barEntries, "Data Set")
        set1.color = Color.parseColor("#B32D8DFF")
        set1.highLightColor = Color.parseColor("#FF2D8DFF")
        set1.setDrawValues(false)

        // One label per bar, so each index can be labeled.
        barChart.xAxis.setLabelCount(barEntries.size)

        val xAxis: XAxis = barChart.xAxis
        // Copied so this chart's labels keep the mode of the data they were built for, even if
        // queryType changes later.
        val chartQueryType = queryType
        // daily queries show MMdd from tradeDate, otherwise the month label
        xAxis.valueFormatter = object : ValueFormatter() {
            // Looks up list[value.toInt()], so it expects x values to be whole indices inside the
            // list.
            override fun getFormattedValue(value: Float): String {
                return if (chartQueryType == 1)
                    list[value.toInt()].tradeDate.substring(4, 8)
                else
                    list[value.toInt()].tradeMonth
            }
        }

        val dataSets: ArrayList<IBarDataSet> = arrayListOf()
        dataSets.add(set1)

        val data = BarData(dataSets)
        barChart.data = data
        // Clears any highlight left from the previous data set without notifying listeners, since
        // its index may not exist in the new rows.
        barChart.highlightValue(null, false)
        barChart.setFitBars(false)

        barChart.invalidate()
    }

    // Builds the tag views and switches their colors between selected and unselected; the view
    // passed in may be null, so every access is null-safe.
    inner class TagAdapter(val context: Context, datas: List<String>) : FlowAdapter<String>(datas) {

        override fun onSelected(position: Int, view: View?) {
            val relativeLayout = view?.findViewById<HcRelativeLayout>(R.id.rlContainer)
            val textView = view?.findViewById<TextView>(R.id.tvTag)

            textView?.setTextColor(ContextCompat.getColor(context, R.color.common_nav_blue))
            relativeLayout?.setSolidColor(Color.parseColor("#192D8DFF"))
            relativeLayout?.setRadius(context.resources.getDimension(R.dimen.dp_4))
            relativeLayout?.refreshBackground()
        }

        override fun unSelected(position: Int, view: View?) {
            val relativeLayout = view?.findViewById<HcRelativeLayout>(R.id.rlContainer)
            val textView = view?.findViewById<TextView>(R.id.tvTag)

            textView?.setTextColor(ContextCompat.getColor(context, R.color.custom_mid_txt_color))
            relativeLayout?.setSolidColor(ContextCompat.getColor(context, R.color.common_bg))
            relativeLayout?.setRadius(context.resources.getDimension(R.dimen.dp_4))
            relativeLayout?.refreshBackground()
        }

        override fun getView(parent: FlowItemView?, position: Int, item: String?): View {
            // Each call inflates a new tag view with no parent; the flow layout attaches it.
            val view = View.inflate(context, R.layout.pos_item_tag2, null)
            view.findViewById<TextView>(R.id.tvTag).text = item
            return view
        }
    }
}
