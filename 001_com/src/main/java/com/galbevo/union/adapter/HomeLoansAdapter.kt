/*
 * Shows a list of images loaded from each bean's skey. The line view is shown only in the row at
 * adapter position 0, and it is gone in every other row.
 */
package com.galbevo.union.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.union.R

class HomeLoansAdapter : BaseQuickAdapter<StaticCommonBean,BaseViewHolder>(R.layout.union_item_loans) {
    override fun convert(helper: BaseViewHolder, item: StaticCommonBean) {
        val imageView : ImageView = helper.getView(R.id.iv_img)
        ImageLoader.loadImage(item.skey,imageView)
        helper.setGone(R.id.line,helper.adapterPosition==0)
    }
}
