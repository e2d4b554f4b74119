/*
 * Binds TopIconBean entries into the top icon row layout, loading each iconUrl into the image view
 * and showing iconName as the row's title text.
 */
package com.galbevo.dataroom.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.dataroom.R
import com.galbevo.dataroom.entity.TopIconBean

class TopIconAdapter : BaseQuickAdapter<TopIconBean, BaseViewHolder>(R.layout.dataroom_rv_top_icon_item) {
    override fun convert(helper: BaseViewHolder, item: TopIconBean) {
        val ivIcon = helper.getView<ImageView>(R.id.ivIcon)
        ImageLoader.loadImage(item.iconUrl, ivIcon)
        helper.setText(R.id.tvTitleName, item.iconName)
    }
}
