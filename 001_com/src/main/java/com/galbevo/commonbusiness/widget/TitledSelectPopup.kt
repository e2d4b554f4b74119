/*
 * Shows a popup at the bottom of the screen with a title above a single-column list of strings,
 * and passes the tapped index to a lambda. Callers fill the list with setData and then open it
 * through showWithTitle, which sets the title and callback before showing. Selection starts
 * cleared, so the first tap on any row is reported. A tap on the row already highlighted only
 * closes the popup.
 */
package com.galbevo.commonbusiness.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbusiness.R
import com.galbevo.commonbusiness.adapter.CommonSelectAdapter2
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import razerdp.basepopup.BasePopupWindow

class TitledSelectPopup(context: Context) : BasePopupWindow(context) {

    private val recyclerView: RecyclerView
    /**
     * This property initializer runs before the init block, while recyclerView is only assigned
     * inside that block.
     */
    private val tvTitle = findViewById<TextView>(R.id.tvTitle)
    private lateinit var mAdapter: CommonSelectAdapter2
    /**
     * The private setter leaves showWithTitle as the only way to supply it, so each opening
     * replaces the callback from before.
     */
    var callback: ((Int) -> Unit)? = null
        private set

    init {
        setPopupGravity(Gravity.BOTTOM)
        recyclerView = findViewById(R.id.rvList)
        setupRecyclerView()
    }

    fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).size(context.resources.getDimensionPixelSize(R.dimen.dp_12)).color(ContextCompat.getColor(context, R.color.transparent)).build())

        mAdapter = CommonSelectAdapter2()
        recyclerView.adapter = mAdapter
        // A tap on a new row moves the highlight, refreshes the old and new rows, invokes callback
        // with the new index and then dismisses.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (mAdapter.selectedPosition != position) {
                val lastPosition = mAdapter.selectedPosition
                mAdapter.selectedPosition = position
                mAdapter.notifyItemChanged(lastPosition)
                mAdapter.notifyItemChanged(position)
                callback?.invoke(position)
                dismiss()
            } else {
                dismiss()
            }
        }
    }

    fun setData(list: List<String>) {
        // -1 matches no row, so after setData the first tap, even on row 0, counts as a change and
        // reaches callback.
        mAdapter.selectedPosition = -1
        mAdapter.setNewData(list)
    }

    fun showWithTitle(title: String?, callback: ((Int) -> Unit)?) {
        // A null title is accepted and shows empty text.
        tvTitle.text = title
        this.callback = callback
        showPopupWindow()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.business_popup_select2)
    }
}
