/*
 * Binds each StaticCommonBean to a tip row, using remark as the title and skey as the image
 * source, with a divider on all rows but the last.
 */
package com.galbevo.card.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.card.R
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbusiness.entity.StaticCommonBean

class CardTipAdapter :
        BaseQuickAdapter<StaticCommonBean, BaseViewHolder>(R.layout.card_item_card_tip) {
    override fun convert(helper: BaseViewHolder, item: StaticCommonBean) {
        helper.setText(R.id.tvTitle,item.remark)
        val ivImg = helper.getView<ImageView>(R.id.ivImg)
        ImageLoader.loadImage(item.skey,ivImg)

        // Comparing with itemCount − 1 hides vLine only on the final row; every other row shows
        // it.
        if (helper.adapterPosition == itemCount-1){
            helper.setGone(R.id.vLine,false)
        }else{
            helper.setGone(R.id.vLine,true)
        }
    }
}
