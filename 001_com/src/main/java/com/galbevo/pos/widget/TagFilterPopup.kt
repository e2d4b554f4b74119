/*
 * Offers a bottom sheet of tag chips where position 0 stands for all tags and later positions for
 * specific tags, and returns the confirmed choice as a string of positions. The adapter starts
 * with position 0 selected. The tag click listener keeps the all option and specific tags from
 * staying selected together, and the reset button restores position 0. Confirming closes the sheet
 * and passes getSelectedTags to the callback.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.galbevo.commonbase.widget.FlowLayout.FlowItemView
import com.galbevo.commonbase.widget.FlowLayout.TagFlowLayout
import com.galbevo.commonbase.widget.FlowLayout.TagView
import com.galbevo.pos.R
import com.galbevo.pos.adapter.StringTagFlowAdapter
import razerdp.basepopup.BasePopupWindow

/**
 * 筛选气泡弹窗
 */
class TagFilterPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    // 默认数据
    private var defaultData: ArrayList<String> = arrayListOf(
        "全部",
        "K1",
        "K2",
        "K3",
        "K4",
        "K5",
        "K6",
        "K7",
        "K8",
        "K9",
        "K10",
        "K11"
    )


    // 回调函数
    private var callback: ((result: String) -> Unit)? = null


    // tag 布局
    private val tagFl: TagFlowLayout = findViewById(R.id.tagFl)

    // 取消
    private val ivCancel: ImageView = findViewById(R.id.ivCancel)


    init {
        setPopupGravity(Gravity.BOTTOM)
        init()
    }

    /**
     * Exposes the flow layout so callers can read or change its selection directly.
     */
    fun getTagFl(): TagFlowLayout = tagFl

    /**
     * 返回已经选择的 tag
     */
    private fun getSelectedTags(): String {
        // Returns an empty string when the all option comes first or nothing is selected.
        // Otherwise it joins the positions with commas in the order selectedList yields them, so
        // selecting K2 and K5 gives "2,5", because each tag's position equals its list index.
        val tagSelectList = tagFl.selectedList
        var result = ""
        for ((index, position) in tagSelectList.withIndex()) {
            if (index == 0) {
                if (position == 0) {
                    return ""
                } else {
                    result = position.toString()
                }
            } else {
                result += ",$position"
            }
        }
        return result
    }

    private fun init() {
        setupAdapter()
        setupListeners()
    }

    private fun setupListeners() {
        ivCancel.setOnClickListener(this)
        findViewById<View>(R.id.rlReset).setOnClickListener(this)
        findViewById<View>(R.id.rlSure).setOnClickListener(this)

        // Tapping "全部" makes it the only selection, and tapping any other tag deselects position 0,
        // so "全部" and specific tags do not stay selected together.
        tagFl.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowItemView?): Boolean {
                if (position == 0) {
                    tagFl.adapter.setSelectedList(0)
                } else if (tagFl.selectedList.contains(0)) {
                    tagFl.toggleSelect(tagFl.getChildAt(0) as TagView, 0)
                }
                return true
            }
        })
    }

    fun setCallback(call: ((result: String) -> Unit)?) {
        this.callback = call
    }

    private fun setupAdapter() {
        val adapter = StringTagFlowAdapter(context, defaultData)
        tagFl.adapter = adapter
        // Selecting position 0 at setup means a fresh popup starts with no tag filter.
        tagFl.adapter.setSelectedList(0)
    }


    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_popup_tag_filter_select)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlReset -> tagFl.adapter.setSelectedList(0)
            R.id.rlSure -> {
                // The callback runs after dismiss and is skipped when none has been set.
                dismiss()
                callback?.invoke(getSelectedTags())
            }
            R.id.ivCancel -> dismiss()
            else -> {
            }
        }
    }

}
