/*
 * Bottom-anchored popup that fetches a list of PolicyBean entries for the given sn, preselects the
 * one matching an earlier choice, and hands the tapped entry back to the caller. bindAndShow
 * stores its inputs and starts loadPolicies. The popup is shown only from the request's success
 * branch, so a result that is not successful leaves it hidden. The selection lives in
 * FlowAdapter.selectedPosition: the load sets it from selectedPolicy, and the item click listener
 * overwrites it before invoking onSelected and dismissing.
 */
package com.galbevo.union.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.machine.entity.PolicyBean
import com.galbevo.machine.entity.PolicyResult
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.union.R
import java.util.HashMap
import razerdp.basepopup.BasePopupWindow

/**
 * Description: 流量费选择
 */
class SelectFlowPopup(context: Context) : BasePopupWindow(context) {

    /**
     * Both views are resolved while the popup is being constructed; property initializers run
     * before the init block, so initViews can use them.
     */
    private val rvList: RecyclerView = findViewById(R.id.rvList)
    private val ivClose: ImageView = findViewById(R.id.ivClose)

    private val adapter: FlowAdapter by lazy {
        FlowAdapter()
    }

    /**
     * Set only by bindAndShow and sent with the policy query.
     */
    private var queryText: String = ""

    /**
     * Earlier choice used to preselect a row; null means no row starts selected.
     */
    private var selectedPolicy: PolicyBean? = null

    private var onSelected: ((PolicyBean) -> Unit)? = null

    init {
        popupGravity = Gravity.BOTTOM
        initViews()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_select_flow)
    }

    private fun initViews() {
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = adapter

        ivClose.setOnClickListener {
            dismiss()
        }

        // The adapter's current selectedPosition is the old selection, and -1 means none, so only
        // a real previous row is redrawn along with the new one before the callback fires and the
        // popup closes.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            val oldPos = adapter.selectedPosition
            adapter.selectedPosition = position
            if (oldPos != -1) {
                adapter.notifyItemChanged(oldPos)
            }
            adapter.notifyItemChanged(position)
            onSelected?.invoke(item)
            dismiss()
        }
    }

    fun bindAndShow(sn: String, policy: PolicyBean?, back: ((PolicyBean) -> Unit)) {
        queryText = sn
        selectedPolicy = policy
        onSelected = back
        loadPolicies()
    }

    private fun loadPolicies() {
        val param = HashMap<String, Any>()
        param["queryType"] = 2
        param[""] = queryText

        // The host context must be a BaseActivity; any other Context fails this cast with
        // ClassCastException before the request is sent.
        val baseAct = context as BaseActivity<BasePresenter>
        baseAct.showLoading()
        MachineApiHolder.getMachineApi()
            .queryPolicyList(EncryptedRequestBuilder.buildRequestBody(param))
            .request(object : BaseObserver<ResponseInfo<PolicyResult>>(baseAct) {
                override fun onNext(t: ResponseInfo<PolicyResult>) {
                    baseAct.hideLoading()
                    if (t.isSuccessResult) {
                        // Reset first so an index from an earlier load never carries over. The
                        // loop does not stop at the first match, so the last match wins: if
                        // entries 0 and 2 share the fluxType, row 2 is selected.
                        adapter.selectedPosition = -1
                        selectedPolicy?.let { policy->
                            t.data.policyList.forEachIndexed { index, policyBean ->
                                if(policyBean.fluxType == policy.fluxType){
                                    adapter.selectedPosition = index
                                }
                            }
                        }
                        adapter.setNewData(t.data.policyList)
                        // Shown only after data arrives; a result that is not successful only
                        // hides the loading indicator.
                        showPopupWindow()
                    }
                }
            })

    }

    inner class FlowAdapter :
        BaseQuickAdapter<PolicyBean, BaseViewHolder>(R.layout.item_pop_flow) {

        /**
         * Index of the highlighted row, or -1 when none is highlighted.
         */
        var selectedPosition: Int = -1

        override fun convert(helper: BaseViewHolder, item: PolicyBean) {
            val content = helper.getView<TextView>(R.id.tvContent)
            val status = helper.getView<ImageView>(R.id.ivIsSelect)
            content.text = item.fluxTypeMsg
            // The selected row gets the main colour and a visible tick, and every other row is
            // reset, because recycled holders keep their earlier styling.
            if (selectedPosition == helper.adapterPosition) {
                content.setTextColor(ContextCompat.getColor(mContext, R.color.public_main_color))
                status.visibility = View.VISIBLE
            } else {
                content.setTextColor(ContextCompat.getColor(mContext, R.color.public_black_txt))
                status.visibility = View.GONE
            }
        }

    }
}
