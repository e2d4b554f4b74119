/*
 * Confirms an exchange order built from values passed by the calling screen, shows its summary and
 * submits it. onCreate calls init, which reads the product bean, quantity, total price and serial
 * list from the intent, then initView fills the product row. submitOrder packs those values and
 * the typed remark into an encrypted createOrder request; on success it opens the payment screen
 * with the returned order number and closes itself.
 */
package com.galbevo.mall.ui.main

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbusiness.ui.pay.PayWayActivity
import com.galbevo.mall.R
import com.galbevo.mall.entity.CommodityDetailBean
import com.galbevo.mall.entity.CycleSn
import com.galbevo.mall.entity.OrderResultBean
import com.galbevo.mall.net.MallApiProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.startActivity

class ExchangeAddOrderActivity : BaseActivity<BasePresenter>() {

    /**
     * Both lateinit fields are set in init, so they must not be read before onCreate runs.
     */
    private lateinit var mCycleSnList: List<CycleSn>
    private lateinit var mDetailBean: CommodityDetailBean
    /**
     * Quantity and total default to 0 when the extras are missing; totalPrice is sent unchanged as
     * both productAmount and orderAmount.
     */
    private var num: Int = 0
    private var totalPrice: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_activity_exchange_add_order)
        setupNavigationBar(true, "\u786e\u8ba4\u8ba2\u5355")
        setStatusBarColor2(R.color.common_blue, false)
        init()
        initView()
    }

    fun init() {
        // These casts throw if detailBean or cycleSn is missing or of another type, so callers
        // must pass both as Serializable extras.
        mDetailBean = intent.getSerializableExtra("detailBean") as CommodityDetailBean
        num = intent.getIntExtra("num", 0)
        totalPrice = intent.getLongExtra("totalPrice", 0)
        mCycleSnList = intent.getSerializableExtra("cycleSn") as MutableList<CycleSn>
        findViewById<TextView>(R.id.tvNum).text = "x$num"
        findViewById<TextView>(R.id.tvRealTotalPrice).text = CommonUtil.formatMoneyLong(totalPrice)
        findViewById<TextView>(R.id.tvTip).text = mDetailBean.exchangeRemark
    }


    fun initView() {
        ImageLoader.loadImage(mDetailBean.iconImg, findViewById<ImageView>(R.id.ivImg))
        findViewById<TextView>(R.id.tvProductName).text = mDetailBean.productName
        findViewById<TextView>(R.id.tvUnitPrice).text = CommonUtil.formatYuan(mDetailBean.unitPrice)
        findViewById<TextView>(R.id.tvNum).text = "x$num"
        findViewById<TextView>(R.id.tvRealTotalPrice).text = CommonUtil.formatMoneyLong(totalPrice)
    }

    /**
     * Dispatches by view id; only btSubmit starts anything.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.btSubmit -> submitOrder()
        }
    }

    // Joins the cycle serial numbers with "|"
    fun joinCycleSnNos(): String {
        // Example: serials A, B and C give "A|B|C" and an empty list gives "". Since an empty ret
        // decides whether a separator is added, an empty first serial makes the next one be
        // written without a leading "|".
        var ret = ""
        for (value in mCycleSnList) {
            if (!TextUtils.isEmpty(ret)) {
                ret += "|" + value.cycleSn
            } else {
                ret = value.cycleSn
            }
        }
        return ret
    }

    /**
     * Sends the order built from the intent values; the joined serial numbers travel in
     * orderExpand.
     */
    fun submitOrder() {
        val map = HashMap<String, Any>()
        map["productNo"] = mDetailBean.productNo
        map["productNum"] = num
        map["unitPrice"] = mDetailBean.unitPrice
        map["productAmount"] = totalPrice
        map["orderAmount"] = totalPrice
        map["orderRemark"] = findViewById<EditText>(R.id.etRemark).text.toString()
        map["deliveryType"] = 2
        map["orderExpand"] = joinCycleSnNos()
        showLoading()
        val body = EncryptedRequestBuilder.buildRequestBody(map)
        MallApiProvider.getApi().createOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction<ResponseInfo<OrderResultBean>>())
                .subscribe(object : BaseObserver<ResponseInfo<OrderResultBean>>() {
                    override fun onNext(t: ResponseInfo<OrderResultBean>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            // Passes totalPrice as orderAmt and finishes, so going back from
                            // payment skips this confirmation screen.
                            startActivity<PayWayActivity>("orderNo" to t.data.orderNo,
                                    "orderAmt" to totalPrice, "productNo" to mDetailBean.productNo)
                            finish()
                        }
                    }

                    // Hiding the loading here too leaves the screen usable after a failed submit,
                    // so the user can tap submit again.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading()
                    }
                })
    }


}
