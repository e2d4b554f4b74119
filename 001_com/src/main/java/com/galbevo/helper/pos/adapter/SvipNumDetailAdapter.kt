/*
 * Shows one SvipBean per row, vipName as the product name and vipMerNum with the 次 suffix;
 * SvipNumAdapter feeds it each row's vipMerList.
 */
package com.galbevo.helper.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.SvipBean

class SvipNumDetailAdapter : BaseQuickAdapter<SvipBean, BaseViewHolder>(R.layout.helper_pos_item_svip_num_detail) {

    override fun convert(helper: BaseViewHolder, item: SvipBean) {
        helper.setText(R.id.tvProductName, item.vipName)
        helper.setText(R.id.tvAmount, "${item.vipMerNum}次")
    }
}
