/*
 * Binds each merchant's name and open date from PersonalSvipDetailBean straight into the row, with
 * no formatting or fallback.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.pos.R
import com.galbevo.pos.entity.PersonalSvipDetailBean

class PersonalSvipDetailAdapter : BaseQuickAdapter<PersonalSvipDetailBean, BaseViewHolder>(R.layout.pos_personal_svip_detail) {
    override fun convert(helper: BaseViewHolder, item: PersonalSvipDetailBean) {
        helper.setText(R.id.tvMerchantName, item.merName)
        helper.setText(R.id.tvTime, item.openDate)
    }
}
