/*
 * Shows the income screen and opens one of three profit detail screens (trade profit, activation
 * reward, reach reward), each given productType 35. onClick chooses the screen from the tapped
 * view's id.
 */
package com.galbevo.ksspos.ui.income

import android.os.Bundle
import android.view.View
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.ksspos.R
import com.galbevo.pos.ui.reward.ActRewardActivity
import com.galbevo.pos.ui.reward.ReachRewardActivity
import com.galbevo.pos.ui.reward.TradeProfitActivity
import org.jetbrains.anko.intentFor

/**
 * 收益页面，点击条目进入对应的收益明细页面
 */
class IncomeActivity : BaseActivity<BasePresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ksspos_activity_income)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_bg_white, true)
    }

    /**
     * Has to be wired to the three entry views from outside this class, because nothing here
     * registers it; any other id falls through to the empty branch and does nothing.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.hl_trade -> startActivity(intentFor<TradeProfitActivity>("productType" to 35))
            R.id.hl_act_reward -> startActivity(intentFor<ActRewardActivity>("productType" to 35))
            R.id.hl_reach_reward -> startActivity(intentFor<ReachRewardActivity>("productType" to 35))
            else -> {}
        }
    }
}
