/*
 * Shows a profit report screen with two parts: pager pages of histograms, one per profit category
 * plus a leading "all" entry, and a pie chart of profit by product loaded from the network. init
 * builds the category list from the intent extra, creates one ProfitHistogramFragment per entry,
 * links the tabs to the ViewPager, sets up the chart and starts the first request. The top time
 * tabs pass the chosen period to every histogram page. The bottom time tabs switch the pie chart
 * between half-year and one-year data, reusing a stored list when there is one and requesting it
 * otherwise. loadProfitData stores each response under the period it asked for, and updatePieChart
 * turns a list into coloured slices.
 */
package com.galbevo.pos.ui.form

import com.alibaba.android.arouter.facade.annotation.Route

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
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
import com.galbevo.pos.R
import com.galbevo.pos.entity.ProfitPieChartBean
import com.galbevo.pos.entity.ProfitPieChartResultBean
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.ProfitMarkerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_activity_profit_form.*
import java.text.DecimalFormat

@Route(path = "/pos/profitForm")
class ProfitFormActivity : BaseActivity<BasePresenter>() {
    /**
     * Pages share indices with mProfitList, so position i shows the histogram for mProfitList[i]
     * and takes its title from the same entry.
     */
    private val mFragments = ArrayList<Fragment>()
    /**
     * Null means this period has not been fetched yet, and the bottom tab then requests it. Once
     * set, the list is reused and never refreshed.
     */
    private var halfYearProfitList: List<ProfitPieChartBean>? = null
    private var yearProfitList: List<ProfitPieChartBean>? = null
    /**
     * After init, index 0 is always the added "全部" entry with productType 0, followed by the
     * categories from the intent.
     */
    private lateinit var mProfitList: MutableList<AllIncomeBean.ProfitListBean>
    private lateinit var mAdapter: ProfitFormPagerAdapter
    private var isFirstLoad = true //是否首次加载数据
    private var queryType = 0 //查询类型：0-半年，1-一年

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_profit_form)
        setupNavigationBar(true, "收益报表")
        setStatusBarColor2(R.color.pos_profit_form_bg, false)
        init()
    }

    fun init() {
        // Without the extra the list starts empty, so only the "all" page exists. The cast is
        // unchecked.
        mProfitList = if (intent.getSerializableExtra("profitList") != null)
            intent.getSerializableExtra("profitList") as MutableList<AllIncomeBean.ProfitListBean>
        else
            ArrayList()
        val profitListBean = AllIncomeBean.ProfitListBean()
        profitListBean.profitName = "全部"
        profitListBean.productType = 0
        // Inserting at 0 makes "all" the first tab. For example, an extra with 2 categories gives
        // 3 pages.
        mProfitList.add(0, profitListBean)
        for (i in 0 until mProfitList.size)
            mFragments.add(ProfitHistogramFragment.newInstance(mProfitList[i].productType))
        mAdapter = ProfitFormPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        tab.setViewPager(vp)
        vp.offscreenPageLimit = 3 //设置缓存页面的数量
        timeTabTop.setTitles("半年", "一年")
        timeTabBottom.setTitles("半年", "一年")
        setListener()
        initPieChart()
        loadProfitData()
    }

    /**
     * Titles drop every "收入" from the category name, so "服务收入" is shown as "服务".
     */
    inner class ProfitFormPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = mFragments[position]
        override fun getCount(): Int = mFragments.size
        override fun getPageTitle(position: Int): CharSequence? = mProfitList[position].profitName.replace("收入", "")
    }

    fun setListener() {
        timeTabTop.hcTabSelectListener = object : HcTabButton.OnTabSelectListener {
            override fun onTabSelected(index: Int) {
                // The cast holds because init adds only ProfitHistogramFragment instances to
                // mFragments.
                for (item in mFragments) (item as ProfitHistogramFragment).selectQueryType(index)
            }
        }

        timeTabBottom.hcTabSelectListener = object : HcTabButton.OnTabSelectListener {
            override fun onTabSelected(index: Int) {
                // queryType is set before loadProfitData runs, because the request reads the
                // period from this field.
                queryType = index
                if (queryType == 0)
                    if (halfYearProfitList != null) updatePieChart(halfYearProfitList!!) else loadProfitData()
                else
                    if (yearProfitList != null) updatePieChart(yearProfitList!!) else loadProfitData()
            }
        }
    }

    /**
     * Values are shown as percentages of the total, with entry labels off. Slices get at least 5
     * degrees, so tiny shares stay visible and tappable for the marker view.
     */
    fun initPieChart() {
        pieChart.setUsePercentValues(true)
        pieChart.description.isEnabled = false
        pieChart.setNoDataText("暂无数据")
        pieChart.setNoDataTextColor(ContextCompat.getColor(activityContext, R.color.custom_light_txt_color))
        pieChart.dragDecelerationFrictionCoef = 0.95f
        pieChart.setExtraOffsets(20f, 0f, 20f, 0f)
        pieChart.isDrawHoleEnabled = true
        pieChart.setHoleColor(ContextCompat.getColor(this, R.color.common_bg_white))
        pieChart.setTransparentCircleColor(Color.WHITE)
        pieChart.setTransparentCircleAlpha(110)
        pieChart.holeRadius = 58f
        pieChart.transparentCircleRadius = 61f
        pieChart.setDrawCenterText(true)
        pieChart.rotationAngle = 0f
        pieChart.isRotationEnabled = false
        pieChart.isHighlightPerTapEnabled = true
        pieChart.setDrawEntryLabels(false)
        pieChart.setUsePercentValues(true)
        pieChart.setMinAngleForSlices(5f)

        val markerView = ProfitMarkerView(activityContext, R.layout.pos_form_marker_view)
        markerView.chartView = pieChart
        pieChart.marker = markerView

        val legend = pieChart.legend
        legend.textColor = ContextCompat.getColor(this, R.color.custom_txt_color)
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.setDrawInside(true)
        legend.form = Legend.LegendForm.CIRCLE
    }

    /**
     * Formats with one decimal and thousands grouping. In percent mode a value of 12.34 becomes
     * "12.3 %"; otherwise the suffix is left off.
     */
    private inner class PieValueFormatter(chart: PieChart?) : ValueFormatter() {
        private var pieChart: PieChart? = chart
        private var decimalFormat: DecimalFormat? = DecimalFormat("###,###,##0.0")
        override fun getFormattedValue(value: Float): String = decimalFormat!!.format(value) + " %"

        override fun getPieLabel(value: Float, pieEntry: PieEntry?): String {
            return if (pieChart != null && pieChart!!.isUsePercentValuesEnabled()) {
                getFormattedValue(value)
            } else {
                decimalFormat!!.format(value)
            }
        }
    }

    fun loadProfitData() {
        val map = HashMap<String, Any>()
        // The period is copied into a local variable, so the reply is matched to the request even
        // if the user switches tabs while it is in flight.
        val requestType = queryType
        map["queryType"] = requestType
        PosApiProvider.getApi().getProfitPieChart(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .compose(bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<ProfitPieChartResultBean>>() {
                    override fun onNext(t: ResponseInfo<ProfitPieChartResultBean>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            // The list is stored by the queryType the request was made with, and
                            // is drawn only if that period is still selected.
                            if (requestType == 0)
                                halfYearProfitList = t.data.profitList
                            else
                                yearProfitList = t.data.profitList
                            // For example, the user asks for half a year and switches to one year
                            // before the reply arrives. The half-year list is still stored, but
                            // the chart is not redrawn with it.
                            if (requestType != queryType) return

                            if (isFirstLoad) {
                                isFirstLoad = false
                                updatePieChart(t.data.profitList)
                            }
                            updatePieChart(t.data.profitList)
                        }
                    }

                    // Errors only hide the loading state. The stored list stays null, so selecting
                    // that period again sends a new request.
                    override fun onError(e: Throwable) {
                        hideLoading()
                    }
                })
    }

    /**
     * An empty list clears the chart data, so the "暂无数据" text is shown instead of an empty ring.
     */
    fun updatePieChart(list: List<ProfitPieChartBean>) {
        if (list.isEmpty()) {
            pieChart.data = null
            return
        }
        val entries = ArrayList<PieEntry>()
        val colors: MutableList<Int> = ArrayList()
        // Each entry keeps its source bean as the entry data. Colours cycle through ChartColors:
        // with 8 colours, the ninth slice reuses the first. R.color.red is used when the map has
        // no key for an index.
        list.forEachIndexed { index, item ->
            entries.add(PieEntry(item.profitAmount.toFloat(), item.productName, item))
            colors.add(ContextCompat.getColor(activityContext,
                    ChartColors.getColorMap()[index % ChartColors.getColorCount()] ?: R.color.red))
        }
        val dataSet = PieDataSet(entries, "")
        dataSet.setSliceSpace(1f)
        dataSet.setSelectionShift(5f)
        dataSet.setColors(colors)
        dataSet.setDrawIcons(true)
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        val data = PieData(dataSet)
        data.setValueFormatter(PieValueFormatter(pieChart))
        data.setValueTextSize(11f)
        data.setValueTextColor(ContextCompat.getColor(activityContext, R.color.custom_light_txt_color))
        pieChart.data = data
        // Clearing highlights stops a marker from still pointing at a slice from the previous data
        // set. invalidate then redraws the chart.
        pieChart.highlightValues(null)
        pieChart.invalidate()
    }
}
