/*
 * Searches merchant maintenance records by the text in etSearch and shows the matches in a paged
 * list. Pull-to-refresh is disabled, so only the search button and load-more start requests. A new
 * search (loadType 2) resets paging and replaces the list, and load-more (loadType 1) appends the
 * next page. totalCount from the latest response decides when paging ends. Tapping a row opens
 * MerchantDetailActivity with a copied MerchantListBean, as in MaintainActivity.
 */
package com.galbevo.jinlicard.ui.merchant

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
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.adapter.MerchantMaintainListAdapter
import com.galbevo.jinlicard.entity.MerchantMaintainListBean
import com.galbevo.jinlicard.net.JinliApiProvider
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.jinli_activity_maintain_search.*
import org.jetbrains.anko.intentFor

/**
 * @Description: 商户维护搜索
 */
class MaintainSearchActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener {

    /**
     * Server total for the current query; load-more compares it with the adapter's item count.
     */
    private var totalCount = 0

    private lateinit var listAdapter: MerchantMaintainListAdapter

    private var currentPage = 1

    /**
     * With totalCount 15 and 10 items shown, page 2 is requested. With 15 items shown, paging
     * ends.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (listAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            currentPage++
            loadData(1)
        }
    }


    /**
     * @param loadType 1 = load more, 2 = new search
     */
    private fun loadData(loadType: Int) {
        // The query is read from the text field on every call, so a load-more sends whatever text
        // the field holds at that moment.
        val content = etSearch.text.toString()
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showLong("")
            return
        }
        // A new search starts again at page 1 and clears the no-more-data flag, which an earlier
        // query may have set, so load-more works again.
        if (loadType == 2) {
            currentPage = 1
            refreshLayout.setNoMoreData(false)
        }
        val param = HashMap<String, Any>()
        param["pageIndex"] = currentPage
        param["pageSize"] = 10
        // searchMsg carries the query; the other parameters match the unfiltered list request.
        param["searchMsg"] = content
        // The loading dialog is shown only for a new search, and both callbacks hide it.
        if (loadType == 2) showLoading()
        JinliApiProvider.getService().getMerchantMaintainList(EncryptedRequestBuilder.buildRequestBody(param))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {
                override fun onNext(baseResp: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                    setRefreshState(loadType, true, refreshLayout)
                    hideLoading()
                    if (baseResp.isSuccessResult) {
                        val data = baseResp.data.datas
                        totalCount = baseResp.data.totalCount
                        when (loadType) {
                            // A new search replaces the results and sets the no-data view shown
                            // when the list is empty.
                            2 -> {
                                listAdapter.setNewData(data)
                                listAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                            }
                            1 -> listAdapter.addData(data)
                        }
                    } else if (loadType == 1) {
                        // An unsuccessful load-more rolls the page back so the same page can be
                        // requested again.
                        currentPage--
                    }

                }

                override fun onError(e: Throwable) {
                    setRefreshState(loadType, false, refreshLayout)
                    hideLoading()
                    if (loadType == 1) {
                        // Only load-more advanced the page, so only load-more rolls it back on
                        // error.
                        currentPage--
                    }
                }
            })
    }

    private fun init() {
        listAdapter = MerchantMaintainListAdapter()

        rvList.layoutManager = LinearLayoutManager(activityContext)
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(activityContext).margin(DensityUtil.dp2px(15f), 0).color(
            ContextCompat.getColor(activityContext, R.color.common_line)).size(DensityUtil.dp2px(0.5f)).build())
        rvList.adapter = listAdapter
        listAdapter.setOnItemClickListener { _, _, position ->
            val item = listAdapter.data[position] as MerchantMaintainListBean
            val data = MerchantListBean()
            data.apply {
                activeStatus = item.activeStatus
                activeStatusMsg = item.activeStatusMsg
                merMobile = item.merMobile
                merName = item.merName
                merNo = item.merNo
                merRemark = item.merRemark
                merBuddyType = item.merBuddyType
                merBuddyTypeMsg = item.merBuddyTypeMsg
                merRealName = item.merRealName
                productType = item.productType
                productTypeMsg = item.productTypeMsg
            }
            startActivity(intentFor<MerchantDetailActivity>("merchant" to data))
        }

        refreshLayout.setOnLoadMoreListener(this)
        // Pull-to-refresh is turned off and there is no refresh listener; the list is filled only
        // through loadData.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.autoRefresh()

    }

    /**
     * Dispatches by view id from the pos module's R: back closes the screen, and the right-hand
     * button runs a new search.
     */
    fun onClick(v: View) {
        when (v.id) {
            com.galbevo.pos.R.id.ll_back -> finish()
            com.galbevo.pos.R.id.ll_right -> loadData(2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jinli_activity_maintain_search)
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }
}
