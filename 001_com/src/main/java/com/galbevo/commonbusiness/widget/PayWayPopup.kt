/*
 * A bottom-anchored payment sheet for one order. On construction it inflates its layout, requests
 * the pay channels for productNo and builds a PwdInputPopup that reports back through
 * onValueChanged. The user picks a channel in the list, and onPayClick routes balance and points
 * payment through the password popup and payWithPassword. Alipay goes through a payOrder request
 * whose returned order message is passed to the Alipay SDK in payByOrderMsg. The VoidCallback from
 * setCallback is called when a password payment succeeds or when the Alipay status query finishes,
 * and the host context must be a BaseActivity because the loading helpers cast it.
 */
package com.galbevo.commonbusiness.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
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
import com.umeng.analytics.MobclickAgent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import razerdp.basepopup.BasePopupWindow

class PayWayPopup(context: Context, private val orderNo: String, private val productNo: String) : BasePopupWindow(context), View.OnClickListener, TwoStringCallback {

    private lateinit var tvAmount: TextView
    private lateinit var rvlist: RecyclerView
    private lateinit var mAdapter: PaywayAdapter
    /**
     * Read only when the channel response arrives, so the value given to setAmount before then
     * decides which channels are listed.
     */
    private var amount: Long = 0
    /**
     * Holds the same items, in the same order, as the adapter data, because onPayClick reads the
     * chosen channel from here by the adapter's selectedPosition.
     */
    private var channelList: List<PayChannelBean> = ArrayList()
    /**
     * Built in init by initPasswordPopup, before any pay click can reach onPayClick.
     */
    private lateinit var mInputPwdPopup: PwdInputPopup
    private var callback: VoidCallback? = null

    init {
        setPopupGravity(Gravity.BOTTOM)
        // Taps outside the sheet do not close it; it closes through ivClose or one of the payment
        // paths.
        setOutSideDismiss(false)
        // initViews ends by calling loadChannels, so the channel request is already in flight when
        // the constructor returns.
        initViews()
        initPasswordPopup()
    }

    /**
     * Called by PwdInputPopup with the entered password and the channel code that onPayClick gave
     * it through setPayChannel, which is AccBalancePay or AccIntegralPay.
     */
    override fun onValueChanged(pwd: String, payChannel: String) {
        payWithPassword(pwd, payChannel)
    }

