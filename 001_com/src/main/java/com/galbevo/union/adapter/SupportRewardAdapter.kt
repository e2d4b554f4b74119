/*
 * Binds support-reward activity cards. Each row loads a rounded banner and fills in the title,
 * date range, remark, status and joined count, then styles the status badge and join controls by
 * actCode and salaryStatus. Every bind also builds a new horizontal JoinBuddyAdapter for the row's
 * buddyUrl list. It registers child clicks on tvJoin, tvTriangle and rlContainer, which the host
 * receives through the adapter's item-child click listener. ACT_DXHD cards show the dashed view
 * and the triangle and color the badge by salaryStatus. Other cards hide both, hide tvJoin and
 * replace the status text with a fixed message.
 */
package com.galbevo.union.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.union.R
import com.galbevo.union.entity.ActDetail
import com.galbevo.union.entity.JoinBuddy

class SupportRewardAdapter : HcBaseQuickAdapter<ActDetail, BaseViewHolder>(R.layout.item_support_reward) {
    override fun convert(helper: BaseViewHolder, item: ActDetail) {
        val imgBanner = helper.getView<ImageView>(R.id.imgBanner)
        var imageUrl = item.actBannerUrl
        // The corner radius is the dp_95 dimension in pixels, as returned by getDimension.
        ImageLoader.loadRoundedImage(
            imageUrl,
            imgBanner,
            mContext.resources.getDimension(R.dimen.dp_95)
        )

        // Kotlin string templates turn a null field into the text "null". The two dates are joined
        // with 至 between them.
        helper.setText(R.id.tvTitle, "${item.actName}")
                .setText(R.id.tvDate, "${item.effectStarDate} 至 ${item.effectEndDate}")
                .setText(R.id.tvContent, "${item.remark}")
                .setText(R.id.tvStatus, "${item.salaryStatusMsg}")
                .setText(R.id.tvJoinNum,"${item.stadNum}人已参与中")
        val htvStatus = helper.getView<HcTextView>(R.id.tvStatus)
        if ("ACT_DXHD" == item.actCode) {
            helper.setGone(R.id.viewDash, true)
            helper.setVisible(R.id.tvTriangle, true)
            // tvJoin is shown only for status 0. Statuses 0 and 1 share one badge color pair, 2
            // and 3 share another, and any other value uses a third. refreshBackground follows
            // each solidColor change.
            when (item.salaryStatus) {
                0  -> {
                    helper.setGone(R.id.tvJoin, true)
                    htvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.FF856D))
                    htvStatus.solidColor = ContextCompat.getColor(mContext, R.color.FEF7ED)
                    htvStatus.refreshBackground()
                }
                1 -> {
                    helper.setGone(R.id.tvJoin, false)
                    htvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.FF856D))
                    htvStatus.solidColor = ContextCompat.getColor(mContext, R.color.FEF7ED)
                    htvStatus.refreshBackground()
                }
                2 -> {
                    helper.setGone(R.id.tvJoin, false)
                    htvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.FF276E))
                    htvStatus.solidColor = ContextCompat.getColor(mContext, R.color.FFEDF2)
                    htvStatus.refreshBackground()
                }
                3 -> {
                    helper.setGone(R.id.tvJoin, false)
                    htvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.FF276E))
                    htvStatus.solidColor = ContextCompat.getColor(mContext, R.color.FFEDF2)
                    htvStatus.refreshBackground()
                }
                else ->{
                    helper.setGone(R.id.tvJoin, false)
                    htvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.FFD455))
                    htvStatus.solidColor = ContextCompat.getColor(mContext, R.color.FFFBDE)
                    htvStatus.refreshBackground()
                }
            }
        } else {
            helper.setGone(R.id.tvJoin, false)
            helper.setGone(R.id.viewDash, false)
            helper.setVisible(R.id.tvTriangle, false)
            // This overwrites the salaryStatusMsg text set above, so non-ACT_DXHD cards always
            // show this fixed message.
            htvStatus.text = "满足条件后系统默认参与"
            htvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.FF856D))
            htvStatus.solidColor = ContextCompat.getColor(mContext, R.color.FEF7ED)
            htvStatus.refreshBackground()
        }

        val rvBuddy = helper.getView<RecyclerView>(R.id.rvBuddy)
        rvBuddy.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // A new buddy adapter and layout manager are created on every bind rather than reused
        // across rows.
        val buddyAdapter = JoinBuddyAdapter()
        buddyAdapter.setNewData(item.buddyUrl)
        rvBuddy.adapter = buddyAdapter

        // Child clicks are reported only for ids registered here, and each bind registers the same
        // three.
        helper.addOnClickListener(R.id.tvJoin)
        helper.addOnClickListener(R.id.tvTriangle)
        helper.addOnClickListener(R.id.rlContainer)
    }

    /**
     * Shows one avatar per joined buddy, falling back to ic_default_head when the url is null or
     * empty.
     */
    inner class JoinBuddyAdapter: BaseQuickAdapter<JoinBuddy, BaseViewHolder>(R.layout.item_support_buddy){
        override fun convert(helper: BaseViewHolder, item: JoinBuddy) {
            val imgHead=helper.getView<ImageView>(R.id.imgHead)
            if (item.buddyUrl.isNullOrEmpty()){
                ImageLoader.loadDrawable(R.drawable.ic_default_head, imgHead)
            }else{
                ImageLoader.loadImage(item.buddyUrl, imgHead)
            }
            // Every avatar except the first gets marginStart from the dp_n20 dimension, truncated
            // to whole pixels by toInt.
            if (helper.adapterPosition != 0) {
                val params = helper.itemView.layoutParams as RecyclerView.LayoutParams
                params.marginStart = mContext.resources.getDimension(R.dimen.dp_n20).toInt()
                helper.itemView.layoutParams = params
            }
        }
    }
}
