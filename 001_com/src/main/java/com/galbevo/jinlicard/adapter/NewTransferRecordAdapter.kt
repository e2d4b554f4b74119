/*
 * Binds transfer records, one row per MachineDetailBean, showing the operation date with the buddy
 * name and number, productName and transferNum.
 */
package com.galbevo.jinlicard.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.entity.MachineDetailBean

class NewTransferRecordAdapter : HcBaseQuickAdapter<MachineDetailBean, BaseViewHolder>(R.layout.jinli_rv_transfer_record_item) {

    override fun convert(helper: BaseViewHolder, item: MachineDetailBean) {
        // operateDate is parsed with the full timestamp pattern and rewritten as yyyy-MM-dd, which
        // drops the time before the transfer text is appended.
        helper.setText(R.id.tvInfoDesc, (DateUtil.convertDateFormat(item.operateDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
                + "划拨至：" + item.transferBuddyName + " " + item.transferBuddyNo))
                .setText(R.id.tvProductName, item.productName.toString())
                .setText(R.id.tvNum, item.transferNum.toString())
    }
}
