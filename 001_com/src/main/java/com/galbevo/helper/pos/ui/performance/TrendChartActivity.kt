/*
 * Hosts TeamChartFragment pages in a ViewPager tied to a SlidingTabLayout, one page for each entry
 * in titles. All pages share the role read from the "role" intent extra. The fragments are built
 * once in init and kept in a list, and the adapter hands them out by position.
 */
package com.galbevo.helper.pos.ui.performance

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.entity.Role
import com.galbevo.helper.pos.R

@Route(path = "/helperPos/trendChart")
class TrendChartActivity : BaseActivity<BasePresenter>() {

  private lateinit var pagerAdapter: TrendChartPagerAdapter
  private val titles = arrayOf("", "")
  private val fragments = arrayListOf<Fragment>()
  private var role : Role = Role.Leader

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.helper_pos_activity_team_trend)
    // The "role" extra must hold a Role, otherwise the cast fails.
    role = intent.getSerializableExtra("role") as Role
    setStatusBarColor2(R.color.common_bg_white,true)
    setupNavigationBar(true, "")
    init()
  }

  fun init() {
    // Using index + 1 gives query types 1 and 2 for the two titles, so adding a title adds a page
    // with the next type.
    titles.forEachIndexed { index, s ->
      fragments.add(TeamChartFragment.newInstance(index + 1, role))
    }

    pagerAdapter = TrendChartPagerAdapter(supportFragmentManager)
    findViewById<ViewPager>(R.id.vp).adapter = pagerAdapter
    findViewById<SlidingTabLayout>(R.id.tab).setViewPager(findViewById(R.id.vp))

    // A limit of 2 keeps both pages alive, so neither fragment is rebuilt when the user swipes
    // between them.
    findViewById<ViewPager>(R.id.vp).offscreenPageLimit = 2
  }

  inner class TrendChartPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm) {
    /**
     * Returns the instance built in init; FragmentPagerAdapter calls this only when no fragment is
     * attached at that position yet.
     */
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
