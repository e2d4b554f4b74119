/*
 * Hosts a three-tab warehouse order screen. It reads the store passed in the intent, builds one
 * WarehouseFragment per tab title and pages them in a ViewPager bound to the tab strip. Both the
 * search box and a DeliverSuccessEvent push the current search text to every fragment. The toolbar
 * title shows the current tab's name only while the app bar is collapsed, so the collapse listener
 * and the page listener both rebuild it from the shared collapsed flag.
 */
package com.galbevo.warehouse.ui.main

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.widget.AppBarStateListener
import com.galbevo.commonbusiness.entity.BuddyStoreBean
import com.galbevo.warehouse.R
import com.galbevo.warehouse.event.DeliverSuccessEvent
import kotlinx.android.synthetic.main.warehouse_activity_warehouse_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor

/**
 * @description 仓库管理首页
 */
@Route(path = "/warehouse/main")
class WarehouseMainActivity : BaseActivity<BasePresenter>() {

    /**
     * The array index is the fragment's tab index and pager position, so the order here must match
     * the fragments list.
     */
    private val tabTitles = arrayOf("全部订单", "未发货", "已发货")
    private val fragments = ArrayList<WarehouseFragment>()
    private var store: BuddyStoreBean.StoreListBean? = null
    private lateinit var pagerAdapter: MainPagerAdapter
    /**
     * Written by the app-bar listener and read by the page listener, so switching tabs while
     * collapsed still updates the title suffix.
     */
    private var collapsed = false
    private lateinit var titleView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the views exist and unregistered in onDestroy, so events stop once the
        // activity is gone.
        EventBus.getDefault().register(this)
        setContentView(R.layout.warehouse_activity_warehouse_main)
        setStatusBarColor2(R.color.common_nav_black, false)
        setupNavigationBar(true, "仓库管理")
        init()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun init() {
        // A missing or null "store" extra makes this non-null cast throw, so callers must always
        // pass one.
        store = intent.getSerializableExtra("store") as BuddyStoreBean.StoreListBean
        findViewById<TextView>(R.id.tv_right).apply {
            text = "SN查询"
            visibility = View.VISIBLE
        }
        titleView = findViewById(com.galbevo.commonbase.R.id.tv_title)
        for (i in tabTitles.indices) {
            // The index i tells each fragment which tab it serves; for example, i = 1 pairs with
            // "未发货".
            fragments.add(WarehouseFragment.newInstance(i, store!!))
        }
        pagerAdapter = MainPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        // With three pages, a limit of 3 keeps every fragment retained while paging.
        vp.offscreenPageLimit = 3
        setListener()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DeliverSuccessEvent) {
        // Only the default value triggers a refresh, which reruns the search with whatever text is
        // in the box.
        if (event.getValue() == DeliverSuccessEvent.DEFAULT_VALUE) {
            fragments.forEach {
                it.search(etSearch.text.toString())
            }
        }
    }

    private fun setListener(){
        // The intent is built once, so it captures storeNo and productType as they are when
        // listeners are set up.
        val searchIntent = intentFor<BelongSearchActivity>("storeNo" to store?.storeNo,
                "productType" to store?.productType)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity(searchIntent)
        }
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                fragments.forEach {
                    it.search(etSearch.text.toString())
                }
            }
            // Returning false leaves the action to the default keyboard handling after the search
            // runs.
            return@setOnEditorActionListener false
        }
        app_bar.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                collapsed = when (state) {
                    State.COLLAPSED -> true
                    else -> false
                }
                // For example, collapsed on tab 2 gives "仓库管理-已发货", and expanded gives plain
                // "仓库管理".
                titleView.text = "仓库管理".plus(if (collapsed) "-" + tabTitles[vp.currentItem] else "")
            }
        })

        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                titleView.text = "仓库管理".plus(if (collapsed) "-" + tabTitles[position] else "")
            }
        })
    }

    inner class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Returns the prebuilt instances from the list rather than creating new fragments on
            // each request.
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
