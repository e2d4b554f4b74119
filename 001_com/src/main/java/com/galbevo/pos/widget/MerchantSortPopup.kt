/*
 * Offers two merchant sort orders, by registration time or by trade count, as a popup aligned to
 * its background. A tap on either row highlights that row and hides the check mark of the other
 * row. It then closes the popup and reports the choice to the SortListener: 0 for registration
 * time, 1 for trade count.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galbevo.pos.R
import razerdp.basepopup.BasePopupWindow

class MerchantSortPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    private var listener: SortListener? = null

    init {
        setAlignBackground(true)
        bindClicks()
    }

    fun bindClicks() {
        findViewById<RelativeLayout>(R.id.rl_trade_num).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_register_time).setOnClickListener(this)
    }

    fun selectDefaultSort() {
        // This goes through onClick, so besides highlighting registration time it also dismisses
        // the popup and calls the listener with 0.
        findViewById<RelativeLayout>(R.id.rl_register_time).performClick()
    }

    fun setListener(listener: SortListener?) {
        this.listener = listener
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_popup_merchant_sort)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.rl_register_time -> {
                findViewById<TextView>(R.id.txt_trade).setTextColor(ContextCompat.getColor(context, R.color.custom_txt_color))
                findViewById<ImageView>(R.id.iv_trade_right).visibility = View.GONE
                findViewById<TextView>(R.id.txt_time).setTextColor(ContextCompat.getColor(context, R.color.common_nav_blue))
                findViewById<ImageView>(R.id.iv_time_right).visibility = View.VISIBLE
                // The popup is dismissed before the listener is called, so the listener runs with
                // the popup already closed.
                dismiss()
                listener?.onSortSelected(0)
            }
            R.id.rl_trade_num -> {
                findViewById<TextView>(R.id.txt_trade).setTextColor(ContextCompat.getColor(context, R.color.common_nav_blue))
                findViewById<ImageView>(R.id.iv_trade_right).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_time).setTextColor(ContextCompat.getColor(context, R.color.custom_txt_color))
                findViewById<ImageView>(R.id.iv_time_right).visibility = View.GONE
                dismiss()
                listener?.onSortSelected(1)
            }
            else -> {
            }
        }
    }

    /**
     * Receives 0 for registration time and 1 for trade count, the only two values onClick sends.
     */
    interface SortListener {
        fun onSortSelected(sortType: Int)
    }
}
