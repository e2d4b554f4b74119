/*
 * A bottom popup that edits one cart entry: its quantity, spec, color and, for some products, the
 * store that supplies each part, and then submits the change. show() records the entry and cart
 * id, then loadDetailAndStores waits for both the product detail and the cart's store list before
 * binding the views and showing the popup. bindDetail restores the cart's current choices and,
 * depending on category, hides the store rows (0), shows one store row (1), or builds store rows
 * from the selected spec (2). Each quantity change recomputes unitPrice and totalAmount;
 * onSureClick validates the input, copies everything into shopCar, and submitModify sends shopCar
 * to the server, runs the callback and dismisses on success.
 */
package com.galbevo.mall.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.base.ActivityResultCallback
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.ZipBean
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.AddMinusNumView
import com.galbevo.commonbase.widget.FlowLayout.FlowAdapter
import com.galbevo.commonbase.widget.FlowLayout.FlowItemView
import com.galbevo.commonbase.widget.FlowLayout.TagFlowLayout
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.entity.StoreListBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.mall.R
import com.galbevo.mall.entity.CommodityDetailBean
import com.galbevo.mall.entity.ProductCheapBean
import com.galbevo.mall.entity.ShopCarBean
import com.galbevo.mall.entity.ShopStoreBean
import com.galbevo.mall.net.MallApiProvider
import com.galbevo.mall.ui.StoreSelectActivity
import com.galbevo.pos.ProductRegistry
import com.umeng.analytics.MobclickAgent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import razerdp.basepopup.BasePopupWindow

/**
 * Acts as listener for its own quantity view and for the close and confirm clicks. The context
 * must be a BaseActivity, because loading, store selection and submit all cast it to one.
 */
class ShopCarModifyPopup(context: Context) : BasePopupWindow(context), AddMinusNumView.NumChangeListener, View.OnClickListener {

    /**
     * Set by show; it is sent as cartId in both the store-list request and the modify request, and
     * stays empty until show runs.
     */
    private var cartId = ""
    private lateinit var ivClose: ImageView
    private lateinit var rlSure: View
    private lateinit var ivImg: ImageView
    private lateinit var tvProductName: TextView
    private lateinit var tvPrice: TextView
    private lateinit var tvTotalPrice: TextView
    internal lateinit var vAddMinusNum: AddMinusNumView
    private lateinit var flSpecTag: TagFlowLayout
    private lateinit var flColorTag: TagFlowLayout
    private lateinit var rlSpec: RelativeLayout
    private lateinit var rvStoreList: RecyclerView
    private lateinit var rlColor: RelativeLayout
    /**
     * Stays null until bindDetail runs. While it is null, onNumChanged does not price anything,
     * and bindCategoryStores, onSureClick and joinStoreField return early.
     */
    internal var commodityDetail: CommodityDetailBean? = null
    private var specAdapter: SpecTagAdapter? = null
    private var colorAdapter: SpecTagAdapter? = null
    /**
     * Holds quantity × unitPrice from the last onNumChanged; onSureClick copies it into
     * shopCar.productAmount.
     */
    private var totalAmount: Long = 0
    /**
     * The tier or regular price for the current quantity. It stays 0 until onNumChanged runs with
     * a detail loaded, and submitModify sends it as is.
     */
    private var unitPrice = 0L

    /**
     * Category-2 spec names with everything from "&" onward removed. On confirm the chosen spec is
     * read from here, not from detail.specList.
     */
    private var specList: MutableList<String>? = null
    /**
     * Filled asynchronously from the static config. bindDetail compares the product number against
     * its svalue to cap the quantity at 1.
     */
    internal var staticBean: StaticCommonBean? = null

    /**
     * The cart entry being edited. bindDetail reads its saved choices, the load fills its
     * storeList, and onSureClick overwrites its fields before submitModify reads them.
     */
    internal var shopCar: ShopCarBean? = null
    internal var callback: (() -> Unit)? = null

    /**
     * Each row is one product type that needs a store, together with the count of that type per
     * unit and the store chosen for it.
     */
    internal val storeAdapter by lazy { StoreSelectAdapter2() }

