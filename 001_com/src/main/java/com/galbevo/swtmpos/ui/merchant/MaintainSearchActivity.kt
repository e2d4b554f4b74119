/*
 * Searches the merchant maintain list for the text in etSearch and pages the results ten rows at a
 * time. loadData(2), called from onClick for the header's right button, resets pageIndex and the
 * no-more-data flag, shows a loading dialog and replaces the list. loadData(1), called from
 * onLoadMore, advances pageIndex and appends, and rolls pageIndex back if the request fails.
 * pageIndex and totalCount are shared between these two paths in the same way as in
 * MaintainActivity. Pull-to-refresh is disabled, and row taps open MerchantDetailActivity with the
 * same field copy as the main list.
 */
package com.galbevo.swtmpos.ui.merchant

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
import com.galbevo.swtmpos.R
import com.galbevo.swtmpos.adapter.MerchantMaintainListAdapter
import com.galbevo.swtmpos.entity.MerchantMaintainListBean
import com.galbevo.swtmpos.net.MposApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.swtmpos_activity_maintain_search.*
import org.jetbrains.anko.startActivity

class MaintainSearchActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener {

    private lateinit var mAdapter: MerchantMaintainListAdapter
    private var pageIndex = 1
    private var totalCount = 0

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadData(1)
        }
    }

    // mode: 2 starts a new search with a loading dialog, 1 appends the next page
    fun loadData(mode: Int) {
        // The text is read on every call, including load-more, so each page request sends whatever
        // the box holds at that moment.
        val searchMsg = etSearch.text.toString()
        // With empty text, the method returns before building any request.
        if (TextUtils.isEmpty(searchMsg)) {
            ToastUtil.showLong("")
            return
        }
        if (mode == 2) {
            // A new search restarts paging and clears the no-more-data flag left by an earlier
            // search that reached its end.
            pageIndex = 1
            refreshLayout.setNoMoreData(false)
        }
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        // This is the only parameter not sent by the main maintain list; paging works the same
        // way.
        map["searchMsg"] = searchMsg
        if (mode == 2) {
            // The dialog appears only for a new search, while load-more relies on the footer
            // indicator.
            showLoading()
        }
        MposApiProvider.getApi().merchantMaintainList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantMaintainListBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MerchantMaintainListBean>>) {
                    setRefreshState(mode, true, refreshLayout)
                    // hideLoading is called for every response, including mode 1, where no dialog
                    // was shown.
                    hideLoading()
                    if (t.isSuccessResult()) {
                        val datas = t.data.datas
                        totalCount = t.data.totalCount
                        // A mode 2 result replaces the list and installs the no-data view, so a
                        // search with no matches shows that layout.
                        if (mode == 2) {
                            mAdapter.setNewData(datas)
                            mAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                        } else if (mode == 1) {
                            mAdapter.addData(datas)
                        }
                    } else if (mode == 1) {
                        // A failed append restores the page number raised in onLoadMore.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    setRefreshState(mode, false, refreshLayout)
                    // The dialog is dismissed on error as well, so a failed search does not leave
                    // it on screen.
                    hideLoading()
                    if (mode == 1) {
                        pageIndex--
                    }
                }
            })
    }

    fun init() {
        mAdapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(activityContext)
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(activityContext)
            .margin(DensityUtil.dp2px(15f), 0)
            .color(ContextCompat.getColor(activityContext!!, R.color.common_line))
            .size(DensityUtil.dp2px(0.5f)).build())
        rvList.adapter = mAdapter

        // Builds the same eleven-field MerchantListBean as MaintainActivity and passes it under
        // "merchant".
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean = mAdapter.data[position] as MerchantMaintainListBean
            val beanMer = MerchantListBean().apply {
                activeStatus = bean.activeStatus
                activeStatusMsg = bean.activeStatusMsg
                merMobile = bean.merMobile
                merName = bean.merName
                merNo = bean.merNo
                merRemark = bean.merRemark
                merBuddyType = bean.merBuddyType
                merBuddyTypeMsg = bean.merBuddyTypeMsg
                merRealName = bean.merRealName
                productType = bean.productType
                productTypeMsg = bean.productTypeMsg
            }
            startActivity<MerchantDetailActivity>("merchant" to beanMer)
        }

        refreshLayout.run {
            setOnLoadMoreListener(this@MaintainSearchActivity)
            // The refresh gesture is turned off, so new searches come from the header button.
            setEnableRefresh(false)
            autoRefresh()
        }
    }

    fun onClick(v: View) {
        when (v.id) {
            // These header ids come from the com.galbevo.pos R class, not from this module's R.
            com.galbevo.pos.R.id.ll_back -> finish()
            com.galbevo.pos.R.id.ll_right -> loadData(2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.swtmpos_activity_maintain_search)
        setStatusBarColor2(R.color.common_bg_white, true)
        // init() runs after setContentView so that the synthetic references to etSearch, rvList
        // and refreshLayout resolve.
        init()
    }
}
