/*
 * Shows an order confirmation screen for one product and turns the screen's state into a
 * create-order request. The screen is built from the launching Intent's extras. An address list
 * request fills in the first saved address. Child screens opened with request codes 100 and 101
 * return a chosen warehouse or address, and the coupon view reports its discount through the
 * listener callbacks. On submit the code validates the state, flattens the warehouse rows into
 * comma-joined fields, and then opens the payment screen and finishes.
 */
package com.galbevo.mall.ui.main

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CheckBoxGroup
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbusiness.entity.AddressBean
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.entity.StoreListBean
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.commonbusiness.ui.pay.PayWayActivity
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.commonbusiness.widget.CommonTipPopup
import com.galbevo.mall.R
import com.galbevo.mall.entity.CommodityDetailBean
import com.galbevo.mall.entity.OrderResultBean
import com.galbevo.mall.entity.ShopStoreBean
import com.galbevo.mall.entity.VoucherBean
import com.galbevo.mall.net.MallApiProvider
import com.galbevo.mall.widget.CouponSelectView
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mall_activity_add_order.*
import org.jetbrains.anko.startActivity

@Route(path = "/mall/addOrder")
class AddOrderActivity : BaseActivity<BasePresenter>(), CouponSelectView.CouponSelectListener {

    /**
     * Must be set from the "detailBean" extra before initView runs, because several later lines
     * dereference it with !!.
     */
    private var detailBean: CommodityDetailBean? = null

    private lateinit var tipPopup : CommonTipPopup

    private var buyNotice: StaticCommonBean? = null //购买须知

    private var exemptProduct: StaticCommonBean? = null //需弹出购买须知的产品编号

    /**
     * Taken from the "num" extra; it multiplies each row's required count when a warehouse is
     * picked.
     */
    private var quantity: Int = 0

    /**
     * Amount before any coupon; the payable figure is always this minus discountAmount.
     */
    private var totalPrice: Long = 0L

    private var unitPrice: Long = 0L

    private var address: AddressBean? = null

    private lateinit var deliveryCheckGroup: CheckBoxGroup

    private lateinit var couponSelectView: CouponSelectView

    private var discountAmount = 0L

    //优惠券列表
    private var voucherList: List<VoucherBean> = mutableListOf()

    /**
     * Lazy, so the adapter exists the first time initStoreList touches it.
     */
    val storeAdapter by lazy { StoreAdapter() }

    private var pendingStoreIndex = -1 // 记录正在选择发货仓库的列表位置

    /**
     * For category 2, only the part before "&" is kept here; the rest is split into specList.
     */
    private var spec: String = ""

    private val specList = arrayListOf<String>()

    private var color: String = ""

