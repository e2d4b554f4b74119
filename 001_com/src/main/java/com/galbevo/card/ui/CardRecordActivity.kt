/*
 * Shows card application records in three tabs and is reached by the route /card/cardRecord. init
 * makes one CardRecordFragment per title, passing the tab index, and the pager adapter serves
 * these fragments and titles by position. The right button opens the income screen.
 */
package com.galbevo.card.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.card.R
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import kotlinx.android.synthetic.main.card_activity_card_record.*
import org.jetbrains.anko.startActivity

@Route(path = "/card/cardRecord")
class CardRecordActivity : BaseActivity<BasePresenter>() {
    /**
     * The order of titles sets each fragment's index, 0 to 2, and the order of its tab.
     */
    private val titles = arrayOf("待审核", "申请成功", "已关闭")

    private val mFragments = ArrayList<Fragment>()
    private lateinit var mAdapter: CardRecordPagerAdapter

    private fun init() {
        // titles.indices gives 0, 1 and 2, one fragment per tab.
        for (i in titles.indices) {
            mFragments.add(CardRecordFragment.newInstance(i))
        }
        mAdapter = CardRecordPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        tab.setViewPager(vp)
        // A limit of 3 covers every other page, so all three fragments stay alive while switching
        // tabs.
        vp.offscreenPageLimit = 3
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_back -> {
                finish()
            }
            R.id.ll_right -> {
                startActivity<CardIncomeActivity>()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_activity_card_record)
        setStatusBarColor2(R.color.common_bg_white,true)
        init()
    }

    /**
     * Inner class so it can read the activity's mFragments and titles; both are indexed by the
     * same position.
     */
    inner class CardRecordPagerAdapter internal constructor(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = mFragments[position]

        override fun getCount(): Int = mFragments.size

        override fun getPageTitle(position: Int): CharSequence? = titles[position]
    }
}
