/*
 * Binds each BankCardPoliyBean to a row with bank name, a per-card reward text and a bank logo
 * read from assets.
 */
package com.galbevo.card.adapter

import android.graphics.Bitmap
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.card.R
import com.galbevo.card.entity.BankCardPoliyBean
import com.galbevo.commonbase.util.AssetImageUtil
import com.galbevo.commonbase.util.CommonUtil

class CardRecommendBankAdapter : BaseQuickAdapter<BankCardPoliyBean, BaseViewHolder>(R.layout.card_item_recommend_card) {

    override fun convert(helper: BaseViewHolder, item: BankCardPoliyBean) {
        helper.setText(R.id.tvBank,item.bankName)
        // The text reads "reward X yuan per card", with X from CommonUtil.formatMoney.
        helper.setText(R.id.tvReward,"奖励${CommonUtil.formatMoney(item.firstLevelAmount)}元/张")

        // The asset is chosen by unitedBankNo; when getAssetBitmap returns null, the row falls
        // back to the default bank drawable.
        val url = "bank_recommend/bank_recommend_${item.unitedBankNo}.png"
        val bitmap = AssetImageUtil.getAssetBitmap(mContext, url)
        if (bitmap != null) {
            helper.setImageBitmap(R.id.ivBank,bitmap)
        }else{
            helper.setImageResource(R.id.ivBank,R.drawable.card_ic_bank_default)
        }
    }
}
