/*
 * Shows the income screen and opens one of three profit or reward screens depending on which entry
 * was tapped, passing productType 20 to each.
 */
package com.galbevo.bpos.ui.income

import android.os.Bundle
import android.view.View
import com.galbevo.bpos.R
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.pos.ui.reward.ActRewardActivity
import com.galbevo.pos.ui.reward.ReachRewardActivity
import com.galbevo.pos.ui.reward.TradeProfitActivity
import org.jetbrains.anko.intentFor

/**
 *Describe: 我的收益
 */
class IncomeActivity : BaseActivity<BasePresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bpos_activity_income)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_bg_white, true)
    }

    /**
     * Each branch puts the same productType value of 20 into the intent. Any view id other than
     * the three listed is ignored, so tapping it opens nothing.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.hl_trade -> startActivity(intentFor<TradeProfitActivity>("productType" to 20))
            R.id.hl_act_reward -> startActivity(intentFor<ActRewardActivity>("productType" to 20))
            R.id.hl_reach_reward -> startActivity(intentFor<ReachRewardActivity>("productType" to 20))
        }
    }
}
