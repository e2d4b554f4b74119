/*
 * Shows a bottom popup where the user picks colour, spec and quantity for a commodity, sees the
 * price update, and confirms to move on to the order page. After construction, bindData fills the
 * views from a CommodityDetailBean and preselects the first colour and spec tag. AddMinusNumView
 * then reports quantity changes to onNumChanged, which stores unitPrice and totalPrice, taking a
 * tier price from getCheapPrice when the bean has productCheap. The close and confirm buttons both
 * go through onClick. submitOrder validates the choices, passes the bean, quantity, prices and
 * chosen strings through ARouter, logs an analytics event and finishes the host activity.
 */
package com.galbevo.mall.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.AddMinusNumView
import com.galbevo.commonbase.widget.FlowLayout.FlowAdapter
import com.galbevo.commonbase.widget.FlowLayout.FlowItemView
import com.galbevo.commonbase.widget.FlowLayout.TagFlowLayout
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.mall.R
import com.galbevo.mall.entity.CommodityDetailBean
import com.galbevo.mall.entity.ProductCheapBean
import com.galbevo.mall.ui.main.CommodityDetailActivity
import com.umeng.analytics.MobclickAgent
import razerdp.basepopup.BasePopupWindow

class CommodityPurchasePopup(context: Context) : BasePopupWindow(context), AddMinusNumView.NumChangeListener, View.OnClickListener {

    /**
     * Both prices are Long values in the unit that CommonUtil.formatMoneyLong formats. They stay 0
     * until onNumChanged runs with a bound bean.
     */
    private var totalPrice = 0L //总价
    private var unitPrice = 0L //单价
    private var detailBean: CommodityDetailBean? = null
    private var commonBean: StaticCommonBean? = null
    private lateinit var specTagLayout: TagFlowLayout
    private var specAdapter: SpecTagAdapter? = null
    private lateinit var colorTagLayout: TagFlowLayout
    private var colorAdapter: SpecTagAdapter? = null
    private lateinit var specLayout: RelativeLayout
    private lateinit var colorLayout: RelativeLayout
    private lateinit var productImageView: ImageView//产品图像
    private lateinit var productNameView: TextView//产品名称
    private lateinit var totalPriceView: TextView//总价
    private lateinit var priceView: TextView//单价
    private lateinit var numView: AddMinusNumView//数量
    private lateinit var closeView: ImageView//关闭按钮
    private lateinit var sureView: View//确认按钮

