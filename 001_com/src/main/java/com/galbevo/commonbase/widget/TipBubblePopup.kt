/*
 * Bubble-style tip popup whose arrow is moved to point at the anchor view just before it is shown.
 * It closes on outside taps, and setContent fills the main text and, when given, a title row.
 */
package com.galbevo.commonbase.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.galbevo.commonbase.R

import razerdp.basepopup.BasePopupWindow

class TipBubblePopup(context: Context) : BasePopupWindow(context) {

    private var arrowView: ImageView

    private var contentView: TextView

    private var tipView: TextView

    override fun showPopupWindow(anchorView: View) {
        val location = IntArray(2)
        anchorView.getLocationInWindow(location)
        val arrowWidth = context.resources.getDimension(R.dimen.dp_18)
        // Center the arrow horizontally over the anchor view
        arrowView.x = (location[0] + (anchorView.width / 2) - arrowWidth / 2).toFloat()
        super.showPopupWindow(anchorView)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.common_popup_bubble)
    }

    init {
        setOutSideDismiss(true)
        arrowView = findViewById(R.id.ivArrow)
        contentView = findViewById(R.id.tv_content)
        tipView = findViewById(R.id.tvTip)
    }

    fun setContent(content: String, tipTitle: String = "") {
        contentView.text = content
        // An empty title leaves the title row unchanged, whether hidden or showing an earlier
        // title.
        if (!TextUtils.isEmpty(tipTitle)) {
            tipView.visibility = View.VISIBLE
            tipView.text = tipTitle
        }
    }
}
