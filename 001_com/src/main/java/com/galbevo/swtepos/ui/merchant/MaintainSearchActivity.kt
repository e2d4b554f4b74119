/*
 * Searches the same merchant maintenance list by keyword, sending the text of etSearch as
 * searchMsg together with pageIndex and pageSize 10. A search from onClick calls loadData(2),
 * which resets page to 1, clears the no-more-data state, shows a loading indicator and replaces
 * the rows; onLoadMore raises page and calls loadData(1) to append. loadData is called only from
 * onClick and onLoadMore. page and totalCount control paging as in the unfiltered list, and
 * tapping a row opens merchant details with the copied fields.
 */
package com.galbevo.swtepos.ui.merchant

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
import com.galbevo.swtepos.R
import com.galbevo.swtepos.adapter.MerchantMaintainListAdapter
import com.galbevo.swtepos.entity.MerchantMaintainListBean
import com.galbevo.swtepos.net.EposApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.swtepos_activity_maintain_search.*
import org.jetbrains.anko.startActivity

/**
 * 维护列表搜索
 */
class MaintainSearchActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener {

    /**
     * Page index for the current keyword; each new search resets it to 1 and each load-more raises
     * it before requesting.
     */
    private var page: Int = 1
    /**
     * Total reported by the last successful search response; load more stops once the adapter
     * holds this many rows.
     */
    private var totalCount: Int = 0
    private lateinit var mAdapter: MerchantMaintainListAdapter


    /**
     * For example 10 rows of 14 requests page 2, while 14 of 14 sets no more data without a
     * request.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            page++
            loadData(1)
        }
    }

    /**
     * operation 2 starts a new search and 1 appends the next page. The keyword is read from the
     * field on every call, so a load-more uses whatever text it holds at that moment, and an empty
     * field ends both kinds of call before any request is sent.
     */
    private fun loadData(operation: Int) {
        val keyWord = etSearch.text.toString()
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtil.showLong("")
            return
        }
        if (operation == 2) {
            // a new search starts again from the first page
            page = 1
            // Without clearing it, a previous search that had reached its last page would keep
            // load more switched off for the new keyword.
            refreshLayout.setNoMoreData(false)
        }
        val map: HashMap<String, Any> = HashMap()
        map["pageIndex"] = page
        map["pageSize"] = 10
        map["searchMsg"] = keyWord
        if (operation == 2) {
            // Only a new search shows the loading indicator, but hideLoading runs on every
            // response and on every error.
            showLoading()
        }
        EposApiProvider.getApi().merchantMaintainList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                        setRefreshState(operation, true, refreshLayout)
                        hideLoading()
                        if (t.isSuccessResult()) {
                            val datas = t.data.datas
                            totalCount = t.data.totalCount
                            // A new search replaces the rows and attaches the no-data view; a
                            // load-more appends to them.
                            if (operation == 2) {
                                mAdapter.setNewData(datas)
                                mAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_data, null)
                            } else if (operation == 1) {
                                mAdapter.addData(datas)
                            }
                        } else if (operation == 1) {
                            // Undoes the increment in onLoadMore so that the same page is
                            // requested again next time, e.g. page 3 returns to 2.
                            page--
                        }
                    }

                    override fun onError(e: Throwable) {
                        setRefreshState(operation, false, refreshLayout)
                        hideLoading()
                        if (operation == 1) {
                            page--
                        }
                    }
                })
    }

    private fun init() {
        mAdapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(activityContext)
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(activityContext).margin(DensityUtil.dp2px(15f), 0).color(ContextCompat.getColor(activityContext, R.color.common_line)).size(DensityUtil.dp2px(0.5f)).build())
        rvList.adapter = mAdapter

        // The row's fields are copied into a MerchantListBean, the type the detail screen reads
        // under the "merchant" key.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = mAdapter.data[position] as MerchantMaintainListBean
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
        // Pull-to-refresh is switched off and no refresh listener is registered here, so new
        // results come only from the search button.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.autoRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.swtepos_activity_maintain_search)
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    /**
     * Handles the back and search buttons by their ids from the com.galbevo.pos resources; search
     * runs loadData(2) to start again from page 1.
     */
    fun onClick(view: View){
        when(view.id){
            com.galbevo.pos.R.id.ll_back->{
                finish()
            }
            com.galbevo.pos.R.id.ll_right->{
                loadData(2)
            }
        }
    }
}
