/*
 * Centered popup asking to confirm a goods deletion; setCallbackAndShow stores the action and
 * shows it, and delete runs that action before dismissing.
 */
package com.galbevo.mall.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.galbevo.mall.R
import razerdp.basepopup.BasePopupWindow

class DeleteGoodsTipPopup(context: Context) : BasePopupWindow(context) {

    /**
     * Settable only through setCallbackAndShow; it persists between showings.
     */
    var deleteCallback: (() -> Unit)? = null
        private set

    val cancelView: TextView = findViewById<TextView>(R.id.tvCancel)
    val deleteView: TextView = findViewById<TextView>(R.id.tvDelete)

    init {
        popupGravity = Gravity.CENTER
        isOutSideDismiss = true
        initListeners()
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.mall_popup_delete_goods_tip)

    fun initListeners() {
        cancelView.setOnClickListener {
            dismiss()
        }

        // The callback runs first, then the popup closes. Cancel only closes it.
        deleteView.setOnClickListener {
            deleteCallback?.invoke()
            dismiss()
        }
    }

    fun setCallbackAndShow(callback: () -> Unit) {
        this.deleteCallback = callback
        showPopupWindow()
    }
}
