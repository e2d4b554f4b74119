/*
 * Binds cart entries into rows with image, name, unit price, a selection checkbox, a quantity
 * stepper, a specs line and a store line, and publishes a summary of the selected entries through
 * cartNumLiveData. Quantity edits, removeItem, selectAll, toggleSelect and setItems all finish by
 * calling updateCartSummary, which rescans the whole list and posts a new ShopCarNumBean. Tapping
 * the store row or the specs text opens a fresh ShopCarModifyPopup with the carId from setCarId,
 * the entry and one of the two event posters. Taps on the delete, photo and check areas are left
 * to the host's child-click listener.
 */
package com.galbevo.mall.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.AddMinusNumView
import com.galbevo.mall.R
import com.galbevo.mall.entity.ShopCarBean
import com.galbevo.mall.entity.ShopCarNumBean
import com.galbevo.mall.widget.ShopCarModifyPopup

/**
 * 购物车适配器
 */
class ShopCarItemAdapter : HcBaseQuickAdapter<ShopCarBean, BaseViewHolder>(R.layout.mall_rv_shop_car_item) {
    /**
     * Receives a new value on every updateCartSummary call; the first constructor argument is
     * always 0 here, followed by the selected count and the summed productAmount.
     */
    val cartNumLiveData: MutableLiveData<ShopCarNumBean> = MutableLiveData()
    /**
     * Overwritten with a new popup instance on each store or specs tap.
     */
    private var storeSelectPopup: ShopCarModifyPopup? = null
    /**
     * Empty until setCarId is called; popups opened earlier receive the empty string.
     */
    private var carId = ""

