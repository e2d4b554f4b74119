/*
 * Shows one partner's record as a two-tab pager. onCreate reads the PartnerInfoBean passed under
 * the "partnerInfo" intent extra and puts its buddyName in the navigation bar title. init then
 * builds a details fragment and an analysis fragment from that bean. The inner adapter serves
 * pages straight from the fragments list and labels them from titles at the same index.
 */
package com.galbevo.pos.ui.partner

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_activity_partner_detail.*

class PartnerDetailActivity : BaseActivity<BasePresenter>() {

    lateinit var partnerInfo: PartnerInfoBean

    // Read by index alongside fragments, so both lists need the same order and length.
    private val titles = arrayOf("服务商信息", "经营分析")

    private val fragments = ArrayList<Fragment>()

    lateinit var pagerAdapter: PartnerDetailPagerAdapter

    // Must run after partnerInfo is set, since both fragments are built from it.
    fun init() {
        fragments.add(PartnerDetailFragment.newInstance(partnerInfo))
        fragments.add(PartnerAnalyseFragment.newInstance(partnerInfo))

        pagerAdapter = PartnerDetailPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        // The tab strip reads its pages and titles from the pager, so the pager's adapter has to
        // be set first.
        tab.setViewPager(vp)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_partner_detail)

        partnerInfo = intent.getSerializableExtra("partnerInfo") as PartnerInfoBean

        setupNavigationBar(true, "服务商${partnerInfo.buddyName}")
        setStatusBarColor2(R.color.common_nav_blue, false)

        init()
    }

    inner class PartnerDetailPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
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
