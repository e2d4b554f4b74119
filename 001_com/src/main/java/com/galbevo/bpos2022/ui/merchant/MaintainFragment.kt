/*
 * Shows one page of merchants, fetched a page at a time from queryAssistSpreadMerchant and
 * filtered by the type passed through newInstance. The refresh layout drives all loading.
 * onRefresh resets to page 1 and loads with refreshType 0. onLoadMore moves pageIndex forward and
 * loads with refreshType 1. loadList then replaces or extends the adapter's data. pageIndex and
 * totalCount are shared by these callbacks and decide whether more pages exist. The type 0 page
 * also reports counts to its host, which must be a MaintainActivity.
 */
package com.galbevo.bpos2022.ui.merchant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.bpos2022.R
import com.galbevo.bpos2022.adapter.MerchantMaintainListAdapter
import com.galbevo.bpos2022.entity.MerchantListPagingBean
import com.galbevo.bpos2022.entity.MerchantMaintainListBean
import com.galbevo.bpos2022.net.BuddyApiHolder
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.bpos2022_fragment_maintain.*
import org.jetbrains.anko.internals.AnkoInternals
import java.util.HashMap

class MaintainFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    /**
     * This is read from arguments in onCreate. A value of 0 means no merchantType filter is sent.
     */
    private var merchantType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            merchantType = it.getInt("type")
        }
    }

    companion object {
        /**
         * The type is stored in arguments rather than in a field, so it survives when the system
         * recreates the fragment; onCreate reads it back.
         */
        fun newInstance(type: Int): MaintainFragment {
            val fragment = MaintainFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Pages are numbered from 1, and every refresh resets this to 1.
     */
    private var pageIndex = 1
    /**
     * This holds the total number of matching merchants from the last successful reply. onLoadMore
     * compares the loaded count against it to decide when paging stops.
     */
    var totalCount = 0
    private lateinit var adapter: MerchantMaintainListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bpos2022_fragment_maintain, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = MerchantMaintainListAdapter()

        rvList.layoutManager = LinearLayoutManager(context)
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).run {
            margin(DensityUtil.dp2px(15f), 0)
            color(ContextCompat.getColor(requireContext(), R.color.common_line))
            size(DensityUtil.dp2px(0.5f))
            build()
        })
        rvList.adapter = adapter

        // Copies the tapped row's fields into a MerchantListBean, which is passed to the detail
        // screen under the "merchant" extra.
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data[position]
            val b = MerchantListBean()
            b.activeStatus = bean.activeStatus
            b.activeStatusMsg = bean.activeStatusMsg
            b.merMobile = bean.merMobile
            b.merName = bean.merName
            b.merNo = bean.merNo
            b.merRemark = bean.merRemark
            b.merBuddyType = bean.merBuddyType
            b.merBuddyTypeMsg = bean.merBuddyTypeMsg
            b.merRealName = bean.merRealName
            b.productType = bean.productType
            b.productTypeMsg = bean.productTypeMsg
            startActivity(activity?.let { AnkoInternals.createIntent(it, MerchantDetailActivity::class.java, arrayOf("merchant" to b)) })
        }

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // This triggers onRefresh, which makes the first load once the view exists.
        refreshLayout.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: with totalCount 25 and pageSize 10 there are pages 1 to 3. After page 3 the
        // adapter holds 25 items, so the next pull marks no more data instead of requesting page
        // 4.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // The page number goes up before the request is sent, and loadList rolls it back if
            // that page fails.
            pageIndex++
            loadList(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadList(0)
    }

    /**
     * refreshType 0 replaces the list and 1 appends to it. The same value goes to setRefreshState,
     * together with whether the call succeeded.
     */
    private fun loadList(refreshType: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        // The index 0 page leaves merchantType out of the request.
        if (merchantType != 0) {
            map["merchantType"] = merchantType
        }
        BuddyApiHolder.getService().queryAssistSpreadMerchant(EncryptedRequestBuilder.buildRequestBody(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy()).map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<MerchantListPagingBean>>() {
                    override fun onNext(t: ResponseInfo<MerchantListPagingBean>) {
                        // This runs before the result check, so the indicator is finished even
                        // when the server reports a failure.
                        setRefreshState(refreshType, true, refreshLayout)
                        if (t.isSuccessResult()) {
                            val list = t.data.datas
                            totalCount = t.data.totalCount
                            if (refreshType == 0) {

                                // Only the unfiltered page relabels the tabs, using the three
                                // counts from its reply. The cast throws if the fragment is hosted
                                // by any activity other than MaintainActivity.
                                if (merchantType == 0) {
                                    val titles = arrayOf("", "", "")
                                    titles[0] = "" + t.data.totalMerNum + ")"
                                    titles[1] = "" + t.data.helpMerNum + ")"
                                    titles[2] = "" + t.data.stableMerNum + ")"
                                    (activity as MaintainActivity).updateTabTitles(titles)
                                }

                                adapter.setNewData(list)
                                // The empty view is set here rather than in onViewCreated, so it
                                // can only appear after a refresh has returned.
                                adapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                            } else {
                                adapter.addData(list)
                            }
                        } else if (refreshType == 1) {
                            // A failed load-more page is undone so that the next pull asks for the
                            // same page number again.
                            pageIndex--
                        }
                    }

                    // Errors roll back a load-more page in the same way. A failed refresh leaves
                    // pageIndex at 1.
                    override fun onError(e: Throwable) {
                        setRefreshState(refreshType, false, refreshLayout)
                        if (refreshType == 1) {
                            pageIndex--
                        }
                    }

                })
    }
}
