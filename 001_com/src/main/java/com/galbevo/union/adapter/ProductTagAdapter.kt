/*
 * Builds one flow-layout tag view per product. Each call inflates a fresh item_product_tag frame,
 * gives its stroke and text a color chosen by productType, and shows productName. FlowLayout calls
 * getView with each position and data item from the list passed to the constructor.
 */
package com.galbevo.union.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galbevo.commonbase.widget.FlowLayout.FlowAdapter
import com.galbevo.commonbase.widget.FlowLayout.FlowItemView
import com.galbevo.commonbase.widget.HcFrameLayout
import com.galbevo.union.R
import com.galbevo.union.entity.ActProductInfo

class ProductTagAdapter(var context: Context, datas: MutableList<ActProductInfo>) : FlowAdapter<ActProductInfo>(datas) {

    override fun getView(parent: FlowItemView?, position: Int, data: ActProductInfo?): View {
        val view = View.inflate(context, R.layout.item_product_tag, null) as HcFrameLayout
        val tvTitle = view.findViewById<TextView>(R.id.tvTag)
        // Types 20, 15 and 10 each get their own fixed color for both stroke and text. Any other
        // type, or null data, falls back to R.color.black.
        when (data?.productType) {
            20 -> {
                view.setStrokeColor(Color.parseColor("#FF574D"))
                tvTitle.setTextColor(Color.parseColor("#FF574D"))
            }
            15 -> {
                view.setStrokeColor(Color.parseColor("#2EBB8C"))
                tvTitle.setTextColor(Color.parseColor("#2EBB8C"))
            }
            10 -> {
                view.setStrokeColor(Color.parseColor("#FF9500"))
                tvTitle.setTextColor(Color.parseColor("#FF9500"))
            }
            else -> {
                view.setStrokeColor(ContextCompat.getColor(context,R.color.black))
                tvTitle.setTextColor(ContextCompat.getColor(context,R.color.black))
            }
        }
        // refresh is called after the stroke color is set, in every branch.
        view.refresh()
        // A null data or productName leaves the tag text null.
        tvTitle.text = data?.productName
        return view
    }

}