    /**
     * The static resources may arrive after construction, so staticBean can still be null for a
     * while. The views are looked up in init, so every lateinit view is assigned once construction
     * finishes.
     */
    init {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(staticCommonConfig: StaticCommonConfig) {
                staticBean = staticCommonConfig.giftBuyNo
            }
        })

        setPopupGravity(Gravity.BOTTOM)
        initViews()
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.mall_popup_shop_car_modify)

    private fun initViews() {
        flSpecTag = findViewById(R.id.flSpecTag)
        flColorTag = findViewById(R.id.flColorTag)
        rlSpec = findViewById(R.id.rlSpec)
        rlColor = findViewById(R.id.rlColor)
        ivImg = findViewById(R.id.ivImg)
        rvStoreList = findViewById(R.id.rvStoreList)
        tvProductName = findViewById(R.id.tvProductName)
        tvPrice = findViewById(R.id.tvPrice)
        vAddMinusNum = findViewById(R.id.vAddMinusNum)
        tvTotalPrice = findViewById(R.id.tvTotalPrice)
        ivClose = findViewById(R.id.ivClose)
        rlSure = findViewById(R.id.rlSure)

        vAddMinusNum.setOnNumChangeListener(this)
        ivClose.setOnClickListener(this)
        rlSure.setOnClickListener(this)
        rvStoreList.layoutManager = LinearLayoutManager(context)
        rvStoreList.adapter = storeAdapter
        // A transparent divider of dp_19 height, which serves only as spacing between store rows.
        val builderLine = HorizontalDividerItemDecoration.Builder(context)
            .size(context.resources.getDimension(R.dimen.dp_19).toInt())
            .color(ContextCompat.getColor(context, R.color.transparent))
        rvStoreList.addItemDecoration(builderLine.build())
        // Tapping a row's select area opens StoreSelectActivity with request code 100. It passes
        // the amount as quantity × the row's productRequireNum; for example, quantity 3 with a
        // required number of 2 sends 6. On RESULT_OK the returned store replaces that row's
        // storeBean, and only that row is redrawn.
        storeAdapter.setOnItemChildClickListener { adapter, view, position ->
            val storeSelectBean = adapter.data[position] as ShopStoreBean
            if (view.id == R.id.llSelect) {
                (context as BaseActivity<BasePresenter>).startActivityWithCallback(
                    Intent(context, StoreSelectActivity::class.java).apply {
                        putExtra("storeNo", storeSelectBean.storeBean?.storeNo)
                        putExtra("productNo", commodityDetail?.productNo)
                        putExtra(
                            "amount",
                            vAddMinusNum.etNum * storeSelectBean.productRequireNum
                        )
                        putExtra("giftPorductType", storeSelectBean.productType)
                    },
                    100,
                    ActivityResultCallback { requestCode, resultCode, data ->
                        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                            val storeBean =
                                data?.getSerializableExtra("store") as StoreListBean.StoreBean
                            storeSelectBean.storeBean = storeBean
                            storeAdapter.notifyItemChanged(position)
                        }
                    })
            }
        }
    }

    /**
     * Requests the product detail by productNo, runs it on the IO scheduler and delivers the
     * result on the main thread so the subscriber can update views.
     */
    private fun fetchCommodityDetail(productNo: String): Observable<ResponseInfo<CommodityDetailBean>> {
        return MallApiProvider.getApi().getProductDetail(EncryptedRequestBuilder.buildRequestBody(hashMapOf<String, Any>("productNo" to productNo)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Requests the stores already saved for this cart line, keyed by the cart id and proId, and
     * delivers the result on the main thread.
     */
    private fun fetchStoreList(
        shopCart: String,
        proId: String
    ): Observable<ResponseInfo<StoreListBean>> {
        val map = hashMapOf<String, Any>()
        map["cartId"] = shopCart
        map["proId"] = proId
        return MallApiProvider.getApi().getShopCarStoreList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Used for category 1. It builds a single store row of the product's type (0 if unknown) with
     * a count of 1. If the cart already has a storeNo, the row is prefilled from the cart's store
     * fields, so confirming without picking again keeps that store.
     */
    private fun bindStoreCategory(detail: CommodityDetailBean, specIndex: Int) {
        rvStoreList.isVisible = true
        val storeLists = mutableListOf<ShopStoreBean>()
        if (shopCar?.storeNo.isNullOrEmpty()) {
            val productType = commodityDetail?.productType ?: 0
            storeLists.add(ShopStoreBean(productType, 1))
        } else {
            val productType = commodityDetail?.productType ?: 0
            val bean = StoreListBean.StoreBean()
            bean.storeNo = shopCar?.storeNo ?: ""
            bean.storeName = shopCar?.storeName ?: ""
            bean.storeAddress = shopCar?.storeAddress ?: ""
            bean.storeManager = shopCar?.storeManager ?: ""
            bean.storeManagerMobile = shopCar?.storeManagerMobile ?: ""
            storeLists.add(ShopStoreBean(productType, 1, bean))
        }
        storeAdapter.setNewData(storeLists)
        // Spec tags are bound only when specs exist; otherwise rlSpec visibility is left as it
        // was. When no saved spec matched, specIndex is 0, so the first tag is preselected.
        if (detail.specList != null && detail.specList.size > 0) {
            rlSpec.isVisible = true
            specAdapter = SpecTagAdapter(context, detail.specList)
            flSpecTag.adapter = specAdapter
            specAdapter?.setSelectedIndex(specIndex)
        }
    }

    /**
     * Used for category 0: no store rows, only the spec tags with the saved spec preselected.
     */
    private fun bindSpecOnly(detail: CommodityDetailBean, specIndex: Int) {
        rvStoreList.isGone = true
        if (detail.specList != null && detail.specList.size > 0) {
            rlSpec.isVisible = true
            specAdapter = SpecTagAdapter(context, detail.specList)
            flSpecTag.adapter = specAdapter
            specAdapter?.setSelectedIndex(specIndex)
        }
    }

    /**
     * Only for category 2. A spec string carries its store requirements after the first "&" as
     * "|"-separated "type,count" pairs. For example, "A&1,2|3,1" gives a row of type 1 with count
     * 2 and a row of type 3 with count 1. A spec without "&" leaves the list empty.
     */
    internal fun bindCategoryStores(specIndex: Int) {
        val detail = commodityDetail ?: return
        if (detail.category != 2) return
        val list = mutableListOf<ShopStoreBean>()
        // specIndex must be a valid index into detail.specList. Tag positions match it because
        // bindDetail builds one display name per spec, in the same order.
        val spec = detail.specList[specIndex]
        val index = spec.indexOf("&")
        if (index != -1) {
            val store = spec.substring(index + 1, spec.length)
            store.split("|").forEach {
                val commaIndex = it.indexOf(",")
                // Each pair needs a comma, and both sides must be integers, or toInt throws.
                val productType = it.substring(0, commaIndex)
                val num = it.substring(commaIndex + 1, it.length)
                val storeList = shopCar?.storeList
                if (storeList != null && storeList.size > 0) {
                    // Reuses a store already saved on the cart whose productType matches this
                    // pair's type as text; otherwise the row starts with no store.
                    val storeBean = storeList.firstOrNull { product ->
                        productType == product.productType.toString()
                    }
                    if (storeBean != null) {
                        list.add(ShopStoreBean(productType.toInt(), num.toInt(), storeBean))
                    } else {
                        list.add(ShopStoreBean(productType.toInt(), num.toInt()))
                    }
                } else {
                    list.add(ShopStoreBean(productType.toInt(), num.toInt()))
                }
            }
        }

        storeAdapter.setNewData(list)
    }

    /**
     * Empty text counts as quantity 0, which gives a total of 0.
     */
    override fun onNumChanged(numStr: String) {
        var num = 0
        if (!TextUtils.isEmpty(numStr)) {
            num = numStr.toInt()
        }
        if (commodityDetail != null) {
            // With tiered pricing, the unit price depends on the quantity; a quantity in no tier
            // gives the regular unit price.
            unitPrice = if (commodityDetail!!.productCheap == null) {
                //没有阶梯价
                commodityDetail!!.unitPrice
            } else {
                //根据当前数量获取阶梯价中的价格
                getCheapPrice(num, commodityDetail!!.productCheap)
            }
            // Int × Long yields a Long. For example, quantity 3 at a tier price of 1500 gives
            // 4500, which is then formatted as money.
            totalAmount = num * unitPrice
            tvTotalPrice.text = CommonUtil.formatMoneyLong(totalAmount)
        }
    }

    /**
     * The state is set before loading starts. The popup appears only after both requests answer;
     * callback may be null.
     */
    fun show(carId: String, bean: ShopCarBean, clickListener: (() -> Unit)?) {
        this.callback = clickListener
        this.shopCar = bean
        this.cartId = carId
        loadDetailAndStores(bean.productNo, bean.proId)

    }

    private fun loadDetailAndStores(productNo: String, proId: String) {
        val activity = context as BaseActivity<BasePresenter>
        activity.showLoading()
        // zip emits once both requests have emitted and pairs their results. Errors go to
        // ErrorDismissConsumer, so this success path, including hideLoading and showPopupWindow,
        // does not run for them.
        Observable.zip(
            fetchCommodityDetail(productNo),
            fetchStoreList(cartId, proId),
            BiFunction<ResponseInfo<CommodityDetailBean>, ResponseInfo<StoreListBean>, ZipBean<ResponseInfo<CommodityDetailBean>, ResponseInfo<StoreListBean>>> { detailResult, storeResult ->
                ZipBean(detailResult, storeResult)
            }
        )
            .subscribe(object :
                Consumer<ZipBean<ResponseInfo<CommodityDetailBean>, ResponseInfo<StoreListBean>>> {
                override fun accept(result: ZipBean<ResponseInfo<CommodityDetailBean>, ResponseInfo<StoreListBean>>) {
                    activity.hideLoading()
                    // The store list is stored before bindDetail, so that category-2 rows built
                    // from a spec can match stores already saved on the cart.
                    if (result.result2.isSuccessResult) {
                        shopCar?.apply {
                            storeList = result.result2.data.storeList
                        }
                    }
                    if (result.result1.isSuccessResult) {
                        bindDetail(result.result1.data)
                    }
                    // Shown whatever the two results' success flags are; a failed detail simply
                    // leaves the views unbound.
                    showPopupWindow()
                }
            }, ErrorDismissConsumer(activity))
    }

    /**
     * Finds the cart's color and spec in the lists; the last match wins, and no match leaves index
     * 0. commodityDetail is set before the quantity is restored at the end, so a quantity change
     * raised from then on can be priced.
     */
    fun bindDetail(bean: CommodityDetailBean) {
        val shopCarSpec = shopCar?.productAttributes ?: ""
        val shopCarColor = shopCar?.productColor ?: ""
        var colorIndex = 0
        bean.colorList.forEachIndexed { index, s ->
            if (shopCarColor == s) {
                colorIndex = index
            }
        }
        var specIndex = 0
        bean.specList.forEachIndexed { index, s ->
            if (shopCarSpec == s) {
                specIndex = index
            }
        }
        commodityDetail = bean
        //图片
        ImageLoader.loadRoundImage(bean.iconImg, ivImg, context.resources.getDimension(R.dimen.dp_8).toInt())
        //商品名称
        tvProductName.text = bean.productName
        //价格
        tvPrice.text = CommonUtil.formatMoneyLong(bean.unitPrice)
        //颜色
        if (bean.colorList != null && bean.colorList.size > 0) {
            rlColor.isVisible = true
            colorAdapter = SpecTagAdapter(
                context,
                bean.colorList
            )
            flColorTag.adapter = colorAdapter
            colorAdapter?.setSelectedIndex(colorIndex)
        }

        // The category decides whether store rows are hidden (0), a single editable row (1) or
        // rebuilt per selected spec (2).
        when (bean.category) {
            0 -> {
                rvStoreList.isGone = true
                bindSpecOnly(bean, specIndex)
            }
            1 -> {
                rvStoreList.isVisible = true
                bindStoreCategory(bean, specIndex)
            }
            // The tags show each spec without its "&…" part. The saved spec is matched against
            // these stripped names, because onSureClick stores the stripped name for category 2.
            2 -> {
                rvStoreList.isVisible = true
                if (bean.specList != null && bean.specList.size > 0) {
                    rlSpec.isVisible = true
                    val specLists = mutableListOf<String>()
                    bean.specList.forEach {
                        val index = it.indexOf("&")
                        val spec = if (index != -1) it.substring(0, index) else it
                        specLists.add(spec)
                    }

                    specLists.forEachIndexed { index, s ->
                        if (s == shopCarSpec) specIndex = index
                    }

                    specList = specLists
                    specAdapter = SpecTagAdapter(context, specLists)
                    // Selecting a tag rebuilds the store rows for that spec's requirements through
                    // bindCategoryStores.
                    specAdapter?.setOnItemClickListener {
                        bindCategoryStores(it)
                    }
                    flSpecTag.adapter = specAdapter
                    specAdapter?.setSelectedIndex(specIndex)
                }
            }
        }

        // The first entry of numList is the minimum purchase quantity.
        if (bean.numList.isNotEmpty()) {
            //设置起购数量
            vAddMinusNum.setMinNum(bean.numList[0].toInt())
        }
        if (bean.productNo == staticBean?.svalue) {
            //与静态配置的商品编号一致时，最大数量为1
            vAddMinusNum.setMaxNum(1)
        }
        //购物车数量
        shopCar?.let {
            // The cart quantity is restored last, after the min and max limits are set.
            vAddMinusNum.setEtNum(it.productNum.toString())
        }
    }

    /**
     * 根据数量获取阶梯商品单价
     */
    fun getCheapPrice(num: Int, productCheapBean: ProductCheapBean): Long {
        val cheapList = productCheapBean.cheapList
        for (bean in cheapList) {
            val minNum: Int = bean.minNum
            val maxNum: Int = bean.maxNum
            if (num in minNum..maxNum) {
                return bean.unitCheapPrice.toLong()
            }
        }
        return commodityDetail?.unitPrice ?: 0
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivClose -> {
                dismiss()
            }
            R.id.rlSure -> {
                onSureClick()
            }
        }
    }

    /**
     * Checks run in order: minimum quantity, spec chosen, color chosen, then a store for every row
     * unless the category is 0. The first failure shows a toast and stops. When the checks pass,
     * the values are written into shopCar and submitted; nothing is sent if shopCar is null.
     */
    private fun onSureClick() {
        val detail = commodityDetail ?: return
        val num = vAddMinusNum.etNum
        val minNum = vAddMinusNum.minNum
        if (num < minNum) {
            ToastUtil.showLong("最少购买数量不得小于$minNum")
            vAddMinusNum.setMinNum(minNum)
            return
        }
        if (detail.specList.size > 0) {
            //有规格
            if (getSpecSelectedIndex() == -1) {
                ToastUtil.showLong("请选择规格")
                return
            }
        }
        if (detail.colorList.size > 0) {
            //有颜色
            if (getColorSelectedIndex() == -1) {
                ToastUtil.showLong("请选择颜色")
                return
            }
        }
        if (commodityDetail?.category != 0) {
            for (i in storeAdapter.data) {
                if (i.storeBean == null)
                    // The toast names the product type of the first row that still has no store.
                    return ToastUtil.showLong("请选择${ProductRegistry.select(i.productType).getLocalName()}的仓库")
            }
        }
        MobclickAgent.onEvent(context, "MallCommoditySure", detail.productName)
        if (shopCar != null) {
            shopCar?.apply {
                productNum = vAddMinusNum.etNum
                productAmount = totalAmount
                // Each store field is joined across all rows in the same row order, so the Nth
                // entry of every joined field refers to the same store.
                storeNo = joinStoreField(0)
                storeName = joinStoreField(1)
                storeAddress = joinStoreField(2)
                storeManager = joinStoreField(3)
                storeManagerMobile = joinStoreField(4)
                if (detail.colorList.size > 0) {
                    //颜色
                    productColor = detail.colorList[getColorSelectedIndex()]
                }
                // Category 2 saves the stripped spec name from specList; the other categories save
                // the full entry from detail.specList.
                if (commodityDetail?.category == 2) {
                    if ((specList?.size ?: 0) > 0) {
                        //规格
                        productAttributes = specList?.get(getSpecSelectedIndex()) ?: ""
                    }
                } else {
                    if (detail.specList.size > 0) {
                        //规格
                        productAttributes = detail.specList[getSpecSelectedIndex()] ?: ""
                    }
                }
                submitModify()
            }
        }
    }

    /**
     * Joins one store field, picked by index 0–4 (number, name, address, manager, manager mobile),
     * across all rows with commas. For example, two rows with storeNo "S1" and "S2" give "S1,S2".
     * Category 0 returns empty. Any other index skips every row and returns empty.
     */
    private fun joinStoreField(index: Int): String {
        var value = ""
        val detail = commodityDetail ?: return value
        if (detail.category == 0) return value
        for (item in storeAdapter.data) {
            val storeBean = item.storeBean
            val string = when (index) {
                0 -> {
                    storeBean?.storeNo
                }
                1 -> {
                    storeBean?.storeName
                }
                2 -> {
                    storeBean?.storeAddress
                }
                3 -> {
                    storeBean?.storeManager
                }
                4 -> {
                    storeBean?.storeManagerMobile
                }
                else -> continue
            }
            value = if (value.isEmpty()) {
                value + string
            } else {
                "$value,$string"
            }
        }
        return value
    }

    /**
     * Returns the first selected position in the spec tag layout, or -1 when nothing is selected;
     * only the first selection is used.
     */
    private fun getSpecSelectedIndex() = flSpecTag.selectedList.iterator().run {
        if (hasNext()) {
            next()
        } else {
            -1
        }
    }

    /**
     * Same as getSpecSelectedIndex, for the color tags.
     */
    private fun getColorSelectedIndex() = flColorTag.selectedList.iterator().run {
        if (hasNext()) {
            next()
        } else {
            -1
        }
    }

    /**
     * 修改购物车
     */
    private fun submitModify() {
        // Every value is read from shopCar as onSureClick left it. Color and spec are sent only
        // when they are non-empty.
        val activity = context as BaseActivity<BasePresenter>

        val map = HashMap<String, Any>()
        map["cartId"] = cartId
        map["proId"] = shopCar?.proId ?: ""
        // The unit price sent is the one computed in onNumChange for the current quantity, so it
        // matches the amount.
        map["unitPrice"] = unitPrice
        map["productAmount"] = shopCar?.productAmount ?: 0L
        map["productNum"] = shopCar?.productNum ?: 0
        if (!shopCar?.productColor.isNullOrEmpty()) {
            map["productColor"] = shopCar?.productColor ?: ""
        }
        if (!shopCar?.productAttributes.isNullOrEmpty()) {
            map["productSpec"] = shopCar?.productAttributes ?: ""
        }
        map["storeNo"] = shopCar?.storeNo ?: ""
        map["storeName"] = shopCar?.storeName ?: ""
        map["storeAddress"] = shopCar?.storeAddress ?: ""
        map["storeManager"] = shopCar?.storeManager ?: ""
        map["storeManagerMobile"] = shopCar?.storeManagerMobile ?: ""

        // The loading indicator is hidden on both success and error. The callback runs, and the
        // popup closes, only when the response reports success.
        activity.showLoading()
        MallApiProvider.getApi().modifyShopCar(EncryptedRequestBuilder.buildRequestBody(map))
            .request(activity, object : BaseObserver<ResponseInfo<*>>() {
                override fun onNext(t: ResponseInfo<*>) {
                    activity.hideLoading()
                    if (t.isSuccessResult) {
                        callback?.invoke()
                        ToastUtil.showShort("修改成功")
                        dismiss()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    activity.hideLoading()
                }
            })
    }

    /**
     * Renders each string as a text tag. Selecting a tag colors its text blue; unselecting turns
     * it back to black.
     */
    class SpecTagAdapter(
        private val context: Context,
        datas: MutableList<String>
    ) : FlowAdapter<String>(datas) {
        private var itemClickListener: ((position: Int) -> Unit)? = null

        override fun getView(flowItemView: FlowItemView?, i: Int, itemBean: String): View {
            val view = View.inflate(context, R.layout.mall_item_tag, null)
            val tvTag = view.findViewById<TextView>(R.id.tvTag)
            tvTag.text = itemBean
            return view
        }

        /**
         * The listener is told the position before the tag is recolored. In category 2 this
         * triggers bindCategoryStores.
         */
        override fun onSelected(i: Int, view: View?) {
            itemClickListener?.invoke(i)
            val tvTag = view?.findViewById<TextView>(R.id.tvTag)
            tvTag?.setTextColor(ContextCompat.getColor(context, R.color.common_nav_blue))
        }

        override fun unSelected(i: Int, view: View?) {
            val tvTag = view?.findViewById<TextView>(R.id.tvTag)
            tvTag?.setTextColor(ContextCompat.getColor(context, R.color.black_color))
        }

        fun setOnItemClickListener(event: (position: Int) -> Unit) {
            itemClickListener = event
        }
    }

    /**
     * Each row shows the chosen store name, or a blank if none is chosen, and the local name of
     * the row's product type.
     */
    inner class StoreSelectAdapter2 :
        BaseQuickAdapter<ShopStoreBean, BaseViewHolder>(R.layout.mall_rv_shop_car_select_store_item) {
        override fun convert(helper: BaseViewHolder, item: ShopStoreBean) {
            val storeName = item.storeBean?.storeName ?: ""
            helper.setText(
                R.id.tvStoreName, storeName
            ).setText(
                R.id.tvProductName,
                ProductRegistry.select(item.productType).getLocalName().toString()
            )
            // Registers llSelect as a child click, so the listener set in initViews receives taps
            // on it.
            helper.addOnClickListener(R.id.llSelect)
        }
    }
}
