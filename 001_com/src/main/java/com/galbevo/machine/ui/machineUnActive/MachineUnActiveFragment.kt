/*
 * Pages through machines for one product type and can filter them by policy and by serial number.
 * The product type and a mode flag come from the arguments set by create. The mode decides whether
 * the list refreshes on its own or has pull-to-refresh disabled. loadData builds each request from
 * the product type, page index, current policy and any search text, then passes the result to
 * FragmentPageCallback. applyPolicy and searchBySn store a new filter and reload. hideLoading2
 * reports the total count to the host when the host is MachineUnActiveActivity.
 */
package com.galbevo.machine.ui.machineUnActive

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

class MachineUnActiveFragment : LoadMoreFragment<BasePresenter, MachineDetailBean>(), UiCallback {

    companion object Factory {
        /**
         * Puts the product type and mode into the fragment arguments, which Android keeps when it
         * recreates the fragment; onCreate reads them back.
         */
        fun create(productType: Int, type: Int): MachineUnActiveFragment {
            val fragment = MachineUnActiveFragment()
            val args = Bundle()
            args.putInt("productType", productType)
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Null until onCreate reads the arguments. loadData force-unwraps it, so the fragment must be
     * built through create.
     */
    private var productType: Int? = null
    private var type: Int? = null

    private var clipboardManager: ClipboardManager? = null

    /**
     * Null means no policy filter, and loadData then sends an empty policyNo.
     */
    private var policy: PolicyBean? = null

    /**
     * Empty means no serial search; machineSnNo is added to the request only when this is
     * non-empty.
     */
    private var searchSn: String = ""

    override fun initView() {
        clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        getRecyclerView().addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context)
                        .color(ContextCompat.getColor(requireContext(), R.color.common_line))
                        .margin(DensityUtil.dp2px(15f), 0)
                        .build()
        )

        setAdapter(MachineBindAdapter())

        // type is 0 from MachineUnActiveActivity and 1 from the search screen, so only the plain
        // list loads on open; the search list waits for searchBySn.
        if (type == 0) getRefreshLayout().autoRefresh() else getRefreshLayout().setEnableRefresh(false)

        // A child click on any row copies that row's serial number to the clipboard as plain text.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as MachineDetailBean
            val myClipboard = ClipData.newPlainText("text", bean.snNo)
            clipboardManager!!.setPrimaryClip(myClipboard)
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show()
        }

        // init listener
        setListener(this)
    }

    override fun loadData(type: Int) {
        val map = HashMap<String, Any>()
        map["productType"] = productType!!
        map["pageIndex"] = getPageIndex()
        map["pageSize"] = 20
        // machineStatus is the same fixed value in every request; only the policy and the search
        // text vary.
        map["machineStatus"] = 4
        map["policyNo"] = policy?.policyNo ?: ""
        if (!TextUtils.isEmpty(searchSn)) {
            map["machineSnNo"] = searchSn
        }
        MachineApiHolder.getMachineApi().getMachineList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseCheckFunction())
                .subscribe(FragmentPageCallback(type))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            productType = args.getInt("productType")
            type = args.getInt("type")
        }
    }

    /**
     * 设置权益筛选
     */
    fun applyPolicy(policy: PolicyBean) {
        showLoading()
        this.policy = policy
        // Resets to page 1 and clears the no-more-data flag so paging restarts under the new
        // policy, then loads with type 0.
        setPageIndex(1)
        getRefreshLayout().setNoMoreData(false)
        loadData(0)
    }


    /**
     * Reached through the UiCallback registered with setListener. It pushes the total count to the
     * host activity and does nothing when the host is another activity, such as the search screen.
     */
    override fun hideLoading2() {
        val actFragment = activity
        if (actFragment is MachineUnActiveActivity)
            actFragment.setTotalCount(getTotalCount2())
    }

    override fun showLoading2() {
    }

    /**
     * Stores the text so every later page load keeps filtering by it, then loads with type 0.
     * Unlike applyPolicy, it leaves the page index and the no-more-data flag as they are.
     */
    fun searchBySn(searchMsg: String) {
        searchSn = searchMsg
        showLoading()
        loadData(0)
    }

}
