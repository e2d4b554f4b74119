/*
 * Shows a home-screen interstitial ad as one step of a task chain when the stored HOME_AD_SWITCH
 * value is non-zero. execute builds a fresh ad and loads it, and onADReceive shows it. The chain
 * advances with next() when the ad closes or no ad is returned, while the other callbacks only log
 * or do nothing.
 */
package com.galbevo.union.task.home

import android.app.Activity
import com.galbevo.commonbase.base.chain.BaseTaskChain
import com.galbevo.commonbase.util.SpUtil
import com.orhanobut.logger.Logger
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError

class AdShowTaskChain(private val activity: Activity) : BaseTaskChain(), UnifiedInterstitialADListener {

    var interstitialAD: UnifiedInterstitialAD? = null

    private fun createInterstitialAD(): UnifiedInterstitialAD {
        // Closing and destroying the earlier ad before replacing it stops the old instance from
        // lingering with this listener attached.
        if (interstitialAD != null) {
            interstitialAD?.close()
            interstitialAD?.destroy()
            interstitialAD = null
        }
        interstitialAD = UnifiedInterstitialAD(activity, "YOUR_HOME_AD_POS_ID", this)
        return interstitialAD!!
    }

    private fun showAd() {
        interstitialAD?.show()
    }

    override fun execute() {
        // A missing key reads as 0, so the ad is skipped and the chain continues unless the switch
        // was stored as non-zero.
        if (SpUtil.getInt("HOME_AD_SWITCH", 0) != 0) {
            createInterstitialAD().loadAD()
        } else {
            next()
        }
    }

    override fun onADReceive() {
        Logger.d("=== onADReceive")
        showAd()
    }

    override fun onVideoCached() {
        Logger.d("=== onVideoCached")
    }

    override fun onNoAD(adError: AdError?) {
        Logger.d("=== error:%s,%s", adError?.errorCode, adError?.errorMsg)
        next()
    }

    override fun onADOpened() {
        Logger.d("=== onADOpened")
    }

    override fun onADExposure() {
    }

    override fun onADClicked() {
    }

    override fun onADLeftApplication() {
        Logger.d("=== onADLeftApplication")
    }

    override fun onADClosed() {
        Logger.d("=== onADClosed")
        next()
    }

    override fun onRenderSuccess() {
        TODO("Not yet implemented")
    }

    override fun onRenderFail() {
    }
}
