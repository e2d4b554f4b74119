/*
 * Shows a centered popup from pos_popup_direct_profit_question whose tvKnow button only closes it;
 * tvKnow is declared above the init block, so it is already assigned when initListeners attaches
 * that click handler.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.galbevo.pos.R
import razerdp.basepopup.BasePopupWindow

class DirectProfitQuestionPopup(context: Context) : BasePopupWindow(context) {

    private val tvKnow: TextView = findViewById(R.id.tvKnow)

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_popup_direct_profit_question)
    }

    init {
        popupGravity = Gravity.CENTER
        initListeners()
    }

    private fun initListeners() {
        tvKnow.setOnClickListener {
            dismiss()
        }
    }
}
