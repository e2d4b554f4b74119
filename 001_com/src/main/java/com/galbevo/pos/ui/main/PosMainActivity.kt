/*
 * Hosts a tabbed screen of POS home pages. init builds one page per routed home fragment, binds
 * them to a ViewPager through the inner adapter and links the tab strip. A right-hand header
 * button opens a web page whose path comes from static resources. loadCommonValue runs first and
 * fills commonValue from its callback; the click handler reads that field only when tapped, so it
 * sends whatever value is held at that moment.
 */
package com.galbevo.pos.ui.main

import com.alibaba.android.arouter.facade.annotation.Route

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
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_activity_pos_main.*

@Route(path = "/pos/main")
class PosMainActivity : BaseActivity<BasePresenter>() {
    private lateinit var pagerAdapter: MainPagerAdapter

    // Path for the qualification web page; it stays empty until the resources callback stores a
    // value.
    private var commonValue = ""


    /**
     * 主页标题
     */
    private val titles = arrayOf("超级MPOS", "快钱MPOS", "快钱大POS", "云POS", "青春版MPOS")

    // Filled in init in the same order as titles, because the adapter takes pages from fragments
    // and titles from titles by the same position.
    private val fragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_pos_main)
        setupNavigationBar(true, "快钱POS")
        setStatusBarColor2(R.color.common_nav_black, false)
        init()
    }

    fun init() {
        loadCommonValue();
        val topRight = findViewById<TextView>(R.id.tv_right)
        topRight.visibility=View.VISIBLE;
        topRight.text="快钱资质";


        pagerAdapter = MainPagerAdapter(supportFragmentManager)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                var postcard = ARouter.getInstance()
                        .build("/business/commonWeb")
                postcard.withString("path", commonValue)
                postcard.withString("title", "快钱资质")
                postcard.navigation()
            }
        })

        // Each route must resolve to a Fragment; the cast throws if navigation returns null or
        // another type.
        fragments.add(ARouter.getInstance().build("/spos/home").navigation() as Fragment)
        fragments.add(ARouter.getInstance().build("/mpos/home").navigation() as Fragment)
        fragments.add(ARouter.getInstance().build("/bpos/home").navigation() as Fragment)
        fragments.add(ARouter.getInstance().build("/cpos/home").navigation() as Fragment)
        fragments.add(ARouter.getInstance().build("/ypos/home").navigation() as Fragment)

        vp.adapter = pagerAdapter
        vp.currentItem = 0
        // A limit equal to the page count keeps every page alive on either side of the current
        // one, so switching tabs does not rebuild them.
        vp.offscreenPageLimit = titles.size
        setListener()
    }

    fun setListener() {
        tab.setViewPager(vp)
    }

    inner class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getPageTitle(position: Int): CharSequence? = titles[position]

        override fun getCount(): Int = fragments.size
    }

    fun loadCommonValue() {
        // A null config entry or a null svalue falls back to an empty path.
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(resources: StaticCommonConfig) {
                var bean = resources.kqCredentialsInstruntion;
                commonValue = bean?.svalue ?: "";
            }
        })
    }
}
