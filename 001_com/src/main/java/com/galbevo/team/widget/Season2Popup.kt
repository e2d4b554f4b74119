/*
 * Popup that lists NewSeasonBean seasons with one highlighted row. setData sizes the list to its
 * item count, resets the highlight to the first row and loads the items. Tapping a row moves the
 * highlight and passes the tapped season to the callback registered through setSelectListener. The
 * adapter's selectedPosition is the state that setData and the click handler share.
 */
package com.galbevo.team.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.team.R
import com.galbevo.team.adapter.SeasonAdapter2
import com.galbevo.team.entity.NewSeasonBean
import razerdp.basepopup.BasePopupWindow

/**
 * com.galbevo.team.widget
 */
class Season2Popup(context: Context) : BasePopupWindow(context) {

    lateinit var rvList: RecyclerView
    var adapter: SeasonAdapter2? = null
    var seasonSelectListener: ((detail:NewSeasonBean)-> Unit)? = null
        private set


    init {
        // Colour 0 is fully transparent ARGB, so the popup itself draws no background colour.
        setBackgroundColor(0)
        this.initViews()
    }


    fun initViews() {
        this.rvList = this.findViewById(R.id.rvList)
        this.rvList.layoutManager = LinearLayoutManager(this.context)

        this.adapter = SeasonAdapter2()
        this.rvList.adapter = this.adapter
        this.adapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                // Only a change of row refreshes anything, and then just two rows: the old
                // highlight and the new one. If the adapter field is null, the old position falls
                // back to row 0. The callback still fires when the already-selected row is tapped
                // again.
                if (i != this@Season2Popup.adapter?.selectedPosition) {
                    val oldPosition = this@Season2Popup.adapter?.selectedPosition
                    this@Season2Popup.adapter?.selectedPosition = i
                    adapter.notifyItemChanged(oldPosition?:0)
                    adapter.notifyItemChanged(i)
                }
                seasonSelectListener?.invoke(adapter.data[i] as NewSeasonBean)
            }
        }
    }


    /**
     * The highlight is set back to row 0 before the new list replaces the old one, so every reload
     * starts with the first season selected.
     */
    fun setData(datas:List<NewSeasonBean>){
        adjustListHeight(datas.size)
        adapter?.selectedPosition = 0
        adapter?.setNewData(datas)
    }

    override fun onCreateContentView(): View {
        return this.createPopupById(R.layout.team_popup_season2)
    }


    // list shows at most 7 rows
    fun adjustListHeight(size:Int){

        var params = this.rvList.layoutParams

        // The height is the row count times one R.dimen.dp_38 row, capped at 7 rows. For example,
        // 10 items give 7 rows, 3 items give 3 rows, and an empty list gives height 0.
        if (size >= 7) {
            params.height = this.context.resources.getDimensionPixelSize(R.dimen.dp_38) * 7
        } else {
            params.height = this.context.resources.getDimensionPixelSize(R.dimen.dp_38) * size
        }
    }

    /**
     * This is the only way to set the callback from outside, because the property's setter is
     * private.
     */
    fun setSelectListener(cb:((detail: NewSeasonBean) -> Unit)?){
        seasonSelectListener = cb
    }

}
