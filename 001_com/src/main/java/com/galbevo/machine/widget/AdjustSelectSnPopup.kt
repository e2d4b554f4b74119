/*
 * A popup anchored to the bottom of the screen that shows a list of SN strings, lets the user pick
 * exactly one and reports the confirmed pick. The caller constructs it, fills it with setData, and
 * can set a title and an OnSnSelectedListener. Row taps only move the adapter's selectedPosition,
 * where -1 means nothing is picked. The confirm button reads adapter.data at that index, hands the
 * string to the listener and closes the popup.
 */
package com.galbevo.machine.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.machine.R
import com.galbevo.machine.adapter.AdjustSelectSnAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import razerdp.basepopup.BasePopupWindow

class AdjustSelectSnPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {


    private lateinit var rvList: RecyclerView
    lateinit var adapter: AdjustSelectSnAdapter
        private set
    private lateinit var tvTitle: TextView

    private var listener: OnSnSelectedListener? = null

    fun setData(datas: MutableList<String>) {
        adapter.setNewData(datas)
    }

    init {
        // The constructor runs initViews, so the lateinit view fields and the adapter are assigned
        // before any caller can reach setTitle or setData.
        setPopupGravity(Gravity.BOTTOM)
        setOutSideDismiss(true)
        initViews()
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun initViews() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)

        tvTitle = findViewById(R.id.tvTitle)
        rvList = findViewById(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(context)
        val decoration = HorizontalDividerItemDecoration.Builder(context)
                .size(context.resources.getDimension(R.dimen.dp_0_5).toInt())
                .color(ContextCompat.getColor(context, R.color.common_line))
                .build()
        rvList.addItemDecoration(decoration)

        adapter = AdjustSelectSnAdapter()
        // The new position is stored first, then the tapped row and the previously selected row
        // are both rebound so only one row shows as selected. For example, with row 2 selected,
        // tapping row 5 rebinds rows 5 and 2.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val selectedPosition = adapter.selectedPosition
            adapter.selectedPosition = position
            adapter.notifyItemChanged(position)
            if (selectedPosition != -1) {
                adapter.notifyItemChanged(selectedPosition)
            }
        }
        rvList.adapter = adapter
    }

    fun setListener(listener: OnSnSelectedListener?) {
        this.listener = listener
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.machine_adjust_select_sn_popup)

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> dismiss()
            R.id.tv_sure -> {
                // If nothing has been picked, the confirm button shows a toast and leaves the
                // popup open.
                if (adapter.selectedPosition != -1) {
                    val snNo = adapter.data[adapter.selectedPosition]
                    listener?.onSnSelected(snNo)
                    dismiss()
                } else {
                    ToastUtil.showLong("未选择")
                }
            }
        }
    }

    /**
     * Receives the chosen SN string once, just before the popup dismisses.
     */
    interface OnSnSelectedListener {
        fun onSnSelected(snNo: String)
    }
}
