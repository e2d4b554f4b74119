package com.galbevo.commonbusiness.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.galbevo.commonbusiness.R
import razerdp.basepopup.BasePopupWindow

class UpgradeNavigationPopup(context: Context) : BasePopupWindow(context) {

    val nextView: TextView

    var onNextListener: (() -> Unit)? = null

    init {
        nextView = findViewById<TextView>(R.id.tvNext)
        bindNextClick()
        setOutSideDismiss(false)
    }

    fun bindNextClick() {
        // The listener is read at click time, so setting onNextListener after construction still
        // takes effect; it runs after dismiss().
        nextView.setOnClickListener {
            dismiss()
            onNextListener?.invoke()
        }
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.business_popup_upgrade_navigation5)
}
