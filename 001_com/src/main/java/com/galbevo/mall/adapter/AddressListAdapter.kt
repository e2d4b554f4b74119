/*
 * Binds each AddressBean to a row. The row shows the receiver name, the phone and the address
 * joined from province, city and address, plus a default badge and edit and delete child clicks
 * for the host.
 */
package com.galbevo.mall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbusiness.entity.AddressBean
import com.galbevo.mall.R

/**
 * 地址列表适配器
 */

class AddressListAdapter : BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.mall_item_address_list) {
    override fun convert(helper: BaseViewHolder, item: AddressBean) {
        helper.setText(R.id.tvName, item.recieverName)
        helper.setText(R.id.tvPhone, item.recieverPhone)
        helper.setText(R.id.tvAddress, "${item.province}${item.city}${item.address}")
        // Both branches set rlDefaultAddress, so a recycled row never keeps another address's
        // badge. Only defaultFlag 1 shows it.
        if (item.defaultFlag == 1) {
            helper.setGone(R.id.rlDefaultAddress, true)
        } else {
            helper.setGone(R.id.rlDefaultAddress, false)
        }
        helper.addOnClickListener(R.id.ll_edit)
        helper.addOnClickListener(R.id.ll_delete)
    }

}
