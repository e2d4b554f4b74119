/*
 * Bottom confirmation popup for a machine transfer. showTip writes an HTML summary of the count
 * and the recipient, stores the confirm callback, loads the serial numbers into a two-column grid
 * and then shows itself. The confirm button runs the stored callback, if there is one, and then
 * dismisses. The close button only dismisses. Because showTip replaces the callback on each call,
 * the confirm button runs the callback from the latest showTip.
 */
package com.galbevo.jinlicard.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.entity.MachineDetailBean
import razerdp.basepopup.BasePopupWindow

class MachineTransferTipPopup(context: Context) : BasePopupWindow(context) {

    private var onConfirm: (() -> Unit)? = null
    private val tvTip = findViewById<TextView>(R.id.tvTip)
    private val sureButton = findViewById<TextView>(R.id.tvSure)
    private val closeButton = findViewById<ImageView>(R.id.ivClose)
    private val rvList = findViewById<RecyclerView>(R.id.rvList)

    /**
     * Created on first use through getAdapter, so every showTip call reuses the same adapter
     * instance.
     */
    private val adapterLazy = lazy { MachineTipAdapter() }

    init {
        setPopupGravity(Gravity.BOTTOM)
        initViews()
    }

    private fun initViews() {
        rvList.layoutManager = GridLayoutManager(context, 2)
        rvList.adapter = getAdapter()
        closeButton.setOnClickListener {
            dismiss()
        }
        sureButton.setOnClickListener {
            onConfirm?.let { confirm ->
                confirm()
            }
            dismiss()
        }
    }

    private fun getAdapter() = adapterLazy.value

    fun showTip(buddyName: String, list: MutableList<MachineDetailBean>, onConfirm: (() -> Unit)?) {
        // Example: three machines for a recipient named A give "共划拨3张，给A，请核对信息是否无误", with 3 and A
        // in bold orange.
        var textContent = "共划拨<span style='color:#FF9500;'><strong>${list.size}</strong></span>张，给<span style='color:#FF9500;'><strong>${buddyName}</strong></span>，" +
                "请核对信息是否无误"
        tvTip.text = HtmlCompat.fromHtml(textContent, HtmlCompat.FROM_HTML_MODE_COMPACT)
        this.onConfirm = onConfirm
        getAdapter().setNewData(list)
        showPopupWindow()
    }


    override fun onCreateContentView(): View = createPopupById(R.layout.jinli_popup_machine_transfer_tip)

    inner class MachineTipAdapter :
        BaseQuickAdapter<MachineDetailBean, BaseViewHolder>(R.layout.jinli_rv_machine_transfer_tip_item) {

        override fun convert(helper: BaseViewHolder, item: MachineDetailBean) {
            helper.setText(R.id.tvSn, "${item.snNo}")

            val vSpace = helper.getView<View>(R.id.vSpace)
            val layoutParams = vSpace.layoutParams as LinearLayout.LayoutParams
            // Even positions, the left column of the 2-span grid, get spacer weight 0, and odd
            // positions get weight 1; position 3, for example, gets 1. Both branches write the
            // params because view holders are recycled across positions.
            if (helper.adapterPosition % 2 == 0) {
                layoutParams.weight = 0f
                vSpace.layoutParams = layoutParams
            }else {
                layoutParams.weight = 1f
                vSpace.layoutParams = layoutParams
            }
        }
    }
}
