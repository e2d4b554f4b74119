/*
 * Lists bean trade records with their remark, creation date and a signed amount.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.pos.R
import com.galbevo.pos.entity.HdTradeDetailBean

/**
 * 豆明细列表
 */
class BeansDetailAdapter : HcBaseQuickAdapter<HdTradeDetailBean, BaseViewHolder>(R.layout.pos_rv_beans_detail_item) {

    override fun convert(helper: BaseViewHolder, item: HdTradeDetailBean) {
        helper.setText(R.id.tvName, item.tradeRemark)
            .setText(R.id.tvTime, item.createDate)

        // accountType 0 prefixes a plus sign and any other value a minus, so a tradeAmount of 5
        // shows as +5 or -5.
        if (item.accountType == 0) {
            helper.setText(R.id.tvBeansNum, "+${item.tradeAmount}")
        } else {
            helper.setText(R.id.tvBeansNum, "-${item.tradeAmount}")
        }
    }

}
