/*
 * Shows a bottom popup listing one merchant's trades for a single day, ten per page. setDate sets
 * the title, stores the date as yyyyMMdd and starts a fresh load. Reaching the list end calls
 * onLoadMoreRequested, which either ends paging or fetches the next page. loadData builds an
 * encrypted request from merBean, pageIndex and date, runs it on the io scheduler and handles
 * results on the main thread. pageIndex, totalCount and date are shared across calls, so setDate
 * must come before any load.
 */
package com.galbevo.helper.pos.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.adapter.MerchantDayDetailAdapter
import com.galbevo.helper.pos.entity.MerchantListBean
import com.galbevo.pos.entity.MerchantTradeBean
import com.galbevo.helper.pos.net.PosServiceProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import razerdp.basepopup.BasePopupWindow

import java.util.HashMap

class MerchantDayDetailPopup(context: Context, private val merBean: MerchantListBean) : BasePopupWindow(context), View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private lateinit var mAdapter: MerchantDayDetailAdapter
    private lateinit var rvList: RecyclerView
    private lateinit var tvTitle: TextView
    private lateinit var progressBar: ProgressBar

    /**
     * Total rows reported by the last successful response. It stays 0 until the first one arrives.
     */
    private var totalCount = 0
    /**
     * Pages are numbered from 1.
     */
    private var pageIndex = 1
    /**
     * Empty until setDate stores the converted request date.
     */
    private var date = ""

    private fun initViews() {
        rvList = findViewById(R.id.rvList)
        tvTitle = findViewById(R.id.tvTitle)
        progressBar = findViewById(R.id.progressBar)
        findViewById<View>(R.id.ivCancel).setOnClickListener(this)
        rvList.layoutManager = LinearLayoutManager(context)
        mAdapter = MerchantDayDetailAdapter()
        mAdapter.setOnLoadMoreListener(this, rvList)
        rvList.adapter = mAdapter
    }


    /**
     * Expects date in yyyy-MM-dd form. The same input yields both the display title and the
     * yyyyMMdd request value.
     */
    fun setDate(date: String) {
        val newDate = DateUtil.convertDateFormat(date, "yyyy-MM-dd", "yyyy年MM月dd日交易记录")
        tvTitle.text = newDate
        val requestDate: String = DateUtil.convertDateFormat(date, "yyyy-MM-dd", "yyyyMMdd")
        this.date = requestDate
        loadData(RefreshMode.NoPullToRefresh)
    }

    private fun loadData(model: RefreshMode) {
        when (model) {
            RefreshMode.NoPullToRefresh -> {
                // A fresh load resets to page 1; load-more increments before the request and
                // steps back on failure, so a failed page is retried by the next attempt.
                pageIndex = 1
                showProgress()
            }
            RefreshMode.LoadMore -> {
                ++pageIndex
            }
            else -> {}
        }

        // startDate and endDate are equal, so the query covers one day. With pageSize 10 and
        // totalCount 25, pages 1 to 3 return 10, 10 and 5 rows.
        val map = HashMap<String, Any>()
        map["merNo"] = merBean.merNo
        map["productType"] = merBean.productType
        map["pageIndex"] = pageIndex
        map["startDate"] = date
        map["endDate"] = date
        map["empNo"] = merBean.empNo
        map["pageSize"] = 10
        val body = EncryptedRequestBuilder.buildRequestBody(map)

        // ResponseCheckFunction runs on the io thread before results move to the main thread.
        PosServiceProvider.getService().queryMerchantTradeDayInfo(body).subscribeOn(Schedulers.io())
            .map(ResponseCheckFunction()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeBean>>>() {
                override fun onNext(response: ResponseInfo<PagingBean<MerchantTradeBean>>) {
                    hideProgress()
                    if (response.isSuccessResult) {
                        totalCount = response.data.totalCount
                        when (model) {
                            RefreshMode.NoPullToRefresh -> {
                                // A fresh load replaces the list. The empty view shows whenever
                                // the data set is empty.
                                mAdapter.setNewData(response.data.datas)
                                mAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                            }
                            // The append and loadMoreComplete are posted to the RecyclerView's
                            // queue rather than run inside the callback.
                            RefreshMode.LoadMore -> rvList.post {
                                mAdapter.addData(response.data.datas)
                                mAdapter.loadMoreComplete()
                            }
                            else -> {}
                        }
                    } else {
                        // Undoing the increment makes the next load-more ask for the same page. A
                        // failed fresh load leaves the list unchanged.
                        if (model == RefreshMode.LoadMore) {
                            --pageIndex
                            mAdapter.loadMoreFail()
                        }
                    }
                }

                // Network and check errors follow the same rule as an unsuccessful response.
                override fun onError(error: Throwable) {
                    hideProgress()
                    if (model == RefreshMode.LoadMore) {
                        --pageIndex
                        mAdapter.loadMoreFail()
                    }
                }
            })
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.helper_pos_popup_merchant_day_detail)


    init {
        setPopupGravity(Gravity.BOTTOM)
        initViews()

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivCancel -> dismiss()
        }
    }

    /**
     * With totalCount 25: 20 loaded items request page 3, while 25 loaded items end paging.
     */
    override fun onLoadMoreRequested() {
        if (mAdapter.data.size >= totalCount) {
            rvList.post { mAdapter.loadMoreEnd() }
        } else
            loadData(RefreshMode.LoadMore)
    }

    /**
     * Shown only for fresh loads. hideProgress runs on every response or error.
     */
    private fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressBar.visibility = View.GONE
    }
}
