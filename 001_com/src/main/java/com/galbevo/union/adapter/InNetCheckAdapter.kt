/*
 * Lists InNetCheckBean apps, showing each app's logo and name. Each app row hosts a nested
 * vertical list of its chanItems, bound by the inner ChannelInfoAdapter. That adapter writes each
 * channel's status message and colors it by its addOrMatchType code.
 */
package com.galbevo.union.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.ImageLoader
import com.torderel.openmerchantsdk.R
import com.galbevo.union.entity.ChannelInfoBean
import com.galbevo.union.entity.InNetCheckBean

class InNetCheckAdapter : HcBaseQuickAdapter<InNetCheckBean, BaseViewHolder>(R.layout.item_in_net_check) {

    override fun convert(helper: BaseViewHolder, item: InNetCheckBean) {
        val ivAppLogo = helper.getView<ImageView>(R.id.ivAppLogo)
        ImageLoader.loadImage(item.appLogoImage, ivAppLogo)
        helper.setText(R.id.tvAppName, item.appName.toString())
        val rvChannelList = helper.getView<RecyclerView>(R.id.recyclerView)
        // A new layout manager and child adapter are made on every bind, so a recycled row shows
        // the channels of the app now bound rather than those of the previous one.
        rvChannelList.layoutManager = LinearLayoutManager(mContext)
        val adapter = ChannelInfoAdapter()
        adapter.setNewData(item.chanItems)
        rvChannelList.adapter = adapter
    }

    inner class ChannelInfoAdapter : BaseQuickAdapter<ChannelInfoBean, BaseViewHolder>(R.layout.item_channel_in_net_check) {
        override fun convert(helper: BaseViewHolder, item: ChannelInfoBean) {
            helper.setText(R.id.tvChannelName, item.channelName.toString())

            val tvState = helper.getView<TextView>(R.id.tvChannelStatus)
            tvState.text = item.addOrMatchTypeMsg.toString()

            // Codes 100 and 200 get c_159, while 999 and any other code get c_999.
            when (item.addOrMatchType) {
                "100", "200" -> tvState.setTextColor(ContextCompat.getColor(mContext, R.color.c_159))
                "999" -> tvState.setTextColor(ContextCompat.getColor(mContext, R.color.c_999))
                else -> tvState.setTextColor(ContextCompat.getColor(mContext, R.color.c_999))
            }
        }
    }
}
