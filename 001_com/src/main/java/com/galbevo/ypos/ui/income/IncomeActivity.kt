/*
 * Shows the income screen and opens the trade-profit, activation-reward or reach-reward screen for
 * the tapped row, each with productType 15.
 */
package com.galbevo.ypos.ui.income

import android.os.Bundle
import android.view.View

import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.pos.ui.reward.ActRewardActivity
import com.galbevo.pos.ui.reward.ReachRewardActivity
import com.galbevo.pos.ui.reward.TradeProfitActivity
import com.galbevo.ypos.R

import org.jetbrains.anko.startActivity

class IncomeActivity : BaseActivity<BasePresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ypos_activity_income)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_bg_white, true)
    }

    /**
     * Chooses the target screen by the tapped view's id, so it only reacts to the three rows
     * listed. Any other id falls through to the empty else branch and nothing opens.
     */
    fun onClick(v: View) {
        when(v.id) {
            R.id.hl_trade -> startActivity<TradeProfitActivity>("productType" to 15)
            R.id.hl_act_reward -> startActivity<ActRewardActivity>("productType" to 15)
            R.id.hl_reach_reward -> startActivity<ReachRewardActivity>("productType" to 15)
            else -> {

            }
        }
    }
}
