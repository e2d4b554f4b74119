/*
 * Shows a paged list of machine records for one product type, taken from the "productType" extra,
 * and opens the detail screen for a tapped row. initView reads the type, sets up the adapter and
 * starts an automatic refresh. loadData builds one encrypted page request and hands the checked
 * response to ActivityPageCallback along with the same type argument.
 */
package com.galbevo.machine.ui.machineRecord

import android.content.Intent
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.ui.LoadMoreActivity
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.machine.R
import com.galbevo.machine.adapter.MachineRecordAdapter
import com.galbevo.machine.entity.MachineRecordBean
import com.galbevo.machine.net.MachineApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MachineRecordActivity : LoadMoreActivity<BasePresenter, MachineRecordBean>() {

    /**
     * Set once in initView, defaulting to 0. It indexes earningNames for the title, configures the
     * adapter, and is sent with every page request and to the detail screen.
     */
    var productType = 0

    override fun initView() {
        productType = intent.getIntExtra("productType", 0)
        val productName = EarningTypes.earningNames[productType]
        setupNavigationBar(true, "$productName")
        setStatusBarColor2(R.color.common_bg_white, true)

        // 设置Adapter
        setAdapter(MachineRecordAdapter(productType))
        getAdapter().setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as MachineRecordBean
            // The detail screen uses orderNo to fetch the record and productType to choose how it
            // shows machine counts.
            startActivity(Intent(this, MachineRecordDetailActivity::class.java).putExtra("orderNo", bean.orderNo).putExtra("productType", productType))
        }
        getRefreshLayout().autoRefresh()
    }

    override fun loadData(type: Int) {
        val map = HashMap<String, Any>()
        map["productType"] = productType
        map["pageIndex"] = getPageIndex()
        // The page size is fixed at 10, and getPageIndex supplies the page number kept by the base
        // class.
        map["pageSize"] = 10
        MachineApiHolder.getMachineApi().getMachineRecordList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseCheckFunction())
                .subscribe(ActivityPageCallback(type))

    }


}
