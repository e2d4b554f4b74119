/*
 * Hosts a tabbed pager with one SearchMerchantFragment per title, each created with its tab index.
 * Tapping search posts the typed text over EventBus in a PosEvent tagged with the current page
 * index, so that only the matching tab's fragment needs to act on it. Empty input shows a toast
 * instead. tabTitles and fragments share indices: the pager adapter reads both by position.
 */
package com.galbevo.helper.pos.ui.merchant

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.event.PosEvent
import kotlinx.android.synthetic.main.helper_pos_activity_search_merchant.*
import org.greenrobot.eventbus.EventBus

class SearchMerchantActivity : BaseActivity<BasePresenter>() {

    private lateinit var mAdapter: SearchPagerAdapter
    val tabTitles = arrayOf(
        "2022大POS", "2022电签POS", "商务通电签POS", "商务通MPOS", "快闪刷大POS", "畅享版电签POS",
        "快闪刷电签POS", "超级MPOS", "快钱MPOS", "快钱大POS", "云POS", "青春版MPOS", "迅POS"
    )
    val fragments: ArrayList<Fragment> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_pos_activity_search_merchant)
        setStatusBarColor2(R.color.common_bg_white, true)

        init()
    }

    private fun init() {
        // Each fragment gets its tab's index, which is the same number that search later sends as
        // vp.currentItem.
        tabTitles.indices.forEach {
            fragments.add(SearchMerchantFragment.newInstance(it))
        }

        mAdapter = SearchPagerAdapter(
            supportFragmentManager
        )
        vp.adapter = mAdapter
        tab.setViewPager(vp)
        // Keeps up to three pages on each side of the current one alive.
        vp.offscreenPageLimit = 3
    }

    /**
     * Routes taps on the back and search areas; other view ids are ignored.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_back -> {
                finish()
            }
            R.id.ll_right -> {
                search()
            }
            else -> {}
        }
    }

    private fun search() {
        val search = etSearch.text.toString()
        if (!TextUtils.isEmpty(search)) {
            EventBus.getDefault().post(
                PosEvent(vp.currentItem).apply {
                    message = search
                }
            )
        } else {
            ToastUtil.showLong("请输入搜索内容")
        }
    }

    inner class SearchPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabTitles[position]
        }
    }
}
