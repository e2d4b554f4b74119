/*
 * Searches merchants by the text in etSearch and shows the matches in a RecyclerView, fetching ten
 * at a time through ApiClient's getMerchantMaintainList call. The ll_right button runs a fresh
 * search from page 1 (loadData mode 2), while each pull-up on refreshLayout fetches one more page
 * (mode 1) until the adapter's row count reaches totalCount. onLoadMore, onClick and the two
 * response callbacks share pageIndex and totalCount. A load-more bumps pageIndex first and undoes
 * the bump if the request fails, so the same page is retried on the next pull-up. A tapped row is
 * turned into a MerchantListBean and handed to MerchantDetailActivity.
 */
package com.galbevo.ypos.ui.merchant

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.galbevo.ypos.R
import com.galbevo.ypos.adapter.MerchantMaintainListAdapter
import com.galbevo.ypos.entity.MerchantMaintainListBean
import com.galbevo.ypos.net.ApiClient
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.ypos_activity_maintain_search.*

class MaintainSearchActivity :BaseActivity<BasePresenter>(),OnLoadMoreListener{
    // Built in init before any request; its row count is checked against totalCount in onLoadMore.
    private lateinit var mAdapter: MerchantMaintainListAdapter
    // Match total from the most recent accepted answer. It is 0 before any search, so a pull-up at
    // that point sees 0 >= 0 and just marks no more data.
    private var totalCount = 0
    // One-based page sent with every request: 1 for a new search, raised by one for each
    // load-more.
    private var pageIndex =1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ypos_activity_maintain_search)
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With 23 matches, the adapter grows to 10, 20 and then 23 rows; the next pull-up sees 23
        // >= 23 and makes no request.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // Raised before loadData runs so the request carries the following page; a failed
            // answer lowers it again.
            pageIndex++
            loadData(1)
        }
    }

    // loadMode 2: new search with loading dialog, 1: next page
    private fun loadData(loadMode: Int) {
        // Read fresh on each call, so a load-more uses the box's current text, not necessarily the
        // text the last search used.
        val searchMsg=etSearch.text.toString()
        if (TextUtils.isEmpty(searchMsg)){
            ToastUtil.showLong("")
            return
        }
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        // Ten rows per page is the step the count comparison in onLoadMore assumes.
        map["pageSize"] = 10
        map["searchMsg"] = searchMsg

        // The loading dialog appears only for a new search, not for a load-more.
        if (loadMode==2) showLoading()
        // The request is subscribed on the io scheduler and observed on the main thread, and
        // ResponseCheckFunction is applied to the answer before onNext.
        ApiClient.getApi().getMerchantMaintainList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object :
                BaseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>(){
                override fun onNext(response: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                    // setRefreshState gets this mode and a success flag before the answer's result
                    // is checked, so it is called the same way whether the server accepted the
                    // request or not.
                    setRefreshState(loadMode, true, refreshLayout)
                    hideLoading()
                    if (response.isSuccessResult) {
                        response.data.datas.let {
                            totalCount = response.data.totalCount
                            if (loadMode == 2) {
                                mAdapter.setNewData(it)
                                // Attaching the no-data layout only after an answer keeps the list
                                // blank, rather than showing no data, until the first search
                                // returns.
                                mAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_data, null)
                            } else if (loadMode == 1) {
                                mAdapter.addData(it)
                            }
                        }
                    } else if (loadMode == 1) {
                        // Undoes onLoadMore's increment when the server rejects the next page, so
                        // the following pull-up requests that page again.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    setRefreshState(loadMode, false, refreshLayout)
                    hideLoading()
                    if (loadMode == 1) {
                        // A failed request undoes the increment too; a failed new search keeps
                        // pageIndex at 1.
                        pageIndex--
                    }
                }
            })
    }

    private fun init(){
        mAdapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(activityContext)
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(activityContext).apply {
            // Each divider has a 15dp left inset, no right inset, and is 0.5dp thick.
            margin(DensityUtil.dp2px(15f), 0)
            color(ContextCompat.getColor(activityContext, R.color.common_line))
            size(DensityUtil.dp2px(0.5f))
        }.build())
        rvList.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean1 = mAdapter.data[position] as MerchantMaintainListBean
            // MerchantDetailActivity is given a MerchantListBean, so the row's fields are copied
            // over one at a time; anything not assigned keeps its default.
            val bean = MerchantListBean()
            bean.activeStatus = bean1.activeStatus
            bean.activeStatusMsg = bean1.activeStatusMsg
            bean.merMobile = bean1.merMobile
            bean.merName = bean1.merName
            bean.merNo = bean1.merNo
            bean.merRemark = bean1.merRemark
            bean.merBuddyType = bean1.merBuddyType
            bean.merBuddyTypeMsg = bean1.merBuddyTypeMsg
            bean.merRealName = bean1.merRealName
            bean.productType = bean1.productType
            bean.productTypeMsg = bean1.productTypeMsg
            startActivity(Intent(this, MerchantDetailActivity::class.java).putExtra("merchant", bean))
        }
        refreshLayout.setOnLoadMoreListener(this)
        // With pull-down refresh off, new results come only from the search button; the gesture is
        // left for load-more.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.autoRefresh()
    }

    fun onClick(v:View){
        when(v.id){
            com.galbevo.pos.R.id.ll_back->finish()
            com.galbevo.pos.R.id.ll_right->{
                // Resetting to page 1 and clearing the no-more-data flag lets a new search page
                // its own results even after an earlier search hit its end.
                pageIndex = 1
                refreshLayout.setNoMoreData(false)
                loadData(2)
            }
        }
    }
}
