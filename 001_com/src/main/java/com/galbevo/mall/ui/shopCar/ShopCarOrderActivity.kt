/*
 * Confirms a shopping-cart order before payment. On creation it reads the settlement bean from the
 * intent, lists its products, sums their amounts and loads a default address. Tapping the address
 * row opens address selection, and the chosen address returns through onActivityResult. Submitting
 * checks the delivery choice and the address, sends the order and opens the payment screen. The
 * fields settleInfo, address, orderAmount and payType carry state between these steps.
 */
package com.galbevo.mall.ui.shopCar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.entity.AddressBean
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.commonbusiness.ui.pay.PayWayActivity
import com.galbevo.mall.R
import com.galbevo.mall.adapter.ShopCarOrderAdapter
import com.galbevo.mall.entity.OrderResultBean
import com.galbevo.mall.entity.ShopCarSettleBean
import com.galbevo.mall.event.EventCodes
import com.galbevo.mall.net.MallApiProvider
import com.umeng.analytics.MobclickAgent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.mall_activity_shop_car_order.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class ShopCarOrderActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    /**
     * Created on first access through the factory; initGoodsList is the first to touch it.
     */
    private val adapter: ShopCarOrderAdapter by lazy(ShopCarOrderAdapterFactory())

    private var settleInfo: ShopCarSettleBean? = null

    private var address: AddressBean? = null

    /**
     * Sum of every product's orderAmount, built once in initView; products of 1500 and 2500 give
     * 4000. It is sent with the order and passed to the payment screen.
     */
    private var orderAmount: Long = 0

    /**
     * Defaults to 1 unless the settlement bean supplies one; it is only forwarded to
     * PayWayActivity.
     */
    private var payType = 1

    /**
     * Fetches the address list and uses its first entry as the default address. A non-success
     * result or an error only hides loading and leaves the address section unchanged.
     */
    private fun requestAddress() {
        showLoading()
        val observable = BusinessApiHolder.getApi().getAddressList(EncryptedRequestBuilder.buildEmptyRequestBody())
        observable.request(this, object : BaseObserver<ResponseInfo<PagingBean<AddressBean>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<AddressBean>>) {
                hideLoading()
                if (t.isSuccessResult) {
                    if (t.data.datas.size > 0) {
                        showAddress(t.data.datas[0])
                    } else {
                        showAddress(null)
                    }
                }
            }

            override fun onError(e: Throwable) {
                hideLoading()
            }
        })
    }

    /**
     * Stores the bean where submitOrder reads it, so null means no address and shows the empty
     * panel instead.
     */
    private fun showAddress(bean: AddressBean?) {
        address = bean
        if (bean == null) {
            llHaveAddress.visibility = View.GONE
            llNoAddress.visibility = View.VISIBLE
        } else {
            llHaveAddress.visibility = View.VISIBLE
            llNoAddress.visibility = View.GONE
            tvReceiver.text = "${address?.recieverName}  ${address?.recieverPhone}"
            tvReceiverAddress.text = "${address?.province}${address?.city}${address?.address}"
        }
    }

    private fun initGoodsList() {
        rvGoods.layoutManager = LinearLayoutManager(this)
        rvGoods.adapter = adapter
        rvGoods.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .size(resources.getDimension(R.dimen.dp_0_5).toInt())
                .margin(resources.getDimension(R.dimen.dp_15).toInt())
                .color(ContextCompat.getColor(this, R.color.common_line))
                .build())
    }

    /**
     * The address row passes the current address id, or -1 when there is none. Request code 101
     * must match the check in onActivityResult.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvSubmitOrder -> submitOrder()
            R.id.llAddress -> {
                ARouter.getInstance().build("/mall/addressSelect").withInt("id", address?.id
                        ?: -1).navigation(this, 101)
            }
        }
    }

    /**
     * If settleInfo is null, cartId, proIds and orderAmount are left out, but the order is still
     * sent.
     */
    private fun submitOrder() {
        val map = HashMap<String, Any>()
        settleInfo?.run {
            map["cartId"] = cartId ?: ""
            // joinToString uses its default ", " separator, so ids 7 and 9 become "7, 9".
            val list = productList.map { it.proId }
            map["proIds"] = list.joinToString()
            map["orderAmount"] = this@ShopCarOrderActivity.orderAmount
        }
        // This is the position of the checked button among rgWay's children. When nothing is
        // checked the result is -1, which stops with a toast.
        val index = rgWay.indexOfChild(rgWay.findViewById(rgWay.checkedRadioButtonId))
        when (index) {
            -1 -> {
                ToastUtil.showShort("请选择提货方式")
                return
            }
            // The first option sends deliveryType 2 and is the only one that skips the address
            // check below; any other option sends 1.
            0 -> map["deliveryType"] = 2
            else -> map["deliveryType"] = 1
        }
        map["orderRemark"] = etRemark.text.toString().trim()
        if (index != 0 && address == null) {
            ToastUtil.showShort("请选择收货地址")
            return
        }
        // When an address is set it is sent even for the first option.
        address?.run {
            map["address"] = "$province$city$address"
            map["recieverName"] = recieverName
            map["recieverPhone"] = recieverPhone
        }
        // On success this opens payment with the server's order number and the locally summed
        // amount, then posts two events, logs analytics and closes. A non-success result only
        // hides loading.
        showLoading()
        val observable = MallApiProvider.getApi().addCartOrder(EncryptedRequestBuilder.buildRequestBody(map))
        observable.request(this, object : BaseObserver<ResponseInfo<OrderResultBean>>() {
            override fun onNext(t: ResponseInfo<OrderResultBean>) {
                hideLoading()
                if (t.isSuccessResult) {
                    startActivity<PayWayActivity>(
                            "orderNo" to t.data.orderNo,
                            "orderAmt" to orderAmount,
                            "payType" to payType)
                    // The events are posted in this order: CODE_TWO first, then CODE_ONE.
                    EventBus.getDefault().post(EventCodes(EventCodes.CODE_TWO))
                    EventBus.getDefault().post(EventCodes(EventCodes.CODE_ONE))
                    MobclickAgent.onEvent(this@ShopCarOrderActivity, "MallShopOrderSure", "购物车下单")
                    finish()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing intent or a missing "address" extra yields null, which clears the current
        // address.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            val bean = data?.getSerializableExtra("address") as AddressBean?
            showAddress(bean)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the synthetic view references resolve
        // against it.
        setContentView(R.layout.mall_activity_shop_car_order)
        setupNavigationBar(true, "确认订单")
        setStatusBarColor2(R.color.common_blue, false)
        initView()
    }

    private fun initView() {
        setListener()
        initGoodsList()
        // If the "bean" extra is absent, the product list, the total and payType keep their
        // defaults.
        settleInfo = intent.getSerializableExtra("bean") as ShopCarSettleBean?
        requestAddress()
        settleInfo?.run {
            adapter.setNewData(productList)
            productList.forEach {
                this@ShopCarOrderActivity.orderAmount += it.orderAmount
            }
            payType = settleInfo!!.payType
            tvTotalAmount.text = CommonUtil.formatMoneyLong(orderAmount).toString()
        }
    }

    private fun setListener() {
        tvSubmitOrder.setOnClickListener(this)
        llAddress.setOnClickListener(this)
    }
}
