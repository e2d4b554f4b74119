/*
 * Shows a paged list of SVIP purchase detail records, filtered by values passed in the launching
 * intent. initView reads the extras, wires the refresh layout and starts an automatic refresh.
 * After that, onRefresh and onLoadMore both go through loadPage, which sends the filters with the
 * current pageIndex and then either replaces or extends the adapter data. pageIndex and totalCount
 * are shared by these callbacks, and only a refresh updates totalCount.
 */
package com.galbevo.pos.ui.performance

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.pos.R
import com.galbevo.pos.adapter.PersonalSvipDetailAdapter
import com.galbevo.pos.entity.PersonalSvipDetailBean
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_activity_personal_svip_detail.*

class PersonalSvipDetailActivity: BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    // Total row count reported by the server on the last successful refresh; onLoadMore compares
    // the number of loaded rows against it.
    private var totalCount = 0
    private var buyNumber = 0
    // Page number sent to the server, starting at 1; a refresh resets it to 1 and each load-more
    // advances it before the request.
    private var pageIndex = 1
    private var productType: Int = -1
    private lateinit var startDate: String
    private lateinit var endDate: String
    private lateinit var vipNo: String
    private lateinit var detailTitle: String
    private val adapter = PersonalSvipDetailAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_personal_svip_detail)
        setupNavigationBar(true, "SVIP购买详情")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: with totalCount 25 and 10 rows per page, three pages fill the adapter with 25
        // rows, so the next load-more only marks no more data and sends no request.
        if (adapter.data.size >= totalCount){
            refreshLayout.setNoMoreData(true)
        }else{
            // If this request fails, pageIndex is rolled back, so the next load-more retries
            // this page.
            pageIndex++
            loadPage(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadPage(0)
    }

    private fun initView(){
        // Missing extras fall back to empty strings, -1 and 0, and these values are sent to the
        // server unchanged.
        startDate = intent.getStringExtra("startDate") ?: ""
        detailTitle = intent.getStringExtra("detailTitle") ?: ""
        endDate = intent.getStringExtra("endDate") ?: ""
        vipNo = intent.getStringExtra("vipNo") ?: ""
        productType = intent.getIntExtra("productType", -1)
        buyNumber = intent.getIntExtra("buyNumber", 0)
        // The header count comes from the intent, not from the list response.
        tvVipType.text = "$detailTitle：${buyNumber}次"
        rvVipList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvVipList.adapter = adapter
        refreshLayoutSvip.setOnRefreshListener(this)
        refreshLayoutSvip.setOnLoadMoreListener(this)
        // autoRefresh leads to onRefresh, which loads the first page.
        refreshLayoutSvip.autoRefresh()
    }

    // type 0 is a refresh that replaces the list and type 1 is a load-more that appends to it. The
    // same value goes to setRefreshState together with the success flag.
    private fun loadPage(type: Int){
        val map = HashMap<String, Any>()
        map["startDate"] = startDate
        map["endDate"] = endDate
        map["vipNo"] = vipNo
        map["productType"] = productType
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        PosApiProvider.getApi().getSvipDetailList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<PersonalSvipDetailBean>>>(){

                override fun onNext(t: ResponseInfo<PagingBean<PersonalSvipDetailBean>>) {
                    setRefreshState(type, true, refreshLayoutSvip)
                    if (t.isSuccessResult){
                        // The empty view is attached only after a refresh response arrives, so the
                        // no-data placeholder cannot appear before any data has loaded.
                        if (type == 0){
                            totalCount = t.data.totalCount
                            adapter.setNewData(t.data.datas)
                            adapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                        }else{
                            adapter.addData(t.data.datas)
                        }
                    }else if (type == 1){
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    // A failed refresh leaves pageIndex at 1 and keeps the rows already shown.
                    setRefreshState(type, false, refreshLayoutSvip)
                    if (type == 1) pageIndex--
                    super.onError(e)
                }

            })
    }



}
