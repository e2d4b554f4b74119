/*
 * Shows five POS product home pages in a swipeable tab pager, plus a title-bar link to a
 * qualification web page. init first starts the asynchronous static-config load. It then wires the
 * right title-bar button and fetches each home fragment from ARouter by route. Last, it attaches
 * the adapter and binds the tab strip to the pager. MainPagerAdapter reads fragments and titles by
 * the same position, so their order decides which title labels which page.
 */
package com.galbevo.helper.pos.ui.main

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.helper.pos.R
import kotlinx.android.synthetic.main.helper_pos_activity_pos_main.*

class PosMainActivity : BaseActivity<BasePresenter>() {

    // Filled once in init, in the same order as titles. The adapter serves these exact instances
    // rather than creating new ones.
    private val fragments = arrayListOf<Fragment>()

    private val titles = arrayOf("超级MPOS", "快钱MPOS", "快钱大POS", "云POS", "青春版MPOS")

    private lateinit var pagerAdapter: MainPagerAdapter

    // 快钱资质页面的地址，由静态资源配置加载
    private var staticValue: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_pos_activity_pos_main)
        setupNavigationBar(true, "快钱POS")
        setStatusBarColor2(R.color.common_nav_black, false)

        init()
    }

    /**
     * 加载静态资源配置，获取快钱资质页面地址
     */
    fun loadStaticValue() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(staticCommonConfig: StaticCommonConfig) {
                // Runs once the resources are available. When the config lacks the entry, the path
                // falls back to an empty string instead of null.
                staticValue = staticCommonConfig.kqCredentialsInstruntion?.svalue ?: ""
            }
        })
    }

    fun init() {
        // 加载静态值
        loadStaticValue()

        val tvRight = findViewById<TextView>(R.id.tv_right)
        tvRight.visibility = View.VISIBLE
        tvRight.text = "快钱资质"

        pagerAdapter = MainPagerAdapter(supportFragmentManager)

        // The path is read at click time, so the web page opens with whatever value the config
        // callback has stored by then.
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            ARouter.getInstance().build("/business/commonWeb").apply {
                withString("path", staticValue)
                withString("title", "快钱资质")
            }.navigation()
        }

        // 超级MPOS
        fragments.add(ARouter.getInstance().build("/spos/home").navigation() as Fragment)
        // 快钱MPOS
        fragments.add(ARouter.getInstance().build("/mpos/home").navigation() as Fragment)
        // 快钱大POS
        fragments.add(ARouter.getInstance().build("/bpos/home").navigation() as Fragment)
        // 云POS
        fragments.add(ARouter.getInstance().build("/cpos/home").navigation() as Fragment)
        // 青春版MPOS
        fragments.add(ARouter.getInstance().build("/ypos/home").navigation() as Fragment)

        vp.adapter = pagerAdapter
        vp.currentItem = 0
        // With five pages, a limit of 5 keeps every POS home fragment alive instead of destroying
        // the ones off screen.
        vp.offscreenPageLimit = 5

        setListener()
    }


    fun setListener() {
        // Called after the adapter is attached, so the tab strip is bound to a pager that already
        // holds its five pages.
        tab.setViewPager(vp)
    }

    inner class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = fragments.size

        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }

}
