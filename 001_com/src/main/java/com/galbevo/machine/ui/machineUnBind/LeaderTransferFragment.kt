/*
 * Loads pages of transfer machines for one product type from the machine API and shows them in a
 * selectable list. Tapping a row toggles its selection, and tapping a child view copies that row's
 * serial number to the clipboard. newInstance stores productType and transferType in the
 * arguments, onCreate reads them back, and loadData builds the encrypted request from them, so the
 * fragment must be created through newInstance. Selection lives in the adapter's checkedPositions
 * keyed by row position and is read back by getSelectedMachines. After each load, hideLoading2
 * sends the total count to the hosting LeaderTransferActivity.
 */
package com.galbevo.machine.ui.machineUnBind

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.ui.LoadMoreFragment
import com.galbevo.commonbase.ui.UiCallback
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.request
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.adapter.MachineSelectSnAdapter
import com.galbevo.helper.machine.entity.HelperMachineDetail
import com.galbevo.helper.machine.net.MachineApiProvider
import com.galbevo.helper.machine.ui.transfer.LeaderTransferActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class LeaderTransferFragment : LoadMoreFragment<BasePresenter, HelperMachineDetail>(), UiCallback {

    /**
     * Both stay null until onCreate finds arguments; getInt yields 0 for a missing key.
     */
    private var productType: Int? = null
    private var transferType: Int? = null
    private var clipboardManager: ClipboardManager? = null

    /**
     * Each call asks for 20 rows at the page index LoadMoreFragment currently holds, and
     * FragmentPageCallback(loadType) receives the result. productType!! throws if onCreate saw no
     * arguments.
     */
    override fun loadData(loadType: Int) {
        val paramsMap = HashMap<String, Any>()
        paramsMap["productType"] = productType!!
        paramsMap["pageIndex"] = getPageIndex()
        paramsMap["pageSize"] = 20
        val observable = MachineApiProvider.getMachineApi().getTransferMachineList(EncryptedRequestBuilder.buildRequestBody(paramsMap))
        observable.request(this, FragmentPageCallback(loadType))
    }

    override fun initView() {
        clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        getRecyclerView().addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .color(ContextCompat.getColor(requireContext(), R.color.common_line))
                .margin(DensityUtil.dp2px(42f), 0)
                .build()
        )
        setAdapter(MachineSelectSnAdapter().apply {
            // toggles the selection state of the clicked item
            setOnItemClickListener { adapter, view, position ->
                adapter as MachineSelectSnAdapter
                // An entry of 0 becomes 1 and any other value becomes 0; then only that row is
                // redrawn.
                if (adapter.checkedPositions[position] == 0) {
                    adapter.checkedPositions.put(position, 1)
                } else {
                    adapter.checkedPositions.put(position, 0)
                }
                adapter.notifyItemChanged(position)
            }
            setOnItemChildClickListener { adapter, view, position ->
                val data = adapter.data[position]
                // Copies the tapped row's snNo as plain text, replacing whatever the clipboard
                // held.
                val clipData = ClipData.newPlainText("text", (data as HelperMachineDetail).snNo)
                clipboardManager!!.setPrimaryClip(clipData)
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show()
            }
        })
        // Any transferType other than 0, including null when there were no arguments, turns off
        // pull-to-refresh and starts no load here; only type 0 calls autoRefresh.
        if (transferType != 0) {
            getRefreshLayout().setEnableRefresh(false)
        } else {
            getRefreshLayout().autoRefresh()
        }
        // Passing this as the listener routes load start and end into showLoading2 and
        // hideLoading2.
        setListener(this)
    }

    companion object {
        fun newInstance(productType: Int, transferType: Int): LeaderTransferFragment {
            val fragment = LeaderTransferFragment()
            val bundle = Bundle()
            bundle.putInt("productType", productType)
            bundle.putInt("type", transferType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            productType = arguments.getInt("productType")
            transferType = arguments.getInt("type")
        }
    }

    /**
     * Walks the adapter rows with their index and keeps only those whose checkedPositions entry is
     * exactly 1; unset and 0 entries are skipped, so an empty result means nothing is selected.
     */
    fun getSelectedMachines(): List<HelperMachineDetail> {
        val list = mutableListOf<HelperMachineDetail>()
        for ((index, item) in mAdapter.data.withIndex()) {
            val select = (mAdapter as MachineSelectSnAdapter).checkedPositions[index]
            if (select != null && select == 1) {
                list.add(item as HelperMachineDetail)
            }
        }
        return list
    }

    override fun showLoading2() {
    }

    /**
     * Casts the host to LeaderTransferActivity, so any other host activity throws a
     * ClassCastException when a load finishes.
     */
    override fun hideLoading2() {
        (requireActivity() as LeaderTransferActivity).updateTotalText(getTotalCount2())
    }

    /**
     * Shows the loading state, resets to page 1, then loads with loadType 0.
     */
    fun reloadData() {
        showLoading()
        setPageIndex(1)
        loadData(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
