/*
 * Shows a bottom-anchored popup that lists cycle SN items for one commodity, lets the user check
 * them one by one or all at once, and then starts an exchange order with the checked items.
 * bindCommodity supplies the unit price and setData fills the adapter. Each check change updates
 * the adapter's checkedMap, then refreshSummary rebuilds selectedCycleSns, the count and total
 * text, and whether the confirm button responds. submitOrder sends that last computed selection,
 * so bindCommodity must run before any item is toggled.
 */
package com.galbevo.mall.widget

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.mall.R
import com.galbevo.mall.adapter.CyclesnAdapter
import com.galbevo.mall.entity.CommodityDetailBean
import com.galbevo.mall.entity.CycleSn
import com.galbevo.mall.ui.main.ExchangeAddOrderActivity
import razerdp.basepopup.BasePopupWindow
import java.io.Serializable

class CycleSnSelectPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {
    private lateinit var productImage: ImageView
    private lateinit var productName: TextView
    private lateinit var price: TextView
    private lateinit var closeIcon: ImageView
    private lateinit var sureButton: View
    private lateinit var noneTip: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var selectAllLayout: LinearLayout
    private lateinit var selectAllCheckBox: CheckBox
    private lateinit var numText: TextView
    private lateinit var amountText: TextView

    private var adapter: CyclesnAdapter? = null

    private var commodityDetail: CommodityDetailBean? = null

    /**
     * Snapshot of the checked items, rebuilt by refreshSummary and read by submitOrder.
     */
    private var selectedCycleSns: MutableList<CycleSn> = mutableListOf()

    init {
        setPopupGravity(Gravity.BOTTOM)
        initViews()
    }

    private fun initViews() {
        productImage = findViewById(R.id.ivImg)
        productName = findViewById(R.id.tvProductName)
        price = findViewById(R.id.tvPrice)
        closeIcon = findViewById(R.id.ivClose)
        sureButton = findViewById(R.id.rlSure)
        noneTip = findViewById(R.id.tvNoneTip)
        recyclerView = findViewById(R.id.rvList)
        selectAllLayout = findViewById(R.id.llSelectAll)
        selectAllCheckBox = findViewById(R.id.cbAllSelect)
        numText = findViewById(R.id.tvNum)
        amountText = findViewById(R.id.tvAmount)

        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = CyclesnAdapter()
        recyclerView.adapter = adapter
        adapter?.setOnItemClickListener { baseAdapter, _, position ->
            val cyclesnAdapter = baseAdapter as CyclesnAdapter
            // Only an item explicitly marked 0 becomes checked; anything else is reset to 0
            val select = if (cyclesnAdapter.checkedMap[position] == 0) {
                1
            } else {
                0
            }
            cyclesnAdapter.checkedMap[position] = select
            cyclesnAdapter.notifyItemChanged(position)
            refreshSummary()
        }
        closeIcon.setOnClickListener(this)
        sureButton.setOnClickListener(this)
        // Must come after setOnClickListener, which makes the view clickable again, so the confirm
        // button starts disabled.
        setSureEnabled(false)

        selectAllCheckBox.setOnCheckedChangeListener { _, isChecked ->
            selectAll(isChecked)
        }
    }

    /**
     * Pairs each adapter row with the checkedMap entry at the same index and keeps only those
     * whose value is 1. For example, with three rows and map {0:1, 2:0}, only row 0 is returned.
     * Rows with no entry are left out.
     */
    fun getSelectedCycleSns(): MutableList<CycleSn> {
        val cycleSnList = mutableListOf<CycleSn>()
        adapter?.data?.forEachIndexed { index, data ->
            val select = adapter!!.checkedMap[index]
            if (select != null && select == 1) {
                cycleSnList.add(data)
            }
        }
        return cycleSnList
    }

    /**
     * Changes only the keys already in checkedMap, so rows with no entry stay unchecked. Ticking
     * the box with an empty map changes nothing.
     */
    private fun selectAll(isCheck: Boolean) {
        val checkedMap = adapter?.checkedMap
        checkedMap!!.forEach { (index, _) ->
            if (isCheck) {
                checkedMap[index] = 1
            } else {
                checkedMap[index] = 0
            }
        }
        adapter?.notifyDataSetChanged()
        refreshSummary()
    }

    /**
     * An empty list returns early, so the none tip stays visible and earlier data is kept.
     */
    fun setData(datas: MutableList<CycleSn>) {
        if (datas.size != 0) {
            // More than eight items cap the list at the dp_248 height. Nothing sets the height
            // back for a shorter list later.
            if (datas.size > 8) {
                adjustListHeight()
            }
            noneTip.visibility = View.GONE
            selectAllLayout.visibility = View.VISIBLE
            adapter?.setNewData(datas)
        }
    }

    fun bindCommodity(bean: CommodityDetailBean) {
        commodityDetail = bean
        val iconImg = bean.iconImg
        ImageLoader.loadRoundedImage(iconImg, productImage, context.resources.getDimension(R.dimen.dp_8))
        productName.text = bean.productName
        price.text = CommonUtil.formatMoneyLong(bean.unitPrice)
    }

    private fun adjustListHeight() {
        recyclerView.layoutParams.height = context.resources.getDimension(R.dimen.dp_248).toInt()
    }

    private fun setSureEnabled(isEnabled: Boolean) {
        sureButton.isClickable = isEnabled
        if (isEnabled) {
            sureButton.alpha = 1f
        } else {
            sureButton.alpha = 0.4f
        }
    }

    /**
     * Total is unit price times the selected count. For example, a unit price of 500 with 3
     * checked gives 1500, passed to formatMoneyLong. Needs commodityDetail set.
     */
    private fun refreshSummary() {
        selectedCycleSns = getSelectedCycleSns()
        numText.text = "已选${selectedCycleSns.size}台，合计："
        amountText.text = CommonUtil.formatMoneyLong(commodityDetail!!.unitPrice * selectedCycleSns.size)

        // Any selection makes the button clickable at full opacity; none makes it unclickable and
        // dimmed to 0.4.
        if (selectedCycleSns.size > 0) {
            setSureEnabled(true)
        } else {
            setSureEnabled(false)
        }
    }

    /**
     * The order screen gets the commodity, the count, the total and the selected list under fixed
     * extra keys. The host context must be a BaseActivity, which is finished after the launch.
     */
    private fun submitOrder() {
        val intent = Intent(context, ExchangeAddOrderActivity::class.java)
        intent.putExtra("detailBean", commodityDetail)
        intent.putExtra("num", selectedCycleSns.size)
        intent.putExtra("totalPrice", commodityDetail!!.unitPrice * selectedCycleSns.size)
        intent.putExtra("cycleSn", selectedCycleSns as Serializable)
        context.startActivity(intent)
        (context as BaseActivity<*>).finish()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.mall_exchange_popup)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> dismiss()
            // Clicks only arrive here while setSureEnabled has left the button clickable.
            R.id.rlSure -> submitOrder()
        }
    }
}
