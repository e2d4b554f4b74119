/*
 * A guide step that cannot be closed by tapping outside it. Tapping tvNext dismisses the popup and
 * then runs onNextCallback if one is set, so the next action starts only after this step is gone.
 */
package com.galbevo.commonbusiness.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.galbevo.commonbusiness.R
import razerdp.basepopup.BasePopupWindow

class UpgradeNavigation2Popup(context: Context) : BasePopupWindow(context) {
    /**
     * The view is looked up during construction, so the layout from onCreateContentView must
     * contain tvNext.
     */
    private val nextButton = findViewById<TextView>(R.id.tvNext)
    private var onNextCallback: (() -> Unit)? = null

    init {
        initNextClick()
        setOutSideDismiss(false)
    }

    private fun initNextClick() {
        nextButton.setOnClickListener {
            dismiss()
            onNextCallback?.invoke()
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.business_popup_upgrade_navigation2)
    }
}
