/*
 * Shows each personal SVIP detail record as a merchant name and open date.
 */
package com.galbevo.helper.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.PersonalSvipDetailBean

class PersonalSvipDetailAdapter : BaseQuickAdapter<PersonalSvipDetailBean, BaseViewHolder>(R.layout.helper_pos_personal_svip_detail) {
    override fun convert(helper: BaseViewHolder, item: PersonalSvipDetailBean) {
        helper.setText(R.id.tvMerchantName, item.merName)
        // openDate is displayed as received, with no format conversion.
        helper.setText(R.id.tvTime, item.openDate)
    }


}
