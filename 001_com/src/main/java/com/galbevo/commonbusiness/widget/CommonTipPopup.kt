/*
 * Shows a tip dialog in the centre of the screen, with a title, body text and one button label,
 * all inflated from business_popup_common_tip. Callers fill the three text views through
 * setTipTexts.
 */
package com.galbevo.commonbusiness.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.galbevo.commonbusiness.R
import razerdp.basepopup.BasePopupWindow

class CommonTipPopup(context: Context) : BasePopupWindow(context) {

    private val titleView: TextView
    private val contentView: TextView
    private val buttonView: TextView

    init {
        setPopupGravity(Gravity.CENTER)
        titleView = findViewById(R.id.tvTitle)
        contentView = findViewById(R.id.tvContent)
        buttonView = findViewById(R.id.tvBtnText)

        // The FrameLayout flSure takes the click, so a tap there only dismisses the tip and
        // reports nothing back.
        findViewById<FrameLayout>(R.id.flSure).setOnClickListener {
            dismiss()
        }
    }

    /**
     * When btnText is left out, a fixed default label is used; nothing here shows the popup, so
     * the caller must show it.
     */
    fun setTipTexts(tipTitle: String, content: String, btnText: String = "知道了") {
        contentView.text = content
        titleView.text = tipTitle
        buttonView.text = btnText
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.business_popup_common_tip)
    }
}
