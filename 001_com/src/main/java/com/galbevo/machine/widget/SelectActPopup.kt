/*
 * Builds a bottom popup listing policies fetched from the machine API for the given product type
 * and optional device type, and reports the tapped policy through onItemSelected before closing.
 * Construction wires up the list, then its click handling, then starts the request, so the adapter
 * already exists when the response arrives. When selectAll is true, an extra "全部" entry is
 * prepended to the server list and starts out checked at position 0.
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

class SelectActPopup(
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
     * Inserts the "全部" entry at index 0 of the given list in place, shifting every server item
     * down by one; for example [A, B] becomes [全部, A, B].
     */
    fun addAllOption(datas: MutableList<PolicyBean>) {
        datas.add(0, PolicyBean("全部"))
    }

    private fun loadPolicies() {
        val map = HashMap<String, Any>()
        map["productType"] = productType
        // An empty deviceType leaves the key out of the request rather than sending an empty
        // value.
        if (deviceType.isNotEmpty()){
            map["deviceType"] = deviceType
        }
        MachineApiHolder.getMachineApi().fetchPolicies(EncryptedRequestBuilder.buildRequestBody(map)).request(object : BaseObserver<ResponseInfo<PolicyResult>>() {
            override fun onNext(t: ResponseInfo<PolicyResult>) {
                // Only successful responses touch the list; otherwise it keeps whatever it held
                // before.
                if (t.isSuccessResult) {
                    if (selectAll) {
                        addAllOption(t.data.policyList)
                    }
                    adapter?.setNewData(t.data.policyList)
                }
            }
        })
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = SelectActListAdapter().apply {
            this@SelectActPopup.recyclerView.adapter = this
        }
        // Position 0 matches the "全部" row that the response handler inserts, while -1 means no row
        // starts checked.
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
                val oldPosition = this@SelectActPopup.adapter?.checkedPosition

                // 更新选中状态
                this@SelectActPopup.adapter?.checkedPosition = i

                // 刷新RecyclerView
                this@SelectActPopup.adapter?.notifyItemChanged(i)
                // Traced: with [全部, A, B] checked at 0 and B tapped, rows 2 and 0 are redrawn; a
                // starting value of -1 has no old row to redraw.
                if (oldPosition != -1) {
                    this@SelectActPopup.adapter?.notifyItemChanged(oldPosition ?: 0)
                }

                //回调并dismiss
                onItemSelected?.invoke(this@SelectActPopup.adapter?.getItem(i))
                dismiss()
            }
        })
    }
}