    override fun convert(helper: BaseViewHolder, item: ShopCarBean) {
        // 图片
        val ivPhoto = helper.getView<ImageView>(R.id.ivPhoto)
        ImageLoader.loadRoundImage(item.iconImg, ivPhoto, mContext.resources.getDimension(R.dimen.dp_8).toInt())
        // 商品名
        helper.setText(R.id.tvGoodsName, item.productName.toString())
            .setText(R.id.tvTotalAmount, CommonUtil.formatMoneyLong(item.unitPrice).toString())
        // cb
        val cb = helper.getView<CheckBox>(R.id.cbCheck)
        cb.isChecked = item.isSelect
        // 个数加减器
        val addMinusView = helper.getView<AddMinusNumView>(R.id.vAddMinusNum)
        // Only the first numList entry is used as the stepper minimum; a null or empty list leaves
        // the minimum as it was.
        item.numList?.let {
            if (it.isNotEmpty()) {
                addMinusView.setNewMinNum(it[0])
            }
        }

        // proType 2 limits the stepper to 1 unit; every other type allows up to 1000.
        when (item.proType) {
            2 -> {
                addMinusView.setMaxNum(1)
            }
            else -> {
                addMinusView.setMaxNum(1000)
            }
        }
        // On a change, productNum and productAmount are rewritten before the totals are refreshed,
        // e.g. unitPrice 2500 and "3" give productAmount 7500. A non-numeric string throws at the
        // first toInt, so the entry and the summary stay unchanged.
        addMinusView.setOnNumChangeListener(object : AddMinusNumView.NumChangeListener {
            override fun onNumChanged(numStr: String) {
                try {
                    item.productNum = numStr.toInt()
                    item.productAmount = item.unitPrice * numStr.toInt()
                    updateCartSummary()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        //选择门店相关
        val llSelectStore = helper.getView<View>(R.id.llSelectStore)
        llSelectStore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                storeSelectPopup = ShopCarModifyPopup(mContext)
                storeSelectPopup?.show(carId, item, SelectStoreEventPoster)
            }
        })

        //选择属性相关
        val tvSpecs = helper.getView<TextView>(R.id.tvSpecs)
        // Specs text is hidden when there are no attributes; otherwise it shows the attributes
        // alone when color is null or empty, or "attributes，color" joined with a full-width comma.
        if (item.productAttributes.isNullOrEmpty()) {
            tvSpecs.visibility = View.GONE
        } else {
            tvSpecs.visibility = View.VISIBLE
            when {
                item.productAttributes.isNullOrEmpty() -> {
                    tvSpecs.text = item.productColor.toString()
                }
                item.productColor.isNullOrEmpty() -> {
                    tvSpecs.text = item.productAttributes.toString()
                }
                else -> {
                    tvSpecs.text = item.productAttributes.toString() + "，" + item.productColor
                }
            }
        }

        tvSpecs.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                storeSelectPopup = ShopCarModifyPopup(mContext)
                storeSelectPopup?.show(carId, item, SelectAttrEventPoster)
            }
        })

        val tvStoreName = helper.getView<TextView>(R.id.tvStoreName)
        // The store row is hidden only for a non-type-2 entry with no storeNo. Type 2 always shows
        // the multi-store text; otherwise storeNo is split on commas, so "A" shows storeName and
        // "A,B" shows the multi-store text rendered from HTML.
        if (item.storeNo.isNullOrEmpty() && item.proType != 2) {
            llSelectStore.visibility = View.GONE
        } else {
            if (item.proType == 2) {
                llSelectStore.visibility = View.VISIBLE
                tvStoreName.text = HtmlCompat.fromHtml(
                    mContext.getString(R.string.mall_shop_car_store_text, "多个"),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            } else {
                llSelectStore.visibility = View.VISIBLE
                if (item.storeNo!!.split(",").size == 1) {
                    tvStoreName.text = item.storeName
                } else {
                    tvStoreName.text = HtmlCompat.fromHtml(
                        mContext.getString(R.string.mall_shop_car_store_text, "多个"),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                }
            }
        }

        // Shows the entry's current quantity after the min and max bounds have been applied.
        addMinusView.setEtNum(item.productNum.toString())

        // These ids are reported through the adapter's item child click listener rather than
        // handled here.
        helper.addOnClickListener(R.id.rlDelete)
        helper.addOnClickListener(R.id.ivPhoto)
        helper.addOnClickListener(R.id.rlCheck)
    }

    // 更新底部所有选中商品数量/总价
    private fun updateCartSummary() {
        // Only selected entries count: two selected with productAmount 3000 and 4500 plus one
        // unselected give count 2 and total 7500.
        var availableCount = 0
        var totalPrice = 0L
        data.forEach {
            if (it.isSelect) {
                availableCount++
                totalPrice += it.productAmount
            }
        }
        cartNumLiveData.value = ShopCarNumBean(0, availableCount, totalPrice)
    }

    /**
     * Recomputing after removal keeps the totals from still including the deleted row.
     */
    fun removeItem(position: Int) {
        remove(position)
        updateCartSummary()
    }

    // 批量操作
    fun selectAll(isSelect: Boolean) {
        // Entries whose proStatus is not 1 keep their flag and each shows its own toast, so three
        // such entries give three toasts.
        data.forEach {
            if (it.proStatus == 1) {
                it.isSelect = isSelect
            } else {
                ToastUtil.showShort("商品已下架，无法选择")
            }
        }
        // A full refresh is needed because any number of checkboxes may have changed.
        notifyDataSetChanged()
        updateCartSummary()
    }

    // 切换单个商品选中状态
    fun toggleSelect(position: Int) {
        // Only proStatus 1 entries can be toggled; for others the state and summary stay unchanged
        // and a toast is shown.
        if (data[position].proStatus == 1) {
            data[position].isSelect = !data[position].isSelect
            notifyItemChanged(position)
            updateCartSummary()
        } else {
            ToastUtil.showShort("商品已下架，无法选择")
        }
    }

    /**
     * Replaces the list and recomputes the summary from whatever selection flags the new entries
     * already carry.
     */
    fun setItems(data: List<ShopCarBean>) {
        setNewData(data)
        updateCartSummary()
    }

    fun setCarId(carId: String) {
        this.carId = carId
    }
}
