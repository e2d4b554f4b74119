/*
 * Shows one mall order's details, looked up by the "orderNo" intent extra. init wires up the
 * product and store lists and the clipboard, then calls loadOrderDetail. That method sends an
 * encrypted request on the io scheduler and delivers the result on the main thread, where
 * showOrderDetail fills in the status, receiver, amounts and lists, and builds the pay popup.
 * onClick copies the order number or opens the popup. The popup's completion callback reloads the
 * detail and posts two EventBus events. orderDetail and mPayWayPopup are set only after a
 * successful response, so the pay path depends on that load finishing first.
 */
package com.galbevo.mall.ui.order

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.commonbusiness.event.PayloadEvent
import com.galbevo.commonbusiness.widget.PayWayPopup
import com.galbevo.commonbusiness.widget.VoidCallback
import com.galbevo.mall.R
import com.galbevo.mall.adapter.DetailStoreAdapter
import com.galbevo.mall.adapter.OrderDetailSnAdapter
import com.galbevo.mall.adapter.ProductListAdapter
import com.galbevo.mall.entity.OrderDetailBean
import com.galbevo.mall.event.EventCodes
import com.galbevo.mall.net.MallApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mall_activity_order_detail.*
import org.greenrobot.eventbus.EventBus

import java.util.HashMap

@Route(path = "/mall/orderDetail")
class OrderDetailActivity : BaseActivity<BasePresenter>(), VoidCallback {

    private lateinit var mAdapter: ProductListAdapter
    /**
     * Null until the first successful load; onClick checks it before touching the pay popup.
     */
    private var orderDetail: OrderDetailBean? = null
    private lateinit var mOrderNo: String
    /**
     * Built in showOrderDetail, so reading it before a load succeeds throws
     * UninitializedPropertyAccessException; onClick avoids that by testing orderDetail first.
     */
    private lateinit var mPayWayPopup: PayWayPopup
    private lateinit var mClipboard: ClipboardManager
    private val storeAdapter: DetailStoreAdapter by lazy {
        DetailStoreAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_activity_order_detail)
        setupNavigationBar(true, "订单详情")
        setStatusBarColor2(R.color.common_bg_white, true)

        init()
    }

    private fun init() {
        mClipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        mAdapter = ProductListAdapter()
        with(rvList) {
            layoutManager = FullyLinearLayoutManager(this@OrderDetailActivity)
            isNestedScrollingEnabled = false
            adapter = mAdapter
        }

        val orderDetailSnAdapter = OrderDetailSnAdapter()
        with(rvStoreList) {
            layoutManager = FullyLinearLayoutManager(this@OrderDetailActivity)
            isNestedScrollingEnabled = false
            adapter = storeAdapter
        }
        // Each store row is an OrderDetailBean: its dial button calls that row's
        // storeManagerMobile and its copy button copies that row's expressNo.
        storeAdapter.setOnItemChildClickListener { adapter, view, position ->
            val orderDetail = adapter.data[position] as OrderDetailBean
            when (view.id) {
                R.id.flDial -> {
                    CommonUtil.dial(orderDetail.storeManagerMobile, this@OrderDetailActivity)
                }
                R.id.flCopy -> {
                    copyToClipboard(orderDetail.expressNo)
                }
            }
        }

        // A missing extra becomes an empty string, which is still sent as orderNo.
        mOrderNo = intent.getStringExtra("orderNo") ?: ""
        loadOrderDetail()
    }

    private fun loadOrderDetail() {
        val params = HashMap<String, Any>()
        params["orderNo"] = mOrderNo

        // hideLoading is called in both onNext and onError, so the loading view clears whether the
        // request succeeds or fails.
        showLoading()
        MallApiProvider.getApi().getOrderDetail(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<OrderDetailBean>>() {
                override fun onNext(t: ResponseInfo<OrderDetailBean>) {
                    hideLoading()
                    // A response that is not a success only hides the loading view and leaves the
                    // screen as it was.
                    if (t.isSuccessResult()) showOrderDetail(t.data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    fun showOrderDetail(bean: OrderDetailBean) {
        this.orderDetail = bean
        showContentView()
        // The popup is recreated on every load with the order number and the first product's
        // productNo, and this activity becomes its callback.
        mPayWayPopup = PayWayPopup(this, mOrderNo, bean.productList[0].productNo)
        mPayWayPopup.setCallback(this)

        // rlPay is hidden first and shown again only for status 0 (awaiting payment), so a reload
        // after paying hides the pay button.
        rlPay.visibility = View.GONE
        when (bean.orderStatus) {
            0 -> {
                tvStatus.text = "等待付款"
                ivStatus.setImageResource(R.drawable.mall_ic_trade_wait)
                rlPay.visibility = View.VISIBLE
            }
            1 -> {
                tvStatus.text = "支付处理中"
                ivStatus.setImageResource(R.drawable.mall_ic_trade_wait)
            }
            2 -> {
                tvStatus.text = "交易成功"
                ivStatus.setImageResource(R.drawable.mall_ic_trade_success)

                rlSendStatus.visibility = View.VISIBLE
                tvSendStatus.text = bean.sendStatusMsg
                rlPayTime.visibility = View.VISIBLE
                tvPayTime.text = bean.paymentDate
            }
            3 -> {
                tvStatus.text = "支付失败"
                ivStatus.setImageResource(R.drawable.mall_ic_trade_fail)
            }
        }

        mAdapter.setNewData(bean.productList)
        tvReceiverName.text = bean.recieverName
        tvReceiverPhone.text = bean.recieverPhone
        tvReceiverAddress.text = bean.address
        tvAmount.text = CommonUtil.formatYuan(bean.orderAmount)
        // The coupon row appears only for a nonzero discount, formatted with a leading minus sign.
        if (bean.discountAmount != 0L) {
            rlCoupon.visibility = View.VISIBLE
            tvCoupon.text = "-${CommonUtil.formatYuan(bean.discountAmount)}"
        }

        // The item count sums productNum across all products, e.g. 2 of one product plus 1 of
        // another shows 共3件商品.
        var count = 0
        for (product in bean.productList) {
            count += product.productNum
        }
        tvNum.text = "共${count}件商品 实付金额："
        tvActAmount.text = CommonUtil.formatYuan(bean.actPayAmount)
        tvOrderNo.text = bean.orderNo
        tvCreateTime.text = bean.createDate

        storeAdapter.setNewData(bean.storeList)
    }

    /**
     * flCopy here copies the order number, while the store row's flCopy copies an express number.
     * rlPay sets the popup amount to actPayAmount before showing it, and does nothing until
     * orderDetail has loaded.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.flCopy -> {
                copyToClipboard(mOrderNo)
            }
            R.id.rlPay -> {
                orderDetail?.let {
                    mPayWayPopup.setAmount(it.actPayAmount)
                    mPayWayPopup.showPopupWindow()
                }
            }
        }
    }

    /**
     * Replaces the system primary clip with a plain-text clip labelled "text", then confirms with
     * a short toast.
     */
    private fun copyToClipboard(value: String) {
        val clipData = ClipData.newPlainText("text", value)
        mClipboard.primaryClip = clipData
        Toast.makeText(applicationContext, "复制成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs as the VoidCallback registered on the pay popup: it reloads the order so the status
     * reflects the payment, then posts EventCodes(CODE_NONE) and PayloadEvent(100) on the default
     * EventBus for other subscribers.
     */
    override fun onComplete() {
        loadOrderDetail()
        EventBus.getDefault().post(EventCodes(EventCodes.CODE_NONE))
        EventBus.getDefault().post(PayloadEvent(100))
    }
}
