/*
 * Renders each supported product with its rank and support period. Each row also holds a nested
 * two-column grid of its gearList entries, shown through GradeRateAdapter.
 */
package com.galbevo.pos.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.pos.R
import com.galbevo.pos.entity.ApplyProductBean

class ApplyDetailAdapter : BaseQuickAdapter<ApplyProductBean, BaseViewHolder>(R.layout.pos_rv_support_apply_detail_item) {

    override fun convert(helper: BaseViewHolder, item: ApplyProductBean) {
        // The support period joins startDate and endDate with a hyphen, each converted from yyyyMM
        // to the yyyy年MM月 pattern.
        helper.setText(R.id.tvProductName, "${item.productName}")
            .setText(R.id.tvRank, "${item.rankName}")
            .setText(R.id.tvSupportTime,
                "${DateUtil.convertDateFormat(item.startDate, "yyyyMM", "yyyy年MM月")}" +
                        "-${DateUtil.convertDateFormat(item.endDate, "yyyyMM", "yyyy年MM月")}")

        // A new GridLayoutManager and a new GradeRateAdapter are created on every bind, so the
        // nested grid always reflects the current item's gearList.
        val rvRateList: RecyclerView = helper.getView(R.id.rvRateList)
        rvRateList.layoutManager = GridLayoutManager(mContext, 2)
        val adapter = GradeRateAdapter()
        adapter.setNewData(item.gearList)
        rvRateList.adapter = adapter
    }
}
