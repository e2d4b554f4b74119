/*
 * Shows a bottom sheet that loads partners from the server, narrows them as the user types, and
 * hands the tapped partner to a callback. Construction binds the views and fires the request at
 * once, so the list fills asynchronously. The loaded partners stay as the master list, and each
 * edit swaps the adapter data for a filtered copy of it. showWithSelection registers the callback
 * and marks the current partner before showing.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.pos.R
import com.galbevo.pos.adapter.MerchantListAdapter
import com.galbevo.pos.entity.NetPartnerListBean
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.ui.appMoney.AssignmentActivity
import java.util.ArrayList
import java.util.HashMap
import razerdp.basepopup.BasePopupWindow

class AssignmentMerchantPopup(context: Context) : BasePopupWindow(context) {

    private val searchEdit: EditText = findViewById(R.id.etSearchName)
    private val closeView: ImageView = findViewById(R.id.ivClose)
    private val merchantList: RecyclerView = findViewById(R.id.rvMerchantList)
    private val adapterLazy: MerchantListAdapter by lazy { MerchantListAdapter() }

    private var onSelect: ((PartnerInfoBean) -> Unit)? = null
    /**
     * Master list from the last successful load. Filtering always reads from it, so any search
     * made before the response arrives yields an empty list.
     */
    private val partners: MutableList<PartnerInfoBean> = mutableListOf()

    /**
     * Runs after the property initializers above, so the views, adapter and partners list all
     * exist before bindViews uses them.
     */
    init {
        setPopupGravity(Gravity.BOTTOM)
        setOutSideDismiss(false)
        bindViews()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_popup_select_assignment_merchant)
    }

    private fun bindViews() {
        loadMerchants()
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                adapterLazy.setNewData(filterByKeyword(s.toString()))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        searchEdit.setOnEditorActionListener(NoopEditorActionListener.INSTANCE)
        closeView.setOnClickListener {
            dismiss()
        }
        merchantList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        merchantList.adapter = adapterLazy
        // position indexes the adapter's current data, which after a search is the filtered list,
        // so the filtered entry is the one passed on. With no callback registered, the popup still
        // closes.
        adapterLazy.setOnItemClickListener { _, _, position ->
            onSelect?.invoke(adapterLazy.data[position])
            dismiss()
        }
    }

    fun showWithSelection(bean: PartnerInfoBean?, onSelect: (PartnerInfoBean) -> Unit) {
        this.onSelect = onSelect
        adapterLazy.setSelectedPartner(bean)
        showPopupWindow()
    }

    private fun loadMerchants() {
        // The cast requires the popup to be built with an AssignmentActivity as its context; any
        // other context throws ClassCastException here.
        val assignmentActivity = context as AssignmentActivity
        val params = HashMap<String, Any?>()
        val request = PosApiProvider.getApi().getPartnerList(EncryptedRequestBuilder.buildRequestBody(params))
        request.request(assignmentActivity, object : BaseObserver<ResponseInfo<NetPartnerListBean>>() {
            override fun onNext(response: ResponseInfo<NetPartnerListBean>) {
                if (response.isSuccessResult()) {
                    if (partners.size > 0) {
                        partners.clear()
                    }
                    partners.addAll(response.data.buddyList)
                    // The adapter is handed the partners list itself. The empty view is set
                    // afterwards so that an empty result shows the no-data layout.
                    adapterLazy.setNewData(partners)
                    adapterLazy.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    private fun filterByKeyword(keyword: String): List<PartnerInfoBean> {
        val filtered = ArrayList<PartnerInfoBean>()
        for (partner in partners) {
            // Matching is a case-sensitive substring test on name or number. An empty keyword
            // matches every partner, which restores the full list when the box is cleared.
            if (partner.buddyName.contains(keyword) || partner.buddyNo.contains(keyword)) {
                filtered.add(partner)
            }
        }
        return filtered.toList()
    }

    private class NoopEditorActionListener : TextView.OnEditorActionListener {
        /**
         * Returning false leaves the editor action unconsumed, so the keyboard's default handling
         * still runs. One shared instance serves because it keeps no state.
         */
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return false
        }

        companion object {
            val INSTANCE = NoopEditorActionListener()
        }
    }
}
