/*
 * Lists IncomeRecordBean records page by page in IncomeRecord1Adapter for the first tab of
 * IncomeRecordActivity. Each load reads the host's search text and start month and encrypts them
 * into a request body. It passes the reply to the base class's page callback. While its view
 * exists it listens on the default EventBus and refreshes on an Event of kind 1.
 */
package com.galbevo.jinlicard.ui.income

import android.os.Bundle
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.ui.LoadMoreFragment
import com.galbevo.commonbase.util.request
import com.galbevo.jinlicard.adapter.IncomeRecord1Adapter
import com.galbevo.jinlicard.entity.IncomeRecordBean
import com.galbevo.jinlicard.event.Event
import com.galbevo.jinlicard.net.JinliApiProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description ：收益记录-买单
 */
class IncomeRecord1Fragment : LoadMoreFragment<BasePresenter, IncomeRecordBean>() {

    companion object {
        fun newInstance(): IncomeRecord1Fragment = IncomeRecord1Fragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register in initView; with no view, refresh events posted by the activity
        // are missed.
        EventBus.getDefault().unregister(this)
    }

    override fun loadData(page: Int) {
        // Filters are read at call time, so each page follows the current search text and month;
        // the cast fails unless the host is IncomeRecordActivity. page reaches only
        // FragmentPageCallback, not the map.
        val map: HashMap<String, Any> = HashMap()
        map["search"] = (requireActivity() as IncomeRecordActivity).getSearchText()
        map["startMonth"] = (requireActivity() as IncomeRecordActivity).getStartMonth()
        val body = EncryptedRequestBuilder.buildRequestBody(map)
        val observable =
            JinliApiProvider.getService().getPayBillIncomeList(body)
        observable.request(this, this.FragmentPageCallback(page))
    }

    override fun initView() {
        // Registration happens here and release happens in onDestroyView, so a view rebuilt on the
        // same instance is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setAdapter(IncomeRecord1Adapter())
        getRefreshLayout().autoRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {//接收消息
        if (event.kind == 1) {
            getRefreshLayout().autoRefresh()
        }
    }

}
