/*
 * Binds the home top icons: it loads each icon image from its URL and tints the name with
 * textColorRes. A hint badge appears only when tagValue is positive, with the text formatted by
 * CommonUtil.formatMoneyLong.
 */
package com.galbevo.union.adapter

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.torderel.openmerchantsdk.R
import com.galbevo.union.entity.IconInfoBean

class HomeTopIconAdapter: BaseQuickAdapter<IconInfoBean, BaseViewHolder>(R.layout.item_home_top_icon) {

    /**
     * This color is read at every bind, so changing it affects rows bound afterwards, while rows
     * already on screen keep their old color until they are rebound.
     */
    var textColorRes = R.color.c_333

    override fun convert(helper: BaseViewHolder, item: IconInfoBean) {
        val ivIcon : ImageView = helper.getView(R.id.iv_icon)
        ImageLoader.loadImage(item.iconUrl, ivIcon)
        helper.setText(R.id.tv_name, item.iconName)
        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, textColorRes))

        if (item.tagValue > 0) {
            helper.setGone(R.id.tv_hint, true)
            helper.setText(R.id.tv_hint, CommonUtil.formatMoneyLong(item.tagValue))
        } else {
            helper.setGone(R.id.tv_hint, false)
        }
    }
}
