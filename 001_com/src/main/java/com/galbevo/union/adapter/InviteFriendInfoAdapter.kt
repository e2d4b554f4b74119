/*
 * Binds invite resource rows: a rounded image from skipUrl, a type icon, the title and the
 * content. The date is reformatted from yyyyMMdd to yyyy-MM-dd.
 */
package com.galbevo.union.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.ImageLoader
import com.torderel.openmerchantsdk.R
import com.galbevo.union.entity.InviteInfoBean

class InviteFriendInfoAdapter : BaseQuickAdapter<InviteInfoBean, BaseViewHolder>(R.layout.item_invite_friend_info) {

    override fun convert(helper: BaseViewHolder, item: InviteInfoBean) {
        // Registering these child views lets the host's child click listener receive taps on the
        // icon and on the look button.
        helper.addOnClickListener(R.id.ivIcon)
        helper.addOnClickListener(R.id.tvLook)
        ImageLoader.loadRoundImage(item.skipUrl, helper.getView(R.id.ivIcon),8)

        // Type 0 sets promo_ico and type 1 sets news_ico, and other types set no image here.
        when (item.type) {
            0 -> helper.setImageResource(R.id.ivType, R.drawable.promo_ico)
            1 -> helper.setImageResource(R.id.ivType, R.drawable.news_ico)
        }
        helper.setText(R.id.tvTitle, item.resTitle)
        helper.setText(R.id.tvDate, DateUtil.convertDateFormat(item.dateTime, "yyyyMMdd", "yyyy-MM-dd"))
        helper.setText(R.id.tvContent, item.resContent)
    }
}
