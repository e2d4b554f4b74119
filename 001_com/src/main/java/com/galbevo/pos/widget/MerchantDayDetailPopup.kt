/*
 * Bottom popup listing one merchant's trade records for a single day, ten per page. setDate
 * converts the date, sets the title and loads page one; scrolling to the end makes the adapter
 * call onLoadMoreRequested, which ends paging or loads the next page. pageIndex and totalCount are
 * shared between the request and its callbacks: the index moves up before a load-more request and
 * back on failure. setDate must be called after construction, since date is empty until then.
 */
package com.galbevo.pos.widget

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
import com.galbevo.pos.R
import com.galbevo.pos.adapter.MerchantDayDetailAdapter
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.entity.MerchantTradeBean
import com.galbevo.pos.net.PosApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import razerdp.basepopup.BasePopupWindow

/**
 * 商户每日详情
 */

class MerchantDayDetailPopup(context: Context, private val merBean: MerchantListBean) : BasePopupWindow(context),
    View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private lateinit var rvList: RecyclerView
    private lateinit var mAdapter: MerchantDayDetailAdapter
    private lateinit var tvTitle: TextView
    private lateinit var progressBar: ProgressBar
    /**
     * One-based page of the latest request.
     */
    private var pageIndex = 1
    /**
     * Total from the latest successful response; stays 0 until the first one arrives.
     */
    private var totalCount = 0
    /**
     * Held as yyyyMMdd and sent as both startDate and endDate, so the query covers one day.
     */
    private var date = ""

    init {
        popupGravity = Gravity.BOTTOM
        initViews()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_popup_merchant_day_detail)
    }

    /**
     * Modes other than NoPullToRefresh and LoadMore leave pageIndex unchanged, and their results
     * are not applied to the list.
     */
    private fun loadData(model: RefreshMode) {
        when (model) {
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                showProgress()
            }
            RefreshMode.LoadMore -> {
                pageIndex++
            }
            else -> {

            }
        }
        val map = HashMap<String, Any>()
        map["merNo"] = merBean.getMerNo()
        map["productType"] = merBean.getProductType()
        map["pageIndex"] = pageIndex
        map["startDate"] = date
        map["endDate"] = date
        // With pageIndex 3 and size 10, the page holds records 21 to 30.
        map["pageSize"] = 10
        // The request runs on the io scheduler; ResponseCheckFunction maps the response before it
        // reaches the main thread.
        PosApiProvider.getApi().getDailyDetailInfo(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .map(ResponseCheckFunction())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeBean>>>() {
                override fun onNext(b: ResponseInfo<PagingBean<MerchantTradeBean>>) {
                    // Hidden on every response; only a first-page load showed it.
                    hideProgress()
                    if (b.isSuccessResult) {
                        totalCount = b.data.totalCount
                        when (model) {
                            RefreshMode.NoPullToRefresh -> {
                                mAdapter.setNewData(b.data.datas)
                                // Set after the first page arrives, so the placeholder shows only
                                // when the returned list is empty, not while loading.
                                mAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                            }
                            RefreshMode.LoadMore -> {
                                // Posting defers the change to a later main-thread message,
                                // outside the load-more callback that started this request.
                                rvList.post {
                                    mAdapter.addData(b.data.datas)
                                    mAdapter.loadMoreComplete()
                                }
                            }
                            else -> {

                            }
                        }
                    } else if (model == RefreshMode.LoadMore) {
                        // Rolls back the increment so the next load-more asks for the same page
                        // again.
                        pageIndex--
                        mAdapter.loadMoreFail()
                    }
                }

                // A failed first page only hides the progress bar; the list keeps what it showed.
                override fun onError(e: Throwable) {
                    hideProgress()
                    if (model == RefreshMode.LoadMore) {
                        pageIndex--
                        mAdapter.loadMoreFail()
                    }
                }
            })
    }

    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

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

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivCancel -> {
                dismiss()
            }
            else -> {

            }
        }
    }

    override fun onLoadMoreRequested() {
        // With totalCount 23, 20 loaded rows ask for page 3; at 23 rows, paging ends.
        if (mAdapter.data.size >= totalCount) {
            rvList.post { mAdapter.loadMoreEnd() }
        } else {
            loadData(RefreshMode.LoadMore)
        }
    }

    /**
     * Takes yyyy-MM-dd; the title and the request date are both derived from it, and the list
     * restarts at page one.
     */
    fun setDate(date: String) {
        tvTitle.text = DateUtil.convertDateFormat(date, "yyyy-MM-dd", "yyyy年MM月dd日交易记录")
        this.date = DateUtil.convertDateFormat(date, "yyyy-MM-dd", "yyyyMMdd")
        loadData(RefreshMode.NoPullToRefresh)
    }

    private fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

}
