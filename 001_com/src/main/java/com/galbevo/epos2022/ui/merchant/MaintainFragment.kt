/*
 * Shows one paged list of merchants, filtered by the type taken from its arguments in onCreate.
 * onViewCreated builds the list and registers the fragment for refresh and load-more, and
 * autoRefresh starts the first request. loadData uses mode 0 to replace the list from page 1 and
 * mode 1 to append the next page. pageIndex is advanced before a load-more request and rolled back
 * when it fails. On the all-types page, each refresh also sends the server's counts to
 * MaintainActivity as tab titles.
 */
package com.galbevo.epos2022.ui.merchant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.epos2022.R
import com.galbevo.epos2022.adapter.MerchantMaintainListAdapter
import com.galbevo.epos2022.entity.MerchantListPagingBean
import com.galbevo.epos2022.entity.MerchantMaintainListBean
import com.galbevo.epos2022.net.EposV2NetClient
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.epos2022_fragment_maintain.*
import org.jetbrains.anko.intentFor

class MaintainFragment: BaseFragment<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    private lateinit var adapter: MerchantMaintainListAdapter
    /**
     * Any nonzero value is sent as the merchantType filter.
     */
    private var merchantType: Int = 0   // 0:全部
    /**
     * The server total from the last successful response; load-more compares the number of loaded
     * rows with it.
     */
    private var totalCount: Int = 0
    /**
     * The 1-based number of the page last requested.
     */
    var pageIndex = 1

    companion object Factory {

        /**
         * The type is kept in the arguments bundle, so it is restored when the system recreates
         * the fragment.
         */
        fun newInstance(type: Int): MaintainFragment {
            val f = MaintainFragment()
            val args = Bundle()
            args.putInt("type", type)
            f.arguments = args
            return f
        }

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, with totalCount 23, pages 1 to 3 give 10+10+3 = 23 rows, so the next pull
        // marks no more data instead of asking for page 4.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // If the request fails, onNext or onError undoes this increment, so the next pull asks
            // for the same page again.
            pageIndex += 1
            loadData(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }

    private fun loadData(mode: Int) {

        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        // Fixed at 10 rows per page, the step the load-more check relies on.
        map["pageSize"] = 10
        if (merchantType != 0) {
            map["merchantType"] = merchantType
        }

        // The map becomes the request body through EncryptedRequestBuilder. The call runs on the
        // io scheduler, and results come back on the main thread, where the adapter and views are
        // touched.
        EposV2NetClient.getApiService().getMerchantMaintainList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<MerchantListPagingBean>>() {

                override fun onNext(t: ResponseInfo<MerchantListPagingBean>) {
                    // Called with true whenever a response arrives, even if isSuccessResult is
                    // false.
                    setRefreshState(mode, true, refreshLayout)
                    if (t.isSuccessResult) {
                        val list = t.data.datas
                        totalCount = t.data.totalCount
                        if (mode == 0) {
                            if (merchantType == 0) {
                                // The array is positional: entry i becomes the title of tab i. The
                                // cast assumes MaintainActivity hosts this fragment.
                                val titles = arrayOf("${t.data.totalMerNum})","${t.data.helpMerNum})","${t.data.stableMerNum})")
                                (activity as MaintainActivity).updateTabTitles(titles)
                            }
                            adapter.setNewData(list)
                            // The empty view is set on each refresh, after the first response.
                            adapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                        } else {
                            adapter.addData(list)
                        }
                    } else if (mode == 1) {
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    setRefreshState(mode, false, refreshLayout)
                    if (mode == 1) {
                        pageIndex--
                    }
                }

            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, the type stays 0, which means all types.
        arguments?.let {
            merchantType = it.getInt("type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.epos2022_fragment_maintain, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        adapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(context)
        val divider = HorizontalDividerItemDecoration.Builder(context)
            .margin(DensityUtil.dp2px(15f), 0)
            .color(ContextCompat.getColor(requireContext(), R.color.common_line))
            .size(DensityUtil.dp2px(0.5f))
            .build()
        rvList.addItemDecoration(divider)
        rvList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data[position] as MerchantMaintainListBean
            // Copies the row's fields into the bean type MerchantDetailActivity receives under the
            // "merchant" extra.
            val merBean = MerchantListBean().apply {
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
            startActivity(activity?.intentFor<MerchantDetailActivity>("merchant" to merBean))
        }
        refreshLayout.apply {
            this.setOnRefreshListener(this@MaintainFragment)
            this.setOnLoadMoreListener(this@MaintainFragment)
            // The listeners are set first, so the refresh this starts reaches onRefresh and loads
            // page 1.
            autoRefresh()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
