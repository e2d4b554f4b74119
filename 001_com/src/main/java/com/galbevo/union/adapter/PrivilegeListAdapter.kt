/*
 * Binds one privilege row per PrivilegeBean: it loads the icon from iconUrl into ivPrivilegeIcon
 * through ImageLoader and shows equityTypeMsg as the name.
 */
package com.galbevo.union.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.ImageLoader
import com.torderel.openmerchantsdk.R
import com.galbevo.union.entity.PrivilegeBean

class PrivilegeListAdapter : BaseQuickAdapter<PrivilegeBean, BaseViewHolder>(R.layout.item_privilege_list) {

    override fun convert(helper: BaseViewHolder, item: PrivilegeBean) {
        val ivPrivilegeIcon = helper.getView<ImageView>(R.id.ivPrivilegeIcon)
        ImageLoader.loadImage(item.iconUrl, ivPrivilegeIcon)
        helper.setText(R.id.tv_name, item.equityTypeMsg)
    }
}
