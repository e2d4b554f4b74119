/*
 * Shows the store-divided profit per partner for one product and one month. onCreate reads
 * productType and the yyyyMM month inAccDate from the intent, titles the screen from them and
 * requests that month's statistics from incomeStat. loadData then picks the entry for inAccDate
 * and lists only its trans-type 122 entries. The loading indicator is shown around the request and
 * hidden on success or error.
 */
package com.galbevo.pos.ui.reward

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.pos.R
import com.galbevo.pos.entity.IncomeDetail
import com.galbevo.pos.entity.IncomeDetailList
import com.galbevo.pos.net.PosApiProvider

/**
 * A month's store-divided profit (trans type 122) of one product, one row per partner it came
 * from; opened from a monthly row of the product earnings list.
 */
class DivideStoreActivity : BaseActivity<BasePresenter>() {

    private var productType = 0
    private var inAccDate: String? = null
    /**
     * Created with the activity and attached to the list in onCreate. Each row shows the partner
     * name and number separated by two spaces, and the profit formatted by formatYuanSuffixLong.
     */
    private val adapter = object : BaseQuickAdapter<IncomeDetail, BaseViewHolder>(R.layout.pos_item_divide_store) {
        override fun convert(helper: BaseViewHolder, item: IncomeDetail) {
            helper.setText(R.id.tvName, "${item.buddyName}  ${item.buddyNo}")
                .setText(R.id.tvAmount, CommonUtil.formatYuanSuffixLong(item.profitAmount))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_divide_store)
        productType = intent.getIntExtra("productType", 0)
        // inAccDate is expected as yyyyMM: tvTime parses it with that pattern, and loadData sends
        // it as tradeMonth.
        inAccDate = intent.getStringExtra("inAccDate")
        // productType is used directly as the key into getEarningNames().
        setupNavigationBar(true, "${EarningTypes.getEarningNames()[productType]}-门店分润")
        findViewById<android.widget.TextView>(R.id.tvTime).text = DateUtil.convertDateFormat(inAccDate, "yyyyMM", "yyyy年MM月")
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        loadData()
    }

    private fun loadData() {
        val map = HashMap<String, Any>()
        map["productType"] = productType
        // queryType 2 with a page size of 1 asks for a single record, the one for tradeMonth.
        map["queryType"] = 2
        // A missing inAccDate is sent as an empty month.
        map["tradeMonth"] = inAccDate ?: ""
        map["pageIndex"] = 1
        map["pageSize"] = 1
        showLoading()
        PosApiProvider.getApi().incomeStat(EncryptedRequestBuilder.buildRequestBody(map))
            .request(this, object : BaseObserver<ResponseInfo<PagingBean<IncomeDetailList>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<IncomeDetailList>>) {
                    hideLoading()
                    // An unsuccessful response only hides the loading indicator; the list stays
                    // empty and no empty view is set.
                    if (t.isSuccessResult) {
                        // The month is matched by tradeMonth instead of taking the first entry, so
                        // a record for another month is never shown; null datas or no match gives
                        // null.
                        val month = t.data.datas?.firstOrNull { it.tradeMonth == inAccDate }
                        // Only trans type 122 entries are kept; with no matching month or no
                        // transList, the list is set to empty.
                        adapter.setNewData(month?.transList?.filter { it.transType == 122 } ?: listOf())
                        // The empty view is set only after a successful response, so it appears
                        // when the filter left no rows.
                        adapter.setEmptyView(View.inflate(this@DivideStoreActivity, R.layout.common_no_data, null))
                    }
                }

                override fun onError(e: Throwable) {
                    // super.onError keeps the base observer's error handling, and the loading
                    // indicator is hidden afterwards.
                    super.onError(e)
                    hideLoading()
                }
            })
    }
}
