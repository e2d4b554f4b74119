/*
 * Shows a bottom-anchored popup holding one non-cyclic wheel of strings and reports which entry
 * was chosen. Callers fill it through setItems and setTitle and set listener. The finish button
 * passes wheelView.currentItem to OnPickListener.onSelected and then dismisses, while cancel only
 * dismisses.
 */
package com.galbevo.commonbase.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.galbevo.commonbase.R
import razerdp.basepopup.BasePopupWindow

class CustomPickPopup(context: Context) : BasePopupWindow(context) {

    /**
     * This is nullable: with no listener set, finish still dismisses the popup but nothing is
     * reported.
     */
    var listener: OnPickListener? = null
    lateinit var titleView: TextView
    lateinit var wheelView: WheelView

    init {
        // The views are looked up here, so the layout from onCreateContentView() must contain wheelview, tvTitle,
        // tv_cancel and tv_finish.
        setPopupGravity(Gravity.BOTTOM)
        wheelView = findViewById(R.id.wheelview)
        titleView = findViewById(R.id.tvTitle)
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_finish).setOnClickListener {
            listener?.onSelected(wheelView.currentItem)
            dismiss()
        }

        wheelView.setCyclic(false)
        wheelView.setDividerColor(ContextCompat.getColor(context, R.color.common_line))
        wheelView.setTextColorCenter(ContextCompat.getColor(context, R.color.custom_txt_color))
        wheelView.setTextColorOut(ContextCompat.getColor(context, R.color.custom_light_txt_color))

    }

    /**
     * Each call installs a new adapter over the given list, so the position later sent to
     * onSelected indexes the most recent list.
     */
    fun setItems(selectStrings: List<String>) {
        wheelView.setAdapter(ArrayWheelAdapter(selectStrings))

    }

    fun setTitle(s: String?) {
        titleView.setText(s)

    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.custom_pick_view)
    }


    /**
     * Receives the position of the centred wheel item within the list last given to setItems.
     */
    interface OnPickListener {
        fun onSelected(position: Int)
    }

}
