/*
 * Loads a paged list of machine records for one activeStatus and productType pair and shows it in
 * a RecyclerView inside a refresh layout. Tapping an item child copies that item's snNo to the
 * clipboard. The order of events is: onCreate reads the arguments, then onViewCreated wires the
 * listeners and builds the adapter, then autoRefresh triggers onRefresh and requestPage. On
 * success, requestPage replaces or appends records, stores totalCount and pushes a count to the
 * host activity. That activity must be a StaffMachineBindActivity.
 */
package com.galbevo.helper.machine.ui.bind.staff

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.adapter.MachineSnBindAdapter
import com.galbevo.helper.machine.entity.HelperMachineDetail
import com.galbevo.helper.machine.entity.HelperMachineDetailPagingBean
import com.galbevo.helper.machine.net.MachineApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.helper_machine_fragment_staff_bind.*

class StaffMachineBindFragment : BaseFragment<BasePresenter>(), OnRefreshListener, OnLoadMoreListener {

    // This value is sent as the request's activeStatus. It also chooses which count is shown:
    // unactive when it is 0, activated otherwise.
    private var activeStatus = 0
    private lateinit var mSnBindAdapter: MachineSnBindAdapter
    // A 1-based page number. A refresh sets it back to 1, and each load-more raises it by one.
    private var pageIndex = 1
    private var productType = 0

    // Set from the last successful response. It stays 0 before the first response, so a load-more
    // at that point sees 0 >= 0 and stops.
    private var totalCount = 0

    private var clipboardManager: ClipboardManager? = null

    companion object {
        /**
         * The keys "TYPE" and "productType" must match the ones read in onCreate.
         */
        fun newInstance(activeStatus: Int, productType: Int): StaffMachineBindFragment {
            val fragment = StaffMachineBindFragment()
            val bundle = Bundle().apply {
                putInt("TYPE", activeStatus)
                putInt("productType", productType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    // With pages of 10 and totalCount 25: holding 20 items loads page 3, and holding 25 turns
    // load-more off.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        //判断是否可以加载更多
        if (mSnBindAdapter.data.size >= totalCount)
            refreshLayout.setNoMoreData(true)
        else {
            requestPage(RefreshMode.LoadMore)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestPage(RefreshMode.PulltoRefresh)
    }

    fun requestPage(type: RefreshMode) {
        when (type) {
            RefreshMode.PulltoRefresh -> {
                // This turns load-more back on after onLoadMore has turned it off.
                rfSn.setNoMoreData(false)
                pageIndex = 1
            }
            RefreshMode.LoadMore -> {
                // The page number is raised before the request and rolled back if the request
                // fails, so a failed load-more asks for the same page next time.
                ++pageIndex
            }
            else -> {
            }
        }
        // Each request asks for 10 records, with machineStatus 1 and queryType 0 fixed. The map is
        // passed to EncryptedRequestBuilder to build the body.
        val paramsMap = hashMapOf<String, Any>()
        paramsMap["pageIndex"] = pageIndex
        paramsMap["pageSize"] = 10
        paramsMap["productType"] = productType
        paramsMap["machineStatus"] = 1
        paramsMap["activeStatus"] = activeStatus
        paramsMap["queryType"] = 0
        val request = MachineApiProvider.getMachineApi().getMachineDetailList(EncryptedRequestBuilder.buildRequestBody(paramsMap))

        request.request(this, object : BaseObserver<ResponseInfo<HelperMachineDetailPagingBean>>() {
            override fun onNext(t: ResponseInfo<HelperMachineDetailPagingBean>) {
                // The refresh indicator is finished before the result is checked, so it stops even
                // when the result is unsuccessful.
                handleRefreshMode(type, true, rfSn)
                hideLoading()
                // An unsuccessful load-more is rolled back in the same way as an error.
                if (!t.isSuccessResult && type == RefreshMode.LoadMore) --pageIndex
                if (t.isSuccessResult) {
                    val records = t.data.datas
                    totalCount = t.data.totalCount
                    // This cast throws if the fragment is hosted by any other activity.
                    val activity = requireActivity() as StaffMachineBindActivity
                    if (activeStatus == 0) {
                        activity.showTotal(t.data.unactive)
                    } else {
                        activity.showTotal(t.data.activated)
                    }
                    when (type) {
                        RefreshMode.PulltoRefresh -> {
                            // A refresh replaces the whole list, and a load-more appends to it.
                            mSnBindAdapter.setNewData(records)
                        }
                        RefreshMode.LoadMore -> {
                            mSnBindAdapter.addData(records)
                        }
                        else -> {
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Passes false as the success flag, then undoes the page increment for a
                // load-more.
                handleRefreshMode(type, false, rfSn)
                if (type == RefreshMode.LoadMore) --pageIndex
            }
        })

    }


    private fun initAdapter() {
        // Fetched once here. The click listener relies on this when it uses !!.
        clipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        mSnBindAdapter = MachineSnBindAdapter()
        rvSn.layoutManager = LinearLayoutManager(requireContext())
        rvSn.adapter = mSnBindAdapter
        mSnBindAdapter.setOnItemChildClickListener { adapter, _, position ->
            val clipData = ClipData.newPlainText("text", (adapter.data[position] as HelperMachineDetail).snNo)
            clipboardManager!!.primaryClip = clipData
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
        }
    }

    // Inflates the layout that holds rfSn and rvSn, which onViewCreated uses.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.helper_machine_fragment_staff_bind, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initAdapter runs before autoRefresh because the response handler uses the lateinit
        // mSnBindAdapter.
        rfSn.setOnLoadMoreListener(this)
        rfSn.setOnRefreshListener(this)
        initAdapter()
        rfSn.autoRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments are read here, before onViewCreated starts the first request. Missing
        // arguments leave both values at 0.
        super.onCreate(savedInstanceState)
        arguments?.let {
            activeStatus = it.getInt("TYPE")
            productType = it.getInt("productType")
        }
    }

    // Only delegates to super.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
