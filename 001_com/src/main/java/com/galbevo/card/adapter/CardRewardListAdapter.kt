/*
 * Binds each CardRewardBean to a row with bank, applicant, creation date, bank logo from assets
 * and formatted reward amount.
 */
package com.galbevo.card.adapter

import android.graphics.Bitmap
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.card.R
import com.galbevo.card.entity.CardRewardBean
import com.galbevo.commonbase.util.AssetImageUtil
import com.galbevo.commonbase.util.CommonUtil

class CardRewardListAdapter :BaseQuickAdapter<CardRewardBean, BaseViewHolder>(R.layout.card_item_card_reward) {
    override fun convert(holder: BaseViewHolder?, bean: CardRewardBean?) {
        holder?.setText(R.id.tv_bank_name,bean?.applyBank)
        holder?.setText(R.id.tv_apply_person,bean?.applyerName)
        holder?.setText(R.id.tv_time,bean?.createDate)

        val url = "bank/bankcard_${bean?.unitedBankNo}.png"
        val bitmap: Bitmap? = AssetImageUtil.getAssetBitmap(mContext, url)
        // There is no fallback image, so the bitmap is passed on even when it is null.
        holder?.setImageBitmap(R.id.iv_bank,bitmap)

        // Despite the safe calls above, a null bean or null rewardAmount throws here, because the
        // !! applies to the whole bean?.rewardAmount expression.
        holder?.setText(R.id.tv_amount, CommonUtil.formatYuan(bean?.rewardAmount!!))

    }

}
