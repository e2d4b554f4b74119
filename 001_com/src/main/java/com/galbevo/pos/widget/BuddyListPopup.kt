/*
 * Shows a transparent popup, anchored to a given view, that lists buddy entries and hands the
 * tapped entry back to the caller. show replaces the list data and the listener before opening. A
 * click runs the listener and then closes the popup.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.pos.R
import com.galbevo.pos.entity.BuddyInfoBean
import razerdp.basepopup.BasePopupWindow

/**
 * buddy 列表弹窗
 */
class BuddyListPopup(context: Context) : BasePopupWindow(context) {

    /**
     * Created on first access, which happens in initRecyclerView during construction.
     */
    private val mAdapter: BuddyAdapter by lazy {
        BuddyAdapter()
    }

    // rv - 列表
    private val rvBuddyList: RecyclerView = findViewById(R.id.rvBuddyList)

    private var listener: ((item: BuddyInfoBean) -> Unit)? = null

    init {
        setPopupGravity(Gravity.CENTER_HORIZONTAL)
        setBackground(R.color.transparent)
        initRecyclerView()
    }

    /**
     * 初始化 rv
     */
    private fun initRecyclerView() {
        rvBuddyList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvBuddyList.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as BuddyInfoBean
            // The listener from the latest show call runs before dismiss; when it is null the
            // popup still closes.
            listener?.invoke(item)
            dismiss()
        }
    }


    fun show(list: List<BuddyInfoBean>, v: View, l: ((item: BuddyInfoBean) -> Unit)?) {
        this.listener = l
        mAdapter.setNewData(list)
        showPopupWindow(v)
    }

    override fun onCreateContentView(): View {
        return createPopupById(
            R.layout.pos_popup_buddy_list
        )
    }


    inner class BuddyAdapter :
        BaseQuickAdapter<BuddyInfoBean, BaseViewHolder>(R.layout.pos_rv_buddy_list_item) {
        override fun convert(helper: BaseViewHolder, item: BuddyInfoBean) {
            // Each row shows the sub-buddy name and number, separated by two spaces.
            helper.setText(R.id.tvContent, "${item.subBuddyName}  ${item.subBuddyNo}")
        }
    }
}
