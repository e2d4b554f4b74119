/*
 * Builds a stack of titled tag-selection groups inside a host ViewGroup, and later reads or resets
 * what the user picked. Each FilterBean is inflated into a title plus a TagFlowLayout.
 * layoutFilters links that layout back to its bean, so resetSelection and collectSelected can walk
 * every group. The layout's view tag holds the bean's query string, which becomes the key in the
 * collected result. Filters must be added before reset or collect have anything to act on.
 */
package com.galbevo.pos.ui.merchant.helper

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galbevo.commonbase.widget.FlowLayout.FlowItemView
import com.galbevo.commonbase.widget.FlowLayout.FlowAdapter
import com.galbevo.commonbase.widget.FlowLayout.TagFlowLayout
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.pos.R
import com.galbevo.pos.entity.TagInfo

class FilterTagHelper(var view:View) {

    /**
     * Describes one filter group. A selectedIndex of -1 means no default tag, and singleSelect
     * limits the group to one choice.
     */
    open class FilterBean(
        tag:Array<TagInfo>,
        var title:String = "筛选",
        var singleSelect:Boolean = false,
        var selectedIndex:Int = -1,
        var query:String = "",
        var type:Int = 1//1:平铺多选框
    ){
        /**
         * The incoming array is copied into a mutable list at construction, so later changes to
         * the array do not reach tags.
         */
        val tags:MutableList<TagInfo> = mutableListOf()
        init {
            tags.addAll(tag)
        }
    }

    companion object Factory{
        fun create(view:View): FilterTagHelper {
            return FilterTagHelper(view)
        }

    }

    //保存所有筛选项和所对应的布局
    val layoutFilters:HashMap<TagFlowLayout,FilterBean> = hashMapOf()

    //保存所有筛选项已选中的值
    val selectedValues:HashMap<String,Any> = hashMapOf()

    /**
     * Only beans whose type is 1 are turned into views; any other type is skipped without notice.
     */
    fun addFilters(filterList: List<FilterBean>){
        filterList.forEach { f ->
            if (f.type == 1){
                addFilter(f)
            }
        }
    }

