/*
 * Lets the user pick a payment channel for one order and pay it. The order number, amount, product
 * number and pay type come from the launching intent. The channel list is then loaded from the
 * server into a single-selection list. The pay button branches on the selected channel code.
 * Balance and points payments go through the password popup, whose callback onValueChanged sends
 * submitPayment, while AliPay gets a pay message from the server, hands it to AliPayHelper and
 * then asks the order service for the final status. Payment paths end in navigateToOrder, and the
 * back key and back button both show a leave-confirmation dialog.
 */
package com.galbevo.commonbusiness.ui.pay

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.commonbusiness.R
import com.galbevo.commonbusiness.adapter.PaywayAdapter
import com.galbevo.commonbusiness.entity.PayChannelBean
import com.galbevo.commonbusiness.entity.PayChannelResultBean
import com.galbevo.commonbusiness.entity.PayOrderResultBean
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.commonbusiness.services.OrderPayService
import com.galbevo.commonbusiness.util.AliPayHelper
import com.galbevo.commonbusiness.widget.PwdInputPopup
import com.galbevo.commonbusiness.widget.TwoStringCallback
import com.umeng.analytics.MobclickAgent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.business_activity_pay_way.*

class PayWayActivity : BaseActivity<BasePresenter>(), TwoStringCallback {

    // Read from the "orderAmt" extra. Only a value above zero keeps the full channel list; zero or
    // less leaves just AccBalancePay in loadPayChannels.
    private var orderAmount = 0L
    private var orderNo = ""
    private var productNo = ""
    // Zero when the extra is missing. A nonzero value is sent with the channel request and makes
    // navigateToOrder open the order list instead of the order detail.
    private var payType = 0

    //输入密码弹窗
    private lateinit var inputPwdPopup: PwdInputPopup

    // Starts empty and holds the list last given to the adapter. pay() indexes it with the
    // adapter's selectedPosition, so both must describe the same rows in the same order.
    private var payChannels: List<PayChannelBean> = ArrayList()
    private lateinit var payWayAdapter: PaywayAdapter

    // The layout must be set before init(), because init reads the synthetic views tvAmount and
    // rvList.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_pay_way)
        setupNavigationBar(true, "选择支付方式")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    // The extras are read before loadPayChannels runs, because that request uses payType and
    // productNo.
    fun init() {
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            showCancelTip()
        }
        // Missing string extras fall back to an empty string, so orderNo and productNo are never
        // null in later requests.
        orderNo = intent.getStringExtra("orderNo") ?: ""
        orderAmount = intent.getLongExtra("orderAmt", 0L)
        productNo = intent.getStringExtra("productNo") ?: ""
        payType = intent.getIntExtra("payType", 0)
        tvAmount.text = CommonUtil.formatMoneyLong(orderAmount)

