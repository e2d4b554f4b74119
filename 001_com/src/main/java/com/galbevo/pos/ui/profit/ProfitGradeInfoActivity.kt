/*
 * Shows the profit grades of every product type as tabs, with one ProfitGradeFragment per type
 * returned by findProductType. initView reads the cached buddy detail to decide whether the
 * top-right entry is shown, then requests the tab list. A successful, non-empty reply leads
 * setupTabs to fill fragments, attach the lazily built pager adapter and link the tab strip and
 * the pager so each follows the other. An empty reply only shows a toast.
 */
package com.galbevo.pos.ui.profit

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.listener.OnTabSelectListener
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.pos.R
import com.galbevo.pos.entity.TabItem
import com.galbevo.pos.entity.TabItemList2
import com.galbevo.pos.net.PosApiProvider

import kotlinx.android.synthetic.main.pos_activity_profit_grade_info.*

import org.jetbrains.anko.startActivity

/**
 * description ：分润档位 分润
 */
@Route(path = "/pos/profit/profitGrade")
class ProfitGradeInfoActivity : BaseActivity<BasePresenter>(), View.OnClickListener {
    private var buddyDetail: BuddydetailBean? = null
    /**
     * Holds the list last passed to setupTabs; fragments are built from it in the same order.
     */
    private var tabItems: List<TabItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_profit_grade_info)
        setupNavigationBar(true, "分润档位")
        val statusBarHeight = DensityUtil.getStatusBarHeight()
        // Gives the spacer view the status bar's height so the content below starts beneath it.
        vStatusBar.layoutParams.height = statusBarHeight
        initView()
    }

    /**
     * Built on first use, which happens inside setupTabs after fragments has been filled.
     */
    private val pagerAdapterHolder: ProfitGradeInfoPagerAdapter by lazy {
        ProfitGradeInfoPagerAdapter(supportFragmentManager)
    }

    private fun getPagerAdapter() = pagerAdapterHolder

    // 存储Fragment
    private val fragments = ArrayList<Fragment>()

    // Fragment适配器内部类
    private inner class ProfitGradeInfoPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = fragments.size

        override fun getPageTitle(position: Int): CharSequence? {
            // Tab titles come from the "name" argument that ProfitGradeFragment.newInstance
            // stores; the title is null if that argument is missing.
            return fragments[position].arguments?.getString("name")
        }
    }

    // 请求Tab数据
    private fun requestTabItems() {
        // Sends an encrypted empty body. A non-success reply changes nothing on screen.
        PosApiProvider.getApi().findProductType(EncryptedRequestBuilder.buildEmptyRequestBody())
            .request(this, object : BaseObserver<ResponseInfo<TabItemList2>>() {
                override fun onNext(response: ResponseInfo<TabItemList2>) {
                    if (response.isSuccessResult()) {
                        if (response.data.respList.size > 0) {
                            setupTabs(response.data.respList)
                        } else {
                            ToastUtil.showShort("暂无预设分润")
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                }
            })
    }

    // 设置Tab和Fragment
    private fun setupTabs(tabItems: List<TabItem>) {
        // Order matters: fragments are created before the adapter is attached, and the tab strip
        // is bound afterwards with titles taken from productName in list order. The offscreen
        // limit equals the tab count, so every page is kept, while the adapter still resumes only
        // the visible page.
        this.tabItems = tabItems

        // 创建Fragment列表
        tabItems.forEach { item ->
            fragments.add(ProfitGradeFragment.newInstance(item.productName, item.productType))
        }

        // 设置ViewPager适配器
        vpFragment.adapter = getPagerAdapter()

        // 设置TabLayout与ViewPager关联
        tabProductType.setViewPager(vpFragment, tabItems.map { it.productName }.toTypedArray())

        // 设置Tab切换监听
        tabProductType.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // A tab click moves the pager, and the page listener below moves the tab, so a
                // change from either side keeps both aligned.
                vpFragment.currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })

        // 设置ViewPager页面切换监听
        vpFragment.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                tabProductType.currentTab = position
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })

        // 设置预加载页面数量
        vpFragment.offscreenPageLimit = tabItems.size
    }

    private fun initView() {
        // Without a cache entry buddyDetail is null and the right-hand entry stays hidden, because
        // only an isOptFlag of true shows it.
        buddyDetail = BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as BuddydetailBean?
        ll_right.visibility = if (true == buddyDetail?.isOptFlag) View.VISIBLE else View.GONE

        requestTabItems()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the grade search screen from the top-right entry.
            R.id.ll_right -> startActivity<ProfitGradeInfoSearchActivity>()
        }
    }
}
