/*
 * Shows a profit report with two parts: a pager of per-product histogram fragments, whose period
 * is set by the top tab, and a pie chart of profit shares, whose period is set by the bottom tab.
 * onCreate runs init. init builds the product list from the intent with a leading 全部 entry,
 * creates or reuses one fragment per entry, wires both tabs, configures the chart and fetches pie
 * data for period 0. Pie results are cached per period in two nullable lists, so returning to a
 * period that was already fetched redraws without a request. queryType is shared by the bottom
 * tab, the request body and the response check.
 */
package com.galbevo.helper.pos.ui.form

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.widget.HcTabButton
import com.galbevo.commonbusiness.entity.AllIncomeBean
import com.galbevo.commonbusiness.util.ChartColors
import com.galbevo.helper.pos.R
import com.galbevo.pos.entity.ProfitPieChartBean
import com.galbevo.helper.pos.entity.ProfitPieChartResultBean
import com.galbevo.helper.pos.net.PosServiceProvider
import com.galbevo.helper.pos.widget.ProfitPieMarkerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.helper_pos_activity_profit_form.*
import java.text.DecimalFormat

/**
 * init must run before the listeners, the adapter or the network callback, because profitList and
 * pagerAdapter are lateinit and are first assigned there.
 */
class ProfitFormActivity : BaseActivity<BasePresenter>() {

    //收益列表
    private lateinit var profitList: MutableList<AllIncomeBean.ProfitListBean>
    private lateinit var pagerAdapter: ProfitPagerAdapter
    //0半年  1：一年
    private var queryType : Int = 0

    /**
     * Cached pie list for period 0. Null means it has not been fetched yet. An empty list counts
     * as fetched and clears the chart when selected.
     */
    private var periodPieBeans: List<ProfitPieChartBean>? = null
    /**
     * Cached pie list for period 1, with the same null rule as periodPieBeans.
     */
    private var secondPeriodPieBeans: List<ProfitPieChartBean>? = null

    /**
     * Holds one page per profitList entry at the same index. The adapter serves these pages and
     * the top tab walks them.
     */
    private val fragments = ArrayList<Fragment>()

    //是否是第一次加载
    private var firstLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before init, which reads the synthetic views vp, tab, timeTabTop,
        // timeTabBottom and pieChart.
        setContentView(R.layout.helper_pos_activity_profit_form)
        setupNavigationBar(true, "收益报表")
        setStatusBarColor2(R.color.helper_pos_profit_form_bg,false)

