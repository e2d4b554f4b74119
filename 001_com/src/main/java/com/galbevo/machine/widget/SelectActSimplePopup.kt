/*
 * Shows a bottom popup of policies from fetchPolicies, filtered only by product type with no
 * device type parameter, and hands the tapped policy to onItemSelected before dismissing. Init
 * resolves the RecyclerView, attaches a fresh adapter, registers the click listener, then fires
 * the request, whose successful result replaces the adapter's data. When selectAll is set, a "全部"
 * row is put first and is the starting checked row.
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

class SelectActSimplePopup(
    context: Context,
    val selectAll: Boolean,
    private val productType: Int
) : BasePopupWindow(context) {

    /**
     * lateinit because it is only assigned in init, and setupRecyclerView must run after that
     * assignment.
     */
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

    fun addAllOption(datas: MutableList<PolicyBean>) {
        datas.add(0, PolicyBean("全部"))
    }

    private fun loadPolicies() {
        val map = HashMap<String, Any>()
        map["productType"] = productType
        // The request starts as soon as the popup is constructed, whether or not it is ever shown.
        MachineApiHolder.getMachineApi().fetchPolicies(EncryptedRequestBuilder.buildRequestBody(map)).request(object : BaseObserver<ResponseInfo<PolicyResult>>() {
            override fun onNext(t: ResponseInfo<PolicyResult>) {
                if (t.isSuccessResult) {
                    // The entry is added before setNewData so the adapter's index 0 is the "全部"
                    // row that checkedPosition 0 refers to.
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
            this@SelectActSimplePopup.recyclerView.adapter = this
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
                val oldPosition = this@SelectActSimplePopup.adapter?.checkedPosition

                // 更新选中状态
                this@SelectActSimplePopup.adapter?.checkedPosition = i

                // 刷新RecyclerView
                this@SelectActSimplePopup.adapter?.notifyItemChanged(i)
                // Both the new and old rows are redrawn so the previous row reflects the new
                // checkedPosition; tapping the already-checked row redraws it twice.
                if (oldPosition != -1) {
                    this@SelectActSimplePopup.adapter?.notifyItemChanged(oldPosition ?: 0)
                }

                //回调并dismiss
                onItemSelected?.invoke(this@SelectActSimplePopup.adapter?.getItem(i))
                dismiss()
            }
        })
    }
}
