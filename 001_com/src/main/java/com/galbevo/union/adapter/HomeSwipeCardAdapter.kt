/*
 * Shows each activity's banner as a card, loading actBannerUrl into iv_card with a rounded image
 * call that receives the dp454 dimension converted to pixels.
 */
package com.galbevo.union.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.ImageLoader
import com.torderel.openmerchantsdk.R
import com.galbevo.union.entity.ActDetail

class HomeSwipeCardAdapter : BaseQuickAdapter<ActDetail, BaseViewHolder>(R.layout.item_home_swipecard) {

    override fun convert(helper: BaseViewHolder, item: ActDetail) {
        val ivCard: ImageView = helper.getView(R.id.iv_card)
        ImageLoader.loadRoundImage(item.actBannerUrl, ivCard, DensityUtil.getDimenPixelSize(R.dimen.dp454))
    }
}
