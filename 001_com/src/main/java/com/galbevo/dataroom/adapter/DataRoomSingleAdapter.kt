/*
 * Binds DataBean entries with the same two layouts as the categorised list, but hides the category
 * tag, shows the creation date exactly as stored, and loads the cover without rounding on item
 * type 1 rows.
 */
package com.galbevo.dataroom.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.dataroom.R
import com.galbevo.dataroom.entity.DataBean

class DataRoomSingleAdapter : BaseMultiItemQuickAdapter<DataBean, BaseViewHolder>(mutableListOf()) {
    init {
        addItemType(0, R.layout.dataroom_rv_data_havent_picture_item)
        addItemType(1, R.layout.dataroom_rv_data_have_picture_item)
    }

    override fun convert(helper: BaseViewHolder, item: DataBean) {
        helper.setGone(R.id.tvMsgType, false)
            .setText(R.id.tvTitle, item.title.toString())
            .setText(R.id.tvOtherNum, "附件（${item.attachNum}）")
            .setText(R.id.tvTime, item.createDate.toString())
            .setText(R.id.tvWatchNum, item.visitNum.toString())
        val ivMsgPhoto = helper.getView<ImageView>(R.id.ivMsgPhoto)
        // The view type is looked up from the holder's adapter position rather than read from the
        // holder, so the cover loads only when that position resolves to type 1.
        if (getItemViewType(helper.adapterPosition) == 1) {
            ImageLoader.loadImage(item.coverPicUrl, ivMsgPhoto)
        }

    }

}
