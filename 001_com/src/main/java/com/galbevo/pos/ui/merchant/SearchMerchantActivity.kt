/*
 * Lets the user search merchants within one product, chosen either from a tab strip or from an
 * expandable tag grid. init creates one SearchMerchantFragment and one tag per product in
 * ProductRegistry.products, in the same order. As a result, a page index, a tab index and a tag
 * index all name the same product. Submitting posts an EventInfo on the default EventBus, with the
 * current page index as level and the query text as title. Each page selection highlights the
 * matching tag and submits the query again.
 */
package com.galbevo.pos.ui.merchant

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.FlowLayout.FlowItemView
import com.galbevo.commonbase.widget.FlowLayout.TagFlowLayout
import com.galbevo.pos.PosMetrics
import com.galbevo.pos.ProductRegistry
import com.galbevo.pos.R
import com.galbevo.pos.adapter.TagInfoFlowAdapter
import com.galbevo.pos.entity.TagInfo
import com.galbevo.pos.event.EventInfo
import kotlinx.android.synthetic.main.pos_activity_search_merchant.*
import org.greenrobot.eventbus.EventBus

/**
 * 商户搜索
 */
class SearchMerchantActivity : BaseActivity<BasePresenter>(), TagFlowLayout.OnTagClickListener, ViewPager.OnPageChangeListener {

    /**
     * Copied from the registry when the activity is constructed. Its order fixes the page, tab and
     * tag positions.
     */
    val tabs: MutableList<PosMetrics> = mutableListOf<PosMetrics>().apply {
        addAll(ProductRegistry.products)
    }

    private lateinit var mAdapter: SearchPagerAdapter

    private val mFragments = ArrayList<Fragment>()

    /**
     * Null until init fills it, and setupTagFlow force-unwraps it, so init must build this list
     * first.
     */
    private var tagInfos: MutableList<TagInfo>? = null
    private lateinit var tagAdapter: TagInfoFlowAdapter
    /**
     * True while the tag grid is shown in place of the tab strip.
     */
    private var expanded = false
    // The flow layout is a nested class, which synthetic view properties cannot type.
    private val tagFl: TagFlowLayout get() = findViewById(R.id.tagFl)


    private fun submitSearch() {
        val str = etSearch.text.toString()
        // An empty query shows a prompt and posts nothing. Because onPageSelected also calls this
        // method, switching pages with an empty box only shows the toast.
        if (TextUtils.isEmpty(str)) {
            ToastUtil.showLong("请输入搜索内容")
            return
        }
        val eventInfo = EventInfo(0)
        // level carries the page index, for example 1 while the second product's page is showing.
        eventInfo.level = vp.currentItem
        eventInfo.title = str
        EventBus.getDefault().post(eventInfo)

    }

    /**
     * Swaps the tab strip for the tag grid and back, and turns the arrow icon to 180° when
     * expanded and 0° when collapsed.
     */
    private fun toggleProductView() {
        if (expanded) {
            tvProductView.visibility = View.GONE
            expanded = false
            tab.visibility = View.VISIBLE
            tagFl.visibility = View.GONE
            imgSan.rotation = 0f
        } else {
            expanded = true
            tvProductView.visibility = View.VISIBLE
            tab.visibility = View.GONE
            tagFl.visibility = View.VISIBLE
            imgSan.rotation = 180f
        }
    }

    inner class SearchPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragments.get(position)
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position].productName
        }
    }


    private fun setupTagFlow() {
        // The tag list is passed in the same order as tabs, so tag i labels page i.
        tagAdapter = TagInfoFlowAdapter(activityContext, tagInfos!!)
        tagFl.adapter = tagAdapter
        // Highlights the first tag to match the pager's starting page 0.
        tagFl.adapter?.setSelectedIndex(0)
    }


    override fun onTagClick(view: View, position: Int, parent: FlowItemView): Boolean {
        // A tag's position equals its tab's position, so tapping tag 2 selects tab 2. The grid
        // then collapses back to the tab strip.
        tab.setCurrentTab(position, true)
        this.toggleProductView()
        return true
    }

    fun init() {

        tagInfos = ArrayList<TagInfo>()

        // Builds the fragment and the tag for each product in one loop, so both lists have the
        // same size and order as tabs.
        for (i in tabs.indices) {
            mFragments.add(SearchMerchantFragment.newInstance(i))
            val tagInfo = TagInfo()
            tagInfo.tagName = tabs[i].productName
            tagInfos?.add(tagInfo)
        }

        mAdapter = SearchPagerAdapter(supportFragmentManager)

        vp.adapter = mAdapter
        tab.setViewPager(vp)
        // Keeps fragments up to 3 pages away from the current one alive. Pages further away may
        // have their views destroyed.
        vp.offscreenPageLimit = 3

        setupTagFlow()

        tagFl.setOnTagClickListener(this)
        // setOnPageChangeListener replaces only the listener set through this same method.
        // Listeners added with addOnPageChangeListener stay registered.
        vp.setOnPageChangeListener(this)
    }

    /**
     * Routes back, search and filter-toggle taps by view id. Any other id is ignored.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.ll_back -> finish()
            R.id.ll_right -> submitSearch()
            R.id.llScreen -> this.toggleProductView()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_search_merchant)
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // Keeps the tag grid's highlight on the selected page, whether the page changed by swipe,
        // tab or tag. The query is then searched again for the new product.
        tagFl.adapter?.setSelectedIndex(position)
        submitSearch()
    }


    override fun onPageScrollStateChanged(state: Int) {

    }


}
