/*
 * Shows one merchant's report charts as two tabs. onCreate reads the merchant bean from the
 * arguments built by newInstance. onViewCreated creates a MerchantDetailFragment per title and
 * binds them to a ViewPager and tab strip through childFragmentManager.
 */
package com.galbevo.pos.ui.merchant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galbevo.commonbase.adapter.CommonPagerAdapter
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantListBean
import kotlinx.android.synthetic.main.pos_fragment_merchant_detail_chart.*

class MerchantDetailChartFragment : BaseFragment<BasePresenter>() {
    private lateinit var pagerAdapter: CommonPagerAdapter

    /**
     * 页签标题
     */
    private val titles = arrayOf("日报", "月报")

    private val fragments = ArrayList<Fragment>()

    private lateinit var listBean: MerchantListBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Arguments are set only by newInstance; without them listBean stays uninitialized and
            // onViewCreated throws when it reads it.
            listBean = getSerializable("MERCHANT_DETAIL") as MerchantListBean
            getInt("QUERY_TYPE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pos_fragment_merchant_detail_chart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view can be rebuilt while this instance lives on, so clearing first keeps the list
        // at two pages instead of growing to four on the second pass.
        fragments.clear()
        for (index in titles.indices) {
            // Index 0 pairs with 日报 and index 1 with 月报 by title position.
            fragments.add(MerchantDetailFragment.newInstance(listBean, index))
        }
        pagerAdapter = CommonPagerAdapter(childFragmentManager, fragments, titles)
        viewPager.adapter = pagerAdapter//给ViewPager设置适配器
        tabLayout.setViewPager(viewPager)//将TabLayout和ViewPager关联起来。
        viewPager.offscreenPageLimit = titles.size
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * The bean goes in as Serializable under MERCHANT_DETAIL and reportTime under QUERY_TYPE,
         * the keys onCreate reads back.
         */
        fun newInstance(bean: MerchantListBean, reportTime: Int) =
            MerchantDetailChartFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("MERCHANT_DETAIL", bean)
                    putInt("QUERY_TYPE", reportTime)
                }
            }
    }
}
