/*
 * Builds one row per transfer from a MachineDetailBean: the operate date cut down to the day, the
 * receiving partner's name and number, the product name, the number of machines moved with a unit
 * suffix, and a product icon looked up in EarningTypes by productType.
 */
package com.galbevo.machine.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineDetailBean

/**
 * 拨出记录：每次划拨一行（日期、对象、产品、台数）
 */
class NewTransferRecordAdapter : HcBaseQuickAdapter<MachineDetailBean, BaseViewHolder>(R.layout.machine_rv_transfer_record_item) {

    override fun convert(helper: BaseViewHolder, item: MachineDetailBean) {
        // operateDate is expected in yyyy-MM-dd HH:mm:ss and is shown as its date only.
        helper.setText(R.id.tvTime, DateUtil.convertDateFormat(item.operateDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))
                .setText(R.id.tvBuddyInfo, "划拨至：" + item.transferBuddyName + " " + item.transferBuddyNo)
                .setText(R.id.tvProductName, item.productName.toString())
                .setText(R.id.tvTransferNum, item.transferNum.toString() + "台")
        // When no icon is registered for the product type, setImageResource is not called and the
        // image is left unchanged.
        EarningTypes.getEarningIcons()[item.productType]?.let { helper.setImageResource(R.id.ivProduct, it) }
    }
}
