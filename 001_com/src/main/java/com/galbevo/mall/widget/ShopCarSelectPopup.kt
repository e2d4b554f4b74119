/*
 * Bottom popup for adding a commodity to the shopping cart. showCommodity fills the header, the
 * spec and color tag rows and the quantity bounds, and for categories 1 and 2 it also fills a list
 * of store rows. Quantity changes flow through onNumChanged, which picks a tiered or regular unit
 * price and keeps totalAmount and unitPrice current. Each store row opens StoreSelectActivity and
 * gets the chosen store back through an activity-result callback. Confirming validates the
 * choices, then submitCart posts the fields to addShopCar and dismisses the popup on success.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.base.ActivityResultCallback
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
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
import com.galbevo.mall.entity.ShopStoreBean
import com.galbevo.mall.event.EventCodes
import com.galbevo.mall.net.MallApiProvider
import com.galbevo.mall.ui.StoreSelectActivity
import com.galbevo.pos.ProductRegistry
import com.umeng.analytics.MobclickAgent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

/**
 * Acts as its own quantity and click listener; initViews runs from init, so the views exist as
 * soon as the popup is constructed.
 */
class ShopCarSelectPopup(cxt: Context) : BasePopupWindow(cxt), AddMinusNumView.NumChangeListener, View.OnClickListener {

    /**
     * Both values are recomputed only in onNumChanged and sent as they are by submitCart, so they
     * stay 0 until the count first changes.
     */
    var totalAmount: Long = 0
    var unitPrice: Long = 0
    private lateinit var specTagLayout: TagFlowLayout
    private var specAdapter: TagAdapter? = null
    private lateinit var colorTagLayout: TagFlowLayout
    private var colorAdapter: TagAdapter? = null
    private lateinit var specLayout: RelativeLayout
    private lateinit var colorLayout: RelativeLayout
    private lateinit var storeList: RecyclerView
    val storeAdapter: StoreAdapter by lazy { StoreAdapter() }
    private lateinit var productImage: ImageView
    private lateinit var productNameText: TextView
    private lateinit var priceText: TextView
    private lateinit var addMinusNum: AddMinusNumView
    private lateinit var totalPriceText: TextView
    private lateinit var closeImage: ImageView
    lateinit var sureLayout: View
    /**
     * For category 2, holds the spec labels with everything from the first '&' removed,
     * index-aligned with the commodity's raw specList; submitCart sends the label from this list.
     */
    var specList: List<String>? = null
    var commodity: CommodityDetailBean? = null
    /**
     * Filled by the static resource callback; showCommodity compares its svalue with the product
     * number to cap the quantity at 1.
     */
    var staticBean: StaticCommonBean? = null