        payWayAdapter = PaywayAdapter()
        rvList.layoutManager = FullyLinearLayoutManager(getActivityContext())
        rvList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(getActivityContext())
                .margin(getActivityContext().resources.getDimension(R.dimen.dp_15).toInt(), 0)
                .color(ContextCompat.getColor(getActivityContext(), R.color.common_line))
                .size(getActivityContext().resources.getDimension(R.dimen.dp_0_5).toInt()).build()
        )
        rvList.adapter = payWayAdapter

        // Keeps a single selection. Only when a different row is tapped are both rows redrawn, so
        // the old one loses its mark; moving from row 0 to row 2 refreshes rows 2 and 0.
        payWayAdapter.setOnItemClickListener { adapter, view, position ->
            val beforePosition = payWayAdapter.selectedPosition
            if (beforePosition != position) {
                payWayAdapter.selectedPosition = position
                payWayAdapter.notifyItemChanged(position)
                payWayAdapter.notifyItemChanged(beforePosition)
            }

        }
        // Only the ivTip child view reacts, opening the points explanation; other child clicks are
        // ignored.
        payWayAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivTip -> {
                    showPointsTip()
                }
            }
        }
        // The popup is lateinit, so it has to be built here before pay() can open it for balance
        // or points.
        showInputPwdPopup()
        loadPayChannels()
    }

    // Called by the popup registered in showInputPwdPopup; both strings go unchanged to
    // submitPayment as the password and the channel code.
    override fun onValueChanged(text: String, payChannel: String) {
        submitPayment(text, payChannel)
    }

    // Info-only dialog with no cancel button; its confirm button just dismisses it.
    fun showPointsTip() {
        val dialog = TipDialog(getActivityContext())
        val bean = TipMsgBean()
        bean.tipContent = "一个积分等于一元，积分支付将直接从账户扣除，使用积分之前需设置支付密码"
        bean.isNeedCancel = false
        dialog.setTipMsg(bean)
        dialog.setClickListener(View.OnClickListener { v ->
            val viewId = v?.id
            when (viewId) {
                R.id.ll_sure -> dialog.dismiss()
            }
        })
        dialog.showPopupWindow()
    }

    // Confirm goes to the order list and closes this screen; cancel only dismisses the dialog, so
    // the user stays here to keep paying.
    fun showCancelTip() {
        val dialog = TipDialog(getActivityContext())
        val bean = TipMsgBean()
        bean.tipContent = "您的订单在30分钟之内未支付将会取消，请尽快完成支付"
        bean.isNeedCancel = true
        bean.tipSure = "确认离开"
        bean.tipCancel = "继续支付"
        dialog.setTipMsg(bean)
        dialog.setClickListener(View.OnClickListener { v ->
            val viewId = v?.id
            when (viewId) {
                R.id.ll_sure -> {
                    //跳转到订单列表
                    ARouter.getInstance().build("/mall/order").navigation()
                    finish()
                }
                R.id.ll_cancel -> {
                    dialog.dismiss()
                }

            }
        })
        dialog.showPopupWindow()
    }

    // Catches the back key on release and shows the leave dialog. Returning true stops the default
    // handling from closing the screen; other keys go to super.
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event?.action == KeyEvent.ACTION_UP) {
                showCancelTip()
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }



    fun showInputPwdPopup() {
        inputPwdPopup = PwdInputPopup(getActivityContext())
        inputPwdPopup.setListener(this)
    }

    // payType is added only when it is nonzero; productNo is always sent, even if empty. If the
    // result is not a success, the list keeps its previous contents, which is empty on first load.
    fun loadPayChannels() {
        val json = HashMap<String, Any?>()
        if (payType != 0) {
            json["payType"] = payType
        }
        json["productNo"] = productNo
        BusinessApiHolder.getApi().getPayChannelList(EncryptedRequestBuilder.buildRequestBody(json))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                BaseObserver<ResponseInfo<PayChannelResultBean>>() {
                override fun onNext(t: ResponseInfo<PayChannelResultBean>) {
                    if (t.isSuccessResult()) {
                        // For example, amount 0 with channels [AliPay, AccBalancePay] shows only
                        // AccBalancePay; with amount 500 both stay.
                        payChannels = if (orderAmount > 0) {
                            t.data.channelList
                        } else {
                            t.data.channelList.filter {
                                "AccBalancePay" == it.channelCode
                            }.toMutableList()
                        }
                        payWayAdapter.setNewData(payChannels)
                    }
                }
            })
    }

    // Sends the order number, channel code and entered password. The loading message stays up
    // until onNext or onError hides it, so both paths must call hideLoading.
    fun submitPayment(payPwd: String, payChannel: String) {
        showMessage("支付中")
        val json = HashMap<String, Any?>()
        json["orderNo"] = orderNo
        json["channelCode"] = payChannel
        json["payPwd"] = payPwd

        BusinessApiHolder.getApi().payOrder(EncryptedRequestBuilder.buildRequestBody(json))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object :
                BaseObserver<ResponseInfo<PayOrderResultBean>>() {
                override fun onNext(t: ResponseInfo<PayOrderResultBean>) {
                    hideLoading()
                    // On success it shows a toast, records the MallOrderPay analytics event and
                    // leaves through navigateToOrder. Without a success result the loading is
                    // hidden and the user stays on this screen.
                    if (t.isSuccessResult()) {
                        ToastUtil.showLong("支付成功")
                        MobclickAgent.onEvent(this@PayWayActivity, "MallOrderPay")
                        navigateToOrder()
                    }
                }

                // Hides the loading first, then passes the error to BaseObserver's own handling.
                override fun onError(e: Throwable) {
                    hideLoading()
                    super.onError(e)
                }
            })
    }

    //支付结束后跳转
    fun navigateToOrder() {
        // A nonzero payType opens the order list; zero opens the detail of this order. This screen
        // closes in both cases.
        if (payType != 0) {
            ARouter.getInstance().build("/mall/order").navigation()
        } else {
            ARouter.getInstance().build("/mall/orderDetail").withString("orderNo", orderNo).navigation()
        }
        finish()
    }


    // Only the flPay view is handled; clicks from any other id are ignored.
    fun onClick(v: View) {
        when (v.id) {
            R.id.flPay -> pay()
        }
    }

    fun pay() {
        // Covers taps before the channel list has loaded, or when the list came back empty.
        if (payChannels.size == 0) {
            ToastUtil.showShort("未选择支付方式")
            return
        }
        // The channel code is taken from the selected row; the branches below compare it with
        // fixed codes, and any other code does nothing.
        val payChannel = payChannels[payWayAdapter.selectedPosition].channelCode
        if ("AccBalancePay" == payChannel) {
            val application = BaseApplication.getInstance()
            // Both the balance and points branches read the cached buddy detail; while none is
            // cached the password popup opens, and the server says if no password is set yet.
            val bean = application.cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean
            // Only a flag of exactly 1 (or no cached detail) opens the password popup; any other
            // value sends the user to the password setup screen instead of paying.
            if (bean == null || bean.isPwdSetFlag == 1) {
                inputPwdPopup.setPayChannel("AccBalancePay")
                inputPwdPopup.showPopupWindow()
            } else {
                val arouter = ARouter.getInstance()
                val postcard = arouter.build("/hclm/payPwd")
                postcard.withInt("type", 0)
                postcard.navigation()
            }
        } else if ("AliPay" == payChannel) {
            val json = HashMap<String, Any?>()
            json["orderNo"] = orderNo
            json["channelCode"] = payChannels[payWayAdapter.selectedPosition].channelCode

            BusinessApiHolder.getApi().payOrder(EncryptedRequestBuilder.buildRequestBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ResponseInfo<PayOrderResultBean>>() {
                    override fun onNext(t: ResponseInfo<PayOrderResultBean>) {
                        if (t.isSuccessResult()) {
                            payByOrderMsg(t.data.orderPayMsg)
                        }
                    }
                })
        } else if ("AccIntegralPay" == payChannel) {
            val application = BaseApplication.getInstance()
            val bean = application.cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean
            if (bean == null || bean.isPwdSetFlag == 1) {
                inputPwdPopup.setPayChannel("AccIntegralPay")
                inputPwdPopup.showPopupWindow()
            } else {
                val arouter = ARouter.getInstance()
                val postcard = arouter.build("/hclm/payPwd")
                postcard.withInt("type", 0)
                postcard.navigation()
            }
        }
    }

    // The loading message stays until the status query reports back or AliPayHelper signals an
    // error.
    fun payByOrderMsg(orderPayMsg: String) {
        showMessage("支付中")
        AliPayHelper(getActivityContext() as BaseActivity<*>).payWithAlipay(orderPayMsg)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                }

                // The emitted string is not read. The server is asked for the order status, and
                // both outcomes route away through navigateToOrder.
                override fun onNext(t: String) {
                    //需要查询服务端订单支付状态
                    val orderPayService = ARouter.getInstance().build("/mall/orderService").navigation() as OrderPayService
                    orderPayService.queryOrderStatus(orderNo, {
                        hideLoading()
                        navigateToOrder()
                        MobclickAgent.onEvent(this@PayWayActivity, "MallOrderPay")
                        finish()
                    }, {
                        hideLoading()
                        ToastUtil.showLong("支付超时,订单处理中")
                        navigateToOrder()
                    })
                }

                // Hides the loading and shows the error message; the user stays here and can tap
                // pay again.
                override fun onError(e: Throwable) {
                    hideLoading()
                    ToastUtil.showLong(e.message)
                }

                override fun onComplete() {
                }
            })
    }
}
