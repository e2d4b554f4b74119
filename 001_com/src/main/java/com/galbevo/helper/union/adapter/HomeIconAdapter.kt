/*
 * Binds each IconInfoBean to one list row, loading iconUrl into the ivIcon image view through
 * ImageLoader and putting iconName into the tvName text.
 */
package com.galbevo.helper.union.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.helper.union.R
import com.galbevo.helper.union.entity.IconInfoBean

class HomeIconAdapter : BaseQuickAdapter<IconInfoBean, BaseViewHolder>(R.layout.helper_union_item_home_icon) {
    override fun convert(helper: BaseViewHolder, item: IconInfoBean) {
        val ivIcon = helper.getView<ImageView>(R.id.ivIcon)
        ImageLoader.loadImage(item.iconUrl, ivIcon)
        helper.setText(R.id.tvName, item.iconName)
    }
}
