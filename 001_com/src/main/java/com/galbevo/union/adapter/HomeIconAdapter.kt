/*
 * Shows home-page icons with an image from iconUrl and a caption.
 */
package com.galbevo.union.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.union.R
import com.galbevo.union.entity.IconInfoBean

class HomeIconAdapter : BaseQuickAdapter<IconInfoBean, BaseViewHolder>(R.layout.union_item_home_icon) {
    override fun convert(helper: BaseViewHolder, item: IconInfoBean) {
        val ivIcon: ImageView = helper.getView(R.id.iv_icon)
        ImageLoader.loadImage(item.iconUrl, ivIcon)
        helper.setText(R.id.tv_icon_desc, item.iconName)

        val noticeFlagMsg = item.noticeFlagMsg
        // setVisible switches between visible and invisible rather than gone, so an item without a
        // notice still reserves the badge's space. Rows whose noticeFlagMsg is null or empty hide
        // the badge, and all other rows show it with the message text.
        if (TextUtils.isEmpty(noticeFlagMsg)) {
            helper.setVisible(R.id.tv_notice, false)
        } else {
            helper.setVisible(R.id.tv_notice, true)
            helper.setText(R.id.tv_notice, noticeFlagMsg)
        }
    }
}