    private var storeList = mutableListOf<ShopStoreBean>() //发货仓库列表

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_activity_add_order)
        setupNavigationBar(true, "确认订单")
        setStatusBarColor2(R.color.common_blue, false)

        init()
    }

    private fun init() {

        // The cast is non-null, so a missing or wrong-typed "detailBean" extra throws here rather
        // than leaving the field null.
        detailBean = intent.getSerializableExtra("detailBean") as CommodityDetailBean
        quantity = intent.getIntExtra("num", 0)
        totalPrice = intent.getLongExtra("totalPrice", 0L)
        unitPrice = intent.getLongExtra("unitPrice", 0L)
        // Example: a category 2 spec "A&1,2|3,1" gives spec "A" and specList ["1,2", "3,1"]. A
        // spec without "&" is kept whole and adds nothing to specList.
        if (detailBean?.category == 2) {
            val specStr = intent.getStringExtra("spec") ?: ""
            val typeIndex = specStr.indexOf("&")
            if (typeIndex != -1) {
                spec = specStr.substring(0, typeIndex)
                val specValue = specStr.substring(typeIndex + 1)
                specList.addAll(specValue.split("|"))
            } else {
                spec = intent.getStringExtra("spec") ?: ""
            }
        }else {
            spec = intent.getStringExtra("spec") ?: ""
        }

        color = intent.getStringExtra("color") ?: ""

        // The callback only stores the two config entries; the comparison below reads whatever
        // these fields hold at that moment.
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(staticCommonConfig: StaticCommonConfig) {
                buyNotice = staticCommonConfig.giftBuyExplain
                exemptProduct = staticCommonConfig.giftBuyNo
            }
        })

        //当前产品与配置的产品编号一致时弹出购买须知
        if (detailBean?.productNo == exemptProduct?.svalue) {
            // The popup is created only in this branch, so tipPopup stays uninitialised for other
            // products and must not be touched elsewhere.
            tipPopup = CommonTipPopup(this)
            val tipText = buyNotice?.svalue ?: ""
            tipPopup.setTipTexts("购买须知", tipText, "我已知晓")
            tipPopup.showPopupWindow()
        }

        initView()

    }

    private fun initView() {
        //展示商品图片
        ImageLoader.loadRoundImage(detailBean?.iconImg, ivImg, resources.getDimension(R.dimen.dp_8).toInt())
        tvProductName.text = detailBean?.productName
        // Uses the bean's own unit price for display, while the request sends the unitPrice extra.
        tvUnitPrice.text = CommonUtil.formatYuan(detailBean!!.unitPrice)
        tvSpecColor.text = "$spec$color"
        tvNum.text = "x$quantity"
        tvRealTotalPrice.text = CommonUtil.formatMoneyLong(totalPrice)
        // Joins the mail and self-pickup boxes so checkedId reports a single choice; validateOrder
        // treats 0 as nothing chosen.
        deliveryCheckGroup = CheckBoxGroup(*arrayOf<CheckBox>(cbMail, cbSelfGet))
        // Builds one warehouse row per shipment. Category 1 gets one empty row. Category 2 gets
        // one row per specList entry, so "1,2" becomes productType 1 and productRequireNum 2. Any
        // other category gets no rows.
        if (detailBean?.category == 1) {
            storeList.add(ShopStoreBean())
        } else if (detailBean?.category == 2) {
            for (specStr in specList) {
                val shopStoreBean = ShopStoreBean()
                // Each entry must have at least two comma-separated integers, or the indexing or
                // toInt throws.
                shopStoreBean.productType = specStr.split(",")[0].toInt()
                shopStoreBean.productRequireNum = specStr.split(",")[1].toInt()
                storeList.add(shopStoreBean)
            }
        }
        // Added hidden to flContainer; tapping rlCoupon only makes it visible, and choices come
        // back through onCouponConfirmed.
        couponSelectView = CouponSelectView(
            detailBean!!.productNo,
            totalPrice,
            this,
            detailBean?.category ?: 0
        )
        couponSelectView.visibility = View.GONE
        couponSelectView.onSelectCouponSureListener = this
        flContainer.addView(couponSelectView)

        loadAddress()
        initStoreList()
    }

    fun onClick(v: View) {
        when (v.id) {
            // Request code 101 is matched in onActivityResult to read back the chosen address; -1
            // is sent when none is set yet.
            R.id.rlSelectAddress -> {
                ARouter
                    .getInstance()
                    .build("/mall/addressSelect")
                    .withInt("id", address?.id ?: -1)
                    .navigation(this, 101)
            }
            R.id.btSubmit -> {

                submitOrder()
            }
            R.id.rlCoupon -> {
                couponSelectView.visibility = View.VISIBLE
            }
        }
    }

    fun initStoreList() {
        rvStoreList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvStoreList.adapter = storeAdapter
        // Fired by the rlSelectWarehouse click registered in convert. The requested amount scales
        // by quantity, so quantity 3 with productRequireNum 2 asks for 6.
        storeAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = storeAdapter.data[position]
            ARouter
                .getInstance()
                .build("/mall/storeSelect")
                .withSerializable("storeNo", bean.storeBean?.storeNo)
                .withString("productNo", detailBean?.productNo)
                .withInt("amount", quantity * bean.productRequireNum)
                .withInt("giftPorductType", bean.productType)
                .navigation(this, 100)
            // Set after launching the picker so onActivityResult knows which row the returned
            // store belongs to.
            pendingStoreIndex = position
        }
        // The adapter gets storeList itself, so later edits to its items show after
        // notifyItemChanged.
        storeAdapter.setNewData(storeList)
    }

    fun loadAddress() {
        showLoading()
        BusinessApiHolder.getApi().getAddressList(EncryptedRequestBuilder.buildEmptyRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<AddressBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<AddressBean>>) {

                    hideLoading()

                    if (t.isSuccessResult) {
                        // Only the first address is used; an empty list leaves address null and
                        // the views as laid out.
                        val datas = t.data.datas
                        //获取第一个地址
                        if (datas.size > 0) {
                            showAddress(datas[0])
                        }
                    }
                }

                // Only the loading state is cleared on failure; no message is shown here.
                override fun onError(e: Throwable) {

                    hideLoading()
                }
            })
    }


    fun showAddress(bean: AddressBean?) {

        address = bean

        // A null bean, such as an empty result from the picker, clears the address and shows the
        // hint instead of the details.
        if (bean == null) {
            tvAddressHint.visibility = View.VISIBLE
            rlAddressInfo.visibility = View.GONE
             return
        }else {
            tvAddressHint.visibility = View.GONE
            rlAddressInfo.visibility = View.VISIBLE
        }

        tvName.text = bean.recieverName
        tvPhone.text = bean.recieverPhone
        tvAddress.text = bean.province + bean.city + bean.address
    }

    fun submitOrder() {
        // Nothing is sent unless validation passes; validateOrder shows its own toast.
        if (!validateOrder()) {
            return
        }

        val map = HashMap<String, Any>()
        //商品编号
        map.put("productNo", detailBean!!.productNo)
        //购买数量
        map.put("productNum", quantity)
        //商品单价
        map.put("unitPrice", unitPrice)
        //商品总价
        map.put("productAmount", totalPrice)
        //订单金额
        map.put("orderAmount", totalPrice)
        if (!TextUtils.isEmpty(color)) {
            map["productColor"] = color
        }
        if (!TextUtils.isEmpty(spec)) {
            map["productSpec"] = spec
        }

        // Each store field is joined in storeList order, so the same position in every joined
        // string refers to the same row. Example: two rows give "S1,S2" for storeNo and "N1,N2"
        // for storeName.
        map["storeNo"] =
            storeList.map { it.storeBean?.storeNo ?: "" }.joinWithComma()
        map["storeName"] =
            storeList.map { it.storeBean?.storeName ?: "" }.joinWithComma()
        map["storeAddress"] =
            storeList.map { it.storeBean?.storeAddress ?: "" }.joinWithComma()
        map["storeManager"] =
            storeList.map { it.storeBean?.storeManager ?: "" }.joinWithComma()
        map["storeManagerMobile"] =
            storeList.map { it.storeBean?.storeManagerMobile ?: "" }.joinWithComma()
        // Any choice other than cbMail is sent as 2.
        map["deliveryType"] =
            if (deliveryCheckGroup.checkedId == R.id.cbMail) 1 else 2
        val etRemark = findViewById<EditText>(R.id.etRemark)
        map["orderRemark"] = etRemark.text.toString()
        // Address fields are added whenever an address exists, even when self-pickup is chosen.
        address?.let {
            map["address"] = it.province + it.city + it.address
            map["recieverName"] = it.recieverName
            map["recieverPhone"] = it.recieverPhone
        }

        // With totalPrice 10000 and discountAmount 1500, actPayAmount is 8500; without a coupon
        // these three keys are left out.
        if (discountAmount != 0L) {
            map["discountAmount"] = discountAmount
            map["actPayAmount"] = totalPrice - discountAmount//实付金额
            map["voucherNos"] = voucherList.joinVoucherNos()
        }

        showLoading()
        MallApiProvider.getApi().createOrder(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction<ResponseInfo<OrderResultBean>>())
            .subscribe(object : BaseObserver<ResponseInfo<OrderResultBean>>() {
                override fun onNext(t: ResponseInfo<OrderResultBean>) {

                    hideLoading()
                    // The payment screen gets the same total-minus-discount figure as
                    // actPayAmount, and this screen finishes so it cannot be submitted again by
                    // going back.
                    if (t.isSuccessResult) {
                        startActivity<PayWayActivity>(
                            "orderNo" to t.data.orderNo,
                            "orderAmt" to totalPrice - discountAmount,
                            "productNo" to detailBean?.productNo
                        )
                        MobclickAgent.onEvent(this@AddOrderActivity, "MallOrderSure", detailBean!!.productName)
                        finish()
                    }
                }

                // Calls the base observer's error handling before clearing the loading state.
                override fun onError(e: Throwable) {
                    super.onError(e)

                    hideLoading()
                }
            })
    }

    private fun validateOrder(): Boolean {

        // Every row must have a store with a non-empty storeNo; category 0 skips this check.
        if (detailBean!!.category != 0) {
            for (bean in storeList) {
                if (bean.storeBean?.storeNo.isNullOrEmpty()) {
                    ToastUtil.showLong("请选择发货仓库")
                    return false
                }
            }
        }

        // Checks run in order, so the first failing rule sets the single toast shown.
        if (deliveryCheckGroup.checkedId == 0) {
            ToastUtil.showLong("请选择提货方式")
            return false
        }
        // An address is required only for mail delivery.
        if (deliveryCheckGroup.checkedId == R.id.cbMail && address == null) {
            ToastUtil.showLong("请填写收货地址")
            return false
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        //发货仓库选择结果
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The non-null cast means an OK result without a "store" extra throws.
            val bean = data?.getSerializableExtra("store") as StoreListBean.StoreBean
            // After a row is updated, the index is reset so a stray later result cannot overwrite
            // it.
            if (pendingStoreIndex != -1) {
                storeList[pendingStoreIndex].storeBean = bean
                storeAdapter.notifyItemChanged(pendingStoreIndex)
                pendingStoreIndex = -1
            }
        }else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {

            //更新当前选择地址
            showAddress(
                data?.getSerializableExtra("address") as AddressBean?
            )
        }
    }

    // 已有内容为空时不加逗号
    private fun List<String>.joinWithComma(): String {
        // Example: ["S1", "S2", "S3"] gives "S1,S2,S3".
        val strs = StringBuilder()
        this.forEach {
            if (strs.isEmpty()) {
                strs.append(it)
            } else {
                strs.append(",$it")
            }
        }
        return strs.toString()
    }

    /**
     * Builds the voucherNos value from the voucher numbers in list order, in the same way as
     * joinWithComma.
     */
    private fun List<VoucherBean>.joinVoucherNos(): String {
        var voucherNos = ""
        this.forEach {
            voucherNos = if (TextUtils.isEmpty(voucherNos)) {
                voucherNos + it.voucherNo
            } else {
                voucherNos + "," + it.voucherNo
            }
        }
        return voucherNos
    }

    inner class StoreAdapter : BaseQuickAdapter<ShopStoreBean, BaseViewHolder>(R.layout.mall_rv_store_item) {
        override fun convert(helper: BaseViewHolder, item: ShopStoreBean) {
            // productType is used as an index into the earning names, so it must be within that
            // list's range.
            helper.setText(R.id.tvStoreTitle,EarningTypes.getEarningNames()[item.productType] + "发货仓库")
                .setText(R.id.tvStoreName, item.storeBean?.storeName ?: "")
                .setText(R.id.tvContact, "${item.storeBean?.storeManager ?: ""}  ${item.storeBean?.storeManagerMobile ?: ""}")
                .setText(R.id.tvStoreAddress, item.storeBean?.storeAddress ?: "")
            // A row with no store shows the hint and hides the store details; once a store is
            // chosen this is reversed.
            if (item.storeBean == null) {
                helper.setGone(R.id.tvStoreHint, true)
                helper.setGone(R.id.rlStoreInfo, false)
            } else {
                helper.setGone(R.id.tvStoreHint, false)
                helper.setGone(R.id.rlStoreInfo, true)
            }
            // Registers the child click that opens the warehouse picker in initStoreList.
            helper.addOnClickListener(R.id.rlSelectWarehouse)
        }


    }

    /**
     * Receives the coupon view's result. Both fields are replaced, so confirming an empty
     * selection also clears any earlier voucher list.
     */
    override fun onCouponConfirmed(
        selectDatas: List<VoucherBean>,
        discountPrice: Long
    ) {
        discountAmount = discountPrice
        voucherList = selectDatas

        // An empty selection resets the label and recalculates tvRealTotalPrice.
        if (selectDatas.size == 0) {
            tvDiscountPrice.text = "有可用"
            tvRealTotalPrice.text =
                CommonUtil.formatMoneyLong(totalPrice - discountPrice)
        } else {
            tvDiscountPrice.text =
                "-" + CommonUtil.formatYuan(discountPrice)
            tvRealTotalPrice.text =
                CommonUtil.formatMoneyLong(totalPrice - discountPrice)
        }
    }

    //是否有可以使用的优惠券
    override fun onAvailabilityChanged(available: Boolean) {
        // Taps on rlCoupon open the coupon view only while coupons are available.
        rlCoupon.isClickable = available
        if (available) {
            tvDiscountPrice.text = "有可用"
        } else {
            tvDiscountPrice.text = "无可用"
        }
    }
}
