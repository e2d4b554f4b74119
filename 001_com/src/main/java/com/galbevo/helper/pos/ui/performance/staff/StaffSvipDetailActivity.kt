/*
 * onCreate sets the title and the bought count from the starting intent, wires the list to the
 * adapter, and then calls loadList. loadList builds one encrypted request from the same extras. A
 * successful reply replaces the adapter's rows with the page's datas. A failure only hides the
 * loading view and then leaves the error to BaseObserver.
 */
package com.galbevo.helper.pos.ui.performance.staff

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.adapter.PersonalSvipDetailAdapter
import com.galbevo.helper.pos.entity.PersonalSvipDetailBean
import com.galbevo.helper.pos.net.PosServiceProvider
import kotlinx.android.synthetic.main.helper_pos_activity_staff_svip_detail.*

/**
 * The merchants that opened one SVIP in a day / month (opened from SvipNumAdapter), from
 * emp/trade/merchantVipCountList, with the extras SvipNumAdapter sends.
 */
class StaffSvipDetailActivity : BaseActivity<BasePresenter>() {

    private val adapter = PersonalSvipDetailAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_pos_activity_staff_svip_detail)
        setupNavigationBar(true, intent.getStringExtra("detailTitle") ?: "")
        // The count shown comes straight from the extra and defaults to 0. It is not the number of
        // rows that are loaded.
        tvBuyNumber.text = "${intent.getIntExtra("buyNumber", 0)}"
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = adapter
        loadList()
    }

    private fun loadList() {
        val map = HashMap<String, Any>()
        // Missing string extras are sent as empty strings instead of being left out of the map.
        map["startDate"] = intent.getStringExtra("startDate") ?: ""
        map["endDate"] = intent.getStringExtra("endDate") ?: ""
        map["vipNo"] = intent.getStringExtra("vipNo") ?: ""
        map["empNo"] = intent.getStringExtra("empNo") ?: ""
        map["productType"] = intent.getIntExtra("productType", 0)
        // Only page 1, with up to 100 rows, is ever requested, and no later page is fetched.
        map["pageIndex"] = 1
        map["pageSize"] = 100
        showLoading()
        PosServiceProvider.getService().queryMerchantVipCountList(EncryptedRequestBuilder.buildRequestBody(map))
            .request(this, object : BaseObserver<ResponseInfo<PagingBean<PersonalSvipDetailBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<PersonalSvipDetailBean>>) {
                    hideLoading()
                    // An unsuccessful result leaves the current rows as they are; a null data is
                    // passed on to setNewData as null.
                    if (t.isSuccessResult) adapter.setNewData(t.data?.datas)
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    super.onError(e)
                }
            })
    }
}
