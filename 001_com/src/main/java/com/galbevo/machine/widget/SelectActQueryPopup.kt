/*
 * Like SelectActPopup, shows a bottom popup of policies for a product type and optional device
 * type, but asks queryPolicyList with queryType 1 and adds showIfNotEmpty. Construction sets up
 * the list and click handling before starting the request, so the adapter is ready when the
 * response lands. With selectAll, the "全部" entry is prepended and preselected at position 0, and a
 * tap updates the check, calls onItemSelected with that row and closes the popup.
 */
package com.galbevo.machine.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.machine.R
import com.galbevo.machine.adapter.SelectActListAdapter
import com.galbevo.machine.entity.PolicyBean
import com.galbevo.machine.entity.PolicyResult
import com.galbevo.machine.net.MachineApiHolder
import razerdp.basepopup.BasePopupWindow

class SelectActQueryPopup(
    context: Context,
    val selectAll: Boolean,
    private val productType: Int,
    private val deviceType: String
) : BasePopupWindow(context) {

    private lateinit var recyclerView: RecyclerView

    var adapter: SelectActListAdapter? = null
        private set

    /**
     * 选中回调
     */
    var onItemSelected: ((PolicyBean?) -> Unit)? = null

    init {
        setPopupGravity(Gravity.BOTTOM)
        recyclerView = findViewById(R.id.rvList)
        setupRecyclerView()
        setupItemClick()
        loadPolicies()
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.machine_select_act_popup)

    /**
     * Mutates the list passed in, so the adapter receives the same list object with the extra head
     * entry.
     */
    fun addAllOption(datas: MutableList<PolicyBean>) {
        datas.add(0, PolicyBean("全部"))
    }

    private fun loadPolicies() {
        val map = HashMap<String, Any>()
        map["productType"] = productType
        // queryType 1 is sent with every request from this popup, and an empty deviceType is
        // omitted.
        map["queryType"] = 1
        if (deviceType.isNotEmpty()){
            map["deviceType"] = deviceType
        }
        MachineApiHolder.getMachineApi().queryPolicyList(EncryptedRequestBuilder.buildRequestBody(map)).request(object : BaseObserver<ResponseInfo<PolicyResult>>() {
            override fun onNext(t: ResponseInfo<PolicyResult>) {
                if (t.isSuccessResult) {
                    if (selectAll) {
                        addAllOption(t.data.policyList)
                    }
                    // Without selectAll, server items keep their own indexes, so row i is the i-th
                    // policy returned.
                    adapter?.setNewData(t.data.policyList)
                }
            }
        })
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = SelectActListAdapter().apply {
            this@SelectActQueryPopup.recyclerView.adapter = this
        }
        if (selectAll) {
            adapter?.checkedPosition = 0
        } else {
            adapter?.checkedPosition = -1
        }
    }

    private fun setupItemClick() {
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // 保存当前checkedPosition
                val oldPosition = this@SelectActQueryPopup.adapter?.checkedPosition

                // 更新选中状态
                this@SelectActQueryPopup.adapter?.checkedPosition = i

                // 刷新RecyclerView
                this@SelectActQueryPopup.adapter?.notifyItemChanged(i)
                // oldPosition is -1 only when nothing was checked, so the first tap without
                // selectAll redraws just the tapped row.
                if (oldPosition != -1) {
                    this@SelectActQueryPopup.adapter?.notifyItemChanged(oldPosition ?: 0)
                }

                //回调并dismiss
                onItemSelected?.invoke(this@SelectActQueryPopup.adapter?.getItem(i))
                dismiss()
            }
        })
    }

    /**
     * Opens the popup only when the list has rows; if called before a successful response arrives,
     * the list may still be empty and nothing opens.
     */
    fun showIfNotEmpty() {
        if (adapter?.data?.size == 0) return
        showPopupWindow()
    }
}
