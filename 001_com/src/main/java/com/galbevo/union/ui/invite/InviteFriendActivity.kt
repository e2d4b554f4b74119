/*
 * Hosts a tabbed pager with one InviteFriendFragment per tab title, opening on the page given by
 * the "pageIndex" extra (default 0). The status bar is made transparent, with vStatusBar standing
 * in behind it. Clicking the invite icon shows a single reused InviteQrPopup. initView reads the
 * synthetic views vp and tab, so it must run after setContentView.
 */
package com.galbevo.union.ui.invite

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.union.R
import com.galbevo.union.widget.InviteQrPopup
import kotlinx.android.synthetic.main.activity_invite_friend.*

@Route(path = "/hclm/inviteFriend")
class InviteFriendActivity : BaseActivity<BasePresenter>() {

    // The adapter takes its page count from mFragments but its titles from this array, so both
    // must keep the same length and order.
    private val tabTitles = arrayOf("全部", "移动收单", "优享办卡", "极速贷款")

    private val mFragments = ArrayList<Fragment>()

    private lateinit var mAdapter: FragmentAdapter

    private var popup: InviteQrPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_friend)
        setupNavigationBar(true, "")
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarView(findViewById<View>(R.id.vStatusBar))
                .init()
        initView()
    }

    private fun initView() {
        val pageIndex = intent.getIntExtra("pageIndex", 0)
        for (index in tabTitles.indices) {
            // Each fragment gets its position minus one, so the four tabs receive -1, 0, 1 and 2.
            mFragments.add(InviteFriendFragment.newInstance(index - 1))
        }
        mAdapter = FragmentAdapter(supportFragmentManager)
        popup = InviteQrPopup(this)
        vp.adapter = mAdapter
        tab.setViewPager(vp)
        vp.currentItem = pageIndex
        // With four pages, a limit of 3 keeps every page alive at once.
        vp.offscreenPageLimit = 3
    }

    // Declared inner so it can read the activity's fragment list and titles.
    inner class FragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.ivInvite -> popup?.showPopupWindow()
        }
    }

}
