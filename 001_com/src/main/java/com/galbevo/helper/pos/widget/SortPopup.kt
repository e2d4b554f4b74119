/*
 * Transparent bubble popup that offers four sort orders as a group of check boxes. Any change in
 * the group's choice is turned into a numeric code and a label for the listener, and then the
 * popup closes. A tap outside also closes it.
 */
package com.galbevo.helper.pos.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import com.galbevo.commonbase.util.CheckBoxGroup
import com.galbevo.helper.pos.R
import razerdp.basepopup.BasePopupWindow

class SortPopup(context: Context) : BasePopupWindow(context), CheckBoxGroup.OnChoiceListener {

    lateinit var box1: CheckBox
    lateinit var box2: CheckBox
    lateinit var box3: CheckBox
    lateinit var box4: CheckBox
    private var checkBoxHelper: CheckBoxGroup? = null
    private var listener: OnSortSelectedListener? = null

    init {
        // A tap outside dismisses the popup, and its background is transparent.
        setOutSideDismiss(true)
        setBackgroundColor(Color.TRANSPARENT)
        box1 = findViewById(R.id.cbBox1)
        box2 = findViewById(R.id.cbBox2)
        box3 = findViewById(R.id.cbBox3)
        box4 = findViewById(R.id.cbBox4)
        bindCheckBoxGroup()
    }

    private fun bindCheckBoxGroup() {
        checkBoxHelper = CheckBoxGroup(box1, box2, box3, box4).apply {
            setListener(this@SortPopup)
        }
    }

    /**
     * Maps the group's checked view id to codes 1 to 4 in box order, each with its display label,
     * and an id of 0 yields code 0 with the default label. Any other id calls no listener, but the
     * popup still dismisses.
     */
    override fun onSelected() {
        val id = checkBoxHelper?.checkedId
        when (id) {
            R.id.cbBox1 -> {
                listener?.onSortSelected(1, "本月交易额(由高至低)")
            }
            R.id.cbBox2 -> {
                listener?.onSortSelected(2, "本月交易额(由低至高)")
            }
            R.id.cbBox3 -> {
                listener?.onSortSelected(3, "注册时间(由近至远)")
            }
            R.id.cbBox4 -> {
                listener?.onSortSelected(4, "注册时间(由远至近)")
            }
            0 -> {
                listener?.onSortSelected(0, "默认排序")
            }
        }
        dismiss()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.helper_pos_popup_sort_bubble)
    }

    fun setListener(listener: OnSortSelectedListener?) {
        this.listener = listener
    }

    interface OnSortSelectedListener {
        fun onSortSelected(code: Int, sort: String)
    }
}
