/*
 * Shows each PerforDetail as a row of product name and actMerNum with the 户 suffix; for example,
 * 12 becomes 12户.
 */
package com.galbevo.team.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.team.R
import com.galbevo.team.entity.PerforDetail

class TeamPerforDeatilAdapter : BaseQuickAdapter<PerforDetail, BaseViewHolder>(R.layout.team_item_record_detail) {

    override fun convert(helper: BaseViewHolder, item: PerforDetail) {
        helper.setText(R.id.tvProduct,item.productName)
        helper.setText(R.id.tvNum,item.actMerNum.toString()+"户")
    }
}
