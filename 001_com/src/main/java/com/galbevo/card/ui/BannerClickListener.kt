/*
 * Hands a tapped banner's item to BannerJumpUtils.onBannerClick after casting it to
 * StaticCommonBean, so any item type other than that bean cannot be handled.
 */
package com.galbevo.card.ui

import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.BannerJumpUtils
import com.youth.banner.listener.OnBannerListener

/**
 * Banner点击事件
 */
object BannerClickListener : OnBannerListener<Any> {
    override fun OnBannerClick(data: Any?, position: Int) {
        BannerJumpUtils.onBannerClick(data as StaticCommonBean)
    }
}
