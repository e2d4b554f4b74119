/*
 * Shows a centered notice from a fixed layout that ignores taps outside it and closes only when
 * its tvKnow text is tapped.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.galbevo.pos.R
import razerdp.basepopup.BasePopupWindow

class SeeSnPopup(context: Context) : BasePopupWindow(context) {

    private val knowView: TextView = findViewById(R.id.tvKnow)

    init {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        bindListeners()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_see_sn_popup)
    }

    private fun bindListeners() {
        knowView.setOnClickListener { dismiss() }
    }
}
