/*
 * Searches merchant maintenance records for the keyword typed in etSearch and lists the matches
 * ten per page, with load-more enabled and pull-to-refresh disabled. The ll_right click starts a
 * new search with type 2: it resets pageIndex to 1, clears the no-more-data state and replaces the
 * list. onLoadMore appends the next page with type 1 while fewer rows are shown than the server's
 * totalCount. Both paths go through loadData, which stops before any request when the keyword is
 * empty, and both share pageIndex and totalCount with the response callbacks, which roll pageIndex
 * back when a load-more fails. Tapping a row opens the merchant detail screen.
 */
package com.galbevo.epos.ui.merchant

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
import com.galbevo.epos.R
import com.galbevo.epos.adapter.MerchantMaintainListAdapter
import com.galbevo.epos.entity.MerchantMaintainListBean
import com.galbevo.epos.net.EposNetClient
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.epos_activity_maintain_search.*
import org.jetbrains.anko.startActivity

class MaintainSearchActivity: BaseActivity<BasePresenter>(), OnLoadMoreListener {

    /**
     * One-based page for the current keyword; a new search resets it to 1 and load-more raises it.
     */
    private var pageIndex = 1

    /**
     * Server total for the current keyword, set on each successful response and checked by
     * onLoadMore.
     */
    private var totalCount = 0

    private lateinit var mAdapter: MerchantMaintainListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epos_activity_maintain_search)
        setStatusBarColor2(com.galbevo.epos.R.color.common_bg_white, true)

        init()
    }

    fun init(){
        mAdapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .margin(DensityUtil.dp2px(15f), 0)
                .color(ContextCompat.getColor(this, R.color.common_line))
                .size(DensityUtil.dp2px(0.5f))
                .build())

        rvList.adapter = mAdapter
        // Copies the tapped row into the MerchantListBean that the detail screen reads from the
        // "merchant" extra; fields left out here are absent there.
        mAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            val data = mAdapter.data[position]

            val bean = MerchantListBean()
            bean.activeStatus = data.activeStatus
            bean.activeStatusMsg = data.activeStatusMsg
            bean.merMobile = data.merMobile
            bean.merName = data.merName
            bean.merNo = data.merNo
            bean.merRemark = data.merRemark
            bean.merBuddyType = data.merBuddyType
            bean.merBuddyTypeMsg = data.merBuddyTypeMsg
            bean.merRealName = data.merRealName
            bean.productType = data.productType
            bean.productTypeMsg = data.productTypeMsg
            startActivity<MerchantDetailActivity>("merchant" to bean)
        }

        refreshLayout.setOnLoadMoreListener(this)
        // Only load-more is active, so a fresh result set comes from the search button rather than
        // a pull gesture.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.autoRefresh()
    }

    /**
     * Handles taps on the back and search views, matched against ids from the com.galbevo.pos R
     * class.
     */
    fun onClick(v: View){
        when(v.id){
            com.galbevo.pos.R.id.ll_back -> {
                finish()
            }

            com.galbevo.pos.R.id.ll_right -> {
                pageIndex = 1
                // Clears a no-more-data flag left by an earlier search; without this, load-more
                // would stay blocked for the new keyword.
                refreshLayout.setNoMoreData(false)
                loadData(2)
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Same test as the unfiltered list: with totalCount 12 and 10 rows page 2 is requested,
        // and with 12 rows the footer shows no more data.
        if (mAdapter.data.size >= totalCount){
            // 加载全部
            refreshLayout.setNoMoreData(true)
        }else{
            pageIndex += 1
            loadData(1)
        }
    }

    // type: 1 加载更多, 2 搜索
    fun loadData(type: Int){
        // The keyword is read again on every call, including load-more, so text edited after a
        // search is sent with the next page request.
        val keyword = etSearch.text.toString()
        // An empty keyword shows a toast and returns without sending a request or showing the
        // loading dialog.
        if (TextUtils.isEmpty(keyword)){
            ToastUtil.showLong("")
            return
        }

        val params = HashMap<String, Any>()
        params["pageIndex"] = pageIndex
        params["pageSize"] = 10
        params["searchMsg"] = keyword

        // Only a new search shows the blocking loading dialog; load-more relies on the footer's
        // own indicator.
        if (type == 2){
            showLoading()
        }

        EposNetClient.getApiService().getMerchantMaintainList(EncryptedRequestBuilder.buildRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                        setRefreshState(type, true, refreshLayout)
                        // hideLoading runs for every response and error, including load-more
                        // responses for which no dialog was shown.
                        hideLoading()
                        if (t.isSuccessResult) {
                            val list = t.data.datas
                            totalCount = t.data.totalCount
                            when (type) {
                                // A new search replaces the rows and installs the no-data layout,
                                // load-more appends, and any other type value leaves the list
                                // unchanged.
                                2 -> {
                                    mAdapter.setNewData(list)
                                    mAdapter.setEmptyView(View.inflate(this@MaintainSearchActivity, R.layout.common_no_data, null))
                                }
                                1 -> mAdapter.addData(list)
                            }
                        } else if (type == 1) {
                            // Rolls back the increment from onLoadMore so the same page is
                            // requested next time; a failed new search keeps pageIndex at 1.
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        // A transport error ends the indicator as failed, closes the dialog and
                        // applies the same load-more rollback.
                        setRefreshState(type, false, refreshLayout)
                        hideLoading()
                        if (type == 1) {
                            pageIndex--
                        }
                    }
                })
    }
}
