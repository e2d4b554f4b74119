/*
 * Presents four exclusive sort options as a bubble popup and turns the checked box into a numeric
 * sort id plus a display label for the listener. CheckBoxGroup reports changes through onSelected.
 * That method maps cbBox1 to cbBox4 to ids 1 to 4 and a checked id of 0 to the default sort 0,
 * then closes the popup.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.galbevo.commonbase.util.CheckBoxGroup
import com.galbevo.pos.R
import razerdp.basepopup.BasePopupWindow

/**
 * 排序气泡弹窗
 */
class SortBubblePopup(context: Context) :
    BasePopupWindow(context),
    CheckBoxGroup.OnChoiceListener {


    // 排序选项组
    private var checkBoxGroup: CheckBoxGroup? = null


    private var sortSelectListener: OnSortSelectListener? = null

    private val cbBox1 = findViewById<CheckBox>(R.id.cbBox1)

    private val cbBox2 = findViewById<CheckBox>(R.id.cbBox2)

    private val cbBox3 = findViewById<CheckBox>(R.id.cbBox3)

    private val cbBox4 = findViewById<CheckBox>(R.id.cbBox4)


    init {
        setOutSideDismiss(true)
        // Color 0 is fully transparent, so only the layout's own bubble is drawn.
        setBackgroundColor(0)
        initCheckBoxGroup()
    }

    /**
     * 初始化 checkBox 组
     */
    private fun initCheckBoxGroup() {
        checkBoxGroup = CheckBoxGroup(cbBox1, cbBox2, cbBox3, cbBox4)
        checkBoxGroup?.setListener(this)
    }

    fun setSortListener(listener: OnSortSelectListener?) {
        this.sortSelectListener = listener
    }

    override fun onSelected() {
        when (checkBoxGroup?.getCheckedId()) {
            R.id.cbBox1 -> sortSelectListener?.onSortSelected(1, "未交易天数(由高至低)")
            R.id.cbBox2 -> sortSelectListener?.onSortSelected(2, "未交易天数(由低至高)")
            R.id.cbBox3 -> sortSelectListener?.onSortSelected(3, "注册时间(由近至远)")
            R.id.cbBox4 -> sortSelectListener?.onSortSelected(4, "注册时间(由远至近)")
            0 -> sortSelectListener?.onSortSelected(0, "默认排序")
        }
        // The popup is dismissed on every selection change, including a checked id that no branch
        // matches, in which case the listener is not called.
        dismiss()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_popup_sort_bubble2)
    }

    interface OnSortSelectListener {
        fun onSortSelected(sortId: Int, sortName: String)
    }
}
