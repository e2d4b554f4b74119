/*
 * Bottom popup where the user picks one of four staff sort options and then confirms, resets or
 * cancels. The choice goes back as a raw view id through a single function-type listener. Callers
 * therefore compare the value against R.id.cbox1 to R.id.cbox4 rather than against a sort code.
 */
package com.galbevo.helper.pos.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import com.galbevo.commonbase.util.CheckBoxGroup2
import com.galbevo.helper.pos.R
import razerdp.basepopup.BasePopupWindow

class StaffSortPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    lateinit var cbox1: CheckBox
    lateinit var cbox2: CheckBox
    lateinit var cbox3: CheckBox
    lateinit var cbox4: CheckBox
    private lateinit var mCheckBoxHelper: CheckBoxGroup2
    private var listener: ((Int) -> Unit)? = null

    init {
        setPopupGravity(Gravity.BOTTOM)
        initViews()
    }

    private fun initViews() {
        cbox1 = findViewById(R.id.cbox1)
        cbox2 = findViewById(R.id.cbox2)
        cbox3 = findViewById(R.id.cbox3)
        cbox4 = findViewById(R.id.cbox4)
        findViewById<ImageView>(R.id.ivCancel).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlReset).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlSure).setOnClickListener(this)
        // The group is built only after the four lateinit boxes are assigned, because reading any
        // of them earlier would throw.
        mCheckBoxHelper = CheckBoxGroup2(0, cbox1, cbox2, cbox3, cbox4)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.helper_pos_popup_staff_sort)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCancel -> dismiss()
            // Reset checks cbox1, then passes R.id.cbox1; confirm passes the checked box's view id.
            R.id.rlReset -> {
                cbox1.performClick()
                listener?.invoke(R.id.cbox1)
                dismiss()
            }
            R.id.rlSure -> {
                listener?.invoke(mCheckBoxHelper.checkedId)
                dismiss()
            }
        }
    }

    /**
     * Replaces any earlier listener. With null, reset and confirm still dismiss the popup but
     * report nothing.
     */
    fun setListener(listener: ((Int) -> Unit)?) {
        this.listener = listener
    }

}
