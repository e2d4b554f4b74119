/*
 * Shows one merchant's trades as a paged list, plus a line chart of the trade trend when the query
 * type is 0 or 1. newInstance packs the merchant bean and query type into the arguments, and
 * onCreate unpacks them. onViewCreated builds the list, popup and chart header, then starts a
 * refresh that reaches onRefresh. onRefresh and onLoadMoreRequested both go through loadTradeData,
 * which sends list results to the adapter and trend results to updateChart. pageIndex and
 * totalCount are shared between these paths and decide which page is asked for and when paging
 * stops.
 */
package com.galbevo.pos.ui.merchant

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.Utils
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.pos.R
import com.galbevo.pos.adapter.MerchantTradeAdapter
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.entity.MerchantMagTrendBean
import com.galbevo.pos.entity.MerchantMagTrendResult
import com.galbevo.pos.entity.MerchantTradeBean
import com.galbevo.pos.entity.MerchantTradePagingBean
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.MerchantDayDetailPopup
import com.galbevo.pos.widget.MerchantAmountMarkerView
import com.galbevo.pos.widget.MultiLineAxisRenderer
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import kotlinx.android.synthetic.main.pos_fragment_merchant_detail.*

class MerchantDetailFragment : BaseFragment<BasePresenter>(),
    com.scwang.smartrefresh.layout.listener.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    companion object {

        /**
         * The bundle keys must match the ones read in onCreate. queryType 0 gives the daily view
         * and 1 the monthly view; 2 shows a list with no chart, filled by getSvipBuyRecords.
         */
        fun newInstance(bean: MerchantListBean, queryType: Int): MerchantDetailFragment {
            val fragment = MerchantDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("MERCHANT_DETAIL", bean)
            bundle.putInt("QUERY_TYPE", queryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Set only in onCreate from the arguments. A fragment built without newInstance has no
    // arguments, so the first read of mBean throws UninitializedPropertyAccessException.
    lateinit var mBean: MerchantListBean
    // The page number is 1-based and goes back to 1 on every refresh; load-more raises it by one
    // per request.
    private var pageIndex = 1
    private var queryType = 0
    private lateinit var mAdapter: MerchantTradeAdapter
    // This is the server's total row count, stored from each successful page. onLoadMoreRequested
    // compares it with the adapter size to decide whether another page exists.
    private var totalCount = 0
    // Built once in onViewCreated for this merchant and reused for every item tap.
    private lateinit var mMerchantDayDetailPopup: MerchantDayDetailPopup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mBean = getSerializable("MERCHANT_DETAIL") as MerchantListBean
            queryType = getInt("QUERY_TYPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.pos_fragment_merchant_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 延迟100毫秒清空chart的no data text
        val handle = Handler(Looper.getMainLooper())
        // Clears the chart's no-data text about 100 ms after the view exists, so an empty chart
        // shows no text while the first requests are pending. updateChart later sets its own
        // no-data text.
        handle.postDelayed({
            mLineChart.setNoDataText("")
            mLineChart.invalidate() // 刷新chart
        }, 100)

        rvList.layoutManager = LinearLayoutManager(context)
        mAdapter = MerchantTradeAdapter(queryType)
        rvList.adapter = mAdapter
        // The divider between rows is dp_8 high, in the common white colour.
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .size(requireContext().resources.getDimensionPixelSize(R.dimen.dp_8))
                .color(ContextCompat.getColor(requireContext(), R.color.common_bg_white))
                .build())

        mMerchantDayDetailPopup = MerchantDayDetailPopup(requireContext(), mBean)

        refreshLayout.setOnRefreshListener(this)
        // Load-more is tied to rvList; the adapter calls onLoadMoreRequested when the user scrolls
        // near the end.
        mAdapter.setOnLoadMoreListener(this, rvList)

        // Values other than 0, 1 and 2 match no branch, so no title, click handler or visibility
        // change is set here.
        when (queryType) {
            0 -> {
                // 日交易明细
                chartTitle.text = "日交易明细"
                // Only the daily view reacts to taps. The tapped row's tradeDate is handed to the
                // shared popup right after it is shown.
                mAdapter.setOnItemClickListener { adapter, _, position ->
                    val detailBean = adapter.data[position] as MerchantTradeBean
                    mMerchantDayDetailPopup.showPopupWindow()
                    mMerchantDayDetailPopup.setDate(detailBean.tradeDate)
                }
            }
            1 -> {
                // 月交易明细
                chartTitle.text = "月交易明细"
            }
            2 -> {
                // Type 2 hides every chart view, and loadTradeData never asks for trend data for
                // this type.
                mLineChart.visibility = View.GONE
                visibleTextView.visibility = View.GONE
                chartDetailLayout.visibility = View.GONE
            }
        }

        // Starts the first load through the refresh listener set above, so the first page also
        // uses the onRefresh path.
        refreshLayout.autoRefresh()
    }

    override fun onLoadMoreRequested() {
        try {
            // When the list already holds every row, for example 20 of totalCount 20, no request
            // is sent and the adapter is told paging has ended. Posting the call to rvList makes
            // it run after the current load-more callback returns.
            if (mAdapter.data.size >= totalCount) {
                try {
                    rvList.post { mAdapter.loadMoreEnd() }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // The page index is advanced before the request and is rolled back when the
                // request fails, so a retry asks for the same page again.
                pageIndex += 1
                // refreshType 1 makes loadTradeData append the page instead of replacing the list.
                loadTradeData(1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull-to-refresh always starts again from page 1 and replaces the list.
        pageIndex = 1
        loadTradeData(0)
    }

    // refreshType 0 replaces the list and 1 appends to it. Type 2 sends one paged request. Other
    // types send two separate requests, one for the trend chart and one for the paged list, so the
    // chart and the list may update in either order.
    fun loadTradeData(refreshType: Int) {
        Log.v("queryType===", "$queryType")
        val map = HashMap<String, Any>()
        if (queryType == 2) {
            map["merNo"] = mBean.merNo
            map["productType"] = mBean.productType
            map["pageIndex"] = pageIndex
            // Every page asks for 10 rows; after two load-mores pageIndex is 3.
            map["pageSize"] = 10
            // The request runs on the io scheduler, and results come back on the main thread so
            // onNext and onError can update views.
            PosApiProvider.getApi().getSvipBuyRecords(EncryptedRequestBuilder.buildRequestBody(map))
                    .subscribeOn(Schedulers.io()).compose(bindUntilDestroy())
                    .map(ResponseCheckFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>>() {
                        override fun onNext(t: ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>) {
                            // The refresh state is ended before the result is checked, so the
                            // indicator stops on both successful and unsuccessful responses.
                            setRefreshState(refreshType, true, refreshLayout)
                            if (t.isSuccessResult) {
                                totalCount = t.data.totalCount
                                if (refreshType == 0) {
                                    // The empty view is attached after the new data is set, so it
                                    // takes effect when the returned page is empty.
                                    mAdapter.setNewData(t.data.datas)
                                    mAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                                } else {
                                    rvList.post {
                                        mAdapter.addData(t.data.datas)
                                        mAdapter.loadMoreComplete()
                                    }
                                }
                            } else {
                                // An unsuccessful response during a refresh leaves the current
                                // list as it was.
                                if (refreshType == 1) { pageIndex -= 1; mAdapter.loadMoreFail() }
                            }
                        }

                        override fun onError(e: Throwable) {
                            // The no-network view replaces the empty view only when the device is
                            // offline; other errors keep the current empty view.
                            if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                                mAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                            }
                            if (refreshType == 1) { pageIndex -= 1; mAdapter.loadMoreFail() }
                            setRefreshState(refreshType, false, refreshLayout)
                        }
                    })
        } else {
            val mchTemplateData = HashMap<String, Any>()
            // The trend endpoint gets the type shifted by one: daily 0 is sent as 1, monthly 1 as
            // 2.
            mchTemplateData["queryType"] = queryType + 1
            mchTemplateData["productType"] = mBean.productType
            mchTemplateData["merNo"] = mBean.merNo
            // This request handles only onNext, so its errors do not touch the list or the refresh
            // state. Its result goes straight to updateChart.
            PosApiProvider.getApi().getMerchantTradeTrend(EncryptedRequestBuilder.buildRequestBody(mchTemplateData)).subscribeOn(Schedulers.io())
                    .compose(bindUntilDestroy())
                    .map(ResponseCheckFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<ResponseInfo<MerchantMagTrendResult>>() {
                        override fun onNext(t: ResponseInfo<MerchantMagTrendResult>) {
                            updateChart(t.data.tradeList)
                        }
                    })
            // This is the same map as the type 2 branch, but this request also carries queryType.
            map["merNo"] = mBean.merNo
            map["productType"] = mBean.productType
            map["pageIndex"] = pageIndex
            map["pageSize"] = 10
            map["queryType"] = queryType
            PosApiProvider.getApi().getMerchantTradeListByType(EncryptedRequestBuilder.buildRequestBody(map))
                    .subscribeOn(Schedulers.io()).compose(bindUntilDestroy())
                    .map(ResponseCheckFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>>() {
                        override fun onNext(t: ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>) {
                            setRefreshState(refreshType, true, refreshLayout)
                            if (t.isSuccessResult) {
                                totalCount = t.data.totalCount
                                if (refreshType == 0) {
                                    (activity as MerchantDetailActivity).showTotalAmount(t.data.tradeTotalAmt)
                                    mAdapter.setNewData(t.data.datas)
                                    mAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                                } else {
                                    rvList.post {
                                        mAdapter.addData(t.data.datas)
                                        mAdapter.loadMoreComplete()
                                    }
                                }
                            } else {
                                if (refreshType == 1) { pageIndex -= 1; mAdapter.loadMoreFail() }
                            }
                        }

                        override fun onError(e: Throwable) {
                            if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                                mAdapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                            }
                            if (refreshType == 1) { pageIndex -= 1; mAdapter.loadMoreFail() }
                            setRefreshState(refreshType, false, refreshLayout)
                        }
                    })
        }
    }

    // Styles the chart on every call. The first call with points creates the data set; later calls
    // only replace its values.
    private fun updateChart(tradeList: List<MerchantMagTrendBean>) {
        try {
            // 初始化
            mLineChart.setNoDataText("数据加载中")
            mLineChart.setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.custom_light_txt_color))
            mLineChart.setTouchEnabled(true)
            // 设置可得拖动
            mLineChart.setDragEnabled(true)
            // 禁止缩放
            mLineChart.setScaleEnabled(false)
            val mxAxisLabelSettings = mLineChart.legend
            mxAxisLabelSettings.setEnabled(false)
            mLineChart.description.setEnabled(false) //是否开启描述
            //设置mark
            val mark = MerchantAmountMarkerView(requireContext(), R.layout.pos_merchant_mark_view)
            mark.setChartView(mLineChart)
            mLineChart.marker = mark
            // 交易金额转换为图表数据点
            val dtValues = ArrayList<Entry>()
            // Each point uses its list index as x and the amount divided by 1000000 as y, and
            // keeps the bean as entry data. For example, amount 2500000 at index 3 becomes (3,
            // 2.5).
            tradeList.forEachIndexed { index, tradeBean ->
                dtValues.add(Entry(index.toFloat(), tradeBean.amount.toFloat() / 1000000, tradeBean))
            }
            // An empty trend list returns here, after the styling above, so whatever the chart
            // already showed stays in place.
            if (dtValues.size <= 0) return
            //x轴
            val xAxis = mLineChart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM//x轴显示位置
            // One label per point, and granularity 1 stops labels from landing between indices.
            xAxis.setLabelCount(dtValues.size)//x轴labe的总数
            xAxis.setGranularity(1f)//坐标间隔一个单位的自定义设置
            xAxis.setDrawGridLines(false)//坐标线是否显示
            // The formatter turns x indices back into date labels using the same trade list that
            // produced the points.
            xAxis.valueFormatter = TradeAxisFormatter(queryType, dtValues, tradeList)
            //自定义x轴展示数据的换行
            mLineChart.setXAxisRenderer(MultiLineAxisRenderer(mLineChart.viewPortHandler, mLineChart.xAxis, mLineChart.getTransformer(YAxis.AxisDependency.LEFT)))
            //设置x轴文字颜色
            xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.custom_light_txt_color))
            xAxis.setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.common_chart_line))
            //y轴样式
            val yAxis = mLineChart.axisRight
            yAxis.setEnabled(false)
            //左侧Y轴
            val leftAxis = mLineChart.axisLeft
            //是不是显示左边的Y轴
            leftAxis.setDrawGridLines(true)
            leftAxis.setGridColor(ContextCompat.getColor(requireContext(), R.color.common_chart_line))
            leftAxis.setTextSize(10f)//字体大小
            leftAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.custom_light_txt_color))
            leftAxis.setDrawAxisLine(false) //是否设置显示0线
            leftAxis.setGranularity(1f)
            // The y axis starts at 0, so all amounts are measured from zero.
            leftAxis.setAxisMinimum(0f)
            leftAxis.setDrawZeroLine(true)
            leftAxis.setZeroLineColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            leftAxis.setZeroLineWidth(1f)
            val set1: LineDataSet
            // Reuse path: the existing set keeps its colours, fill and zoom. Only the values
            // change, then the data and chart are told to recompute.
            if (mLineChart.data != null && mLineChart.data.getDataSetCount() > 0) {
                set1 = mLineChart.data.getDataSetByIndex(0) as LineDataSet
                set1.mode = LineDataSet.Mode.LINEAR
                set1.setValues(dtValues)
                mLineChart.data.notifyDataChanged()
                mLineChart.notifyDataSetChanged()
                mLineChart.invalidate()
            } else {
                set1 = LineDataSet(dtValues, "")
                set1.setColor(ContextCompat.getColor(requireContext(), R.color.common_blue))
                set1.setDrawCircleHole(false)
                set1.setDrawCircles(false)
                set1.setDrawVerticalHighlightIndicator(true)
                set1.setDrawHorizontalHighlightIndicator(false)//不显示坐标点的小圆点
                set1.setHighLightColor(ContextCompat.getColor(requireContext(), R.color.common_blue))//点击后交点重合点的颜色
                set1.enableDashedHighlightLine(10f, 10f, 0f)
                set1.setDrawValues(false)
                set1.mode = LineDataSet.Mode.LINEAR
                //设置边距
                mLineChart.setExtraBottomOffset(20f)
                mLineChart.setExtraRightOffset(5f)
                mLineChart.setExtraLeftOffset(5f)
                //设置开启与否填充色
                set1.setDrawFilled(true)
                //设置填充色
                if (Utils.getSDKInt() >= 18) {
                    set1.fillDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.pos_mer_chart_bac)
                } else {
                    set1.setFillColor(ContextCompat.getColor(requireContext(), R.color.pos_merchant_chart_color))
                }
                val total = dtValues.size
                // With more than 12 points the chart zooms 4x horizontally and scrolls to the last
                // point. For example, 30 points give xMax 29, axis maximum 29.2 and a view moved
                // to x 29. With 12 or fewer, everything fits with 8f labels and a 16f bottom
                // offset.
                if (total > 12) {
                    xAxis.setAxisMaximum(set1.getXMax() + 0.2f)
                    mLineChart.setPinchZoom(true)//设置放大缩小
                    mLineChart.zoom(4f, 1f, 0f, 0f)
                    mLineChart.moveViewToX(total - 1f)//设置偏移量
                    xAxis.setTextSize(10f)
                } else {
                    xAxis.setTextSize(8f)
                    mLineChart.setExtraBottomOffset(16f)
                }
                // add the datasets
                val lineData = LineData(set1)//将线添加到data
                mLineChart.data = lineData
                mLineChart.invalidate()//刷新图
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    // Turns an x index into an axis label from the trade list. The daily type reformats tradeDate,
    // and any other type reformats tradeMonth.
    class TradeAxisFormatter(internal var queryType: Int, internal var entry: ArrayList<Entry>, internal var data: List<MerchantMagTrendBean>) : ValueFormatter() {

        override fun getFormattedValue(value: Float): String {
            var date = ""
            if (queryType == 0) {
                val index = value.toInt()
                // Only the daily branch checks bounds; entry and data have the same length because
                // updateChart builds one entry per bean.
                if (index < entry.size && index >= 0) {
                    val calendar = data[index].tradeDate
                    // Takes the last four characters of tradeDate and splits them in half with a
                    // slash, so a value ending in "abcd" gives "ab/cd".
                    date = "${calendar.takeLast(4).take(2)}/${calendar.takeLast(2)}"
                }
            } else {
                val month = data[value.toInt()].tradeMonth
                // The first four characters go on one line and the last two plus the 月 suffix on
                // the next, split by the newline.
                date = "${month.take(4)}\n${month.takeLast(2)}月"
            }
            return date
        }
    }

    // Unbinds and clears the chart when the view goes away. Setting the formatter to null drops
    // its references to the trade list and entries.
    override fun onDestroyView() {
        super.onDestroyView()
        mLineChart.setUnbindEnabled(true)
        mLineChart.xAxis.valueFormatter = null
        mLineChart.clear()
    }
}
