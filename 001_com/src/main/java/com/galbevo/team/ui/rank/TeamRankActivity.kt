/*
 * Hosts a two-page ranking screen, team ranking then personal ranking, with each page a fragment
 * in a ViewPager and a tab strip bound to it. onCreate inflates the layout and makes the status
 * bar transparent. It then pushes the navigation bar down by the status bar height and finally
 * calls init, which builds the fragments and the adapter.
 */
package com.galbevo.team.ui.rank

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.team.R
import kotlinx.android.synthetic.main.team_activity_team_rank.*

class TeamRankActivity : BaseActivity<BasePresenter>() {

    lateinit var adapter: TeamRankPagerAdapter

    private val titles = arrayOf("团队排行", "个人排行")

    // The adapter reads this list and titles by the same index, so both must keep the same length
    // and order.
    private val fragments = ArrayList<Fragment>()

    // Must run after setContentView, since vp and tab come from the inflated layout. Each call
    // appends two more fragments.
    fun init() {
        // Both pages get an empty season code.
        fragments.add(TeamRankFragment.newInstance(""))
        fragments.add(PersonalRankFragment.newInstance(""))
        adapter = TeamRankPagerAdapter(supportFragmentManager)
        vp.adapter = adapter
        // The tab strip is bound only after vp has its adapter, from which it takes its pages and
        // titles.
        tab.setViewPager(vp)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.team_activity_team_rank)
        setupNavigationBar(true, " 排行榜")
        ImmersionBar.with(this).transparentStatusBar().statusBarView(vStatusOne).init()
        val statusBarHeight = DensityUtil.getStatusBarHeight()
        val lp = (navigation_bar.layoutParams as LinearLayout.LayoutParams)
        // The existing params are changed in place, giving a top margin equal to the status bar
        // height. This keeps the navigation bar clear of the transparent status bar.
        lp.setMargins(0, statusBarHeight, 0, 0)
        init()
    }

    // Declared inner so it can read the activity's fragments and titles.
    inner class TeamRankPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
