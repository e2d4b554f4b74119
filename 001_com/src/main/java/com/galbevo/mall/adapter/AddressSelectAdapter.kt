/*
 * Binds addresses for a picker. The row text matches the address list, plus a checkbox tied to
 * selectedId and a delete button that is hidden for the default address.
 */
package com.galbevo.mall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbusiness.entity.AddressBean
import com.galbevo.mall.R

/**
 * 选择地址列表适配器
 */

class AddressSelectAdapter : BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.mall_item_address_select) {

    /**
     * This is the id of the address to check, and -1 matches no item. Only convert reads it, so
     * rows change only when they are bound again.
     */
    var selectedId = -1

    override fun convert(helper: BaseViewHolder, item: AddressBean) {
        helper.setText(R.id.tvName, item.recieverName)
        helper.setText(R.id.tvPhone, item.recieverPhone)
        helper.setText(R.id.tvAddress, "${item.province}${item.city}${item.address}")
        //勾选记录的选中地址 -1为没有记录地址
        if (selectedId == item.id) {
            helper.setChecked(R.id.cbSelect, true)
        } else {
            helper.setChecked(R.id.cbSelect, false)
        }
        //默认地址不能删除
        if (item.defaultFlag == 1) {
            helper.setGone(R.id.rlDefaultAddress, true)
            helper.setGone(R.id.ll_delete, false)
        } else {
            helper.setGone(R.id.rlDefaultAddress, false)
            helper.setGone(R.id.ll_delete, true)
        }
        helper.addOnClickListener(R.id.ll_edit)
        helper.addOnClickListener(R.id.ll_delete)
    }

}
