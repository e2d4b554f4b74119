/*
 * Lists VIP purchase counts grouped by day or by month, and each row nests a SvipNumDetailAdapter
 * list of per-package counts. Tapping a nested item opens PersonalSvipDetailActivity with the
 * package name, package number, purchase count, productType, and start and end dates built from
 * the row by getStartDate and getEndDate. A dateType of 1 shows daily rows keyed by buyDate; any
 * other value shows monthly rows keyed by buyMonth.
 */
package com.galbevo.pos.adapter

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.pos.R
import com.galbevo.pos.entity.BuySvipBean
import com.galbevo.pos.entity.SvipBean
import com.galbevo.pos.ui.performance.PersonalSvipDetailActivity

class SvipNumAdapter(private var dateType: Int, @JvmField var productType: Int) : BaseQuickAdapter<BuySvipBean, BaseViewHolder>(R.layout.pos_svip_num) {
    /**
     * The intent is rebuilt on every tap, so this field only holds the most recently launched
     * request.
     */
    private var detailIntent: Intent? = null
    override fun convert(helper: BaseViewHolder, item: BuySvipBean) {
        if (dateType == 1) helper.setText(R.id.tv_time, DateUtil.convertDateFormat(item.buyDate, "yyyyMMdd", "yyyy-MM-dd")) else helper.setText(R.id.tv_time, DateUtil.convertDateFormat(item.buyMonth, "yyyyMM", "yyyy-MM"))
        helper.setText(R.id.tvActNum, "${item.merBuyVipNum}次")
        val rvDetail = helper.getView<RecyclerView>(R.id.rvDetail)
        // A fresh inner adapter and layout manager are created on each bind, so a recycled row
        // never shows the previous row's package list.
        val detailAdapter: BaseQuickAdapter<SvipBean, BaseViewHolder> = SvipNumDetailAdapter()
        rvDetail.layoutManager = FullyLinearLayoutManager(mContext)
        rvDetail.adapter = detailAdapter
        detailAdapter.setNewData(item.vipMerList)
        // The listener captures this row's item, so position indexes into that row's vipMerList;
        // the null-safe calls pass null extras when the list is missing.
        detailAdapter.setOnItemClickListener { adapter, view, position ->
            detailIntent = Intent(mContext, PersonalSvipDetailActivity::class.java)
            detailIntent?.putExtra("detailTitle", item.vipMerList?.get(position)?.vipName)
            detailIntent?.putExtra("startDate", getStartDate(dateType, item.buyDate, item.buyMonth))
            detailIntent?.putExtra("endDate", getEndDate(dateType, item.buyDate, item.buyMonth))
            detailIntent?.putExtra("vipNo", item.vipMerList?.get(position)?.vipNo)
            detailIntent?.putExtra("productType", productType)
            detailIntent?.putExtra("buyNumber", item.vipMerList?.get(position)?.vipMerNum)
            mContext.startActivity(detailIntent)
        }
        // setGone's flag means visible, so vBg is removed on the last row and shown on every other
        // row.
        if (helper.adapterPosition == data.size - 1) {
            helper.setGone(R.id.vBg, false)
        } else {
            helper.setGone(R.id.vBg, true)
        }
    }

    /**
     * When the type is 1, the end date is the buy day itself, or "--" when it is missing. When the
     * type is 2, it is the month's last day from DateUtil.getMonthLastDay. Any other type gives an
     * empty string.
     */
    fun getEndDate(tpe: Int, endDate: String?, monthDate: String?): String {
        return if (tpe == 1) endDate
                ?: "--" else if (tpe == 2) DateUtil.getMonthLastDay(monthDate) else ""
    }

    /**
     * For type 2, "01" is appended to the yyyyMM month, so the start date becomes that month's
     * first day in yyyyMMdd form.
     */
    fun getStartDate(type: Int, startDate: String?, monthDate: String?): String {
        return if (type == 1) {
            startDate ?: "--"
        } else if (type == 2) {
            "${monthDate}01"
        } else {
            ""
        }
    }

    /**
     * This has the same effect as assigning the JvmField directly; productType is read only when a
     * detail tap happens, so a change applies to later taps without a rebind.
     */
    fun setProductType(type: Int) {
        productType = type
    }
}
