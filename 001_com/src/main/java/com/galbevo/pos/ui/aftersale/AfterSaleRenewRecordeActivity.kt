/*
 * Shows the paged after-sale renewal record list with pull-to-refresh and load-more. A refresh
 * resets pageIndex to 1 and replaces the adapter data. A load-more increments pageIndex only while
 * hasMore is true, then appends the new page. Both go through loadRecords, whose loadType (0 for
 * refresh, 1 for load-more) picks which layout animation to finish and how to apply the page. The
 * list refreshes automatically on create and whenever the activity receives a new intent.
 */
package com.galbevo.pos.ui.aftersale

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.pos.R
import com.galbevo.pos.adapter.AfterSaleRenewRecordeAdapter
import com.galbevo.pos.adapter.RvItemSpaceHelper
import com.galbevo.pos.entity.SaleRenewRecordBean
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_activity_after_sale_renew_recorde.*

class AfterSaleRenewRecordeActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener,
    OnRefreshListener {

    private lateinit var recordAdapter: AfterSaleRenewRecordeAdapter

    // Starts false and is set only by a successful load. A load-more before the first refresh
    // completes therefore just marks no more data.
    private var hasMore: Boolean = false
    // The page last requested. Load-more raises it before the request, and a failed load-more
    // lowers it again.
    private var pageIndex: Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_after_sale_renew_recorde)
        setTransparentStatusBar(true)
        init()
    }

    override fun onNewIntent(intent: Intent) {
        refreshLayout.autoRefresh()
        super.onNewIntent(intent)
    }

    private fun init() {
        //初始化头部
        initToolbar()
        rvRenewRecordList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvRenewRecordList.addItemDecoration(
            RvItemSpaceHelper(
                resources.getDimension(R.dimen.dp_8).toInt(), 0
            )
        )
        recordAdapter = AfterSaleRenewRecordeAdapter()
        rvRenewRecordList.adapter = recordAdapter
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.autoRefresh()

    }

    override fun onLoadMore(rf: RefreshLayout) {
        //加载更多
        if (hasMore) {
            pageIndex++
            loadRecords(1)
        } else {
            rf.setNoMoreData(true)
        }
    }

    override fun onRefresh(rf: RefreshLayout) {
        //下拉刷新
        pageIndex = 1
        loadRecords(0)
    }

    private fun loadRecords(loadType: Int) {
        val requestMap = HashMap<String, Any>()
        //页码
        requestMap["pageIndex"] = pageIndex
        //每页数量
        requestMap["pageSize"] = 10
        val requestBody = EncryptedRequestBuilder.buildRequestBody(requestMap)
        PosApiProvider.getApi().getSaleRenewRecordList(requestBody)
            .subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<SaleRenewRecordBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<SaleRenewRecordBean>>) {
                    // The layout is finished before the result is checked, so its animation ends
                    // even on a non-success result.
                    if (loadType == 0) {
                        refreshLayout.finishRefresh()
                    } else {
                        refreshLayout.finishLoadMore()
                    }

                    if (t.isSuccessResult()) {
                        // With pageCount 3, pageIndex 2 keeps hasMore true; after page 3 loads it
                        // becomes false.
                        hasMore = t.data.pageCount > pageIndex
                        if (loadType == 0) {
                            recordAdapter.setNewData(t.data.datas)
                        } else {
                            recordAdapter.addData(t.data.datas)
                        }
                    } else if (loadType == 1) {
                        pageIndex--
                    }
                }

                // Errors finish the refresh layout and step a load-more back to the previous page.
                // The list and hasMore keep their previous values.
                override fun onError(t: Throwable) {
                    if (loadType == 0) {
                        refreshLayout.finishRefresh()
                    } else {
                        refreshLayout.finishLoadMore()
                        pageIndex--
                    }
                }
            })
    }


    private fun initToolbar(){
        // Sizes the vStatus view to the status bar height before the back button and title are
        // wired up.
        val statusBarHeight = DensityUtil.getStatusBarHeight()
        vStatus.layoutParams.height = statusBarHeight
        findViewById<View>(R.id.ll_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        findViewById<TextView>(R.id.tv_title).text = "售后换新记录"
    }

}
