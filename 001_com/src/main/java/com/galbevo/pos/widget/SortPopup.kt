/*
 * Shows a bubble of four sort checkboxes grouped by a CheckBoxGroup. Once a choice is made, it
 * reports a numeric sort code with its display label to the registered listener and closes.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.galbevo.commonbase.util.CheckBoxGroup
import com.galbevo.pos.R
import razerdp.basepopup.BasePopupWindow

class SortPopup(context: Context) : BasePopupWindow(context), CheckBoxGroup.OnChoiceListener {

    init {
        setOutSideDismiss(true)
        // The background color 0 is a fully transparent ARGB value.
        setBackgroundColor(0)
    }

    private val checkBox1: CheckBox = findViewById(R.id.cbBox1)
    private val checkBox2: CheckBox = findViewById(R.id.cbBox2)
    private val checkBox3: CheckBox = findViewById(R.id.cbBox3)
    private val checkBox4: CheckBox = findViewById(R.id.cbBox4)
    private var sortListener: SortListener? = null
    private var sortHelper: CheckBoxGroup? = null

    interface SortListener {
        fun onSortSelected(sortType: Int, label: String)
    }

    /**
     * This second init must stay below the property declarations. Initializers run in order, so
     * sortHelper's null initializer would wipe out a group created earlier, and the checkboxes
     * would not yet be found.
     */
    init {
        setupSortHelper()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_popup_sort_bubble)
    }

    private fun setupSortHelper() {
        sortHelper = CheckBoxGroup(checkBox1, checkBox2, checkBox3, checkBox4)
        sortHelper?.setListener(this)
    }

    fun setSortListener(listener: SortListener?) {
        sortListener = listener
    }

    /**
     * Maps the checked id to codes 1 to 4 for cbBox1 to cbBox4; for example, cbBox3 gives code 3.
     * An id of 0 gives code 0 with the default label, while null or any other id reports nothing,
     * yet the popup still dismisses.
     */
    override fun onSelected() {
        val checkedId = sortHelper?.getCheckedId()
        if (checkedId == null || checkedId != R.id.cbBox1) {
            if (checkedId == null || checkedId != R.id.cbBox2) {
                if (checkedId == null || checkedId != R.id.cbBox3) {
                    if (checkedId == null || checkedId != R.id.cbBox4) {
                        if (checkedId != null && checkedId == 0) {
                            sortListener?.onSortSelected(0, "默认排序")
                        }
                    } else {
                        sortListener?.onSortSelected(4, "注册时间(由远至近)")
                    }
                } else {
                    sortListener?.onSortSelected(3, "注册时间(由近至远)")
                }
            } else {
                sortListener?.onSortSelected(2, "本月交易额(由低至高)")
            }
        } else {
            sortListener?.onSortSelected(1, "本月交易额(由高至低)")
        }
        dismiss()
    }
}
