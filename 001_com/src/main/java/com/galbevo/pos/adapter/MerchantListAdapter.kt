/*
 * Shows selectable partners with avatar, name and number, and marks the rows whose buddyNo equals
 * the selected partner's. setSelectedPartner stores the choice and rebinds every row.
 */
package com.galbevo.pos.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.pos.R

class MerchantListAdapter : BaseQuickAdapter<PartnerInfoBean, BaseViewHolder>(R.layout.pos_rv_merchant_select_item) {

    private var selectedPartner: PartnerInfoBean? = null

    override fun convert(helper: BaseViewHolder, item: PartnerInfoBean) {
        val ivHead = helper.getView<ImageView>(R.id.ivHead)
        ImageLoader.loadImage(item.avatarImgUrl, ivHead, R.drawable.ic_default_head)
        helper.setText(R.id.tvMerchantName, "${item.buddyName}")
        helper.setText(R.id.tvBuddyNo, "${item.buddyNo}")
        // Matches by buddyNo rather than by instance, so a freshly loaded bean for the same
        // partner still gets the tag.
        if (item.buddyNo == selectedPartner?.buddyNo) {
            helper.setGone(R.id.tvTag, true)
        } else {
            helper.setGone(R.id.tvTag, false)
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows, so the tag moves off the previous selection.
     */
    fun setSelectedPartner(selectedPartner: PartnerInfoBean?) {
        this.selectedPartner = selectedPartner
        notifyDataSetChanged()
    }
}
