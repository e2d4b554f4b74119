/*
 * A bottom-anchored popup that offers two transfer choices and reports the pick as 1 or 2. Calling
 * setCallback is what registers the listener and opens the popup. Choosing an option calls the
 * callback first and then dismisses. The close icon dismisses without calling back.
 */
package com.galbevo.machine.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galbevo.machine.R
import razerdp.basepopup.BasePopupWindow

class TransferWayPopup(context: Context) : BasePopupWindow(context) {
    val closeView: ImageView = findViewById(R.id.ivClose)
    val transferOneView: TextView = findViewById(R.id.tvTransfer1)
    val transferTwoView: TextView = findViewById(R.id.tvTransfer2)

    /**
     * Stays null until setCallback runs. If it is null, a choice only dismisses the popup.
     */
    private var callback: ((Int) -> Unit)? = null

    init {
        setPopupGravity(Gravity.BOTTOM)
        bindListeners()
    }

    private fun bindListeners() {
        closeView.setOnClickListener { dismiss() }
        transferOneView.setOnClickListener {
            callback?.invoke(1)
            dismiss()
        }
        transferTwoView.setOnClickListener {
            callback?.invoke(2)
            dismiss()
        }
    }

    /**
     * Passing null still shows the popup. The two options then do nothing except close it.
     */
    fun setCallback(value: ((Int) -> Unit)?) {
        callback = value
        showPopupWindow()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.machine_popup_transfer_way_popup)
    }
}
