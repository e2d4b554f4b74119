/*
 * Shows a bar chart of partner trade amounts for one product at a time, fetched for a query type
 * and employee number. The user picks the product from a horizontal list or from an expandable tag
 * grid. load records the query and reloads the selected product. loadChartData serves each product
 * type from mCacheMap or requests it from the server, caching the reply and drawing it with
 * setChart. Both selectors are built from the same product list, so a position means the same
 * product in each, and getProductTypeCode turns that position into the request code. requestId is
 * bumped on every load so that only the newest request can change the view.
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

import com.github.mikephil.charting.charts.BarChart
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
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.adapter.BarBottomProductAdapter
import com.galbevo.helper.pos.entity.PartnerTradeTrendDetail
import com.galbevo.helper.pos.entity.PartnerTradeTrendResult
import com.galbevo.helper.pos.net.PosServiceProvider
import com.galbevo.helper.pos.widget.TrendMarkerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.helper_pos_view_partner_bar.view.*

class PartnerTradeBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TagFlowLayout.OnTagClickListener {

    // 缓存每个产品类型的数据
    private val mCacheMap = HashMap<Int, List<PartnerTradeTrendDetail>>()
    // Looked up on every access rather than stored, so it is only usable after the layout is
    // inflated in init.
    private val flTag: TagFlowLayout get() = findViewById(R.id.flTag)

    // When this is 1, x-axis labels come from tradeDate; any other value uses tradeMonth.
    private var queryType = 0
    private var empNo = ""
    // Counter of loads; a network callback acts only if its captured value still equals this, so
    // late replies for an earlier selection are dropped.
    private var requestId = 0

    lateinit var mBarBottomProductAdapter: BarBottomProductAdapter

    private lateinit var mTagProductAdapter: TagAdapter

    // The layout must be inflated before initView, because the synthetic view references and flTag
    // resolve against it.
    init {
        LayoutInflater.from(context).inflate(R.layout.helper_pos_view_partner_bar, this, true)
        initView()
    }

    private fun initView() {
        tvTitle.text = "交易趋势图"

        rvList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val productList = arrayListOf(
            "全部", "兔飞猛进大POS", "兔飞猛进电签", "2022大POS", "2022电签POS",
            "商务通电签POS", "商务通MPOS", "快闪刷大POS", "畅享版电签POS", "快闪刷电签POS",
            "超级MPOS", "快钱MPOS", "快钱大POS", "云POS", "青春版MPOS"
        )
        mBarBottomProductAdapter = BarBottomProductAdapter()
        rvList.adapter = mBarBottomProductAdapter

        // 标签适配器
        val tagAdapter = TagAdapter(context, productList)
        // Kept in a field so selectTag can move the grid's highlight when the horizontal list is
        // clicked.
        mTagProductAdapter = tagAdapter
        tagAdapter.setSelectedIndex(0)
        flTag.adapter = tagAdapter

        // The list and the tag grid get the same productList, which keeps their positions aligned
        // with each other and with getProductTypeCode.
        mBarBottomProductAdapter.setNewData(productList)
        setupListeners()
        setupChart()
    }

    private fun setupListeners() {
        flTag.setOnTagClickListener(this)
        ivShow.setOnClickListener { toggleTagList() }

        // A list click updates the list and reloads through selectProduct, then mirrors the choice
        // in the tag grid.
        mBarBottomProductAdapter.setOnItemClickListener { _, _, position ->
            selectProduct(position)
            selectTag(position)
        }
    }

    // Loads the product that is currently selected, served from the cache if already present.
    fun load(queryType: Int, empNo: String) {
        // The cache holds data for a single query type and employee, so changing either one
        // discards every cached product.
        if (this.queryType != queryType || this.empNo != empNo) {
            mCacheMap.clear()
        }
        this.queryType = queryType
        this.empNo = empNo
        // Reloads whatever product the list has selected, so a new query keeps the user's current
        // product choice.
        loadChartData(getProductTypeCode(mBarBottomProductAdapter.selectedPosition))
    }

    private fun loadChartData(productType: Int) {
        // Incremented even on a cache hit, so a request still in flight for another product is
        // ignored when it returns. Example: product A's request starts as id 1, a cached product B
        // then takes id 2, and A's late reply sees 1 != 2 and does nothing.
        val currentRequest = ++requestId
        if (mCacheMap.containsKey(productType)) {
            val detailList = mCacheMap[productType]
            showChartView()
            setChart(detailList!!)
        } else {
            val map = HashMap<String, Any>().apply {
                put("queryType", queryType)
                put("empNo", empNo)
                // Code 0 (the first entry, or an unmapped position) sends no productType, so the
                // server is asked without a product filter.
                if (productType != 0) {
                    put("productType", productType)
                }
            }
            this.showProgress()
            PosServiceProvider.getService()
                .queryPartnerTradeTrend(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PartnerTradeTrendResult>>() {
                    override fun onNext(t: ResponseInfo<PartnerTradeTrendResult>) {
                        if (currentRequest != requestId) return
                        showChartView()
                        // A reply that is not a success still hides the spinner but leaves the
                        // chart as it was and caches nothing, so the next load for that product
                        // asks the server again.
                        if (t.isSuccessResult) {
                            mCacheMap[productType] = t.data.profitList
                            setChart(t.data.profitList)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // The spinner is cleared only for the newest request; a stale failure
                        // leaves the current state alone.
                        if (currentRequest == requestId) showChartView()
                    }

                })
        }
    }

    private fun showProgress() {
        barChart.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    fun showChartView() {
        barChart.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    fun setChart(list: List<PartnerTradeTrendDetail>) {
        // Each entry sits at its list index on x, has height tradeAmount divided by 100 (12345
        // draws as 123.45), and carries the detail object for the marker view.
        val entries = ArrayList<BarEntry>()
        list.forEachIndexed { index, detail ->
            entries.add(BarEntry(index.toFloat(), detail.tradeAmount / 100f, detail))
        }
        val set2 = BarDataSet(entries, "Data Set")
        //透明色
        set2.setColor(Color.parseColor("#B32D8DFF"))
        set2.setHighLightColor(Color.parseColor("#FF2D8DFF"))
        set2.setDrawValues(false)
        // Captured now so the label formatter keeps using the query type this data was fetched
        // with, even if load is later called with another one.
        val chartQueryType = queryType
        // One label per bar, so each index gets its own label.
        barChart.xAxis.setLabelCount(entries.size)
        barChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return if (chartQueryType == 1) {
                    // Turns the x value back into a list index. Keeps characters 4 to 7 of
                    // tradeDate, so an 8-character value keeps its last four characters; a shorter
                    // string throws.
                    list[value.toInt()].tradeDate.substring(4, 8)
                } else {
                    list[value.toInt()].tradeMonth
                }
            }
        }
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set2)
        val data = BarData(dataSets)
        barChart.data = data
        // Clears any highlight left from the previous data set without notifying a selection
        // listener.
        barChart.highlightValue(null, false)
        barChart.setFitBars(false)
        barChart.invalidate()
    }

    private fun setupChart() {
        barChart.run {
            description.setEnabled(false)
            setPinchZoom(false)
            setDrawBarShadow(false)
            setDrawGridBackground(false)
            legend.setEnabled(false)
            setNoDataText("暂无数据")
            setNoDataTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
            setupMarkerView()
            setupXAxis()
            // Runs once during setup, before any data has been set.
            animateY(1000)
            setupRightAxis()
            setupLeftAxis()
            isScaleXEnabled = false//取消横向缩放
            isScaleYEnabled = false//取消纵向缩放
        }
    }

    private fun BarChart.setupRightAxis() {
        axisRight.run {
            setDrawAxisLine(false)
            valueFormatter = BlankValueFormatter()
            // The right axis is disabled and its labels blanked, so only the left axis shows
            // values.
            isEnabled = false
        }
    }

    private fun BarChart.setupLeftAxis() {
        axisLeft.run {
            setDrawGridLines(true)
            // Bars grow from zero, with labels at steps of at least 1 and 22 percent of empty
            // space above the tallest bar so the marker has room.
            setAxisMinimum(0f)
            setGranularity(1f)
            setSpaceTop(22f)
            setTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
            setDrawAxisLine(false)
            setGridColor(ContextCompat.getColor(context, R.color.common_chart_line))
        }
    }

    private fun BarChart.setupXAxis() {
        xAxis.run {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            setTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
            setAxisLineColor(ContextCompat.getColor(context, R.color.common_chart_line))
            // The dimension is read in pixels and converted to dp, because setTextSize here
            // expects dp.
            setTextSize(DensityUtil.px2dp(context.resources.getDimension(R.dimen.sp_8).toInt()).toFloat())
        }
    }

    private fun BarChart.setupMarkerView() {
        val mv = TrendMarkerView(context, R.layout.helper_pos_form_marker_view)
        mv.setChartView(this)
        marker = mv
    }

    private fun toggleTagList() {
        // The tag grid and the horizontal list are never shown together; the arrow is turned 180
        // degrees while the grid is open.
        if (flTag.visibility == View.VISIBLE) {
            flTag.visibility = View.GONE
            rvList.visibility = View.VISIBLE
            ivShow.rotation = 0f
        } else {
            flTag.visibility = View.VISIBLE
            rvList.visibility = View.GONE
            ivShow.rotation = 180f
        }
    }

    private fun selectProduct(position: Int) {
        // Choosing the row that is already selected does nothing, so no duplicate request is made.
        // Otherwise both the old and the new row are redrawn, the chart is reloaded and the list
        // scrolls so the new row is visible.
        if (mBarBottomProductAdapter.selectedPosition != position) {
            val lastPosition = mBarBottomProductAdapter.selectedPosition
            mBarBottomProductAdapter.selectedPosition = position
            mBarBottomProductAdapter.notifyItemChanged(lastPosition)
            mBarBottomProductAdapter.notifyItemChanged(position)
            loadChartData(getProductTypeCode(position))
            rvList.scrollToPosition(position)
        }
    }

    private fun selectTag(position: Int) {
        mTagProductAdapter.setSelectedIndex(position)
    }

    // A tag click selects the same position in the list, reloads the chart, then closes the grid
    // and shows the list again.
    override fun onTagClick(view: View?, position: Int, parent: FlowItemView?): Boolean {
        selectProduct(position)
        toggleTagList()
        return true
    }

    // Maps a product position to its request code; positions 1 to 14 follow productList order, and
    // any other position, including 0, gives 0. Adding or reordering products needs both places
    // changed together.
    private fun getProductTypeCode(position: Int): Int {
        return when (position) {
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

    // Inflates one tag view per product name; the flow layout decides when onSelected or
    // unSelected restyles it.
    private inner class TagAdapter(var context: Context, datas: List<String>)
        : com.galbevo.commonbase.widget.FlowLayout.FlowAdapter<String>(datas) {
        override fun getView(parent: FlowItemView?, position: Int, s: String?): View {
            val v = View.inflate(context, R.layout.helper_pos_item_tag2, null)
            (v.findViewById(R.id.tvTag) as TextView).text = s
            return v
        }

        /**
         * Selected tags get blue text on a light fill, and unselected tags get mid-grey text on
         * the common background. Both states keep the same corner radius and redraw the background
         * after the change.
         */
        override fun onSelected(position: Int, view: View?) {
            val rl = view?.findViewById<HcRelativeLayout>(R.id.rlContainer)
            val tvTag = view?.findViewById<TextView>(R.id.tvTag)
            tvTag?.setTextColor(ContextCompat.getColor(context, R.color.common_nav_blue))
            rl?.setSolidColor(Color.parseColor("#1A2D8DFF"))
            rl?.setRadius(context.resources.getDimension(R.dimen.dp_4))
            rl?.refreshBackground()
        }

        override fun unSelected(position: Int, view: View?) {
            val rl = view?.findViewById<HcRelativeLayout>(R.id.rlContainer)
            val tvTag = view?.findViewById<TextView>(R.id.tvTag)
            tvTag?.setTextColor(ContextCompat.getColor(context, R.color.custom_mid_txt_color))
            rl?.setSolidColor(ContextCompat.getColor(context, R.color.common_bg))
            rl?.setRadius(context.resources.getDimension(R.dimen.dp_4))
            rl?.refreshBackground()
        }
    }

}
