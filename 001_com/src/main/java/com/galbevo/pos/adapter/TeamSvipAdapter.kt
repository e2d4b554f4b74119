/*
 * Lists team VIP purchase counts per day or per month, and each row nests a TeamSvipDetailAdapter
 * list of per-package counts. No tap handling is registered on the nested items. A dateType of 1
 * shows buyDate reformatted from yyyyMMdd; anything else shows buyMonth reformatted from yyyyMM.
 */
package com.galbevo.pos.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.pos.R
import com.galbevo.pos.entity.BuySvipBean
import com.galbevo.pos.entity.SvipBean

class TeamSvipAdapter(private var dateType: Int) :
    BaseQuickAdapter<BuySvipBean, BaseViewHolder>(R.layout.pos_item_team_svip) {

    override fun convert(helper: BaseViewHolder, item: BuySvipBean) {

        if (dateType == 1)
            helper.setText(R.id.tv_time, DateUtil.convertDateFormat(item.buyDate, "yyyyMMdd", "yyyy-MM-dd"))
        else
            helper.setText(R.id.tv_time, DateUtil.convertDateFormat(item.buyMonth, "yyyyMM", "yyyy-MM"))

        helper.setText(R.id.tvActNum, "${item.merBuyVipNum}次")

        val rvDetail = helper.getView<RecyclerView>(R.id.rvDetail)
        // A new inner adapter on each bind keeps recycled rows from showing another row's
        // packages.
        val detailAdapter: BaseQuickAdapter<SvipBean, BaseViewHolder> = TeamSvipDetailAdapter()
        rvDetail.layoutManager = FullyLinearLayoutManager(mContext)
        rvDetail.adapter = detailAdapter
        detailAdapter.setNewData(item.vipMerList)
        // vBg is removed on the last row and visible on every other row.
        if (helper.adapterPosition == data.size - 1)
            helper.setGone(R.id.vBg, false)
        else
            helper.setGone(R.id.vBg, true)
    }

}
