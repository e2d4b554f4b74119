/*
 * Shows participation records in two tabs: teams the user signed up for and teams the user
 * started. Each tab is a TeamRecordFragment built from its tab index. init turns the title bar's
 * right-hand action into a link to RankNewActivity and builds one fragment per title. It then
 * binds the pager and tab strip and selects the tab given by the intent's "position" extra.
 * onCreate sets the content view before calling init, so the views init looks up exist.
 */
package com.galbevo.team.ui.record

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.team.R
import com.galbevo.team.ui.rank.RankNewActivity
import kotlinx.android.synthetic.main.team_activity_team_record.*
import org.jetbrains.anko.intentFor

/**
 * @Description 参赛记录
 */
class TeamRecordActivity : BaseActivity<BasePresenter>() {

    lateinit var adapter: TeamRecordPagerAdapter


    private val titles = arrayOf("我报名的团队", "我发起的团队")

    private val fragments = ArrayList<Fragment>()

    fun init() {
        // Defaults to 0, the first tab.
        val position = intent.getIntExtra("position", 0)
        val tvRight = findViewById<TextView>(R.id.tv_right)
        tvRight.visibility = View.VISIBLE
        tvRight.text = "排行榜"
        // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set first.
        val draw = tvRight.resources.getDrawable(R.drawable.team_ic_ranking, null)
        draw.setBounds(0, 0, draw.intrinsicWidth, draw.intrinsicHeight)
        tvRight.setCompoundDrawables(draw, null, null, null)
        // The listener sits on the ll_right container, so taps anywhere in the right area open the
        // ranking, not only taps on the text.
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity(intentFor<RankNewActivity>())
        }
        // One fragment per title keeps the adapter count equal to the number of titles. Each
        // fragment gets its index as its argument.
        for (i in titles.indices) {
            fragments.add(TeamRecordFragment.newInstance(i))
        }
        adapter = TeamRecordPagerAdapter(supportFragmentManager)
        vp.adapter = adapter
        tab.setViewPager(vp)
        // Selected after setViewPager, so the strip already has pages to move to.
        tab.currentTab = position
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.team_activity_team_record)
        setupNavigationBar(true, "参赛记录")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    /**
     * Inner so it reads the activity's fragments and titles by the same position.
     */
    inner class TeamRecordPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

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
