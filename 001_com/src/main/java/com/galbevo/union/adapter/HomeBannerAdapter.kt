/*
 * Supplies the pages of a youth Banner view. Each page is inflated from union_item_banner into a
 * CommonBannerHolder, and the bean's skey is loaded as the image. A null bean or holder is passed
 * through to ImageLoader as null.
 */
package com.galbevo.union.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.viewholder.CommonBannerHolder
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.union.R
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(bannerDatas: List<StaticCommonBean>) : BannerAdapter<StaticCommonBean, CommonBannerHolder>(bannerDatas) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): CommonBannerHolder {
        // parent is assumed non-null.
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.union_item_banner, parent, false)
        return CommonBannerHolder(view)
    }

    override fun onBindView(holder: CommonBannerHolder?, bean: StaticCommonBean?, position: Int, size: Int) {
        ImageLoader.loadImage(bean?.skey,holder?.getImageView())
    }
}
