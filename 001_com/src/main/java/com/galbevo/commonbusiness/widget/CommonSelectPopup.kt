/*
 * Shows a popup at the bottom of the screen with a three-column grid of strings and reports which
 * one the user taps. setData fills the adapter and marks the first item as selected. A tap on a
 * different item moves the highlight, passes its index to listener and closes the popup. A tap on
 * the item already selected only closes it.
 */
package com.galbevo.commonbusiness.widget

import android.content.Context
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbusiness.R
import com.galbevo.commonbusiness.adapter.CommonSelectAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import razerdp.basepopup.BasePopupWindow

class CommonSelectPopup(context: Context) : BasePopupWindow(context) {

    private val recyclerView: RecyclerView
    private lateinit var mAdapter: CommonSelectAdapter
    /**
     * Gets the index of a newly chosen item; if it is left null, a tap still moves the highlight
     * and dismisses.
     */
    var listener: OnSelectListener? = null

    init {
        setPopupGravity(Gravity.BOTTOM)
        recyclerView = findViewById(R.id.rvList)
        setupRecyclerView()
    }

    fun setupRecyclerView() {
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).size(context.resources.getDimensionPixelSize(R.dimen.dp_12)).color(ContextCompat.getColor(context, R.color.transparent)).build())

        mAdapter = CommonSelectAdapter()
        recyclerView.adapter = mAdapter
        // Only the old and new rows are redrawn: moving from 0 to 2 refreshes rows 0 and 2, then
        // reports 2.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (mAdapter.selectedPosition != position) {
                val lastPosition = mAdapter.selectedPosition
                mAdapter.selectedPosition = position
                mAdapter.notifyItemChanged(lastPosition)
                mAdapter.notifyItemChanged(position)
                listener?.onItemSelected(position)
                dismiss()
            } else {
                dismiss()
            }
        }
    }

    fun setData(list: List<String>) {
        // Resetting to 0 means a tap on the first item right after setData counts as a repeat tap
        // and never reaches listener.
        mAdapter.selectedPosition = 0
        mAdapter.setNewData(list)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.business_popup_select)
    }

    interface OnSelectListener {
        fun onItemSelected(position: Int)
    }
}
