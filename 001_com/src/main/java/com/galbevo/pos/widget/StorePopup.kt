/*
 * Shows a bottom sheet listing warehouses so the user can pick one that has stock, confirmed by a
 * sure button that passes the chosen entry to a callback. showStores loads the list, resets the
 * selection and shows the popup. Row taps move a single selected index, which the adapter reads
 * while binding to tick each row's checkbox.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbusiness.entity.StoreListBean
import com.galbevo.pos.R
import razerdp.basepopup.BasePopupWindow

class StorePopup(context: Context) : BasePopupWindow(context) {

    private val sureView: TextView = findViewById(R.id.tvSure)
    private val closeView: ImageView = findViewById(R.id.ivClose)
    private val storeList: RecyclerView = findViewById(R.id.rvStoreList)
    private val adapterLazy: StoreAdapter by lazy { StoreAdapter() }
    /**
     * Position of the chosen row in the adapter data, or -1 for none. StoreAdapter compares it
     * with each row's position.
     */
    private var selectedIndex: Int = -1
    private var onStoreSelected: ((StoreListBean.StoreBean) -> Unit)? = null

    init {
        setPopupGravity(Gravity.BOTTOM)
        setOutSideDismiss(false)
        bindViews()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_popup_select_store)
    }

    private fun bindViews() {
        storeList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        storeList.adapter = adapterLazy
        adapterLazy.setOnItemClickListener { adapter, _, position ->
            val laveNum = (adapter.data[position] as StoreListBean.StoreBean).laveNum
            if (laveNum <= 0) {
                ToastUtil.showShort("当前仓库无库存，请选择其它仓库")
                return@setOnItemClickListener
            }
            if (selectedIndex == -1) {
                selectedIndex = position
                adapterLazy.notifyItemChanged(selectedIndex)
            } else {
                val prevIndex = selectedIndex
                selectedIndex = position
                adapterLazy.notifyItemChanged(prevIndex)
                adapterLazy.notifyItemChanged(selectedIndex)
            }
        }
        closeView.setOnClickListener {
            dismiss()
        }
        sureView.setOnClickListener {
            // Without a selection, the popup stays open and a toast is shown instead.
            if (selectedIndex != -1) {
                // selectedIndex is reset whenever showStores sets a new list, so it always
                // indexes the current list.
                onStoreSelected?.invoke(adapterLazy.data[selectedIndex])
                dismiss()
            } else {
                ToastUtil.showShort("未选择仓库")
            }
        }
    }

    fun showStores(list: List<StoreListBean.StoreBean>, onStoreSelected: ((StoreListBean.StoreBean) -> Unit)?) {
        // An empty list shows a toast and keeps the popup hidden, leaving the previous callback
        // and data in place.
        if (list.size > 0) {
            // The index is reset before the new data binds, so no row of the new list starts
            // ticked.
            selectedIndex = -1
            adapterLazy.setNewData(list)
            this.onStoreSelected = onStoreSelected
            showPopupWindow()
        } else {
            ToastUtil.showShort("该产品无可用售后分仓，请选择总仓提交售后工单")
        }
    }

    private inner class StoreAdapter :
        HcBaseQuickAdapter<StoreListBean.StoreBean, BaseViewHolder>(R.layout.pos_rv_select_store_item) {

        override fun convert(helper: BaseViewHolder, item: StoreListBean.StoreBean) {
            helper.setText(R.id.tvStoreName, item.storeName + "(库存" + item.laveNum + ")")
                .setText(R.id.tvStoreAddress, item.address.toString())
            val checkBox = helper.getView<CheckBox>(R.id.cbSelect)
            checkBox.isChecked = selectedIndex == helper.adapterPosition
        }
    }
}