    fun payWithPassword(pwd: String, payChannel: String) {
        // Shows the host activity's paying message; both onNext and onError below hide it again.
        showLoading()
        val map = HashMap<String, Any>()
        map["orderNo"] = orderNo
        map["channelCode"] = payChannel
        map["payPwd"] = pwd
        val body = EncryptedRequestBuilder.buildRequestBody(map)
        // Work runs on the io scheduler and results arrive on the main thread;
        // ResponseCheckFunction is applied to the response before the observer sees it.
        BusinessApiHolder.getApi().payOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PayOrderResultBean>>() {
                    // Hides the loading message first, then leaves error reporting to
                    // BaseObserver.
                    override fun onError(e: Throwable) {
                        hideLoading()
                        super.onError(e)
                    }

                    override fun onNext(t: ResponseInfo<PayOrderResultBean>) {
                        hideLoading()
                        // A non-success result only hides the loading message, and the sheet stays
                        // open so the user can try again.
                        if (t.isSuccessResult()) {
                            ToastUtil.showLong("支付成功")
                            MobclickAgent.onEvent(context, "MallOrderPayAfter")
                            // The callback runs before dismiss, while the sheet is still showing.
                            callback?.onComplete()
                            dismiss()
                        }
                    }
                })
    }

    fun initViews() {
        mAdapter = PaywayAdapter()
        rvlist = findViewById(R.id.rvList)
        tvAmount = findViewById(R.id.tvAmount)
        findViewById<FrameLayout>(R.id.flPay).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        rvlist.layoutManager = FullyLinearLayoutManager(context)
        val divider = HorizontalDividerItemDecoration.Builder(context)
                .margin(context.resources.getDimension(R.dimen.dp_15).toInt(), 0)
                .color(ContextCompat.getColor(context, R.color.common_line))
                .size(context.resources.getDimension(R.dimen.dp_0_5).toInt())
                .build()
        rvlist.addItemDecoration(divider)
        rvlist.adapter = mAdapter
        // Redraws both the old and the new row so the old selection mark clears. For example, with
        // row 0 selected, a tap on row 2 redraws rows 2 and 0, and a tap on the row that is
        // already selected changes nothing.
        mAdapter.setOnItemClickListener { _, _, position ->
            val pre = mAdapter.selectedPosition
            if (pre != position) {
                mAdapter.selectedPosition = position
                mAdapter.notifyItemChanged(position)
                mAdapter.notifyItemChanged(pre)
            }
        }
        mAdapter.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                // The ivTip view inside a row opens the points explanation instead of selecting
                // the row.
                R.id.ivTip -> showPointsTip()
            }
        }
        // Called last, after the adapter is attached, so setNewData has a RecyclerView to fill.
        loadChannels()
    }

    fun getCallback(): VoidCallback? = callback

    fun loadChannels() {
        val map = HashMap<String, Any>()
        map["productNo"] = productNo
        val body = EncryptedRequestBuilder.buildRequestBody(map)
        BusinessApiHolder.getApi().getPayChannelList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ResponseInfo<PayChannelResultBean>>() {
                    override fun onNext(t: ResponseInfo<PayChannelResultBean>) {
                        // On a non-success result channelList stays empty, and onPayClick then
                        // returns at its index check.
                        if (t.isSuccessResult()) {
                            // Without a positive amount only balance payment is offered
                            channelList = if (amount > 0) {
                                t.data.channelList
                            } else {
                                // For example, with amount 0 and a server list of [AliPay,
                                // AccBalancePay], the sheet lists only [AccBalancePay].
                                t.data.channelList.filter { it.channelCode == "AccBalancePay" }.toMutableList()
                            }
                            mAdapter.setNewData(channelList)
                        }
                    }
                })
    }

    /**
     * The cast throws ClassCastException if the popup was created with a context that is not a
     * BaseActivity.
     */
    fun hideLoading() {
        (context as BaseActivity<*>).hideLoading()
    }

    fun initPasswordPopup() {
        mInputPwdPopup = PwdInputPopup(context)
        mInputPwdPopup.setListener(this)
    }

    /**
     * Uses the adapter's selectedPosition as an index into channelList, and does nothing if the
     * list is still empty, for example before loadChannels returns.
     */
    fun onPayClick() {
        if (mAdapter.selectedPosition !in channelList.indices) return
        val channelCode = channelList[mAdapter.selectedPosition].channelCode
        if (channelCode == "AccBalancePay") { // 余额支付
            val app = BaseApplication.getInstance()
            // While no buddy detail is cached the password popup opens, and the server says if no
            // password is set yet.
            val buddydetailBean = app.cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean
            if (buddydetailBean == null || buddydetailBean.isPwdSetFlag() == 1) {
                //已设置密码
                mInputPwdPopup.setPayChannel("AccBalancePay")
                mInputPwdPopup.showPopupWindow()
            } else {
                // With no payment password set, the user is routed to the payPwd page with type 0
                // and the sheet stays open.
                val arouter = ARouter.getInstance().build("/hclm/payPwd")
                arouter.withInt("type", 0)
                arouter.navigation()
            }
        } else if (channelCode == "AliPay") {// 支付宝
            // Alipay needs no password: payOrder is sent with only the order number and channel
            // code, and no loading message is shown for this request.
            val map = HashMap<String, Any>()
            map["orderNo"] = orderNo
            map["channelCode"] = channelList[mAdapter.selectedPosition].channelCode;
            val body = EncryptedRequestBuilder.buildRequestBody(map)
            BusinessApiHolder.getApi().payOrder(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<ResponseInfo<PayOrderResultBean>>() {
                        override fun onNext(t: ResponseInfo<PayOrderResultBean>) {
                            if (t.isSuccessResult()) {
                                payByOrderMsg(t.data.orderPayMsg)
                                // The sheet is dismissed while the Alipay flow goes on; that
                                // flow's observer uses only context, orderNo and callback.
                                dismiss()
                            } else {
                                // The server's message is shown and the sheet stays open.
                                ToastUtil.showShort(t.msg)
                            }
                        }
                    })
        } else if (channelCode == "AccIntegralPay") {
            // Points payment uses the same password check as balance payment, but it tags the
            // password popup with AccIntegralPay so that onValueChanged sends that channel. Any
            // other channel code does nothing.
            val app = BaseApplication.getInstance()
            val buddydetailBean = app.cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean
            if (buddydetailBean == null || buddydetailBean.isPwdSetFlag() == 1) {
                //已设置密码
                mInputPwdPopup.setPayChannel("AccIntegralPay")
                mInputPwdPopup.showPopupWindow()
            } else {
                val arouter = ARouter.getInstance().build("/hclm/payPwd")
                arouter.withInt("type", 0)
                arouter.navigation()
            }
        }
    }

    /**
     * tvAmount is bound in init, so this can be called at any time after construction; the text
     * comes from CommonUtil.formatMoneyLong.
     */
    fun setAmount(price: Long) {
        amount = price
        tvAmount.text = CommonUtil.formatMoneyLong(price)
    }

    fun setCallback(callback: VoidCallback?) {
        this.callback = callback
    }

    /**
     * Supplies the layout whose views initViews looks up with findViewById.
     */
    override fun onCreateContentView(): View = createPopupById(R.layout.business_popup_pay_way)

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.flPay -> onPayClick()
            R.id.ivClose -> dismiss()
        }
    }

    fun showLoading() {
        (context as BaseActivity<*>).showMessage("支付中")
    }

    fun showPointsTip() {
        val tipDialog = TipDialog(context)
        val data = TipMsgBean()
        // The tip has no cancel option; TipSureClickListener closes it when ll_sure is clicked.
        data.tipContent = "一个积分等于一元，积分支付将直接从账户扣除，使用积分之前需设置支付密码"
        data.isNeedCancel = false
        tipDialog.setTipMsg(data)
        tipDialog.setClickListener(TipSureClickListener(tipDialog))
        tipDialog.showPopupWindow()
    }

    /**
     * Dismisses the tip dialog only for the ll_sure view and ignores clicks on any other view.
     */
    class TipSureClickListener(private val tipDialog: TipDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.ll_sure -> {
                    tipDialog.dismiss()
                }
            }
        }
    }

    /**
     * Runs the Alipay SDK call on a background thread and reports the outcome back on the main
     * thread. Whatever the SDK returns, the final state is taken from
     * OrderPayService.queryOrderStatus and not from the string s.
     */
    fun payByOrderMsg(orderPayMsg: String) {
        // The loading message stays up until the order status query or the SDK error below hides
        // it.
        showLoading()
        val activity = context as BaseActivity<*>

        AliPayHelper(activity).payWithAlipay(orderPayMsg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(s: String) {
                        // Looks up OrderPayService by its ARouter path; the cast throws if that
                        // path gives anything else.
                        ARouter.getInstance().build("/mall/orderService")
                                .navigation()
                                .let { it as OrderPayService }
                                .queryOrderStatus(orderNo, {
                                    hideLoading()
                                    MobclickAgent.onEvent(context, "MallOrderPayAfter")
                                    callback?.onComplete()
                                }, {
                                    hideLoading()
                                    callback?.onComplete()
                                })
                    }

                    // An SDK error shows its message, and callback is not called.
                    override fun onError(e: Throwable) {
                        hideLoading()
                        ToastUtil.showLong(e.message)
                    }
                })
    }
}
