package com.galbevo.commonbase.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.galbevo.commonbase.R

import razerdp.basepopup.c

class TipBubblePopup(context: Context) : c(context) {

    private var arrowView: ImageView

    private var contentView: TextView

    private var tipView: TextView

    override fun L0(anchorView: View) {
        val location = IntArray(2)
        anchorView.getLocationInWindow(location)
        // arrowWidth is in pixels. Anchor at x=100 and 200 wide with an 18px arrow gives 100 + 100
        // - 9 = 191. anchorView.width / 2 is integer division.
        val arrowWidth = L().resources.getDimension(R.dimen.dp_18)
        // Center the arrow horizontally over the anchor view
        arrowView.x = (location[0] + (anchorView.width / 2) - arrowWidth / 2).toFloat()
        super.L0(anchorView)
    }

    override fun g(): View {
        return B(R.layout.common_popup_bubble)
    }

    init {
        t0(true)
        arrowView = J(R.id.ivArrow)
        contentView = J(R.id.tv_content)
        tipView = J(R.id.tvTip)
    }

    fun setContent(content: String, tipTitle: String = "") {
        contentView.text = content
        // An empty title leaves tipView as it was. A tip shown by an earlier call is never hidden
        // here.
        if (!TextUtils.isEmpty(tipTitle)) {
            tipView.visibility = View.VISIBLE
            tipView.text = tipTitle
        }
    }
}
