/*
 * Single-choice store list. selectedPosition holds the index of the chosen row, and -1 means none
 * is chosen. convert styles a row as chosen or plain by comparing that index with the holder's
 * adapter position. Because a position is stored, not a store, the choice stays on the same index
 * when the data changes.
 */
package com.galbevo.machine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.commonbusiness.entity.StoreListBean
import com.galbevo.machine.R

/**
 * setSelectedPosition does nothing when the index is unchanged. On a first choice it redraws only
 * the new row. Otherwise, for example when moving from 2 to 5, it redraws row 2 to clear its
 * styling and then row 5.
 */
class DivideStoreSelectAdapter : BaseQuickAdapter<StoreListBean.StoreBean, BaseViewHolder>(R.layout.machine_rv_divide_store_select_item) {

    // 当前选中条目索引
    private var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: StoreListBean.StoreBean) {
        helper.setText(R.id.tvStoreName, item.storeName.toString())
        // The layout's root view must be an HcRelativeLayout, or this cast throws
        // ClassCastException.
        val itemView = helper.itemView as HcRelativeLayout
        val tvStoreName = helper.getView<TextView>(R.id.tvStoreName)
        val ivCheck = helper.getView<ImageView>(R.id.ivCheck)
        //当前选中条目
        if (selectedPosition == helper.adapterPosition) {
            itemView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_color_14008FFF))
            tvStoreName.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF008FFF))
            // refreshBackground() runs after setSolidColor in both branches, so the new colour is set before it.
            itemView.refreshBackground()
            ivCheck.visibility = View.VISIBLE
        } else {
            // Every row except the chosen one takes the plain style, including all rows while
            // selectedPosition is -1.
            itemView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_color_FFF9F9F9))
            tvStoreName.setTextColor(ContextCompat.getColor(mContext, R.color.custom_mid_txt_color))
            itemView.refreshBackground()
            ivCheck.visibility = View.GONE
        }
    }

    // 提供方法供 Adapter 外部设置索引
    fun setSelectedPosition(position: Int) {
        //先保存上一个选中条目
        val oldSelectedPosition = selectedPosition
        // 相同时不做处理
        if (oldSelectedPosition == position) return

        // 取消之前的选中
        if (oldSelectedPosition == -1) {
            // 更新索引
            selectedPosition = position
            // 刷新当前项
            notifyItemChanged(position)
        } else {
            // 更新索引
            selectedPosition = position
            // 刷新之前选中条目
            notifyItemChanged(oldSelectedPosition)
            // 刷新当前条目
            notifyItemChanged(selectedPosition)
        }
    }

    //返回当前选中的条目索引
    fun getSelectedPosition() = selectedPosition

}