    init {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                // bindData later compares productNo with this bean's svalue to cap the quantity at
                // one. Until this callback has run, commonBean is null and no cap applies.
                commonBean = config.giftBuyNo
            }
        })

        // 80 is the value of Android's Gravity.BOTTOM.
        setPopupGravity(80) //显示在底部
        initViews()
    }

    fun initViews() {
        specTagLayout = findViewById(R.id.flSpecTag)
        colorTagLayout = findViewById(R.id.flColorTag)
        specLayout = findViewById(R.id.rlSpec)
        colorLayout = findViewById(R.id.rlColor)
        productImageView = findViewById(R.id.ivImg)
        productNameView = findViewById(R.id.tvProductName)
        priceView = findViewById(R.id.tvPrice)
        numView = findViewById(R.id.vAddMinusNum)
        totalPriceView = findViewById(R.id.tvTotalPrice)
        closeView = findViewById(R.id.ivClose)
        sureView = findViewById(R.id.rlSure)

        numView.setOnNumChangeListener(this)
        closeView.setOnClickListener(this)
        sureView.setOnClickListener(this)
    }

    /**
     * 返回选中的颜色的下标
     */
    fun getSelectedColorIndex(): Int {
        // Returns the first index the iterator yields, or -1 when nothing is selected. Since
        // bindData preselects index 0, -1 means the user cleared the choice or the list was empty.
        colorTagLayout.selectedList.iterator().apply {
            if (hasNext()) return next()
        }
        return -1
    }

    /**
     * 返回选中的规格的下标
     */
    fun getSelectedSpecIndex(): Int {
        specTagLayout.selectedList.iterator().apply {
            if (hasNext()) return next()
        }
        return -1
    }

    fun bindData(data: CommodityDetailBean) {
        detailBean = data
        ImageLoader.loadRoundImage(data.iconImg,productImageView, context.resources.getDimension(R.dimen.dp_8).toInt())
        productNameView.text = data.productName
        priceView.text = CommonUtil.formatMoneyLong(data.unitPrice)
        //填充颜色
        if (data.colorList != null && data.colorList.size > 0) {
            colorLayout.visibility = View.VISIBLE
            colorAdapter = SpecTagAdapter(context, data.colorList).also { colorTagLayout.adapter = it }
            // Preselecting index 0 means an order can go through without the user touching the
            // tags.
            colorAdapter?.setSelectedIndex(0)
        }

        //填充规格
        if (data.category == 2) {
            if (data.specList != null && data.specList.size > 0) {
                specLayout.visibility = View.VISIBLE
                // For category 2 the tag shows only the text before the first "&", so "Red&12" is
                // shown as "Red" and "Large" stays as it is. submitOrder still sends the full
                // string at the same index.
                val specLabels = data.specList.map { spec ->
                    spec as String
                    val index = spec.indexOf("&")
                    if (index != -1) {
                        spec.substring(0, index)
                    } else {
                        spec
                    }
                }
                specAdapter = SpecTagAdapter(context, specLabels).also { specTagLayout.adapter = it }
                specAdapter?.setSelectedIndex(0)
            }
        } else {
            if (data.specList != null && data.specList.size > 0) {
                specLayout.visibility = View.VISIBLE
                specAdapter = SpecTagAdapter(context, data.specList).also { specTagLayout.adapter = it }
                specAdapter?.setSelectedIndex(0)
            }
        }
        //起购数量
        if (data.numList.size != 0) {
            // The first numList entry is parsed as the minimum quantity. A non-numeric entry makes
            // String.toInt throw NumberFormatException.
            numView.setMinNum((data.numList[0] as String).toInt())
        }
        //限购一件
        if (data.productNo == commonBean?.svalue) {
            numView.setMaxNum(1)
        }
        // This computes the price for the starting quantity, so totalPriceView is filled before
        // the user changes anything.
        onNumChanged(numView.etNum.toString())
    }

    fun submitOrder() {
        detailBean?.let { bean ->
            val currentNum = numView.etNum
            val minNum = numView.getMinNum()
            // Checks run in this order: quantity, then spec, then colour. Each failure shows a
            // toast and stops before any navigation.
            if (currentNum < minNum) {
                ToastUtil.showLong("最少购买数量不得小于$minNum")
                numView.setMinNum(minNum)
                return
            }
            if (bean.specList.size > 0 && getSelectedSpecIndex() == -1) {
                ToastUtil.showLong("请选择规格")
                return
            }
            if (bean.colorList.size > 0 && getSelectedColorIndex() == -1) {
                ToastUtil.showLong("请选择颜色")
                return
            }
            ARouter.getInstance().build("/mall/addOrder").apply {
                    withSerializable("detailBean", bean)
                    withInt("num", currentNum)
                    // unitPrice and totalPrice are set by onNumChanged, which bindData also calls
                    // for the starting quantity.
                    withLong("unitPrice", unitPrice)
                    withLong("totalPrice", totalPrice)
                    if (bean.specList.size > 0) {
                        // The selected index is valid here because the -1 case returned above.
                        withString("spec", (bean.specList[getSelectedSpecIndex()] as String))
                    }
                    if (bean.colorList.size > 0) {
                        withString("color", (bean.colorList[getSelectedColorIndex()] as String))
                    }
                }.navigation()

            // This cast requires the popup to have been created with a CommodityDetailActivity as
            // its context; any other context throws ClassCastException.
            MobclickAgent.onEvent(context, "MallCommoditySure", bean.productName)
            (context as CommodityDetailActivity).finish()
        }

    }

    override fun onNumChanged(numStr: String) {
        // An empty field counts as 0, which makes totalPrice 0.
        val num = if (!TextUtils.isEmpty(numStr)) numStr.toInt() else 0
        detailBean?.let { bean ->
            unitPrice = if (bean.productCheap == null) {
                bean.unitPrice
            } else {
                getCheapPrice(num, bean.productCheap)
            }
            // Int times Long gives a Long. For example, 3 items at 1500 give 4500.
            totalPrice = num * unitPrice
            totalPriceView.text = CommonUtil.formatMoneyLong(totalPrice)
        }
    }

    /**
     * 根据number获取优惠价格
     */
    fun getCheapPrice(num: Int, product: ProductCheapBean): Long {
        // Tiers are checked in list order, and both bounds are inclusive, so the first matching
        // tier wins when ranges overlap. With tiers 1..4 at 1000 and 5..9 at 900, a quantity of 6
        // returns 900.
        product.cheapList.forEach { cheap: ProductCheapBean.CheapListBean ->
            val min: Int = cheap.minNum
            val max: Int = cheap.maxNum
            if (num in min..max) return cheap.unitCheapPrice.toLong()
        }
        // A quantity that falls in no tier gets the regular unit price.
        return detailBean?.unitPrice ?: 0
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.mall_popup_coustom_purchase)
    }

    /**
     * The click is routed by view id, since this popup is the single listener for both the close
     * button and the confirm button.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivClose -> dismiss()
            R.id.rlSure -> submitOrder()
        }
    }

    /**
     * A tag adapter that inflates mall_item_tag for each string and shows selection only through
     * text colour: blue when selected, black otherwise.
     */
    class SpecTagAdapter(val context: Context, datas: List<String>) : FlowAdapter<String>(datas) {

        override fun onSelected(position: Int, view: View?) {
            val tab = view?.findViewById<TextView>(R.id.tvTag)
            tab?.setTextColor(ContextCompat.getColor(context, R.color.common_nav_blue))
        }

        override fun unSelected(position: Int, view: View?) {
            val tab = view?.findViewById<TextView>(R.id.tvTag)
            tab?.setTextColor(ContextCompat.getColor(context, R.color.black_color))
        }

        override fun getView(item: FlowItemView, position: Int, s: String?): View {
            val view = View.inflate(context, R.layout.mall_item_tag, null)
            view.findViewById<TextView>(R.id.tvTag).text = s
            return view
        }
    }
}
