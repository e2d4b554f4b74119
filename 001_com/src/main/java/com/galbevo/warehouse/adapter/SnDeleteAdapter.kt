/*
 * Lists SN entries with an "SN: " prefix and a delete icon whose click goes to the owner's
 * item-child click listener; removing the entry is left to that listener.
 */
package com.galbevo.warehouse.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.warehouse.R
import com.galbevo.warehouse.entity.SNDetail

/**
 * sn 列表 可删除 适配器
 */
class SnDeleteAdapter : BaseQuickAdapter<SNDetail, BaseViewHolder>(R.layout.warehouse_item_sn_delete) {

    override fun convert(helper: BaseViewHolder, item: SNDetail) {
        helper.setText(R.id.tvSn, "SN: ${item.snNo}")
        helper.addOnClickListener(R.id.ivDelete)
    }
}
