/*
 * Supplies banner pages from a list of StaticCommonBean: each page inflates common_banner_img into
 * a CommonBannerHolder, and binding pads the image horizontally and loads the bean's skey into it.
 * imageMode chooses the loader, plain when it is 0 and rounded otherwise, with the value read as a
 * dimension resource for the corner size.
 */
package com.galbevo.commonbusiness.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DimenRes
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.viewholder.CommonBannerHolder
import com.galbevo.commonbusiness.R
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.youth.banner.adapter.BannerAdapter

/**
 * des  通用类Banner适配器
 *
 */
class CommonBannerAdapter @JvmOverloads constructor(
    bannerDatas: List<StaticCommonBean>,
    @DimenRes private var imageMode: Int = 0
) : BannerAdapter<StaticCommonBean, CommonBannerHolder>(bannerDatas) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): CommonBannerHolder {
        val view =
            LayoutInflater.from(parent!!.context).inflate(R.layout.common_banner_img, parent, false)
        return CommonBannerHolder(view)
    }

    override fun onBindView(
        holder: CommonBannerHolder?,
        bean: StaticCommonBean?,
        position: Int,
        size: Int
    ) {
        // The inset is resolved from app resources on every bind, so each page gets the same left
        // and right padding whatever its position.
        val dp15 = DensityUtil.getAppResources().getDimensionPixelSize(R.dimen.dp_15)
        holder?.getImageView()?.setPadding(dp15, 0, dp15, 0)

        // 0 loads the image as is, otherwise imageMode is the dimen used for the rounded variant
        if (imageMode == 0) {
            ImageLoader.loadImage(bean?.skey, holder?.getImageView())
        } else {
            // imageMode is converted to pixels here, so any non-zero value must be a valid dimen
            // resource id or the resource lookup throws.
            ImageLoader.loadRoundImage(bean?.skey, holder?.getImageView(), DensityUtil.getAppResources().getDimensionPixelSize(imageMode))
        }
    }


}
