/*
 * Hosts two StaffSvipFragment pages in a ViewPager with a tab strip. Page 0 (type 1) follows a
 * month chosen in a time picker, and page 1 (type 2) covers six months. A horizontal row of two
 * product tags switches both pages between product 55 and 50 together. mTitles and mFragments
 * share positions, so the pager adapter, the tab strip and onTimeSelect all index them the same
 * way. onCreate runs init before initTimePicker, and the picker opens only when tab 0 is
 * reselected.
 */
package com.galbevo.helper.pos.ui.performance.staff

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.widget.RvItemSpaceHelper
import kotlinx.android.synthetic.main.helper_pos_activity_leader_svip_total.*
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * The staff member's own SVIP purchases by month / half year per product (55 / 50), opened from
 * HelperHomeFragment's llSvipNumber: LeaderSvipTotalActivity without the staff picker, the way
 * StaffMerchantActivity mirrors the leader screen. Rows open StaffSvipDetailActivity (SvipNumAdapter).
 */
@Route(path = "/helperPos/staffSvipTotal")
class StaffSvipTotalActivity : BaseActivity<BasePresenter>(), OnTabSelectListener, OnTimeSelectListener {

    private lateinit var mTimePicker: TimePickerView
    /**
     * Title 0 starts as the current month in yyyy-MM followed by spaces and is replaced when a
     * month is picked; title 1 never changes. The size of this array decides how many fragments
     * init creates.
     */
    private val mTitles = arrayOf(DateUtil.formatDateLogged(Date(), "yyyy-MM   "), "近半年")
    private val mFragments = ArrayList<StaffSvipFragment>()
    /**
     * These are display texts only. The product code for each tag comes from its position when the
     * tag is tapped.
     */
    private val productTags = listOf("商务通电签POS", "商务通MPOS")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_pos_activity_leader_svip_total)
        setupNavigationBar(true, "SVIP购买统计-伙伴")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
        initTimePicker()
    }

    private fun init() {
        // Every newly created fragment starts at the current month, which matches tab 0's first
        // title.
        val selectMonth = DateUtil.formatDateLogged(Date(), "yyyyMM")
        // After recreation the pager reattaches the restored fragment for each position, so that
        // instance is reused here when present.
        mTitles.forEachIndexed { index, _ ->
            mFragments.add(supportFragmentManager.findFragmentByTag("android:switcher:${vp.id}:$index") as? StaffSvipFragment
                    ?: StaffSvipFragment.create(index + 1, selectMonth))
        }
        // This is set only after mFragments is filled, because getItem and getCount read that
        // list.
        vp.adapter = TabPagerAdapter(supportFragmentManager)
        // setViewPager reads the pager's adapter, so this call must come after the adapter is set.
        tab.setViewPager(vp)
        tab.setOnTabSelectListener(this)
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // The blue arrow shows that the month can be picked, and only while page 0 is
                // shown; on page 1 the grey arrow replaces it.
                ivArrowBlue.visibility = if (position == 0) View.VISIBLE else View.GONE
                ivArrowGray.visibility = if (position == 0) View.GONE else View.VISIBLE
            }
        })
        rvSelectProduct.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvSelectProduct.adapter = ProductTagAdapter()
        rvSelectProduct.addItemDecoration(RvItemSpaceHelper(resources.getDimension(R.dimen.dp_15).toInt(), 1))
    }

    // 产品标签适配器: position 0 is product 55, position 1 product 50 (as the leader screen)
    inner class ProductTagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.pos_tag_select_product_item, productTags) {
        /**
         * This starts at 0 so the highlighted tag matches StaffSvipFragment's default product 55.
         */
        var selectedPosition = 0

        override fun convert(holder: BaseViewHolder, item: String) {
            val tv = holder.getView<HcTextView>(R.id.tvContent)
            tv.text = item
            val selected = holder.adapterPosition == selectedPosition
            val ctx = this@StaffSvipTotalActivity
            tv.setTextColor(ContextCompat.getColor(ctx, if (selected) R.color.common_blue else R.color.custom_mid_txt_color))
            tv.setStrokeWidth(1.0f)
            tv.setStrokeColor(ContextCompat.getColor(ctx, if (selected) R.color.common_blue else R.color.pos_button_stroke_color))
            tv.setRadius(resources.getDimension(R.dimen.dp_13))
            tv.setSolidColor(ContextCompat.getColor(ctx, if (selected) R.color.pos_button_solid_color else R.color.common_bg_white))
            tv.refreshBackground()
            tv.setOnClickListener {
                // While any page is still refreshing or loading more, a tap only shows a toast and
                // the selection stays where it is.
                if (mFragments.any { it.isRefreshing() }) {
                    ToastUtil.showShort("点击太快了")
                } else if (selectedPosition != holder.adapterPosition) {
                    // Both the old row and the new row are rebound so the highlight moves. A tap
                    // on the tag that is already selected does nothing.
                    notifyItemChanged(selectedPosition)
                    selectedPosition = holder.adapterPosition
                    notifyItemChanged(selectedPosition)
                    val productType = if (selectedPosition == 0) 55 else 50
                    // Every page gets the new product, including the one that is off screen. Each
                    // page reloads only if it is resumed.
                    mFragments.forEach { it.setProductType(productType) }
                }
            }
        }
    }

    /**
     * Tapping the month tab while it is already selected opens the picker. Tab 1 has no picker.
     */
    override fun onTabReselect(position: Int) {
        if (position == 0) {
            mTimePicker.show()
        }
    }

    /**
     * Page changes are tracked by the pager listener set up in init, so plain tab selection needs
     * nothing here.
     */
    override fun onTabSelect(position: Int) {
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        // Only title 0 and page 0 change; page 1 keeps its six-month query.
        mTitles[0] = DateUtil.formatDateLogged(date, "yyyy-MM   ")
        // This redraws the tab strip so it reads the new title back through getPageTitle.
        tab.notifyDataSetChanged()
        mFragments[0].setSelectMonth(DateUtil.formatDateLogged(date, "yyyyMM"))
    }

    private fun initTimePicker() {
        // The picker opens on the current month and allows only the range from
        // DateUtil.getSixMonthsAgo up to now.
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate.time = DateUtil.getSixMonthsAgo()
        mTimePicker = TimePickerBuilder(this, this)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setDividerColor(ContextCompat.getColor(this, R.color.common_line))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.custom_txt_color))
                .setTextColorOut(ContextCompat.getColor(this, R.color.custom_light_txt_color))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setOutSideCancelable(false)
                .setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view) { v ->
                    v.findViewById<TextView>(R.id.tv_finish).setOnClickListener {
                        // returnData passes the wheel value to onTimeSelect before the picker
                        // closes.
                        mTimePicker.returnData()
                        mTimePicker.dismiss()
                    }
                    v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { mTimePicker.dismiss() }
                }
                .build()
    }

    inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Returns the instances held in mFragments, so the calls the activity makes on them reach
         * the pages that are shown.
         */
        override fun getItem(position: Int): Fragment = mFragments[position]

        override fun getCount(): Int = mFragments.size

        override fun getPageTitle(position: Int): CharSequence = mTitles[position]
    }
}
