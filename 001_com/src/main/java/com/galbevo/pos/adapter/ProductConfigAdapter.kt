/*
 * Binds each product configuration row: its name, its effective month range, a horizontal list of
 * gears and a two-column grid of rates for the chosen gear. Choosing a gear, by tap or by the
 * preset rank at bind time, writes that gear's gearType back into the row's bean as rank, marks
 * that gear alone as selected and requests its rates. The request shows loading on the hosting
 * activity, and GradeRateObserver fills the row's rate grid and hides loading when the response or
 * error arrives.
 */
package com.galbevo.pos.adapter

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.pos.R
import com.galbevo.pos.entity.ConfigGradeBean
import com.galbevo.pos.entity.ProductConfigBean
import com.galbevo.pos.net.PosApiProvider

class ProductConfigAdapter : BaseQuickAdapter<ProductConfigBean, BaseViewHolder>(R.layout.pos_rv_support_product_config_item) {
    override fun convert(helper: BaseViewHolder, item: ProductConfigBean) {
        helper.setText(R.id.tvProductName, java.lang.String.valueOf(item.productName))
        // Months arrive as yyyyMM, for example 202403 shows as 2024.03; a null or empty month
        // shows blank.
        if (item.effectStartMonth.isNullOrEmpty()) {
            helper.setText(R.id.tvStartTime, "")
        } else {
            helper.setText(R.id.tvStartTime, DateUtil.convertDateFormat(item.effectStartMonth, "yyyyMM", "yyyy.MM"))
        }
        if (item.effectEndMonth.isNullOrEmpty()) {
            helper.setText(R.id.tvEndTime, "")
        } else {
            helper.setText(R.id.tvEndTime, DateUtil.convertDateFormat(item.effectEndMonth, "yyyyMM", "yyyy.MM"))
        }

        val rvRateList = helper.getView<RecyclerView>(R.id.rvRateList)
        rvRateList.layoutManager = GridLayoutManager(mContext, 2)
        // A fresh, empty rate adapter is created on each bind, so a recycled row shows no earlier
        // product's rates while its own load is pending.
        rvRateList.adapter = GradeRateAdapter()

        val rvGradeList = helper.getView<RecyclerView>(R.id.rvGradeList)
        rvGradeList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val gradeAdapter = GradeRankAdapter()
        gradeAdapter.setNewData(item.gearList)
        gradeAdapter.setOnItemClickListener { adapter, _, position -> selectGear(position, adapter as GradeRankAdapter, item, rvRateList) }
        // A rank of 0 means no gear is preset. Otherwise the gear whose gearType equals rank is
        // selected, e.g. rank 3 with gearTypes 1, 3, 5 selects index 1 and requests rates for rank
        // "3"; this request runs on every bind.
        if (item.rank != 0) {
            gradeAdapter.data.forEachIndexed { index, gear ->
                if (item.rank == gear.gearType) {
                    selectGear(index, gradeAdapter, item, rvRateList)
                }
            }
        }

        rvGradeList.adapter = gradeAdapter

        // Registered as child clicks so the owner of this adapter can react to taps on the start
        // and end months.
        helper.addOnClickListener(R.id.tvStartTime)
        helper.addOnClickListener(R.id.tvEndTime)
    }

    private fun selectGear(position: Int, adapter: GradeRankAdapter, bean: ProductConfigBean, view: RecyclerView) {
        bean.rank = adapter.data[position].gearType
        adapter.data.forEachIndexed { index, item ->
            item.isSelect = index == position
        }
        adapter.notifyDataSetChanged()

        loadGradeRates(bean.rank.toString(), bean.productType, view)
    }


    private class GradeRankAdapter : BaseQuickAdapter<ConfigGradeBean, BaseViewHolder>(R.layout.pos_rv_product_config_grade_item) {
        override fun convert(helper: BaseViewHolder, item: ConfigGradeBean) {
            val view = helper.getView<TextView>(R.id.tvContent)
            view.text = java.lang.String.valueOf(item.gearTypeName)
            view.isSelected = item.isSelect
        }

    }

    private fun loadGradeRates(rank: String, productType: Int, view: RecyclerView) {
        val ac = mContext as BaseActivity<BasePresenter>
        val hashMap = HashMap<String, Any>()
        hashMap["rank"] = rank
        hashMap["productType"] = productType
        ac.showLoading()
        val observable = PosApiProvider.getApi().getGradeRate(EncryptedRequestBuilder.buildRequestBody(hashMap))
        observable.request(ac, GradeRateObserver(ac, view))
    }

}
