/*
 * A centered notice popup that shows fixed HTML text about the zero-price machine type and asks
 * the user to accept or refuse. setCallback stores the listener and opens the popup. The two
 * buttons report true or false through that listener. Tapping outside also dismisses it.
 */
package com.galbevo.machine.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.galbevo.machine.R
import razerdp.basepopup.BasePopupWindow

class ZeroMachineTipPopup(context: Context) : BasePopupWindow(context) {
    val refuseView: TextView = findViewById(R.id.tvRefuse)
    val contentView: TextView = findViewById(R.id.tvContent)
    val acceptView: TextView = findViewById(R.id.tvAccept)
    /**
     * This is null until setCallback runs. If it stays null, both buttons do nothing.
     */
    private var callback: ((Boolean) -> Unit)? = null

    init {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(true)
        bindViews()
    }

    private fun bindViews() {
        contentView.text = HtmlCompat.fromHtml(
            "该机具类型为0元提货机具，<span style='color:#FF9500;'><strong>激活后69元成本返给平台提货人。</strong></span>",
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        // Neither button calls dismiss here. Closing after a choice is up to the callback's code,
        // unless the user taps outside.
        refuseView.setOnClickListener {
            callback?.invoke(false)
        }
        acceptView.setOnClickListener {
            callback?.invoke(true)
        }
    }

    /**
     * Passing null still shows the popup, but the buttons then have no effect.
     */
    fun setCallback(value: ((Boolean) -> Unit)?) {
        callback = value
        showPopupWindow()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.machine_popup_zero_machine_tip)
    }
}
