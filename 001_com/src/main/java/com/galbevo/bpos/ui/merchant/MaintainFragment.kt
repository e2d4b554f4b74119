/*
 * Shows one merchant list, filtered by the tab index passed to create, with pull-to-refresh and
 * paged load-more backed by getMerchantList. A refresh resets to page 1 and replaces the adapter
 * data, while load-more advances pageIndex and appends, rolling the index back when the request
 * fails. The unfiltered first tab also pushes the three merchant counts from the response into the
 * host MaintainActivity's tab titles. Tapping a row copies it into a MerchantListBean and opens
 * MerchantDetailActivity.
 */
package com.galbevo.bpos.ui.merchant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.bpos.R
import com.galbevo.bpos.adapter.MerchantMaintainListAdapter
import com.galbevo.bpos.entity.MerchantListPagingBean
import com.galbevo.bpos.entity.MerchantMaintainListBean
import com.galbevo.bpos.net.BposApiHolder
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.ui.merchant.MerchantDetailActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.intentFor

class MaintainFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    companion object {
        /**
         * Stores the tab index under the "type" argument, which onCreate reads back into
         * merchantType; index 0 means no merchantType filter is sent.
         */
        fun create(type: Int): MaintainFragment {
            val fragment = MaintainFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var merchantType = 0
    /**
     * Total rows reported by the last successful response, compared with the adapter size to
     * decide whether more pages exist.
     */
    private var totalCount = 0
    private lateinit var adapter: MerchantMaintainListAdapter
    private var pageIndex = 1

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With pageSize 10 and totalCount 23, 20 loaded rows lead to a request for page 3, while
        // 23 loaded rows mark the list as complete and send nothing.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadData(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }

    /**
     * type is 0 for a refresh that replaces the list and 1 for a load-more that appends; the same
     * value goes to setRefreshState together with the success flag.
     */
    private fun loadData(type: Int) {
        val mapParam = HashMap<String, Any>()
        mapParam["pageIndex"] = pageIndex
        mapParam["pageSize"] = 10
        // Tab 0 puts no merchantType into the request, so it carries no filter; tabs 1 and 2 send
        // their index.
        if (merchantType != 0) {
            mapParam["merchantType"] = merchantType
        }
        BposApiHolder.getApi().getMerchantList(EncryptedRequestBuilder.buildRequestBody(mapParam))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<MerchantListPagingBean>>() {
                    override fun onNext(t: ResponseInfo<MerchantListPagingBean>) {
                        setRefreshState(type, true, view?.findViewById(R.id.refreshLayout))
                        if (t.isSuccessResult()) {
                            val datas = t.data.datas
                            totalCount = t.data.totalCount
                            if (type == 0) {
                                // Only a refresh of the unfiltered tab updates the titles, and it
                                // casts the host to MaintainActivity, so this fragment must live
                                // in that activity; entries 0 to 2 take the total, help and stable
                                // counts.
                                if (merchantType == 0) {
                                    val strings = arrayOf("", "", "")
                                    strings[0] = t.data.totalMerNum.toString() + ")"
                                    strings[1] = t.data.helpMerNum.toString() + ")"
                                    strings[2] = t.data.stableMerNum.toString() + ")"
                                    (activity as MaintainActivity).setTabTitles(strings)
                                }
                                adapter.setNewData(datas)
                                adapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                            } else {
                                adapter.addData(datas)
                            }
                        } else if (type == 1) {
                            // A failed load-more undoes the increment from onLoadMore, so the next
                            // attempt asks for the same page again; a failed refresh leaves
                            // pageIndex at 1.
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        setRefreshState(type, false, view?.findViewById(R.id.refreshLayout))
                        if (type == 1) {
                            // Same rollback when the request errors out; for example, page 3
                            // failing leaves pageIndex at 2.
                            pageIndex--
                        }
                    }

                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { merchantType = it.getInt("type") }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bpos_fragment_maintain, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = MerchantMaintainListAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvList).addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .margin(DensityUtil.dp2px(15f), 0)
                .color(ContextCompat.getColor(context!!, R.color.common_line))
                .size(DensityUtil.dp2px(0.5f)).build())
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // Rows are cast to MerchantMaintainListBean and their fields copied into a
        // MerchantListBean, the type MerchantDetailActivity receives under the "merchant" extra.
        adapter.setOnItemClickListener { _, _, position ->
            val temp = adapter.data[position] as MerchantMaintainListBean
            val merchantListBean = MerchantListBean()
            merchantListBean.apply {
                activeStatus = temp.activeStatus
                activeStatusMsg = temp.activeStatusMsg
                merMobile = temp.merMobile
                merName = temp.merName
                merNo = temp.merNo
                merRemark = temp.merRemark
                merBuddyType = temp.merBuddyType
                merBuddyTypeMsg = temp.merBuddyTypeMsg
                merRealName = temp.merRealName
                productType = temp.productType
                productTypeMsg = temp.productTypeMsg
            }
            startActivity(activity?.intentFor<MerchantDetailActivity>("merchant" to merchantListBean))
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        // Starts the first load: the refresh triggered here calls onRefresh, which fetches page 1.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }
}
