/*
 * Binds cart entries for the edit screen, showing name, attributes, unit price, quantity, image
 * and store line. Selection here reads and writes isEditSelect rather than isSelect, so edit-mode
 * choices do not touch the checkout selection used by ShopCarItemAdapter. selectAllItems,
 * setItemEditSelect and setItems each update the flags or the list, refresh the views and then
 * post the number of edit-selected entries through checkedCountLiveData.
 */
package com.galbevo.mall.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.mall.R
import com.galbevo.mall.entity.ShopCarBean

/**
 * 购物车适配器
 */
class ShopCarItemEditAdapter : HcBaseQuickAdapter<ShopCarBean, BaseViewHolder>(R.layout.mall_rv_shop_car_edit_item) {
    /**
     * Posted after each selection or list change with the count of entries whose isEditSelect is
     * true.
     */
    val checkedCountLiveData: MutableLiveData<Int> = MutableLiveData()

    override fun convert(helper: BaseViewHolder, item: ShopCarBean) {
        // 商品名
        helper.setText(R.id.tvGoodsName, item.productName.toString())
            .setText(R.id.tvSpecs, item.productAttributes.toString())
            .setText(R.id.tvTotalAmount, CommonUtil.formatMoneyLong(item.unitPrice).toString())
            .setText(R.id.tvGoodsNum, item.productNum.toString())

        val ivPhoto = helper.getView<ImageView>(R.id.ivPhoto)
        ImageLoader.loadRoundImage(item.iconImg, ivPhoto, mContext.resources.getDimension(R.dimen.dp_8).toInt())

        // cb
        val cb = helper.getView<CheckBox>(R.id.cbCheck)
        // Reflects the edit-mode flag, independent of the checkout flag isSelect.
        cb.isChecked = item.isEditSelect

        //门店
        val llSelectStore = helper.getView<View>(R.id.llSelectStore)
        val tvStoreName = helper.getView<TextView>(R.id.tvStoreName)
        // The store row is hidden when storeNo is null or empty; one comma-separated value shows
        // storeName, while two or more show the fixed multi-warehouse text.
        if (item.storeNo.isNullOrEmpty()) {
            llSelectStore.visibility = View.GONE
        } else {
            llSelectStore.visibility = View.VISIBLE
            if (item.storeNo!!.split(",").size == 1) {
                tvStoreName.text = item.storeName
            } else {
                tvStoreName.text = "订单存在2个发货仓库"
            }
        }
    }

    // 更新选中数量
    private fun updateCheckedCount() {
        // Full rescan of the list, e.g. two of five entries flagged gives 2; an empty list gives
        // 0.
        var checkedCount = 0
        data.forEach {
            if (it.isEditSelect) {
                checkedCount++
            }
        }
        checkedCountLiveData.value = checkedCount
    }

    // 批量操作
    fun selectAllItems(selectAll: Boolean) {
        // Unlike checkout selection, every entry is set regardless of proStatus.
        data.forEach {
            it.isEditSelect = selectAll
        }
        notifyDataSetChanged()
        updateCheckedCount()
    }

    // 设置单个商品选中状态
    fun setItemEditSelect(position: Int, isSelect: Boolean) {
        // Throws if position is outside the current list.
        data[position].isEditSelect = isSelect
        notifyItemChanged(position)
        updateCheckedCount()
    }

    /**
     * A null list is handed to setNewData unchanged; the count is recomputed from the new entries'
     * existing flags.
     */
    fun setItems(newItems: List<ShopCarBean>?) {
        setNewData(newItems)
        updateCheckedCount()
    }
}
