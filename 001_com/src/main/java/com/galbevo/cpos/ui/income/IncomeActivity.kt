/*
 * Shows the income home screen from the cpos_activity_income layout and turns taps on its three
 * entries into the trade-profit, activity-reward and reach-reward screens, each started with a
 * productType extra of 30.
 */
package com.galbevo.cpos.ui.income

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.cpos.R
import com.galbevo.pos.ui.reward.ActRewardActivity
import com.galbevo.pos.ui.reward.ReachRewardActivity
import com.galbevo.pos.ui.reward.TradeProfitActivity

/**
 * CPOS 收益首页
 */
class IncomeActivity : BaseActivity<BasePresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cpos_activity_income)
        setupNavigationBar(true, "")
        // The navigation bar gets an empty title and the status bar uses the common white
        // background colour resource.
        setStatusBarColor2(R.color.common_bg_white, true)

    }

    fun onClick(view: View) {
        // Ids are compared in turn; a view whose id matches none of the three is ignored and no
        // screen starts.
        when {
            view.id == R.id.hl_trade -> {
                startActivity(Intent(this, TradeProfitActivity::class.java).putExtra("productType", 30))
            }
            view.id == R.id.hl_act_reward -> {
                startActivity(Intent(this, ActRewardActivity::class.java).putExtra("productType", 30))
            }
            view.id == R.id.hl_reach_reward -> {
                startActivity(Intent(this, ReachRewardActivity::class.java).putExtra("productType", 30))
            }
        }
    }


}
