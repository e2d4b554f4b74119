/*
 * Shows a centered confirmation dialog for changing a tip, with a checkbox whose state is saved at
 * once through ShowSecondSureListener. The caller passes a callback to showWithConfirm. Confirm
 * runs that callback and then closes the dialog, while cancel only closes it.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.galbevo.pos.R
import razerdp.basepopup.BasePopupWindow

class ChangeTipPopup(context: Context) : BasePopupWindow(context) {

    var onConfirm: (() -> Unit)? = null
    val noTipCheckBox: CheckBox = findViewById(R.id.cbNoTip)
    val cancelView: TextView = findViewById(R.id.tvCancel)
    val sureView: TextView = findViewById(R.id.tvSure)

    init {
        setPopupGravity(Gravity.CENTER)
        bindClicks()
    }

    fun bindClicks() {
        noTipCheckBox.setOnCheckedChangeListener(ShowSecondSureListener)
        cancelView.setOnClickListener {
            dismiss()
        }
        // With no callback set, tapping confirm does nothing and the dialog stays open. Otherwise
        // the callback runs first and dismiss follows.
        sureView.setOnClickListener {
            val confirm = onConfirm
            if(confirm!=null){
                confirm()
                dismiss()
            }
        }
    }

    fun showWithConfirm(confirm: (() -> Unit)?) {
        onConfirm = confirm
        showPopupWindow()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_change_tip_popup)
    }
}
