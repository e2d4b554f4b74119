/*
 * Binds one VIP package row in the nested list under SvipNumAdapter, showing the package name and
 * its purchase count followed by 次.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.pos.R
import com.galbevo.pos.entity.SvipBean

class SvipNumDetailAdapter : BaseQuickAdapter<SvipBean, BaseViewHolder>(R.layout.pos_item_svip_num_detail) {
    override fun convert(helper: BaseViewHolder, item: SvipBean) {
        helper.setText(R.id.tvProductName, item.vipName)
                .setText(R.id.tvAmount, "${item.vipMerNum}次")
    }
}
