/*
 * Binds welfare icon cards. Each row loads its icon, applies the shared text and background color
 * resources, and splits iconName into title, name and button texts. setColors changes those two
 * resources for all rows at once and rebinds them.
 */
package com.galbevo.union.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.widget.HcFrameLayout
import com.galbevo.union.R
import com.galbevo.union.entity.IconInfoBean

class WelfareAdapter : BaseQuickAdapter<IconInfoBean, BaseViewHolder>(R.layout.item_welfare) {

    /**
     * Holds color resource ids, which are resolved through ContextCompat on every bind.
     */
    @ColorRes
    var textColor = R.color.black

    @ColorRes
    var backgroundColor = R.color.common_theme_color

    override fun convert(helper: BaseViewHolder, item: IconInfoBean) {
        val img=helper.getView<ImageView>(R.id.imgWelfare)
        ImageLoader.loadImage(item.iconUrl, img)



        val layBg=helper.getView<HcFrameLayout>(R.id.layBg)
        val tvButton=helper.getView<TextView>(R.id.tvButton)

        layBg.solidColor=ContextCompat.getColor(mContext, backgroundColor)
        tvButton.setTextColor(ContextCompat.getColor(mContext, textColor))
        layBg.refresh()

        // Kotlin's split treats "|" literally, not as a regex, so "A|B|C" fills title A, name B
        // and button C. Parts after the third are ignored, and missing parts leave those views
        // unset in this bind.
        item.iconName.split("|").forEachIndexed { index, s ->
            when (index) {
                0 -> helper.setText(R.id.tvTitle, s)
                1 -> helper.setText(R.id.tvName, s)
                2 -> helper.setText(R.id.tvButton, s)
                else -> {

                }
            }
        }
        helper.addOnClickListener(R.id.layBg)
    }

    fun setColors(@ColorRes textColor:Int, @ColorRes backgroundColor:Int){
        this.textColor=textColor
        this.backgroundColor=backgroundColor
        notifyDataSetChanged()
    }
}
