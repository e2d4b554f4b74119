/*
 * Lists a partner's merchants in four tabs (all, activated, pending, activated today), with a
 * staff filter for leaders. onCreate reads the caller's role from the intent and makes the status
 * bar transparent. It then moves the navigation bar down by the status bar height. init builds one
 * MerchantFragment per title and binds the pager and tabs. setupRoleView decides from the role
 * whether a StaffSelectPopup exists. Choosing a staff member there changes the title and passes
 * that employee number to every fragment.
 */
package com.galbevo.helper.pos.ui.merchant

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbusiness.entity.Role
import com.galbevo.helper.base.widget.StaffSelectPopup
import com.galbevo.helper.pos.R
import kotlinx.android.synthetic.main.helper_pos_activity_merchant.*
import org.jetbrains.anko.startActivity

@Route(path = "/helperPos/myMerchant")
class MerchantActivity : BaseActivity<BasePresenter>() {

    /**
     * Only a default. onCreate replaces it with the Role passed as the "role" intent extra before
     * init runs.
     */
    private var role: Role = Role.Leader

    private lateinit var pagerAdapter: MerchantPagerAdapter

    private val titles = arrayOf("全部商户", "已激活", "待激活", "今日激活")

    private val fragments = arrayListOf<MerchantFragment>()

    private var staffPopup: StaffSelectPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_pos_activity_merchant)

        setupNavigationBar(true, "伙伴商户")

        // 初始化 ImmersionBar
        ImmersionBar.with(this)
            .transparentStatusBar() // 设置状态栏透明
            .statusBarView(vStatusOne) // 指定 vStatusOne 为状态栏视图
            .init()

        with(intent.getSerializableExtra("role") as Role) {
            role = this
        }

        // The status bar is transparent, so the navigation bar gets a top margin equal to the
        // status bar height to sit just below it.
        val statusBarHeight = DensityUtil.getStatusBarHeight()
        val topMargin = statusBarHeight
        val navigationBarLayout = navigation_bar
        val params = navigationBarLayout.layoutParams as LinearLayout.LayoutParams
        params.setMargins(0, topMargin, 0, 0)

        init()

    }


    fun init() {
        // it runs from 0 to 3, one per title. For a new page, the index is passed to
        // MerchantFragment.create.
        repeat(titles.size) {
            // After recreation the pager reattaches the restored fragment for this position, so
            // that instance is reused here when present.
            fragments.add(supportFragmentManager.findFragmentByTag("android:switcher:${vp.id}:$it") as? MerchantFragment
                    ?: MerchantFragment.create(it))
        }
        pagerAdapter = MerchantPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        // With four pages, a limit of 4 keeps every merchant list alive while switching tabs.
        vp.offscreenPageLimit = 4

        setupRoleView()
    }

    /**
     * 根据身份设置页面布局
     */
    fun setupRoleView() {
        when (role) {
            Role.Leader -> {
                ivTitleArrow.visibility = View.VISIBLE
                // Only a leader gets a popup. For Staff and other roles staffPopup stays null, so
                // tapping llSelectStaff does nothing.
                staffPopup = StaffSelectPopup(this@MerchantActivity)
            }

            Role.Staff -> {
                ivTitleArrow.visibility = View.GONE
            }

            else -> {
            }
        }

        llSelectStaff.setOnClickListener {
            staffPopup?.showPopupWindow()
        }
        // The "全部" entry restores the default title, and any other staff member shows that name
        // instead. Every page, including those off screen, receives the selected employee number.
        staffPopup?.onSelectListener = { staff ->
            if (staff.empName == "全部") {
                tv_title.text = "伙伴商户"
            } else {
                tv_title.text = staff.empName
            }
            fragments.forEach {
                it.setEmpNo(staff.empNo)
            }
        }
    }


    fun onClick(v: View) {
        when (v.id) {
            // Only the right title-bar button is handled here. It opens the merchant search
            // screen.
            R.id.ll_right -> startActivity<SearchMerchantActivity>()
        }
    }

    inner class MerchantPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = fragments.size

        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }

}
