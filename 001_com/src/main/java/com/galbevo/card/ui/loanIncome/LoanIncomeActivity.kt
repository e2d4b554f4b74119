/*
 * Hosts a two-tab pager of LoanIncomeFragment pages, one per entry in tabTitles. Each page's query
 * type is derived from its position in that array. The inner adapter reads mFragments and
 * tabTitles by the same index, so the two must keep the same length and order.
 */
package com.galbevo.card.ui.loanIncome

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.card.R
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import kotlinx.android.synthetic.main.card_activity_loan_income.*

/**
 * 贷款收益
 */
@Route(path = "/card/loanIncome")
class LoanIncomeActivity : BaseActivity<BasePresenter>() {

    private val mFragments = arrayListOf<Fragment>()

    private val tabTitles = arrayOf("按日查询", "按月查询")

    private lateinit var mAdapter: LoanPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_activity_loan_income)

        setStatusBarColor2(R.color.common_bg_white, true)
        setupNavigationBar(true, "贷款收益")

        initView()
    }

    fun initView() {
        // Only the position is used: index 0 gives query type 1 and index 1 gives type 2, matching
        // the title order.
        tabTitles.forEachIndexed { index, s ->
            mFragments.add(LoanIncomeFragment.create(index + 1))
        }

        // The adapter is built after mFragments is filled, because getCount reads its size.
        mAdapter = LoanPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter

        // The tab strip is bound only after vp has its adapter.
        tab.setViewPager(vp)
    }

    inner class LoanPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int) = mFragments[position]

        override fun getCount() = mFragments.size

        override fun getPageTitle(position: Int) = tabTitles[position]
    }
}