        init()
    }

    fun setListener() {
        timeTabTop.hcTabSelectListener = object :HcTabButton.OnTabSelectListener{
            override fun onTabSelected(index: Int) {
                // The histogram pages change period independently of the pie chart; index 0 is 半年
                // and 1 is 一年, matching the titles set in init.
                for (mData in fragments) {
                    (mData as ProfitHistogramFragment).switchQueryType(index)
                }
            }
        }

        timeTabBottom.hcTabSelectListener = object :HcTabButton.OnTabSelectListener{
            override fun onTabSelected(index: Int) {
                // queryType is assigned before the cache check, so loadProfitData sends this index
                // and its response is matched against it.
                queryType = index

                if (queryType==0){
                    if (periodPieBeans != null) {
                        updatePieChart(periodPieBeans!!)
                    }else{
                        // Only a null cache triggers a fetch; a failed earlier request leaves the
                        // cache null, so selecting that period again retries.
                        loadProfitData()
                    }
                }else {
                    if (secondPeriodPieBeans != null) {
                        updatePieChart(secondPeriodPieBeans!!)
                    }else{
                        loadProfitData()
                    }
                }
            }
        }
    }


    fun loadProfitData(){
        val map = HashMap<String, Any>()
        map["queryType"] = queryType
        // Snapshots the period at send time so a late response is stored under the right cache.
        // For example, if a request for 0 is in flight and the user switches to 1, the answer for
        // 0 fills periodPieBeans but is not drawn.
        val requestType = queryType
        // The call runs on the io scheduler and is disposed with the activity. Its result is
        // delivered on the main thread and passes ResponseCheckFunction before reaching the
        // observer.
        PosServiceProvider.getService().queryProfitRatio(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy<ResponseInfo<ProfitPieChartResultBean>>())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction<ResponseInfo<ProfitPieChartResultBean>>())
            .subscribe(object : BaseObserver<ResponseInfo<ProfitPieChartResultBean>>() {
                public override fun onNext(responseInfo: ResponseInfo<ProfitPieChartResultBean>) {
                    // Loading is hidden on both success and error.
                    hideLoading()
                    if (responseInfo.isSuccessResult) {
                        val resultBean = responseInfo.data

                        // The list is cached under the period the request was sent for, and drawn
                        // only if that period is still the one selected on the bottom tab.
                        if (requestType == 0){
                            periodPieBeans = resultBean.profitList
                        }else{
                            secondPeriodPieBeans = resultBean.profitList
                        }

                        if (firstLoad && requestType == queryType){
                            firstLoad = false
                            updatePieChart(resultBean.profitList)
                        }

                        // The draw happens only when no other period has been selected since the
                        // request was sent.
                        if (requestType == queryType) {
                            updatePieChart(resultBean.profitList)
                        }
                    }
                }

                public override fun onError(throwable: Throwable) {
                    // On failure nothing is cached, so the next selection of this period fetches
                    // again.
                    hideLoading()
                }
            })
    }

    fun updatePieChart(list:List<ProfitPieChartBean>){
        // An empty list clears the data, so the chart shows the 暂无数据 text set in initPieChart.
        if (list.size == 0) {
            pieChart.setData(null)
            pieChart.invalidate()
            return
        }

        val entries = ArrayList<PieEntry>()

        val colors: ArrayList<Int> = ArrayList()

        val map = list.mapIndexed { index, bean ->
            entries.add(PieEntry(bean.profitAmount.toFloat(), bean.productName,bean))
            // Each bean becomes an entry of profitAmount, labelled productName and carrying the
            // bean as data. Colours cycle by index: if getColorCount() returned 8, index 9 would
            // use key 1. A missing key falls back to R.color.red.
            val colorRes = ChartColors.getColorMap()[index % ChartColors.getColorCount()] ?: R.color.red
            colors.add(ContextCompat.getColor(activityContext, colorRes))
        }

        val dataSet = PieDataSet(entries, "")
        dataSet.apply {
            setSliceSpace(1f)
            setSelectionShift(5f)
            setColors(colors)
            setDrawIcons(true)
            setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        }
        val data = PieData(dataSet)

        // The formatter receives the chart so getPieLabel can check whether percent mode is on.
        data.setValueFormatter(PieValueFormatter(pieChart))
        data.setValueTextSize(11f)
        data.setValueTextColor(ContextCompat.getColor(activityContext, R.color.custom_light_txt_color))


        pieChart.run {
            setData(data)
            // Clears any earlier selection so the marker is not left on an entry from the previous
            // data.
            highlightValues(null)
            invalidate()
        }
    }

    private fun init(){
        if (intent.getSerializableExtra("profitList") != null) {
            val serializeProfitList = intent
                    .getSerializableExtra("profitList")
            // The added 全部 entry below is inserted into this list itself.
            profitList = serializeProfitList as MutableList<AllIncomeBean.ProfitListBean>
        } else {
            profitList = ArrayList<AllIncomeBean.ProfitListBean>()
        }

        // This entry goes in at index 0 with productType 0, so the first page and first fragment
        // cover every product.
        val allProfit = AllIncomeBean.ProfitListBean()
        allProfit.profitName = "全部"
        allProfit.productType = 0
        profitList.add(0, allProfit)

        for (i in profitList.indices) {
            // After recreation the pager reattaches the restored fragment for this position, so that
            // instance is reused here when present.
            fragments.add(supportFragmentManager.findFragmentByTag("android:switcher:${vp.id}:$i")
                    ?: ProfitHistogramFragment.newInstance(profitList[i].productType))
        }

        pagerAdapter = ProfitPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter

        tab.setViewPager(vp)
        // Up to three pages on each side of the current one stay attached.
        vp.setOffscreenPageLimit(3)

        timeTabTop.setTitles("半年", "一年")
        timeTabBottom.setTitles("半年", "一年")

        setListener()
        initPieChart()
        // The first fetch uses queryType 0, matching the initially selected bottom tab.
        loadProfitData()
    }

    private fun initPieChart(){
        pieChart.run {
            // In percent mode the chart turns each slice value into its share of the total before
            // formatting, so labels read as percentages.
            setUsePercentValues(true)
            description.isEnabled = false

            setNoDataText("暂无数据")
            setNoDataTextColor(ContextCompat.getColor(activityContext, R.color.custom_light_txt_color))

            dragDecelerationFrictionCoef = 0.95f
            setExtraOffsets(20f, 0f, 20f, 0f)

            isDrawHoleEnabled = true
            setHoleColor(ContextCompat.getColor(this@ProfitFormActivity, R.color.common_bg_white))

            setTransparentCircleColor(Color.WHITE)
            setTransparentCircleAlpha(110)

            // The hole covers 58 of the radius and the translucent ring extends it to 61, leaving
            // a 3-unit band.
            holeRadius = 58f
            transparentCircleRadius = 61f

            setDrawCenterText(true)

            rotationAngle = 0f
            // 触摸无法旋转图表
            isRotationEnabled = false
            // 触摸点亮
            isHighlightPerTapEnabled = true

            setDrawEntryLabels(false)

            setUsePercentValues(true)

            // Slices are drawn at least 5 degrees wide so very small shares stay visible and
            // tappable.
            setMinAngleForSlices(5f)

            // The marker appears when a slice is tapped, since highlighting per tap is enabled
            // above.
            val mv: MarkerView? = ProfitPieMarkerView(activityContext, R.layout.helper_pos_form_marker_view)
            mv!!.setChartView(pieChart)
            pieChart!!.setMarker(mv)

            legend.run {
                textColor= ContextCompat.getColor(this@ProfitFormActivity, R.color.custom_txt_color)

                verticalAlignment= Legend.LegendVerticalAlignment.BOTTOM
                horizontalAlignment= Legend.LegendHorizontalAlignment.LEFT
                orientation= Legend.LegendOrientation.HORIZONTAL

                // The legend is drawn inside the chart area, at the bottom left in one horizontal
                // row.
                setDrawInside(true)

                form = Legend.LegendForm.CIRCLE
            }
        }
    }

    //饼状图文本显示
    class PieValueFormatter(private val pieChart: PieChart?): ValueFormatter() {
        /**
         * Uses one decimal and comma grouping: 12345.67 formats as 12,345.7.
         */
        private val decimalFormat = DecimalFormat("###,###,##0.0")

        override fun getFormattedValue(value: Float): String {
            // For example, 12.34 becomes 12.3 %.
            return decimalFormat.format(value.toDouble()) + " %"
        }

        override fun getPieLabel(value: Float, pieEntry: PieEntry): String {
            // The percent sign is added only when the chart exists and isUsePercentValuesEnabled() returns true; otherwise
            // the number is shown without it.
            return if (pieChart != null && pieChart.isUsePercentValuesEnabled()) {
                // value with percent sign
                getFormattedValue(value)
            } else {
                // raw value, skip percent sign
                decimalFormat.format(value.toDouble())
            }
        }
    }

    /**
     * Declared inner so it reads the activity's fragments and profitList; the same position
     * indexes both.
     */
    private inner class ProfitPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Removes every 收入 from the product name for the tab title; the added 全部 entry shows
            // unchanged.
            return profitList[position].profitName.replace("收入", "")
        }
    }
}
