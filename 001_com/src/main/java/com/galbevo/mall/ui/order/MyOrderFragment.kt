/*
 * Shows one page-by-page list of orders, filtered by the type and product_type that newInstance
 * stores in its arguments. loadData sends the filters as an encrypted request and hands each
 * result page to FragmentPageCallback. Tapping a row opens the order detail, and tapping its pay
 * button opens a PayWayPopup that calls back into this fragment. When payment completes,
 * onComplete posts an EventCodes event that every registered MyOrderFragment handles by
 * refreshing, and it also posts PayloadEvent(100).
 */
package com.galbevo.mall.ui.order

import android.os.Bundle
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.ui.LoadMoreFragment
import com.galbevo.commonbusiness.event.PayloadEvent
import com.galbevo.commonbusiness.widget.PayWayPopup
import com.galbevo.commonbusiness.widget.VoidCallback
import com.galbevo.mall.R
import com.galbevo.mall.adapter.OrderListAdapter
import com.galbevo.mall.entity.OrderListBean
import com.galbevo.mall.event.EventCodes
import com.galbevo.mall.net.MallApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class MyOrderFragment : LoadMoreFragment<BasePresenter, OrderListBean>(), VoidCallback {

    private var type = 0
    private var productType = 0
    private lateinit var payWayPopup: PayWayPopup

    companion object {
        fun newInstance(type: Int, productType: Int): MyOrderFragment {
            return MyOrderFragment().apply {
                // The values go into the arguments Bundle so onCreate can read them back,
                // including when the fragment is recreated.
                arguments = Bundle().apply {
                    putInt("type", type)
                    putInt("product_type", productType)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts until onDestroy, so the fragment gets events even while its page is
        // off screen.
        EventBus.getDefault().register(this)

        // getInt gives 0 for a missing key, which means no product filter and no status filter.
        arguments?.run {
            productType = getInt("product_type")
            type = getInt("type")
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * This runs on the main thread because it drives the refresh layout. It reacts only to
     * CODE_NONE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventCodes) {
        if (event.code == EventCodes.CODE_NONE)
            getRefreshLayout().autoRefresh()
    }

    override fun initView() {
        setAdapter(OrderListAdapter())
        // The first load is started through the refresh layout, not by calling loadData directly.
        getRefreshLayout().autoRefresh()

        getAdapter().setOnItemClickListener { adapter, view, position ->
            val bean = (adapter.getItem(position) as OrderListBean)
            startActivity<OrderDetailActivity>("orderNo" to bean.orderNo)
        }
        getAdapter().setOnItemChildClickListener { adapter, view, position ->
            val bean = (adapter.getItem(position) as OrderListBean)
            when (view.id) {
                // The popup is keyed by the order number and the first detail line's product
                // number. It shows actPayAmount and reports back through VoidCallback.
                R.id.flPay -> payWayPopup = PayWayPopup(requireContext(), bean.orderNo, bean.orderDetailList[0].productNo).apply {
                    setAmount(bean.actPayAmount)
                    setCallback(this@MyOrderFragment)
                }
                        .apply {
                            showPopupWindow()
                        }
            }
        }
    }

    /**
     * For example, type 1 with productType 2 sends productType=2, orderStatus=0, the page index
     * and pageSize=10. The pageIndex parameter is passed on to the result callback.
     */
    override fun loadData(pageIndex: Int) {
        val map = HashMap<String, Any>().apply {
            if (productType != 0) put("productType", productType)
            when (type) {
                1 -> put("orderStatus", 0)
                2 -> put("orderStatus", 2)
                else -> {}
            }
            put("pageIndex", getPageIndex())
            put("pageSize", 10)
        }

        // The request runs on the io scheduler and its result is delivered on the main thread. It
        // is dropped at destroy, and the response is checked before the page callback sees it.
        MallApiProvider.getApi().getOrderList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(FragmentPageCallback(pageIndex))
    }

    /**
     * Because every tab instance subscribes, this single event refreshes all order pages,
     * including this one.
     */
    override fun onComplete() {
        EventBus.getDefault().post(EventCodes(EventCodes.CODE_NONE))
        EventBus.getDefault().post(PayloadEvent(100))

    }
}
