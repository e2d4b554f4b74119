/*
 * Popup that lists SeasonDetail seasons with one highlighted row. setData sizes the list,
 * preselects a marked season and loads the items. Tapping a row moves the highlight and reports
 * the tapped season to the callback set through setSelectListener. The adapter's selectedPosition
 * links setData and the click handler. Unlike a plain reset, the starting highlight here comes
 * from the data itself.
 */
package com.galbevo.team.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.team.R
import com.galbevo.team.adapter.SeasonAdapter
import com.galbevo.team.entity.SeasonDetail
import razerdp.basepopup.BasePopupWindow

/**
 * com.galbevo.team.widget
 */
class SeasonPopup(context: Context) : BasePopupWindow(context) {

    lateinit var rvList: RecyclerView
    var adapter: SeasonAdapter? = null
    var seasonSelectListener: ((detail:SeasonDetail)-> Unit)? = null
        private set


    init {
        // Colour 0 is fully transparent ARGB, so the popup draws no background colour of its own.
        setBackgroundColor(0)
        this.initViews()
    }


    fun initViews() {
        this.rvList = this.findViewById(R.id.rvList)
        this.rvList.layoutManager = LinearLayoutManager(this.context)

        this.adapter = SeasonAdapter()
        this.rvList.adapter = this.adapter
        this.adapter?.onItemClickListener =
            object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View,
                    position: Int
                ) {
                    // Only a change of row refreshes the old and new rows. A null adapter makes
                    // the old position fall back to row 0. The callback fires even when the
                    // selected row is tapped again.
                    if (position != this@SeasonPopup.adapter?.selectedPosition) {
                        val oldPosition = this@SeasonPopup.adapter?.selectedPosition
                        this@SeasonPopup.adapter?.selectedPosition = position
                        adapter.notifyItemChanged(oldPosition ?: 0)
                        adapter.notifyItemChanged(position)
                    }
                    seasonSelectListener?.invoke(adapter.data[position] as SeasonDetail)
                }
            }
    }


    fun setData(datas:List<SeasonDetail>){
        adjustListHeight(datas.size)
        // preselect the season marked with markType 1
        datas.forEachIndexed{
            index, it ->
            if (it.markType == 1){
                // The loop does not stop at a match, so with several markType 1 entries the last
                // one wins. With no match, selectedPosition keeps whatever value it had before
                // this call.
                adapter?.selectedPosition = index
            }
        }
        adapter?.setNewData(datas)
    }

    override fun onCreateContentView(): View {
        return this.createPopupById(R.layout.team_popup_season)
    }


    // list shows at most 7 rows
    fun adjustListHeight(size:Int){

        var params = this.rvList.layoutParams

        // The height is item count times one R.dimen.dp_38 row, capped at 7 rows. For example, 9
        // items give 7 rows, 4 items give 4 rows, and 0 items give height 0.
        if (size >= 7) {
            params.height = this.context.resources.getDimensionPixelSize(R.dimen.dp_38) * 7
        } else {
            params.height = this.context.resources.getDimensionPixelSize(R.dimen.dp_38) * size
        }
    }

    /**
     * External code sets the callback here, because the property's own setter is private.
     */
    fun setSelectListener(cb:((detail: SeasonDetail) -> Unit)?){
        seasonSelectListener = cb
    }

}
