/*
 * Lists stores with name, remaining stock and address, and a checkbox per row. When
 * selectedStoreNo is empty each row's check follows the store's isUseFlag; once it is set, only
 * the row whose storeNo matches it is checked.
 */
package com.galbevo.mall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbusiness.entity.StoreListBean
import com.galbevo.mall.R

class StoreSelectAdapter : BaseQuickAdapter<StoreListBean.StoreBean, BaseViewHolder>(R.layout.mall_item_store_select) {
    /**
     * Callers must refresh the list after changing this for the checkboxes to follow.
     */
    var selectedStoreNo = ""
    override fun convert(helper: BaseViewHolder, item: StoreListBean.StoreBean) {
        // The stock count is appended in parentheses after the store name.
        helper.setText(R.id.tvName, item.storeName + "(库存${item.storeRemainNum}台)")
        helper.setText(R.id.tvAddress, item.storeAddress)
        if (selectedStoreNo.isEmpty()) {
            helper.setChecked(R.id.cbSelect, item.isUseFlag)
        } else {
            if (selectedStoreNo == item.storeNo) {
                helper.setChecked(R.id.cbSelect, true)
            } else {
                helper.setChecked(R.id.cbSelect, false)
            }
        }
    }
}
