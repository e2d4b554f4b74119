/*
 * Lists a merchant's trade records for one day or for a whole calendar month, based on the
 * "tradeDate" (yyyyMMdd) and "type" extras. init reads the extras, writes the date header, sets up
 * the list and calls autoRefresh, which runs onRefresh and the first load. onRefresh restarts at
 * page 1 and replaces the list; onLoadMore fetches the next page and appends it. Both go through
 * loadData, which turns the date and type into a start/end range and pages 10 rows at a time.
 * pageIndex is shared by all three and is rolled back when a page load fails.
 */
package com.galbevo.spos.ui.merchant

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
import com.galbevo.spos.R
import com.galbevo.spos.adapter.MerchantTradeDetailAdapter
import com.galbevo.spos.entity.MerchantTradeDetail
import com.galbevo.spos.net.SposApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.spos_activity_merchant_trade_detail.*

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 商户交易数据详情
 */
class MerchantTradeDetailActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {
    /**
     * Set in init from the "tradeDate" extra, or empty if the extra is absent; loadData and the
     * header both read it as yyyyMMdd.
     */
    private lateinit var mTradeDate: String
    private var totalCount = 0
    private lateinit var mMerchantTradeDetailAdapter: MerchantTradeDetailAdapter
    private var pageIndex = 1
    /**
     * 1 means a single-day range; any other value makes loadData request the whole month. The
     * header is written only for 1 or 2.
     */
    private var type = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.spos_activity_merchant_trade_detail)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        if (mMerchantTradeDetailAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadData(1)
        }
    }

    // loadMode 0: refresh, 1: next page
    private fun loadData(loadMode: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        // Day mode uses the same date for both ends of the range.
        if (type==1) {
            map["startDate"] = mTradeDate
            map["endDate"] = mTradeDate
        }else{
            // Month mode keeps the year and month of mTradeDate and takes the 1st through the last
            // day of that month.
            val sdf= SimpleDateFormat("yyyyMMdd")//设置日期格式
            val date = sdf.parse(mTradeDate)
            val cal = Calendar.getInstance()
            cal.time = date
            // getActualMaximum gives the real length of the month, such as 28 for February in a
            // non-leap year, so the end date is always valid.
            val lastDay=cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),lastDay)
            map["endDate"] =sdf.format(cal.time)

            // The same Calendar is reused, so the end date is formatted before the day is moved
            // back to 1.
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),1)
            map["startDate"] =sdf.format(cal.time)
        }

        SposApiProvider.getSposApi().merTradeList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                override fun onNext(response: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                    setRefreshState(loadMode, true, refreshLayout)
                    if (response.isSuccessResult) {
                        response.data.datas.let {
                            totalCount = response.data.totalCount
                            // Mode 0 (refresh) replaces the list and sets the no-data empty view;
                            // any other mode appends.
                            if (loadMode == 0) {
                                mMerchantTradeDetailAdapter.setNewData(it)
                                mMerchantTradeDetailAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_data, null)
                            } else  {
                                mMerchantTradeDetailAdapter.addData(it)
                            }
                        }
                    } else if (loadMode == 1) {
                        // An unsuccessful page result undoes the increment, so the same page is
                        // requested again next time.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    setRefreshState(loadMode, false, refreshLayout)
                    if (loadMode == 1) {
                        pageIndex--
                    }
                    // With no network, the no-network layout replaces the empty view, so an empty
                    // list shows that instead.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        mMerchantTradeDetailAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_net, null)
                    }
                }
            })
    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh always starts again from the first page.
        pageIndex = 1
        loadData(0)
    }

    private fun init() {
        mTradeDate = intent.getStringExtra("tradeDate")?:""
        type = intent.getIntExtra("type",1)

        if (type==1){
            // Builds a year-month-day label from fixed positions, so mTradeDate needs at least 8
            // characters here, and at least 6 for type 2.
            tvTradeTime.text=mTradeDate.substring(0,4)+"年"+mTradeDate.substring(4,6)+"月"+mTradeDate.substring(6,8)+"日"
        }else if (type==2){
            tvTradeTime.text=mTradeDate.substring(0,4)+"年"+mTradeDate.substring(4,6)+"月"
        }

        mMerchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mMerchantTradeDetailAdapter
        // Divider with a 15dp left margin, no right margin, and the default line size.
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).apply {
            margin(DensityUtil.dp2px(15f), 0)
            color(ContextCompat.getColor(activityContext, R.color.common_line))
        }.build())

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Starts the first load by running the onRefresh listener registered just above.
        refreshLayout.autoRefresh()
    }
}
