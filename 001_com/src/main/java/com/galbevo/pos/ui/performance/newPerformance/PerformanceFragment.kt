/*
 * Holds the performance screen: three tab labels above a ViewPager2 with trade, merchant and agent
 * pages. Tapping a tab and swiping both go through selectPage. selectPage moves the pager and
 * restyles the labels, so tabs and pages stay in step either way. The page fragments are created
 * once into pageFragments, which the inner adapter reads by position. That list must be filled
 * before the adapter is attached.
 */
package com.galbevo.pos.ui.performance.newPerformance

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.forEachIndexed
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_fragment_performance.*

class PerformanceFragment : BaseFragment<BasePresenter>(), View.OnClickListener {

    private val pageFragments = mutableListOf<Fragment>()

    private val pagerAdapter: MyVp2Adapter by lazy { MyVp2Adapter() }

    companion object {
        @JvmStatic
        fun create(): PerformanceFragment {
            val fragment = PerformanceFragment()
            val args = Bundle().apply {

            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sizes the vStatusBar spacer to the status bar height so the tabs sit below the system
        // bar.
        val sbHeight = DensityUtil.getStatusBarHeight()
        vStatusBar.layoutParams.height = sbHeight
        bindTabClicks()
        setupDefaultPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pos_fragment_performance, container, false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvBtn1 -> selectPage(0)
            R.id.tvBtn2 -> selectPage(1)
            R.id.tvBtn3 -> selectPage(2)
        }
    }

    // Assumes every child of llTvBtn is a TextView whose index equals its page position. For
    // example, index 1 enlarges and bolds the second label to sp_17 and sets the other two to
    // sp_13, normal weight.
    fun selectPage(index: Int) {
        vp2.currentItem = index
        llTvBtn.forEachIndexed { i, v ->
            if (i == index) {
                (v as TextView).apply {
                    isSelected = true
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_17))
                    setTypeface(null, Typeface.BOLD)
                }
            } else {
                (v as TextView).apply {
                    isSelected = false
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_13))
                    setTypeface(null, Typeface.NORMAL)
                }
            }
        }
    }

    // The page order here (trade, merchant, agent) must match the label order that onClick and
    // selectPage use.
    private fun setupPager() {
        pageFragments.clear()
        pageFragments.add(TradeFragment.newInstance())
        pageFragments.add(MerchantFragment.create())
        pageFragments.add(AgentFragment.newInstance())

        vp2.adapter = pagerAdapter
        // With three pages, a limit of 3 keeps every page alive, so each page's first load runs
        // without the user visiting it.
        vp2.offscreenPageLimit = 3
        vp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Swipes go back into selectPage. When the change came from selectPage itself, this
            // call repeats the same index and applies the same state.
            override fun onPageSelected(position: Int) {
                selectPage(position)
            }
        })
    }

    private fun bindTabClicks() {
        tvBtn1.setOnClickListener(this)
        tvBtn2.setOnClickListener(this)
        tvBtn3.setOnClickListener(this)
    }

    // selectPage(0) runs before the adapter exists, so at first it only styles the labels;
    // attaching the adapter then shows page 0.
    private fun setupDefaultPage() {
        selectPage(0)
        setupPager()
    }

    // Returns the stored fragment instances instead of building new ones, so createFragment gives
    // back the same object each time for a given position.
    inner class MyVp2Adapter : FragmentStateAdapter(this@PerformanceFragment) {
        override fun getItemCount(): Int = pageFragments.size
        override fun createFragment(position: Int): Fragment {
            return pageFragments[position]
        }
    }
}
