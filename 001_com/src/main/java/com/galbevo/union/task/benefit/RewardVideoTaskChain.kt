/*
 * Each run of execute builds and loads a new reward video ad, and the ad is shown as soon as it
 * loads. The chain advances to its next task when the ad is closed or reports an error.
 */
package com.galbevo.union.task.benefit

import android.app.Activity
import com.galbevo.commonbase.base.chain.BaseTaskChain
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

/**
 * Builds and loads the reward video ad on the activity it is given.
 */
class RewardVideoTaskChain(private val activity: Activity) : BaseTaskChain(), RewardVideoADListener {

    private var rewardVideoAD: RewardVideoAD? = null

    override fun execute() {
        // A new instance replaces any earlier one each time execute runs.
        rewardVideoAD = RewardVideoAD(activity, "YOUR_REWARD_VIDEO_AD_POS_ID", this, false)
        rewardVideoAD?.loadAD()
    }

    override fun onReward(map: MutableMap<String, Any>?) {
        TODO("Not yet implemented")
    }

    override fun onVideoComplete() {
    }

    override fun onADClose() {
        next()
    }

    override fun onADExpose() {
    }

    override fun onADClick() {
    }

    override fun onError(adError: AdError?) {
        next()
    }

    override fun onADLoad() {
        rewardVideoAD?.showAD()
    }

    override fun onVideoCached() {
    }

    override fun onADShow() {
    }
}
