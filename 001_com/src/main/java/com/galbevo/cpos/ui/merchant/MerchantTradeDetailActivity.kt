/*
 * Shows a paged list of merchant trade details for a single day or a whole month, chosen by the
 * "type" and "tradeDate" extras. init reads the extras, prints the date heading, builds the list
 * and calls autoRefresh. That refresh reaches onRefresh, which loads page 1 in replace mode, and
 * pulling up reaches onLoadMore, which appends pages. Both paths go through loadPage, which turns
 * the date into a start/end range, posts an encrypted request and updates the adapter on the main
 * thread, sharing pageIndex and totalCount.
 */
package com.galbevo.cpos.ui.merchant

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.cpos.R
import com.galbevo.cpos.adapter.MerchantTradeDetailAdapter
import com.galbevo.cpos.entity.MerchantTradeDetail
import com.galbevo.cpos.net.CposApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.cpos_activity_merchant_trade_detail.*
import java.text.SimpleDateFormat
import java.util.Calendar

class MerchantTradeDetailActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    private lateinit var detailAdapter: MerchantTradeDetailAdapter

    // 1: a single day, 2: a whole month
    private var type = 1
    /**
     * Date in yyyyMMdd form from the intent; for type 2 any day of the month works, since loadPage
     * widens it to the whole month.
     */
    private var tradeDate: String? = ""
    /**
     * 1-based page number sent with each request; loadPage only reads it, so callers set it before
     * calling.
     */
    private var pageIndex = 1
    /**
     * Total row count reported by the server, compared with the adapter size to decide whether
     * more pages exist.
     */
    private var totalCount = 0

    /**
     * Stops once the loaded rows reach totalCount: with 10 per page and totalCount 23, three pages
     * give 23 rows and the next pull sets no-more-data instead of asking for a fourth page.
     * pageIndex is advanced before this check.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        if (detailAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadPage(1)
        }
    }

    // mode 0 replaces the list, 1 appends the next page
    private fun loadPage(mode: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        if (type == 1) {
            // Single-day query: the same date is sent as both ends of the range.
            map["startDate"] = tradeDate!!
            map["endDate"] = tradeDate!!
        } else {
            // query from the first to the last day of the month
            val sdf = SimpleDateFormat("yyyyMMdd")
            val date = sdf.parse(tradeDate)
            val cal = Calendar.getInstance()
            cal.time = date
            // getActualMaximum gives the month's real length, so a leap-year February gives 29 and
            // a 30-day month gives 30; setting that day keeps the month unchanged.
            val last = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            cal.set(cal[Calendar.YEAR], cal[Calendar.MONTH], last)
            val lastDate = sdf.format(cal.time)
            map["endDate"] = lastDate
            // Year and month are read back from cal, which still holds the same month after the
            // previous set, so day 1 lands in that month.
            cal.set(cal[Calendar.YEAR], cal[Calendar.MONTH], 1)
            val first = sdf.format(cal.time)
            map["startDate"] = first
        }
        CposApiProvider.getService().getMerchantTradeDetail(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                        setRefreshState(mode, true, refreshLayout)
                        if (t.isSuccessResult) {
                            // totalCount is taken from every successful page, so a changed server
                            // total takes effect on the next load-more check.
                            val datas = t.data!!.datas
                            totalCount = t.data!!.totalCount
                            if (mode == 0) {
                                detailAdapter.setNewData(datas)
                                // The no-data layout is installed after a successful replace, so
                                // it is what the list shows when that first page comes back empty.
                                detailAdapter.emptyView = View.inflate(activityContext!!, R.layout.common_no_data, null)

                            } else {
                                detailAdapter.addData(datas)
                            }
                        } else if (mode == 1) {
                            // An append that the server rejects rolls pageIndex back, so the next
                            // pull asks for the same page again.
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        setRefreshState(mode, false, refreshLayout)
                        if (mode == 1) {
                            pageIndex--
                        }
                        // The empty view is swapped for the no-network layout only when the device
                        // has no network; other errors keep the current empty view.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            detailAdapter.emptyView = View.inflate(activityContext!!, R.layout.common_no_net, null)
                        }
                    }
                })
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh and the first autoRefresh both restart at page 1 and replace the list.
        pageIndex = 1
        loadPage(0)
    }

    private fun init() {
        tradeDate = intent.getStringExtra("tradeDate") ?: ""
        type = intent.getIntExtra("type", 1)
        if (type == 1) {
            // Splits the yyyyMMdd string 4/2/2 into year, month and day; type 2 shows only year
            // and month, so init needs at least 8 or 6 characters respectively.
            tvTradeTime.text = "${tradeDate!!.substring(0, 4)}年${tradeDate!!.substring(4, 6)}月${tradeDate!!.substring(6, 8)}日"
        } else if (type == 2) {
            tvTradeTime.text = "${tradeDate!!.substring(0, 4)}年${tradeDate!!.substring(4, 6)}月"
        }
        detailAdapter = MerchantTradeDetailAdapter()
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = detailAdapter
        // Divider inset 15dp on the left and 0 on the right.
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).margin(DensityUtil.dp2px(15f), 0).color(ContextCompat.getColor(activityContext!!, R.color.common_line)).build())

        // The listeners must be registered before refreshLayout.autoRefresh() so the callbacks that call
        // fires reach this activity.
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.autoRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init, which reaches the views through the synthetic
        // references.
        setContentView(R.layout.cpos_activity_merchant_trade_detail)
        setupNavigationBar(true, "交易详情")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }
}
