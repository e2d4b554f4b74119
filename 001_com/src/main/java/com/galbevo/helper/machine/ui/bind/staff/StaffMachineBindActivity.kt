/*
 * Shows one StaffMachineBindFragment in a pager and a header line with a machine total. onCreate
 * reads the "productType" and "type" extras and then calls initView. initView picks the title from
 * type, adds the fragment and attaches the adapter. The fragment later calls showTotal after each
 * successful response.
 */
package com.galbevo.helper.machine.ui.bind.staff

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.helper.machine.R
import kotlinx.android.synthetic.main.helper_machine_activity_staff_bind.*

@Route(path = "/helperMachine/staffBindMachine")
class StaffMachineBindActivity : BaseActivity<BasePresenter>() {

    // Used as an index into EarningTypes.getEarningNames() in showTotal, so it must fall inside
    // that list. It defaults to 0 when the extra is absent.
    private var productType = 0

    private lateinit var mAdapter: BindPagerAdapter

    /**
     * 机具终端类型
     * type 0: 未激活， 1： 已激活
     */
    private var type = 0

    // The pager adapter reads this list directly. It holds exactly one fragment, which is added in
    // initView.
    private val mFragments = ArrayList<StaffMachineBindFragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_machine_activity_staff_bind)
        setStatusBarColor2(R.color.common_bg_white, true)
        // Both extras are read before initView runs, because initView uses them to choose the
        // title and build the fragment.
        productType = intent.getIntExtra("productType", 0)
        type = intent.getIntExtra("type", 0)



        initView()

    }

    fun initView() {
        // Only 0 gets the first title; any other value gets the second.
        if (type == 0) {
            setupNavigationBar(true, "伙伴未激活")
        } else {
            setupNavigationBar(true, "伙伴已激活")
        }
        mFragments.add(StaffMachineBindFragment.newInstance(type, productType))
        // The adapter is created after the fragment has been added, so getCount already returns 1
        // when vp receives it.
        mAdapter = BindPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
    }

    private inner class BindPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return ""
        }

    }

    // For example, num 5 shows the name at index productType followed by 总计：5台.
    fun showTotal(num:Int){
        tvNum.text = "${EarningTypes.getEarningNames()[productType]}总计：${num}台"
    }
}
