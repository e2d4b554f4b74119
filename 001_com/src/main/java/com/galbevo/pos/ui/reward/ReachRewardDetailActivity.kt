/*
 * Shows a paged list of reach-reward detail rows for one product type and one date, both taken
 * from the launching intent. init fills the header, wires the adapter and refresh layout, then
 * calls autoRefresh, which leads to onRefresh and a first loadData(0). Scrolling to the end calls
 * onLoadMore, which moves pageIndex forward and calls loadData(1) to append rows. pageIndex and
 * totalCount are shared by the listeners and the response callbacks: totalCount from the last
 * refresh decides when paging stops, and a failed append moves pageIndex back so the same page is
 * asked for again.
 */
package com.galbevo.pos.ui.reward

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.pos.R
import com.galbevo.pos.adapter.ReachRewardDetailListAdapter
import com.galbevo.pos.entity.ReachRewardDetailBean
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReachRewardDetailActivity : BaseActivity<BasePresenter>(),OnLoadMoreListener,OnRefreshListener {
    /**
     * Read from the intent in init; it is sent with each request and also used as an index into
     * the earning-name list for the header.
     */
    private var productType:Int = 0
    private var date:String? = null
    /**
     * Only a refresh response (mode 0) sets this, so it stays 0 until the first page arrives.
     */
    private var totalCount:Int = 0
    private lateinit var mAdapter: ReachRewardDetailListAdapter
    /**
     * One-based page number, shared by both listeners and the response callbacks.
     */
    private var pageIndex: Int = 1

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, with totalCount 23 and 10 rows per page, three pages give 23 rows, so the
        // fourth pull stops paging instead of asking for page 4.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // Incremented before the request so loadData sends the next page; both failure paths
            // below decrement it again.
            pageIndex += 1
            loadData(1)
        }
    }

    /**
     * refreshMode 0 replaces the list and resets totalCount, 1 appends a page; the same value is
     * passed to setRefreshState and decides whether a failure rolls pageIndex back.
     */
    fun loadData(refreshMode: Int) {
        val map: HashMap<String, Any> = hashMapOf()
        map["productType"] = productType
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        map["merchantType"] = 1
        map[""] = date!!
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the adapter and views are touched.
        PosApiProvider.getApi()
            .getReachRewardDetailList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<ReachRewardDetailBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<ReachRewardDetailBean>>) {
                    // The refresh layout's state is updated before the result code is checked, so
                    // the indicator finishes even for a non-success response.
                    setRefreshState(
                        refreshMode,
                        true,
                        findViewById(R.id.refreshLayout)
                    )
                    if (t.isSuccessResult()) {
                        if (refreshMode == 0) {
                            totalCount = t.data.totalCount
                            mAdapter.setNewData(t.data.datas)
                            // Set after setNewData, so an empty first page shows the shared
                            // no-data layout.
                            mAdapter.setEmptyView(View.inflate(getActivityContext(), R.layout.common_no_data, null))
                        } else {
                            mAdapter.addData(t.data.datas)
                        }
                    } else if (refreshMode == 1) {
                        // A non-success append leaves the adapter unchanged, so the page increment
                        // is undone.
                        pageIndex -= 1
                    }
                }


                override fun onError(e: Throwable) {
                    super.onError(e)
                    setRefreshState(
                        refreshMode,
                        false,
                        findViewById(R.id.refreshLayout)
                    )
                    if (refreshMode == 1) {
                        pageIndex -= 1
                    }
                }
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

        // A refresh always starts again from the first page, even after several appends.
        pageIndex = 1
        loadData(0)
    }

    fun init() {

        productType = intent.getIntExtra("productType", 0)
        date = intent.getStringExtra("")
        findViewById<TextView>(R.id.tvTime).text =
            DateUtil.convertDateFormat(date, "", "")+"  "+EarningTypes.getEarningNames()[productType]+""

        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        mAdapter = ReachRewardDetailListAdapter()
        findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        // Both listeners are registered first, so the automatic refresh reaches onRefresh and
        // performs the initial load.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_reach_reward_detail)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_bg_white, true)

        // init runs after setContentView because every step in it looks views up by id.
        init()
    }
}