    //1:添加筛选项
    fun addFilter(filterBean:FilterBean){
        val querySpanView = View.inflate(view.context, R.layout.pos_merchant_filter_item, null)
        val tvTitle = querySpanView.findViewById<TextView>(R.id.tvFilterTitle)
        val tflTag = querySpanView.findViewById<TagFlowLayout>(R.id.tflFilterTag)
        // The query string is stored on the layout's tag, so collectSelected can use it as the
        // result key without looking up the bean.
        tflTag.tag = filterBean.query

        tvTitle.text = filterBean.title

        val adapter = FilterTagAdapter(filterBean.tags)
        // A default index is applied to the adapter before it is attached, so the group first
        // appears with that tag selected.
        if (filterBean.selectedIndex != -1) {
            adapter.setSelectedIndex( filterBean.selectedIndex)
        }

        tflTag.adapter = adapter
        // Single-select groups allow one choice; all others allow up to 100.
        tflTag.setMaxSelectCount(if (filterBean.singleSelect) 1 else 100)

        // The host must be a ViewGroup; otherwise an exception naming its id is thrown and nothing
        // is added.
        if (view !is ViewGroup){
            throw Exception("${view.id} is not viewGroup")
        }else{
            // The host's child count tells whether this is the first group. The first title gets
            // the dp_42 top margin and later ones get dp_31, and both are dp_23 tall.
            if ((view as ViewGroup).childCount == 0){
                val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (view.context.resources.getDimension(R.dimen.dp_23)).toInt())
                lp.topMargin = (view.context.resources.getDimension(R.dimen.dp_42)).toInt()
                tvTitle.layoutParams = lp
            }else{
                val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (view.context.resources.getDimension(R.dimen.dp_23)).toInt())
                lp.topMargin = (view.context.resources.getDimension(R.dimen.dp_31)).toInt()
                tvTitle.layoutParams = lp
            }
        }

        (view as ViewGroup).addView(querySpanView)
        // The entry is registered only after the view is added, so a thrown exception leaves no
        // entry behind.
        layoutFilters[tflTag] = filterBean
    }

    //重置所有筛选项
    fun resetSelection(){
        // Each group goes back to its bean's default: it is cleared when selectedIndex is -1,
        // otherwise that index is selected again.
        layoutFilters.forEach { (t, u) ->
            if (u.selectedIndex == -1){
                t.adapter.clearSelection()
            }else{
                t.adapter.setSelectedIndex( u.selectedIndex)
            }
        }
    }

    //获取筛选项的已选中状态
    fun collectSelected(): HashMap<String,Any> {
        // selectedValues is reused: it is emptied here and refilled, and the same map instance is
        // returned on every call.
        if (selectedValues.size>0){
            selectedValues.clear()
        }

        layoutFilters.forEach {(t,u)->
            val sb = StringBuilder()
            // Selected positions are mapped to tagCode values and joined with commas. For picks
            // whose codes are A and C the builder holds ",A,C", and the leading comma is dropped
            // to give "A,C".
            t.selectedList.forEach { idx->
                sb.append(","+u.tags[idx].tagCode)
            }

            // A group with nothing selected still gets an entry, holding an empty string. Two
            // groups with the same query share one key, so whichever is visited last wins.
            selectedValues[t.tag as String] = if (sb.isNotEmpty()) sb.deleteCharAt(0).toString() else sb.toString()
        }

       return selectedValues
    }

    /**
     * Inner class, so it can reach the helper's view for a Context when inflating layouts and
     * resolving colours.
     */
    inner class FilterTagAdapter(datas:MutableList<TagInfo>):FlowAdapter<TagInfo>(datas) {
        override fun getView(parent: FlowItemView, position: Int, info: TagInfo?): View {
            val view = View.inflate(this@FilterTagHelper.view.context, R.layout.pos_filter_tag_item, null)
            val tvTag = view.findViewById<TextView>(R.id.tvTag)
            tvTag.text = info?.tagName
            return view
        }

        /**
         * A selected tag gets blue text, a blue stroke dp_0_5 wide and a light fill.
         */
        override fun onSelected(position: Int, view: View?) {
            val rlTag = view?.findViewById<HcRelativeLayout>(R.id.rlContainer)
            val tvTag = view?.findViewById<TextView>(R.id.tvTag)
            tvTag?.setTextColor(ContextCompat.getColor(this@FilterTagHelper.view.context, R.color.common_blue))
            rlTag?.setStrokeColor(ContextCompat.getColor(this@FilterTagHelper.view.context, R.color.common_blue))
            rlTag?.setStrokeWidth(this@FilterTagHelper.view.context.resources.getDimension(R.dimen.dp_0_5))
            rlTag?.setSolidColor(ContextCompat.getColor(this@FilterTagHelper.view.context, R.color.common_color_FFF2F8FD))
            rlTag?.refreshBackground()
        }

        /**
         * Reverses onSelected: default text colour, a stroke width of 0 so the stroke colour does
         * not show, and the card background fill.
         */
        override fun unSelected(position: Int, view: View?) {
            val rlTag = view?.findViewById<HcRelativeLayout>(R.id.rlContainer)
            val tvTag = view?.findViewById<TextView>(R.id.tvTag)
            tvTag?.setTextColor(ContextCompat.getColor(this@FilterTagHelper.view.context, R.color.custom_txt_color))
            rlTag?.setStrokeColor(ContextCompat.getColor(this@FilterTagHelper.view.context, R.color.custom_light_txt_color))
            rlTag?.setStrokeWidth(0f)
            rlTag?.setSolidColor(ContextCompat.getColor(this@FilterTagHelper.view.context, R.color.common_card_bg))
            rlTag?.refreshBackground()
        }
    }
}
