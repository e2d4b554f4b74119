/*
 * Shows contact entries with a name, a value and a rounded image. The ll_contact child is
 * registered with addOnClickListener, so taps on it reach the adapter's item-child click listener
 * rather than the plain item click.
 */
package com.galbevo.union.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.union.R
import com.galbevo.union.entity.ContactVideoBean

class ContactVideoAdapter : BaseQuickAdapter<ContactVideoBean, BaseViewHolder>(R.layout.union_item_contact_video) {
    override fun convert(helper: BaseViewHolder, item: ContactVideoBean) {
        helper.setText(R.id.tv_name, item.contactName)
        helper.setText(R.id.tv_value, item.contactValue)

        val img: ImageView = helper.getView(R.id.iv_img)
        item.contactImg.let {
            ImageLoader.loadRoundedImage(it, img, mContext.resources.getDimension(R.dimen.common_dp_2))
        }

        helper.addOnClickListener(R.id.ll_contact)
    }
}
