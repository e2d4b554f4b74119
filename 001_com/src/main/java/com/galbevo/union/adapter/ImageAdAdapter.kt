/*
 * Binds each native ad in the list to one row. It loads the ad's image into the row's image view,
 * then binds the ad to the row's ad container with that image view as the only registered click
 * target.
 */
package com.galbevo.union.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.union.R
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer

class ImageAdAdapter : BaseQuickAdapter<NativeUnifiedADData, BaseViewHolder>(R.layout.item_image_ad) {

    override fun convert(helper: BaseViewHolder, item: NativeUnifiedADData) {
        val imageView = helper.getView<ImageView>(R.id.rpuimageView)
        val container = helper.getView<NativeAdContainer>(R.id.adContainer)
        ImageLoader.loadImage(item.imgUrl, imageView)
        val clickViews = arrayListOf<View>()
        clickViews.add(imageView)
        item.bindAdToView(mContext, container, null, clickViews)
    }
}
