/*
 * Shows a tabbed list screen: a tab strip bound to a view pager holds one SupplyStoreFragment per
 * title, and a right-hand header action opens NewAddSupplyStoreActivity. onCreate sets the layout
 * before initView runs, because initView looks up the inflated views. initView fills the fragment
 * list before attaching the adapter, so the pager sees the full page count on its first read. The
 * inner adapter reads the activity's fragments and titles directly, so replacing titles also
 * changes the page titles it reports.
 */
package com.galbevo.warehouse.ui.main.supplystore

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.warehouse.R
import kotlinx.android.synthetic.main.warehouse_activity_supply_store.*
import org.jetbrains.anko.startActivity

@Route(path = "/warehouse/supplyStore")
class SupplyStoreActivity : BaseActivity<BasePresenter>() {
    /**
     * Its size fixes how many pages initView creates, and page i gets a fragment built with index
     * i.
     */
    private var titles = arrayOf("全部", "待审核", "已通过", "未通过")
    private val fragments = ArrayList<Fragment>()

    private val pagerAdapter by lazy {
        SupplyStorePagerAdapter(supportFragmentManager)
    }

    /**
     * Relabels the existing tabs by index without changing the pages; the adapter's getPageTitle
     * indexes this array by page position, so it should have one entry per page.
     */
    fun setTitles(titles: Array<String>) {
        this.titles = titles
        for (i in titles.indices) {
            val mTitleView = tab.getTitleView(i)
            mTitleView.text = this.titles[i]
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_right).apply {
            val drawable = getDrawable(R.drawable.common_ic_add)
            // setCompoundDrawables uses the drawable's own bounds rather than its intrinsic size,
            // so without these bounds the icon would draw at zero size.
            drawable?.setBounds(
                0, 0,
                resources.getDimension(R.dimen.dp_10).toInt(),
                resources.getDimension(R.dimen.dp_10).toInt()
            )
            drawable?.setTint(ContextCompat.getColor(this@SupplyStoreActivity, R.color.common_blue))
            setCompoundDrawables(drawable, null, null, null)
            setCompoundDrawablePadding(resources.getDimension(R.dimen.dp_5).toInt())
            text = "新增补仓"
            setTextColor(ContextCompat.getColor(this@SupplyStoreActivity, R.color.common_blue))
            visibility = View.VISIBLE
        }

        findViewById<View>(R.id.ll_right).setOnClickListener {
            startActivity<NewAddSupplyStoreActivity>()
        }

        // Builds pages from the title count, for example four titles give fragments for indices 0
        // to 3.
        repeat(titles.size) {
            fragments.add(SupplyStoreFragment.createInstance(it))
        }
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        // With four pages, a limit of 3 keeps every page alive from any position, so switching
        // tabs does not rebuild fragment views.
        vp.offscreenPageLimit = 3
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.warehouse_activity_supply_store)
        setupNavigationBar(true, "补仓申请")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }

    /**
     * getItem returns the prebuilt instances instead of creating new ones, and getCount follows
     * the list built in initView.
     */
    inner class SupplyStorePagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = fragments[position]
        override fun getCount(): Int = fragments.size
        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

    }
}
