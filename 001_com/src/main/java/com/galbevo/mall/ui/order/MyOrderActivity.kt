/*
 * An order screen reached through the "/mall/order" route that shows one MyOrderFragment per tab
 * title in a ViewPager with sliding tabs, each built with its tab index and the "productType"
 * intent extra. While it starts, it asks StaticResourcesLoader for a config and keeps its
 * orderRecUrl. When the channel is not empty, a right-hand bar button opens the common web page.
 * Its path is that URL's svalue joined with the current clipboard text.
 */
package com.galbevo.mall.ui.order

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.SlidingTabLayout
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.mall.R

@Route(path = "/mall/order")
class MyOrderActivity : BaseActivity<BasePresenter>() {

    /**
     * Comes from the "productType" extra and is 0 when the extra is absent. It is passed unchanged
     * to every page fragment.
     */
    private var productType = 0

    private lateinit var pagerAdapter: OrderPagerAdapter

    /**
     * The length of this array sets the page count: init builds one fragment per index, so there
     * are three pages, indexed 0 to 2.
     */
    private val tabTitles = arrayOf("", "", "")
    private val fragments = ArrayList<Fragment>()

    /**
     * This is filled only by the loader callback. Until then it is null, and a click on the right
     * button does nothing.
     */
    private var commonBean: StaticCommonBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_activity_my_order)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun init() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                commonBean = config.orderRecUrl
            }
        })
        productType = intent.getIntExtra("productType", 0)
        initLoadingDialog()

        // The right button is shown and wired only when the channel string differs from the empty
        // string.
        if ("" != CommonUtil.getChannel(this)) {
            findViewById<TextView>(R.id.tv_right).apply {
                text = ""
                visibility = View.VISIBLE
            }
            findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
                // For example, if svalue is A and the clipboard holds B, the page opens with path
                // AB. An empty clipboard leaves the path as just A.
                commonBean?.let {
                    ARouter.getInstance()
                            .build("/business/commonWeb")
                            .withString("path", "${it.svalue}${readClipboard()}")
                            .withString("title", "")
                            .navigation()
                }
            }
        }
        // Page i gets type i. The fragment turns type 1 into orderStatus 0, type 2 into
        // orderStatus 2, and type 0 into no status filter.
        for (item in tabTitles.indices) {
            fragments.add(MyOrderFragment.newInstance(item, productType))
        }
        // The adapter reads the fragments list directly, so the list is filled before the adapter
        // is attached.
        pagerAdapter = OrderPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.vp).adapter = pagerAdapter
        findViewById<SlidingTabLayout>(R.id.tab).setViewPager(findViewById<ViewPager>(R.id.vp))
        // A limit of 3 is more than the two neighbour pages, so all three fragments are kept once
        // they are created.
        findViewById<ViewPager>(R.id.vp).offscreenPageLimit = 3

    }

    /**
     * This is inner so it can use the activity's fragments and tabTitles. It returns the prebuilt
     * instances rather than creating new ones per position.
     */
    inner class OrderPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }
    /**
     * 读取剪切板的内容
     */
    private fun readClipboard(): String? {
        var content: String? = ""
        // 得到剪切板管理器
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Only the first clip item is read. An item with no text gives "".
        content = if (cmb.hasPrimaryClip() && cmb.primaryClip!!.itemCount > 0) {
            val addedText = cmb.primaryClip!!.getItemAt(0).text
            addedText?.toString() ?: ""

        } else {
            ""
        }
        return content
    }
}
