/*
 * Shows one page-by-page machine list for a single product type and role, fetched ten items at a
 * time through an encrypted request body. onCreate reads the type and role from the arguments, and
 * onViewCreated builds the list and starts a refresh. A refresh resets pageIndex to 1 and calls
 * loadData(0), which replaces the list, while load-more raises pageIndex and calls loadData(1),
 * which appends. The totalCount from each response decides when load-more stops, and search stores
 * the keyword that later requests send before it triggers a refresh.
 */
package com.galbevo.helper.machine.ui.machineAll

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbase.util.request2
import com.galbevo.commonbusiness.entity.Role
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.adapter.AllMachineAdapter
import com.galbevo.helper.machine.entity.HelperMachineDetailPagingBean
import com.galbevo.helper.machine.net.MachineApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.helper_machine_fragment_all.*

class AllMachineFragment : BaseFragment<BasePresenter>(), OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    // Filled from the arguments; -1 means the request carries no productType filter.
    private var productType: Int? = null

    // Total reported by the server; onLoadMoreRequested compares the loaded item count with it.
    private var totalCount = 0
    private lateinit var adapter: AllMachineAdapter
    // Empty means no machineSnNo filter is sent.
    private var searchKeyword = ""
    private var pageIndex = 1
    private var role:Role = Role.Staff

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }

    // pageType 0 is a refresh that replaces the list on success; other values append, and only 1
    // rolls back pageIndex on failure.
    fun loadData(pageType: Int) {
        val map = HashMap<String, Any>()
        // With -1 the key is left out, which is how the all-types tab requests every product.
        if (productType == null || productType != -1) {
            map["productType"] = productType!!
        }
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        if (!TextUtils.isEmpty(searchKeyword)) {
            map["machineSnNo"] = searchKeyword
        }
        // Leader sends queryType 1 and Staff sends 0; any other role sends no queryType.
        when(role){
            Role.Leader-> map["queryType"] = 1
            Role.Staff-> map["queryType"] =0
            else -> {

            }
        }

        val observable = MachineApiProvider.getMachineApi().getMachineDetailList(EncryptedRequestBuilder.buildRequestBody(map))
        observable.request2(this, object : BaseObserver<ResponseInfo<HelperMachineDetailPagingBean>>() {
            override fun onNext(t: ResponseInfo<HelperMachineDetailPagingBean>) {
                // The refresh or load indicator is finished before the result is checked, so it
                // stops even when the server reports failure.
                setRefreshState(pageType, true, refreshLayout)
                if (t.isSuccessResult()) {
                    totalCount = t.data.totalCount
                    // For example, a totalCount of 37 is shown as "总计: 37台".
                    tvTotalCount.text = "总计: ${totalCount}台"
                    if (pageType == 0) {
                        adapter.setNewData(t.data.datas)
                        // The empty view is set together with the new data, so it shows when the
                        // refreshed list has no items.
                        adapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                    } else {
                        // Appending is posted to the list's message queue instead of running
                        // directly inside this callback.
                        rvList.post {
                            adapter.addData(t.data.datas)
                            adapter.loadMoreComplete()
                        }
                    }
                } else {
                    // A failed load-more undoes its increment: pageIndex goes from 2 to 3 for the
                    // request, back to 2 on failure, so the next attempt asks for page 3 again.
                    if (pageType == 1) {
                        pageIndex--
                        adapter.loadMoreFail()
                    }

                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // The no-network layout replaces the empty view only when the device is offline;
                // other errors keep the current empty view.
                if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                    adapter.setEmptyView(View.inflate(context, R.layout.common_no_net, null))
                }
                if (pageType == 1) {
                    pageIndex--
                    adapter.loadMoreFail()
                }
                setRefreshState(pageType, false, refreshLayout)
            }
        })
    }

    // The activity calls this on every fragment; if this fragment's view does not exist yet, the
    // refresh is skipped, but the keyword is kept and the first load from onViewCreated sends it.
    fun search(searchMsg: String) {
        searchKeyword = searchMsg
        refreshLayout?.autoRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt gives 0 when the key is missing; newInstance always stores it.
            productType = it.getInt("productType")
            role = it.getSerializable("role") as Role
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.helper_machine_fragment_all, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvList.layoutManager = LinearLayoutManager(context)
        adapter = AllMachineAdapter(role)
        rvList.adapter = adapter
        refreshLayout.setOnRefreshListener(this)
        // Load-more is tied to rvList, and it calls onLoadMoreRequested when the list reaches its
        // end.
        adapter.setOnLoadMoreListener(this, rvList)

        // The first load runs through autoRefresh, which calls onRefresh and so loadData(0).
        refreshLayout.autoRefresh()
    }

    override fun onLoadMoreRequested() {
        // For example, 30 loaded of 30 ends loading, while 20 loaded of 37 requests the next page.
        if (adapter.data.size >= totalCount) {
            rvList.post(Runnable {
                adapter.loadMoreEnd()
            })
        } else {
            // pageIndex goes up before the request, and a failed page rolls it back.
            pageIndex++
            loadData(1)
        }
    }

    companion object {

        /**
         * Stores the type and role in the arguments that onCreate reads back, so they survive
         * recreation; the activity calls this only when no restored fragment is found for the tab.
         */
        fun newInstance(productType: Int,role: Role): AllMachineFragment {
            val fragment = AllMachineFragment()
            val args = Bundle()
            args.putInt("productType",productType)
            args.putSerializable("role", role)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
