/*
 * Shows a paged list of reward vouchers for one status tab, chosen by the type argument. loadData
 * builds a parameter map and sends it as an encrypted body. The response goes through
 * ResponseCheckFunction to a CouponPageObserver that carries the load mode. Load mode 0 replaces
 * the list and sets the total, while load mode 1 appends. A failed append rolls the page index
 * back. Only the first tab reports the three counts to the host CouponActivity.
 */
package com.galbevo.mall.ui.coupon

import android.os.Bundle
import android.view.View
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.ui.LoadMoreFragment
import com.galbevo.commonbusiness.event.PayloadEvent
import com.galbevo.mall.R
import com.galbevo.mall.adapter.CouponAdapter
import com.galbevo.mall.entity.CouponBean
import com.galbevo.mall.entity.VouchePagingBean
import com.galbevo.mall.net.MallApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CouponFragment : LoadMoreFragment<BasePresenter, CouponBean>() {

    /**
     * Holds 0, 1 or 2, read from arguments in onCreate. It picks both the requested voucher status
     * and the item layout.
     */
    private var type = 0

    override fun loadData(loadMode: Int) {
        val map = hashMapOf<String, Any?>()
        map["voucherType"] = 1
        // Types 0, 1 and 2 send statuses 0, 2 and 3. Any other type sends no voucherStatus key at
        // all.
        when (type) {
            0 -> {
                map["voucherStatus"] = 0
            }
            1 -> {
                map["voucherStatus"] = 2
            }
            2 -> {
                map["voucherStatus"] = 3
            }
        }
        // The page number comes from LoadMoreFragment, and each request asks for 10 items.
        map["pageIndex"] = getPageIndex()
        map["pageSize"] = 10
        // The request runs on the IO scheduler and its result arrives on the main thread. It is
        // bound to this fragment's destroy.
        MallApiProvider.getApi().getVoucherRewardPageList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilDestroy<ResponseInfo<VouchePagingBean>>())
                .map(ResponseCheckFunction())
                .subscribe(CouponPageObserver(loadMode))
    }

    override fun initView() {
        setAdapter(
                CouponAdapter(
                        type, when (type) {
                    0 -> {
                        R.layout.mall_item_coupon_no_use
                    }
                    2 -> {
                        R.layout.mall_item_coupon_due
                    }
                    else -> {
                        R.layout.mall_item_coupon_use
                    }
                }
                )
        )
        getAdapter().setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                // Tapping the flUse child posts PayloadEvent(1) with payload 2 on the default
                // EventBus, then calls exit2.
                R.id.flUse -> {
                    val coupon = PayloadEvent(1)
                    coupon.payload = 2
                    EventBus.getDefault().post(coupon)
                    exit2()
                }
            }
        }
        // Called only after the adapter and click listener are in place, so any rows that load
        // already have a handler.
        getRefreshLayout().autoRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, type keeps its default of 0, the first tab.
        arguments?.let {
            type = it.getInt("type")
        }
    }

    inner class CouponPageObserver(private val loadMode: Int) : BaseObserver<ResponseInfo<VouchePagingBean>>() {
        override fun onNext(t: ResponseInfo<VouchePagingBean>) {
            // The refresh state is ended before the result is checked, so the indicator stops for
            // both outcomes.
            setRefreshState(loadMode, true, getRefreshLayout())
            hideLoading()
            if (t.isSuccessResult()) {
                if (loadMode == 0) {
                    setTotalCount(t.data.totalCount)
                    getAdapter().setNewData(t.data.datas)
                    getAdapter().emptyView = View.inflate(context, R.layout.mall_coupon_no_data, null)
                    // Every response carries all three counts. Only tab 0 forwards them, so the
                    // titles update once per refresh of that tab.
                    if (type == 0) {
                        (activity as CouponActivity).updateTitles(
                                t.data.notUsedCount,
                                t.data.areadyUseCount,
                                t.data.expiredCount
                        )
                    }
                } else {
                    getAdapter().addData(t.data.datas)
                }
            } else if (loadMode == 1) {
                // A rejected append undoes one page step, for example from 3 back to 2, so the
                // next append asks for the same page again.
                setPageIndex(getPageIndex() - 1)
            }
        }

        override fun onError(e: Throwable) {
            setRefreshState(loadMode, false, getRefreshLayout())
            hideLoading()
            // Only load mode 1 moves the page index back. A failed load in mode 0 leaves it
            // unchanged.
            if (loadMode == 1) {
                setPageIndex(getPageIndex() - 1)
            }
        }
    }

    companion object {
        /**
         * Stores type in arguments, where onCreate reads it.
         */
        fun newInstance(type: Int): CouponFragment {
            val fragment = CouponFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }
}
