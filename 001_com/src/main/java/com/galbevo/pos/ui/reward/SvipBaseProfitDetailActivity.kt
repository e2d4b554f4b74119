/*
 * Shows a paged list of base-profit detail rows for one product type and one date taken from the
 * intent. Pull-to-refresh is turned off, so init starts the first load directly with
 * NoPullToRefresh, and more pages come only from onLoadMore with LoadMore. loadData sets pageIndex
 * by itself according to the mode before each request; the response callbacks then replace or
 * append rows, store totalCount, and move pageIndex back when an append fails.
 */
package com.galbevo.pos.ui.reward

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.pos.R
import com.galbevo.pos.adapter.SvipBaseProfitAdapter
import com.galbevo.pos.entity.BuySvipDetailBean
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SvipBaseProfitDetailActivity : BaseActivity<BasePresenter>(),OnLoadMoreListener,OnRefreshListener {
    private var productType:Int =0
    private var date:String?=null
    /**
     * Created in init; onLoadMore reads its row count, so init must run before any paging.
     */
    private lateinit var mSvipProfitAdater:SvipBaseProfitAdapter
    /**
     * Updated on every successful response, whether it replaced the list or appended to it.
     */
    private var totalCount:Int = 0
    private var pageIndex: Int = 1

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, with totalCount 45 and 20 rows per page, pages 1 to 3 give 45 rows, so the
        // next pull marks no more data.
        if (mSvipProfitAdater.data.size >= totalCount) {

            refreshLayout.setNoMoreData(true)
        } else {
            loadData(RefreshMode.LoadMore)
        }
    }

    /**
     * The mode chooses the page: NoPullToRefresh clears the no-more-data flag, returns to page 1
     * and shows loading, LoadMore moves to the next page, and any other mode sends the current
     * pageIndex unchanged.
     */
    fun loadData(type: RefreshMode) {
        when(type){
            RefreshMode.NoPullToRefresh ->{
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                pageIndex = 1
                showLoading()
            }
            RefreshMode.LoadMore ->{
                pageIndex += 1
            }
            else ->{

            }
        }
        val map: HashMap<String, Any> = hashMapOf()
        map["pageIndex"] = pageIndex
        // Twenty rows per page, unlike the ten used by the reach-reward lists.
        map["pageSize"] = 20
        // The same date is sent as both start and end of the range.
        map["startDate"] = date!!
        map["endDate"] = date!!
        map["productType"] = productType
        PosApiProvider.getApi()
            .getBuySvipDetailList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<BuySvipDetailBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<BuySvipDetailBean>>) {
                    // The refresh layout is told about the mode and outcome before the result code
                    // is checked, so loading finishes even for a non-success result.
                    handleRefreshMode(type, true,findViewById(R.id.refreshLayout))
                    if (t.isSuccessResult()) {
                        totalCount = t.data.totalCount
                        // Only the two listed modes change the adapter; a response for any other
                        // mode updates totalCount but shows no rows.
                        when(type){
                            RefreshMode.NoPullToRefresh->{
                                mSvipProfitAdater.setNewData(t.data.datas)
                            }
                            RefreshMode.LoadMore->{
                                mSvipProfitAdater.addData(t.data.datas)
                            }
                            else-> {

                            }
                        }

                    } else if (type == RefreshMode.LoadMore) {
                        // A non-success append is undone so the next pull asks for the same page.
                        pageIndex -= 1
                    }
                }


                override fun onError(e: Throwable) {
                    super.onError(e)
                    handleRefreshMode(type, false,findViewById(R.id.refreshLayout))
                    if (type == RefreshMode.LoadMore) {
                        pageIndex -= 1
                    }
                }
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Reloads from page 1 through the same path as the first load.
        loadData(RefreshMode.NoPullToRefresh)
    }

    fun init() {
        productType = intent.getIntExtra("productType",0)
        date = intent.getStringExtra("")
        var timeStr= DateUtil.convertDateFormat(date,"","")
        findViewById<TextView>(R.id.tvTopTxt).text =timeStr+"  "+EarningTypes.getEarningNames()[productType]+""
        mSvipProfitAdater = SvipBaseProfitAdapter()
        findViewById<RecyclerView>(R.id.rvSvipBaseProfit).layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        findViewById<RecyclerView>(R.id.rvSvipBaseProfit).adapter = mSvipProfitAdater
        // Only load-more is enabled on the layout, so the first page comes from the direct call at
        // the end of init.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        loadData(RefreshMode.NoPullToRefresh)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before init, which looks every view up by id.
        setContentView(R.layout.pos_activity_svip_base_profit_detail)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }
}
