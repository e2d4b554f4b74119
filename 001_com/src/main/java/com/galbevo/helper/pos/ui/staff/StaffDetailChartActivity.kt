/*
 * Shows one staff member's detail screen: it reads a Staff from the launching intent, builds one
 * chart fragment per tab title, and fills header views with the avatar, masked phone, name, number
 * and registration date. onCreate sets the layout and navigation bar. It makes the status bar
 * transparent and pushes a header view down by the status bar height, then calls initView, which
 * needs the inflated layout. onClick dials the staff login name for the view with id flConnect.
 */
package com.galbevo.helper.pos.ui.staff

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.helper.base.entity.Staff
import com.galbevo.helper.pos.R
import kotlinx.android.synthetic.main.helper_pos_activity_staff_detail_chart.*

class StaffDetailChartActivity : BaseActivity<BasePresenter>() {

    // Null until initView reads it. The intent must carry a Staff under the key "staff", since
    // fragment creation dereferences it with !!.
    private var staff: Staff? = null

    // The array size fixes both the page count and how many fragments initView builds. Index i
    // maps to chart type i+1.
    private val tabTitles = arrayOf("近七天", "近半年")
    // Filled in tab order by initView before the adapter is attached, because getItem indexes it
    // by page position.
    private val mFragments = ArrayList<Fragment>()

    private lateinit var mAdapter: StaffDetailPagerAdapter

    // Serves the prebuilt fragments. Its count comes from tabTitles, so mFragments must hold at
    // least that many entries.
    private inner class StaffDetailPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = mFragments[position]

        override fun getCount(): Int = tabTitles.size

        override fun getPageTitle(position: Int): CharSequence? = tabTitles[position]

    }

    fun initView() {
        staff = intent.getSerializableExtra("staff") as Staff?
        // Chart types are numbered from 1, one per tab
        for (i in tabTitles.indices) {
            val fragment = StaffDetailChartFragment.newInstance(staff!!,i+1)
            mFragments.add(fragment)
        }

        // The adapter is set before tab.setViewPager, so the tab strip can read page count and
        // titles from it.
        mAdapter = StaffDetailPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        tab.setViewPager(vp)

        ImageLoader.loadImage(staff?.avatarImgUrl, ivUser, R.drawable.ic_default_head)
        tvPhone.text = CommonUtil.maskPhone(staff?.loginName)
        tvName.text = staff?.empName
        // substring keeps the first ten characters of createDate. A null staff or null field shows
        // up as the text "null" in the template.
        tvEmpNoAndTime.text = "伙伴号${staff?.empNo} | 注册时间 ${staff?.createDate?.substring(0,10)}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_pos_activity_staff_detail_chart)
        setupNavigationBar(true, "伙伴信息")

        // vStatusOne stands in for the status bar behind the now transparent bar.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarView(vStatusOne)
            .init()

        val statusBarHeight: Int = DensityUtil.getStatusBarHeight()
        // The top margin equals the status bar height, so flNeedHide starts below the transparent
        // status bar.
        val params: CollapsingToolbarLayout.LayoutParams = flNeedHide.layoutParams as CollapsingToolbarLayout.LayoutParams
        params.setMargins(0, statusBarHeight, 0, 0)

        // Runs after setContentView, because initView touches the synthetic view references.
        initView()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.flConnect -> {
                // loginName serves as the phone number here, as it does for the masked text in
                // initView.
                CommonUtil.dial(staff?.loginName, this)
            }
        }
    }
}
