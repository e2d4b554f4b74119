/*
 * Forwards each banner click to BannerJumpUtils; the cast means the banner must contain only
 * StaticCommonBean items.
 */
package com.galbevo.union.ui.task

import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.BannerJumpUtils
import com.youth.banner.listener.OnBannerListener

internal object BannerClickListener : OnBannerListener<Any> {
  override fun OnBannerClick(data: Any?, position: Int) {
    BannerJumpUtils.onBannerClick(data as StaticCommonBean)
  }
}
