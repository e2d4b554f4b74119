package com.galbevo.commonbusiness.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.galbevo.commonbusiness.R
import razerdp.basepopup.c

class UpgradeNavigationPopup(context: Context) : c(context) {

    val nextView: TextView

    var onNextListener: (() -> Unit)? = null

    init {
        nextView = J(R.id.tvNext) as TextView
        bindNextClick()
        t0(false)
    }

    fun bindNextClick() {
        // The listener is read at click time, so setting onNextListener after construction still
        // takes effect; it runs after C().
        nextView.setOnClickListener {
            C()
            onNextListener?.invoke()
        }
    }

    override fun g(): View = B(R.layout.business_popup_upgrade_navigation5)
}
