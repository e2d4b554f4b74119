/*
 * Adds a banner ad to a caller-supplied container as one step of a task chain, gated by the stored
 * WITHDRAW_AD_SWITCH value. Building the banner tears down any earlier one, sizes the new one to
 * the screen width, attaches it and starts loading. The listener callbacks take no action.
 */
package com.galbevo.union.task.withdraw

import android.app.Activity
import android.graphics.Point
import android.widget.FrameLayout
import com.galbevo.commonbase.base.chain.BaseTaskChain
import com.galbevo.commonbase.util.SpUtil
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

class BannerAdShowTaskChain(private val activity: Activity, private val adContainer: FrameLayout) : BaseTaskChain(), UnifiedBannerADListener {

    private var bannerView: UnifiedBannerView? = null

    private fun createBannerView(): UnifiedBannerView? {
        if (bannerView != null) {
            // The old view is detached before it is destroyed, so the container never keeps a dead
            // banner.
            adContainer.removeView(bannerView)
            bannerView?.destroy()
        }
        bannerView = UnifiedBannerView(activity, "YOUR_WITHDRAW_BANNER_AD_POS_ID", this)
        // Asks the SDK to refresh the banner every 30 seconds.
        bannerView?.setRefresh(30)
        adContainer.addView(bannerView, buildLayoutParams())
        return bannerView
    }

    private fun buildLayoutParams(): FrameLayout.LayoutParams {
        val screenSize = Point()
        activity.windowManager.defaultDisplay.getSize(screenSize)
        val screenWidth = screenSize.x
        // The height keeps a 6.4:1 width-to-height ratio. For example, a 1080-pixel-wide screen
        // gives 1080 / 6.4 = 168.75, which rounds to 169.
        val screenHeight = Math.round(screenWidth / 6.4f)

        return FrameLayout.LayoutParams(screenWidth, screenHeight)
    }

    override fun execute() {
        // With the switch at 0 or unset no banner is loaded; either way the chain continues, as the
        // banner stays in its container without holding up the later tasks.
        if (SpUtil.getInt("WITHDRAW_AD_SWITCH", 0) != 0) {
            createBannerView()?.loadAD()
            next()
        } else {
            next()
        }
    }

    override fun onNoAD(adError: AdError?) {
    }

    override fun onADReceive() {
    }

    override fun onADExposure() {
    }

    override fun onADClosed() {
    }

    override fun onADClicked() {
    }

    override fun onADLeftApplication() {
    }
}
