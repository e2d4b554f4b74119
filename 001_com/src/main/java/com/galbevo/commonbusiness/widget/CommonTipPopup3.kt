/*
 * Shows a tip dialog in the centre of the screen from business_popup_common_tip3, with a title,
 * body text and button label set through setTipTexts. The flSure frame closes the popup and
 * reports nothing back.
 */
package com.galbevo.commonbusiness.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.galbevo.commonbusiness.R
import razerdp.basepopup.BasePopupWindow

class CommonTipPopup3(context: Context) : BasePopupWindow(context) {

    private val titleView: TextView
    private val contentView: TextView
    private val buttonView: TextView

    init {
        setPopupGravity(Gravity.CENTER)
        titleView = findViewById(R.id.tvTitle)
        contentView = findViewById(R.id.tvContent)
        buttonView = findViewById(R.id.tvBtnText)

        // A tap on this frame only dismisses; no callback exists to tell the caller.
        findViewById<FrameLayout>(R.id.flSure).setOnClickListener {
            dismiss()
        }
    }

    /**
     * When btnText is left out, a default label different from the one in CommonTipPopup is used.
     */
    fun setTipTexts(tipTitle: String, content: String, btnText: String = "我已知晓") {
        contentView.text = content
        titleView.text = tipTitle
        buttonView.text = btnText
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.business_popup_common_tip3)
    }
}