    init {
        // The loader result arrives through a callback, so staticBean may still be null when
        // showCommodity runs, and the quantity cap then compares against a null svalue.
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                staticBean = config.giftBuyNo
            }
        })
        setPopupGravity(Gravity.BOTTOM)
        initViews()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.mall_popup_shop_car)
    }

    fun initViews() {
        specTagLayout = findViewById(R.id.flSpecTag)
        colorTagLayout = findViewById(R.id.flColorTag)
        specLayout = findViewById(R.id.rlSpec)
        colorLayout = findViewById(R.id.rlColor)
        productImage = findViewById(R.id.ivImg)
        storeList = findViewById(R.id.rvStoreList)
        productNameText = findViewById(R.id.tvProductName)
        priceText = findViewById(R.id.tvPrice)
        addMinusNum = findViewById(R.id.vAddMinusNum)
        totalPriceText = findViewById(R.id.tvTotalPrice)
        closeImage = findViewById(R.id.ivClose)
        sureLayout = findViewById(R.id.rlSure)
        addMinusNum.setOnNumChangeListener(this)
        closeImage.setOnClickListener(this)
        sureLayout.setOnClickListener(this)

        storeList.layoutManager = LinearLayoutManager(context)
        storeList.adapter = storeAdapter
        // The transparent divider serves only as a dp_19 vertical gap between store rows.
        val hddBuilder = HorizontalDividerItemDecoration.Builder(context).size(context.resources.getDimension(R.dimen.dp_19).toInt()).color(ContextCompat.getColor(context, R.color.transparent)).build()
        storeList.addItemDecoration(hddBuilder)

        // Only the llSelect child registered in StoreAdapter.convert triggers this; the row's bean
        // is captured so the result can be written back into it.
        storeAdapter.setOnItemChildClickListener { adapter, view, pos ->
            val shopStore = adapter.data[pos] as ShopStoreBean
            if (view.id == R.id.llSelect) {
                (context as BaseActivity<*>).startActivityWithCallback(Intent(context, StoreSelectActivity::class.java).apply {
                    putExtra("storeNo", shopStore.storeBean?.storeNo)
                    putExtra("productNo", commodity?.productNo)
                    // The quantity requested for this store is the selected count times the row's
                    // required number, e.g. 3 items with productRequireNum 2 gives 6.
                    putExtra("amount", addMinusNum.etNum * shopStore.productRequireNum)
                    putExtra("giftPorductType", shopStore.productType)
                }, 100, object : ActivityResultCallback {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        if (requestCode == 100) {
                            if (resultCode == Activity.RESULT_OK) {
                                // Replaces the row's store with the one returned by
                                // StoreSelectActivity and redraws only that row; a cancelled or
                                // different result leaves the row unchanged.
                                shopStore.storeBean = data?.getSerializableExtra("store") as StoreListBean.StoreBean
                                storeAdapter.notifyItemChanged(pos)
                            }
                        }
                    }
                })
            }
        }
    }

    override fun onNumChanged(numStr: String) {
        // Empty text counts as 0. The unit price comes from the first matching cheap tier when
        // productCheap is present, else from the regular price; e.g. tiers 1–4 at 100 and 5–9 at
        // 90 with num 5 give unitPrice 90 and totalAmount 450. Nothing is updated before
        // showCommodity sets commodity.
        val num = if (!TextUtils.isEmpty(numStr)) Integer.valueOf(numStr) else 0
        commodity?.let {
            unitPrice = if (it.productCheap == null) {
                it.unitPrice
            } else {
                cheapPriceFor(num, it.productCheap!!)
            }
            totalAmount = (num * unitPrice)
            totalPriceText.text = CommonUtil.formatMoneyLong(totalAmount)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> dismiss()
            R.id.rlSure -> {
                confirmSelection()
            }
        }
    }

    fun cheapPriceFor(quantity: Int, productCheapBean: ProductCheapBean): Long {
        for (item in productCheapBean.cheapList) {
            // Tiers are checked in list order and both bounds are inclusive, so the first tier
            // covering the quantity wins. When none covers it the commodity's regular unit price
            // applies.
            if ((quantity >= item.minNum) && (quantity <= item.maxNum)) {
                return item.unitCheapPrice.toLong()
            }
        }
        // Also reached for a quantity outside every tier, such as 0; the result is 0 only when
        // commodity is null.
        return commodity?.unitPrice ?: 0
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops: the minimum count, then
     * a spec selected when specs exist, then a color selected when colors exist, then, unless
     * category is 0, a store chosen for every row. Inside run, specList and colorList resolve to
     * the commodity's own lists.
     */
    private fun confirmSelection() {
        commodity?.run {
            val selNum = addMinusNum.etNum
            val specNum = addMinusNum.minNum
            if (selNum < specNum) {
                ToastUtil.showLong("最少购买数量不得小于$specNum")
                addMinusNum.minNum = specNum
                return
            }
            if (specList.size > 0 && getSpecSelected() == -1) {
                ToastUtil.showLong("请选择规格")
                return
            }
            if (colorList.size > 0 && getColorSelected() == -1) {
                ToastUtil.showLong("请选择颜色")
                return
            }
            if (commodity?.category != 0) {
                for (item in storeAdapter.data) {
                    if (item.storeBean == null) {
                        ToastUtil.showLong("请选择${ProductRegistry.select(item.productType).getLocalName()}的仓库")
                        return
                    }
                }
            }

            // The analytics event is logged only after all checks pass, just before the request.
            MobclickAgent.onEvent(context, "MallCommoditySure", productName)
            submitCart()
        }
    }

    /**
     * Builds the cart request from the current state; orderAmount and productAmount both carry
     * totalAmount. Loading is shown before the call and hidden on both the success and error
     * paths, and the popup closes only when the response reports success.
     */
    private fun submitCart() {
        val activity = context as BaseActivity<*>
        activity.showLoading()
        val params = hashMapOf<String, Any?>()
        params["orderAmount"] = totalAmount
        params["productNo"] = commodity?.productNo ?: ""
        params["productNum"] = addMinusNum.etNum
        params["unitPrice"] = unitPrice
        commodity?.run {
            if (colorList.size > 0) {
                params["productColor"] = colorList[getColorSelected()]
            }
            if (specList.size > 0) {
                // Category 2 sends the label without its '&' store suffix, taken from the popup's
                // own specList at the same index as the raw entry.
                if (commodity?.category == 2) {
                    params["productSpec"] = this@ShopCarSelectPopup.specList?.get(getSpecSelected()) ?: ""
                } else {
                    params["productSpec"] = specList[getSpecSelected()]
                }
            }
        }
        params["iconImg"] = commodity?.iconImg ?: ""
        params["productAmount"] = totalAmount
        // Each store field is a comma-joined string across all store rows in list order, and is
        // empty for category 0.
        params["storeNo"] = joinStoreField(0)
        params["storeName"] = joinStoreField(1)
        params["storeAddress"] = joinStoreField(2)
        params["storeManager"] = joinStoreField(3)
        params["storeManagerMobile"] = joinStoreField(4)
        val body = EncryptedRequestBuilder.buildRequestBody(params)
        val observer = MallApiProvider.getApi().addShopCar(body)
        observer.request(activity, object : BaseObserver<ResponseInfo<*>>() {
            override fun onNext(value: ResponseInfo<*>) {
                activity.hideLoading()
                if (value.isSuccessResult()) {
                    EventBus.getDefault().post(EventCodes(EventCodes.CODE_TWO))
                    ToastUtil.showShort("已加入购物车")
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
     * Picks one StoreBean field by index (0 storeNo through 4 storeManagerMobile) from each row
     * and joins the values with commas, e.g. rows with storeNo S1 and S2 give "S1,S2". Returns
     * empty when commodity is null or category is 0. An index outside 0..4 returns "" from the
     * whole function at the first row, since forEach is inline.
     */
    private fun joinStoreField(index: Int): String {
        var productStore = ""
        if (commodity != null && commodity?.category != 0) {
            storeAdapter.data.forEach {
                val storeStr = when (index) {
                    0 -> {
                        it.storeBean?.storeNo
                    }
                    1 -> {
                        it.storeBean?.storeName
                    }
                    2 -> {
                        it.storeBean?.storeAddress
                    }
                    3 -> {
                        it.storeBean?.storeManager
                    }
                    4 -> {
                        it.storeBean?.storeManagerMobile
                    }
                    else -> {
                        return ""
                    }
                }
                productStore = if (productStore.isNotEmpty()) {
                    productStore + "," + storeStr
                } else {
                    productStore + storeStr
                }
            }
        }
        return productStore
    }

    /**
     * Index of the first selected tag, or -1 when none is selected.
     */
    private fun getSpecSelected(): Int {
        return specTagLayout.selectedList.firstOrNull() ?: -1
    }

    private fun getColorSelected(): Int {
        return colorTagLayout.selectedList.firstOrNull() ?: -1
    }

    /**
     * Must run before confirming. Color tags appear only when colors exist, with the first one
     * preselected. Category 0 shows specs only, 1 adds a single store row, and 2 derives its store
     * rows from the selected spec. The first numList entry becomes the minimum count.
     */
    fun showCommodity(commo: CommodityDetailBean) {
        commodity = commo
        val url = commo.iconImg
        ImageLoader.loadRoundImage(url, productImage, context.resources.getDimension(R.dimen.dp_8).toInt())
        productNameText.text = commo.productName
        priceText.text = CommonUtil.formatMoneyLong(commo.unitPrice)
        if (commo.colorList != null && commo.colorList.size > 0) {
            colorLayout.visibility = View.VISIBLE
            colorAdapter = TagAdapter(context, commo.colorList)
            colorTagLayout.adapter = colorAdapter
            colorAdapter?.setSelectedList(0)
        }
        when (commo.category) {
            0 -> {
                storeList.visibility = View.GONE
                showSpecsOnly(commo)
            }
            1 -> {
                storeList.visibility = View.VISIBLE
                showSingleStore(commo)
            }
            2 -> {
                storeList.visibility = View.VISIBLE
                commo.run {
                    // Raw entries look like label&type,num|type,num; only the label before '&' is
                    // shown, while loadStoresFromSpec parses the part after it from the raw list
                    // at the same index.
                    if (commo.specList != null && commo.specList.size > 0) {
                        specLayout.visibility = View.VISIBLE
                        //规格 特殊处理 含有"赠送仓库"
                        val tempSpecList = ArrayList<String>()
                        commo.specList.forEach {
                            val index = it.indexOf("&")
                            if (index != -1) {
                                tempSpecList.add(it.substring(0, index))
                            } else {
                                tempSpecList.add(it)
                            }
                        }
                        this@ShopCarSelectPopup.specList = tempSpecList
                        specAdapter = TagAdapter(context, tempSpecList)
                        // The listener is set before the first tag is preselected, so that
                        // selection can reach loadStoresFromSpec.
                        specAdapter?.setOnSpecClick {
                            loadStoresFromSpec(it)
                        }
                        specTagLayout.adapter = specAdapter
                        specAdapter?.setSelectedList(0)
                    }
                }
            }
            else -> {
            }
        }
        if (commo.numList.size != 0) {
            addMinusNum.minNum = commo.numList[0].toInt()
        }
        if (commo.productNo == staticBean?.svalue) {
            addMinusNum.maxNum = 1
        }
    }

    private fun showSpecsOnly(commo: CommodityDetailBean) {
        storeList.visibility = View.GONE
        commo.run {
            if (specList != null && specList.size > 0) {
                specLayout.visibility = View.VISIBLE
                specAdapter = TagAdapter(context, specList)
                specTagLayout.adapter = specAdapter
                specAdapter?.setSelectedList(0)
            }
        }
    }

    /**
     * Creates one store row for the commodity's productType with a required number of 1, so the
     * amount sent to store selection equals the selected count.
     */
    private fun showSingleStore(commo: CommodityDetailBean) {
        storeList.visibility = View.VISIBLE
        val shopStore = ArrayList<ShopStoreBean>()
        shopStore.add(ShopStoreBean(commodity?.productType ?: 0, 1))
        storeAdapter.setNewData(shopStore)
        commo.run {
            if (specList != null && specList.size > 0) {
                specLayout.visibility = View.VISIBLE
                specAdapter = TagAdapter(context, specList)
                specTagLayout.adapter = specAdapter
                specAdapter?.setSelectedList(0)
            }
        }
    }

    /**
     * Rebuilds all store rows from the raw spec at this position. The text after '&' is split on
     * '|', and each part is split on its first ',' into product type and required number, e.g.
     * "A&1,2|3,1" gives rows (1,2) and (3,1). A spec without '&' clears the rows, and any stores
     * chosen earlier are discarded.
     */
    private fun loadStoresFromSpec(position: Int) {
        commodity?.run {
            if (commodity?.category == 2) {
                val storeShop = ArrayList<ShopStoreBean>()
                val spec = specList[position]
                val index = spec.indexOf("&")
                if (index != -1) {
                    val storeStr = spec.substring(index + 1, spec.length)
                    storeStr.split("|").forEach {
                        val index = it.indexOf(",")
                        val productType = it.substring(0, index)
                        val requireNum = it.substring(index + 1, it.length)
                        storeShop.add(ShopStoreBean(productType.toInt(), requireNum.toInt()))
                    }
                }
                storeAdapter.setNewData(storeShop)
            }
        }
    }

    /**
     * Builds tag views for the spec and color rows. Selecting a tag calls the optional position
     * listener first and then turns the text blue; deselecting turns it black.
     */
    class TagAdapter(private val context: Context, datas: List<String>) : FlowAdapter<String>(datas) {
        private var listener: ((position: Int) -> Unit)? = null

        override fun onSelected(position: Int, view: View?) {
            listener?.invoke(position)
            val textView = view?.findViewById<TextView>(R.id.tvTag)
            textView?.setTextColor(ContextCompat.getColor(context, R.color.common_nav_blue))
        }

        override fun unSelected(position: Int, view: View?) {
            val textView = view?.findViewById<TextView>(R.id.tvTag)
            textView?.setTextColor(ContextCompat.getColor(context, R.color.black_color))
        }

        override fun getView(item: FlowItemView?, position: Int, text: String?): View {
            val tagView = View.inflate(context, R.layout.mall_item_tag, null)
            val tv = tagView.findViewById<TextView>(R.id.tvTag)
            tv.text = text
            return tagView
        }

        fun setOnSpecClick(specClick: (position: Int) -> Unit) {
            listener = specClick
        }
    }

    /**
     * Each row shows the chosen store's name, which is empty until one is picked, and the local
     * name of its product type; registering llSelect routes taps to the child click listener in
     * initViews.
     */
    inner class StoreAdapter constructor() : BaseQuickAdapter<ShopStoreBean, BaseViewHolder>(R.layout.mall_rv_shop_car_select_store_item) {

        override fun convert(helper: BaseViewHolder, item: ShopStoreBean) {
            helper.setText(R.id.tvStoreName, item.storeBean?.storeName
                    ?: "").setText(R.id.tvProductName, ProductRegistry.select(item.productType).getLocalName())
            helper.addOnClickListener(R.id.llSelect)
        }
    }
}
