/*
 * Binds one row per buying period of BuySvipBean: a day or month label, the period's purchase
 * count with the 次 suffix, and a nested list of per-product entries drawn by SvipNumDetailAdapter.
 * dateType picks the label format and also how getStartDate and getEndDate derive the range sent
 * to StaffSvipDetailActivity. empNo, role and productType are read only when an entry is tapped,
 * so set them before then.
 */
package com.galbevo.helper.pos.adapter

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.BuySvipBean
import com.galbevo.helper.pos.ui.performance.staff.StaffSvipDetailActivity

class SvipNumAdapter(val dateType : Int,var productType: Int,role: Int) : HcBaseQuickAdapter<BuySvipBean, BaseViewHolder>(R.layout.helper_pos_svip_num) {

    var empNo: String? = null
        get() = field

    // not taken from the constructor argument
    var role: Int = 0

    var activityIntent : Intent? = null
    override fun convert(helper: BaseViewHolder, item: BuySvipBean) {
        // A dateType of 1 reads buyDate as yyyyMMdd; every other value reads buyMonth as yyyyMM.
        if(dateType == 1){
            helper.setText(R.id.tv_time, DateUtil.convertDateFormat(item.buyDate, "yyyyMMdd", "yyyy-MM-dd"))
        }else{
            helper.setText(R.id.tv_time, DateUtil.convertDateFormat(item.buyMonth, "yyyyMM", "yyyy-MM"))
        }
        helper.setText(R.id.tvActNum,"${item.merBuyVipNum}次")

        val rvDetail = helper.getView<RecyclerView>(R.id.rvDetail)
        // A fresh inner adapter and layout manager are built on every bind, so a recycled row
        // never keeps the previous row's entries or click listener.
        val adapter = SvipNumDetailAdapter()

        val manager = FullyLinearLayoutManager(mContext)
        rvDetail.layoutManager = manager
        rvDetail.adapter = adapter
        adapter.setNewData(item.vipMerList)
        // The listener captures this row's item, so position indexes the clicked row's vipMerList;
        // each tap builds a new intent and overwrites activityIntent.
        adapter.setOnItemClickListener { adapter, view, position ->
                activityIntent = Intent(mContext, StaffSvipDetailActivity::class.java)
                activityIntent?.putExtra("detailTitle", item.vipMerList?.get(position)?.vipName)
                activityIntent?.putExtra("startDate", getStartDate(dateType,item.buyDate,item.buyMonth))
                activityIntent?.putExtra("endDate", getEndDate(dateType,item.buyDate,item.buyMonth))
                activityIntent?.putExtra("vipNo", item.vipMerList?.get(position)?.vipNo)
                activityIntent?.putExtra("empNo", empNo ?: "")
                activityIntent?.putExtra("role", role)
                activityIntent?.putExtra("productType", productType)
                activityIntent?.putExtra("buyNumber", item.vipMerList?.get(position)?.vipMerNum)
                mContext.startActivity(activityIntent)


        }
    }

    fun getEndDate(dateType: Int, buyDate: String?, buyMonth: String?):String {
        return when (dateType) {
            1 -> buyDate?:"--"
            2 -> DateUtil.getMonthLastDay(buyMonth)
            else -> ""
        }
    }

    /**
     * Day mode sends the same buyDate as start and end, or -- when it is null; month mode appends
     * 01 to the yyyyMM code, giving the month's first day as yyyyMMdd; any other dateType yields
     * an empty string.
     */
    fun getStartDate(dateType: Int, buyDate: String?, buyMonth: String?):String {
        return when (dateType) {
            1 -> buyDate?:"--"
            2 -> buyMonth + "01"
            else -> ""
        }
    }
}
