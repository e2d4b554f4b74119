/*
 * Binds each PartnerInfoBean in the list to one row of test_item_demo, showing only its buddyName
 * in the tvName text view.
 */
package com.galbevo.test.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.test.R

class DemoAdapter : BaseQuickAdapter<PartnerInfoBean, BaseViewHolder>(R.layout.test_item_demo) {
    override fun convert(helper: BaseViewHolder, item: PartnerInfoBean) {
        helper.setText(R.id.tvName, item.buddyName)
    }
}
