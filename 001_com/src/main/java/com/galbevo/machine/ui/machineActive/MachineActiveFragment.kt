/*
 * Shows pages of machine records for one product type, requested from the machine API with the
 * product, the page, an optional policy number and an optional serial-number keyword. The host
 * picks the start-up mode through newInstance: type 0 refreshes by itself, and any other type
 * turns off pull-to-refresh and waits for search. reloadWithPolicy and search store their filter
 * in a field, return to the first page and load again, so later page loads keep that filter. After
 * loading, the total count is pushed to the host only when the host is MachineActiveActivity.
 */
package com.galbevo.machine.ui.machineActive

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.ui.LoadMoreFragment
import com.galbevo.commonbase.ui.UiCallback
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.machine.R
import com.galbevo.machine.adapter.MachineBindAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.entity.PolicyBean
import com.galbevo.machine.net.MachineApiHolder
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MachineActiveFragment : LoadMoreFragment<BasePresenter, MachineDetailBean>(), UiCallback {

    /**
     * Filled from the arguments in onCreate, and loadData dereferences it with !!, so the fragment
     * must be created through newInstance.
     */
    private var productType: Int? = null
    private var type: Int? = null
    private var clipboardManager: ClipboardManager? = null
    private var policy : PolicyBean? = null
    var searchKeyword = ""

    companion object Factory {
        fun newInstance(productType: Int, type: Int): MachineActiveFragment {
            val fragment = MachineActiveFragment()
            val bundle = Bundle()
            bundle.putInt("productType", productType)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args: Bundle? = arguments
        if (args != null) {
            productType = args.getInt("productType")
            type = args.getInt("type")

        }
    }

    override fun loadData(page: Int) {
        val params = hashMapOf<String, Any>(
            "productType" to productType!!,
            "pageIndex" to getPageIndex(),
            "pageSize" to 20,
            "machineStatus" to 5
        )
        // With no policy chosen, policyNo is still sent, as an empty string.
        var policyNo=policy?.policyNo?:""
        params["policyNo"] = policyNo
        if (!TextUtils.isEmpty(searchKeyword)) {
            params["machineSnNo"] = searchKeyword
        }
        // The request runs on the IO scheduler and its result comes back on the main thread.
        // bindUntilDestroy ties the subscription to the fragment's lifecycle.
        MachineApiHolder.getMachineApi().getMachineList(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(FragmentPageCallback(page))
    }

    override fun initView() {
        clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        getRecyclerView().addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .color(ContextCompat.getColor(requireContext(), R.color.common_line))
                .margin(DensityUtil.dp2px(15f), 0)
                .build()
        )
        setAdapter(MachineBindAdapter())
        // Only type 0 starts loading here; the search screen passes type 1 and shows nothing until
        // search() is called.
        if(type==0)
            getRefreshLayout().autoRefresh()
        else
            getRefreshLayout().setEnableRefresh(false)
        // Tapping a child view in a row copies that row's snNo to the clipboard.
        mAdapter.setOnItemChildClickListener { adapter, _, position ->
            val clipData = ClipData.newPlainText("text", (adapter.data[position] as MachineDetailBean).snNo)
            clipboardManager!!.setPrimaryClip(clipData)
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show()
        }
        setListener(this)
    }

    override fun showLoading2() {
    }

    override fun hideLoading2() {
        // Only MachineActiveActivity receives the count; when the host is
        // MachineActiveSearchActivity, the count is dropped.
        if (activity is MachineActiveActivity) {
            val count = getTotalCount2()
            (activity as MachineActiveActivity).setTotalCount(count)
        }
    }

    fun reloadWithPolicy(policy : PolicyBean?){
        showLoading()
        this.policy = policy
        // Returning to page 1 and clearing the no-more-data flag lets paging work again after an
        // earlier list ran out. loadData reads the page from getPageIndex, not from its argument.
        setPageIndex(1)
        getRefreshLayout().setNoMoreData(false)
        loadData(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun search(searchMsg: String) {
        searchKeyword = searchMsg
        showLoading()
        setPageIndex(1)
        getRefreshLayout().setNoMoreData(false)
        loadData(0)
    }
}
