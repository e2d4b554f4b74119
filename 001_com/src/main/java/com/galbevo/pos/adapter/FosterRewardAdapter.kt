/*
 * Lists foster rewards, one row per bean, with buddyName in the merchant-name field and
 * tradeAmount, formatted by CommonUtil.formatYuanSuffixLong, as the reward amount.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.pos.R
import com.galbevo.pos.entity.FosterRewardBean

class FosterRewardAdapter : HcBaseQuickAdapter<FosterRewardBean,BaseViewHolder>(R.layout.pos_rv_foster_rewqrd_item) {

    override fun convert(helper: BaseViewHolder, item: FosterRewardBean) {
        helper.setText(R.id.tvMerName, item.buddyName)
            .setText(R.id.tvRewardAmount, CommonUtil.formatYuanSuffixLong(item.tradeAmount))
    }
}
