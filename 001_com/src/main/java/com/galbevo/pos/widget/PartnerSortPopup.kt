/*
 * Presents four sort options as checkboxes in a bottom sheet, grouped by CheckBoxGroup2 with 0 as
 * its first argument. Confirm reports the helper's checked id. Reset clicks the first box and
 * reports that box's view id. Both then dismiss the popup, while cancel closes it without
 * reporting anything.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import com.galbevo.commonbase.util.CheckBoxGroup2
import com.galbevo.pos.R
import razerdp.basepopup.BasePopupWindow

class PartnerSortPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    private var onSelected: ((Int) -> Unit)? = null
    private lateinit var checkBoxHelper: CheckBoxGroup2
    private lateinit var checkBox1: CheckBox
    private lateinit var checkBox2: CheckBox
    private lateinit var checkBox3: CheckBox
    private lateinit var checkBox4: CheckBox

    init {
        setPopupGravity(Gravity.BOTTOM)
        initViews()
    }

    fun initViews() {
        checkBox1 = findViewById(R.id.cbox1)
        checkBox2 = findViewById(R.id.cbox2)
        checkBox3 = findViewById(R.id.cbox3)
        checkBox4 = findViewById(R.id.cbox4)
        findViewById<ImageView>(R.id.ivCancel).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlReset).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlSure).setOnClickListener(this)
        val checkBoxList = arrayOf(checkBox1, checkBox2, checkBox3, checkBox4)
        checkBoxHelper = CheckBoxGroup2(0, *checkBoxList)
    }

    fun setOnSelected(listener: ((Int) -> Unit)?) {
        this.onSelected = listener
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_popup_partner_sort)
    }

    override fun onClick(view: View?) {
        // A null view matches no branch, so nothing happens.
        when (view?.id) {
            R.id.ivCancel -> {
                dismiss()
            }
            R.id.rlReset -> {
                // Reset falls back to the first option
                checkBox1.performClick()
                // Reports R.id.cbox1 directly instead of asking the helper, so the caller must
                // treat the value from reset as a view id.
                onSelected?.invoke(R.id.cbox1)
                dismiss()
            }
            R.id.rlSure -> {
                // The callback fires before dismiss. With no callback set, confirm only closes the
                // popup.
                onSelected?.invoke(checkBoxHelper.getCheckedId())
                dismiss()
            }
        }
    }
}
