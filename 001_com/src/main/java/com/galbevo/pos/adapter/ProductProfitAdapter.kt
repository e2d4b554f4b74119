/*
 * Lists income per day or per month for one product type, each row showing its amount and, for
 * product types other than 1, 2, 4 and 5, a nested ProductProfitDetailAdapter of income by
 * transaction type. Tapping a nested row opens a detail screen chosen by rangeType and transType,
 * passing productType and the row's date or month. The switch that picks between the two monthly
 * trade-profit screens comes from StaticResourcesLoader and is stored in staticBean when its
 * callback fires. The transTypes handled here are the ones for which ProductProfitDetailAdapter
 * shows an arrow.
 */
package com.galbevo.pos.adapter

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.pos.R
import com.galbevo.pos.entity.IncomeDetail
import com.galbevo.pos.entity.IncomeDetailList
import com.galbevo.pos.ui.profit.TradeProfitDetailActivity
import com.galbevo.pos.ui.profit.TradeProfitDetailNewActivity
import com.galbevo.pos.ui.reward.ActRewardDetailActivity
import com.galbevo.pos.ui.reward.DivideStoreActivity
import com.galbevo.pos.ui.reward.ReachRewardDetailActivity
import com.galbevo.pos.ui.reward.SvipBaseProfitDetailActivity
import com.galbevo.pos.ui.reward.SvipProfitDetailActivity

class ProductProfitAdapter(private val rangeType: Int, private val productType: Int) : BaseQuickAdapter<IncomeDetailList, BaseViewHolder>(R.layout.pos_item_product_profit) {

    /**
     * Null until the static resources callback runs; while null, monthly trade profit opens the
     * older detail screen.
     */
    private var staticBean: StaticCommonBean? = null

    init {
        // The callback may arrive after rows are bound; clicks read staticBean at tap time, so
        // they pick up the value once it is set.
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback{

            override fun onResourcesReady(config: StaticCommonConfig) {
                staticBean = config.profitInvokeSwitch
            }
        })
    }

    override fun convert(helper: BaseViewHolder, item: IncomeDetailList) {
        helper.setText(R.id.tvIncomeAmount, CommonUtil.formatYuanSuffixLong(item.incomeAmount))
        val rvList = helper.getView<RecyclerView>(R.id.rvList)

        // rangeType 1日 2月
        if (rangeType == 1) {
            // Daily rows convert tradeDate, e.g. 20240315 to 2024-03-15; monthly rows convert
            // tradeMonth, e.g. 202403 to 2024-03; any other rangeType sets no time.
            helper.setText(R.id.tvTime, DateUtil.convertDateFormat(item.tradeDate, "yyyyMMdd", "yyyy-MM-dd"))
        } else if (rangeType == 2) {
            helper.setText(R.id.tvTime, DateUtil.convertDateFormat(item.tradeMonth, "yyyyMM", "yyyy-MM"))
        }

        // Product types 1, 2, 4 and 5 show only the single amount label and hide the breakdown;
        // every other type shows the total label with the nested list.
        if (productType == 1 || productType == 2 || productType == 4 || productType == 5) {
            helper.setText(R.id.tvName, "收益金额")
            rvList.visibility = View.GONE
        } else {
            helper.setText(R.id.tvName, "总收益")
            rvList.visibility = View.VISIBLE
            rvList.layoutManager = LinearLayoutManager(mContext)
            // The nested adapter and its click listener are rebuilt on each bind, so the listener
            // always closes over the current row's item.
            val adapter = ProductProfitDetailAdapter(rangeType)
            rvList.adapter = adapter
            adapter.setNewData(item.transList)
            adapter.setOnItemClickListener { _, _, position ->
                val detail: IncomeDetail = adapter.data[position]
                // Daily taps use tradeDate; transTypes other than 0, 40, 71 and 73 do nothing.
                if (rangeType == 1) {
                    when (detail.transType) {
                        0 -> {
                            val intent = Intent(mContext, ActRewardDetailActivity::class.java)
                            intent.putExtra("productType", productType)
                            intent.putExtra("inAccDate", item.tradeDate)
                            mContext.startActivity(intent)
                        }
                        40 -> {
                            val intent = Intent(mContext, ReachRewardDetailActivity::class.java)
                            intent.putExtra("productType", productType)
                            intent.putExtra("", item.tradeDate)
                            mContext.startActivity(intent)
                        }
                        71 -> {
                            val intent = Intent(mContext, SvipBaseProfitDetailActivity::class.java)
                            intent.putExtra("productType", productType)
                            intent.putExtra("", item.tradeDate)
                            // Only this screen also receives the tapped entry's profitAmount as
                            // totalMoney.
                            intent.putExtra("totalMoney", detail.profitAmount)
                            mContext.startActivity(intent)
                        }
                        73 -> {
                            val intent = Intent(mContext, ActRewardDetailActivity::class.java)
                            intent.putExtra("productType", productType)
                            intent.putExtra("inAccDate", item.tradeDate)
                            // Type 73 reuses the type-0 screen and tells it apart with flag 11.
                            intent.putExtra("flag", 11)
                            mContext.startActivity(intent)

                        }
                    }
                } else if (rangeType == 2) {
                    when (detail.transType) {
                        1 -> {
                            // With the switch loaded, svalue "0" opens TradeProfitDetailActivity
                            // and any other value, e.g. "1", opens TradeProfitDetailNewActivity;
                            // with it not yet loaded the older screen is used.
                            if (staticBean != null) {
                                if ("0" == staticBean?.svalue) {
                                    val intent = Intent(mContext, TradeProfitDetailActivity::class.java)
                                    intent.putExtra("productType", productType)
                                    intent.putExtra("inAccDate", item.tradeMonth)
                                    mContext.startActivity(intent)
                                } else {
                                    val intent = Intent(mContext, TradeProfitDetailNewActivity::class.java)
                                    intent.putExtra("productType", productType)
                                    intent.putExtra("inAccDate", item.tradeMonth)
                                    mContext.startActivity(intent)
                                }
                            } else {
                                val intent = Intent(mContext, TradeProfitDetailActivity::class.java)
                                intent.putExtra("productType", productType)
                                intent.putExtra("inAccDate", item.tradeMonth)
                                mContext.startActivity(intent)
                            }
                        }
                        70 -> {
                            val intent = Intent(mContext, SvipProfitDetailActivity::class.java)
                            intent.putExtra("productType", productType)
                            intent.putExtra("inAccDate", item.tradeMonth)
                            // Only type 70 passes the tapped entry's transRecordNo along with the
                            // month.
                            intent.putExtra("transRecordNo", detail.transRecordNo)
                            mContext.startActivity(intent)
                        }
                        122 -> {
                            val intent = Intent(mContext, DivideStoreActivity::class.java)
                            intent.putExtra("productType", productType)
                            intent.putExtra("inAccDate", item.tradeMonth)
                            mContext.startActivity(intent)
                        }
                    }
                }
            }
        }
    }


}
