/*
 * Loads one tab's merchant list in pages of 10 from the trade API, with pull-to-refresh and
 * load-more. The type argument from newInstance is read in onCreate and becomes merchantType.
 * merchantType, pageIndex and totalCount are shared between the refresh and load-more listeners
 * and the response callbacks. onViewCreated sets up the adapter and calls autoRefresh, which
 * starts the first refresh, so mAdapter is always set before any listener runs.
 */
package com.galbevo.kssbpos.ui.merchant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.kssbpos.R
import com.galbevo.kssbpos.adapter.MerchantMaintainListAdapter
import com.galbevo.kssbpos.entity.MerchantListPagingBean
import com.galbevo.kssbpos.entity.MerchantMaintainListBean
import com.galbevo.kssbpos.net.ApiProvider
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.kssbpos_fragment_maintain.*
import org.jetbrains.anko.intentFor

class MaintainFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    private var merchantType = 0
    private lateinit var mAdapter: MerchantMaintainListAdapter
    /**
     * The server-reported total, compared with the loaded row count to decide whether another page
     * exists.
     */
    private var totalCount = 0
    /**
     * A 1-based page number. Load-more raises it before the request and lowers it again on
     * failure, so a retry asks for the same page.
     */
    private var pageIndex = 1

    companion object {
        fun newInstance(type: Int): MaintainFragment {
            return MaintainFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
        }
    }

    /**
     * Example: with totalCount 25, pages 1 and 2 give 20 rows, which is below 25, so page 3 is
     * requested and 25 rows are held. The next pull compares 25 >= 25 and marks no more data
     * without making a request.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadMerchants(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Only pageIndex is reset here. The refresh response replaces the whole list.
        pageIndex = 1
        loadMerchants(0)
    }

    // mode: 0 = refresh, 1 = load more
    fun loadMerchants(mode: Int) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        // Type 0 sends no merchantType key, so that tab lists merchants of every type.
        if (merchantType != 0) {
            map["merchantType"] = merchantType
        }
        // Subscribes on the io thread and observes on the main thread. The response check in map
        // therefore also runs on the main thread, just before onNext.
        ApiProvider.getTradeApi().getMerchantList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<MerchantListPagingBean>>() {

                    override fun onNext(t: ResponseInfo<MerchantListPagingBean>) {
                        setRefreshState(mode, true, refreshLayout)
                        if (t.isSuccessResult) {
                            val datas = t.getData().datas
                            totalCount = t.getData().totalCount
                            if (mode == 0) {
                                // Only the type 0 tab updates the titles, so the counts are
                                // written once per refresh and not once per tab. The cast assumes
                                // this fragment is hosted by MaintainActivity.
                                if (merchantType == 0) {
                                    val titles = arrayOf("${t.data.totalMerNum})", "${t.data.helpMerNum})", "${t.data.stableMerNum})")
                                    (activity as MaintainActivity).updateTabTitles(titles)
                                }
                                mAdapter.setNewData(datas)
                                mAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                            } else {
                                mAdapter.addData(datas)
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
        arguments?.let {
            merchantType = it.getInt("type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.kssbpos_fragment_maintain, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mAdapter = MerchantMaintainListAdapter()
        rvList.layoutManager = LinearLayoutManager(context)
        val builder = HorizontalDividerItemDecoration.Builder(context)
        builder.margin(DensityUtil.dp2px(15f), 0)
        builder.color(ContextCompat.getColor(requireContext(), R.color.common_line))
        builder.size(DensityUtil.dp2px(0.5f))
        rvList.addItemDecoration(builder.build())
        rvList.adapter = mAdapter
        // Copies the row's fields into a MerchantListBean and passes it as the "merchant" extra to
        // the detail screen. The cast assumes every adapter row is a MerchantMaintainListBean.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position] as MerchantMaintainListBean
            val bean = MerchantListBean()
            bean.activeStatus = item.activeStatus
            bean.activeStatusMsg = item.activeStatusMsg
            bean.merMobile = item.merMobile
            bean.merName = item.merName
            bean.merNo = item.merNo
            bean.merRemark = item.merRemark
            bean.merBuddyType = item.merBuddyType
            bean.merBuddyTypeMsg = item.merBuddyTypeMsg
            bean.merRealName = item.merRealName
            bean.productType = item.productType
            bean.productTypeMsg = item.productTypeMsg

            startActivity(activity?.intentFor<MerchantDetailActivity>("merchant" to bean))
        }
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Triggers onRefresh, which loads the first page, as soon as the view is ready.
        refreshLayout.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
