/*
 * Shows SVIP purchase statistics on two pager pages, one for a single chosen month and one for a
 * six-month range, each backed by a PersonalSvipFragment, with a horizontal row of product tags
 * above them. The `fragments` list is shared by the pager adapter, the month picker callback and
 * the tag adapter, so each of them reaches the same page instances. Tapping the month tab opens
 * the picker, and a picked month updates that tab's title and reloads only the first page. Tapping
 * a product tag pushes the new product type to every page, unless a page is still refreshing.
 */
package com.galbevo.pos.ui.performance

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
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
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.pos.R
import com.galbevo.pos.adapter.RvItemSpaceHelper
import com.scwang.smartrefresh.layout.constant.RefreshState
import kotlinx.android.synthetic.main.pos_activity_personal_svip.*
import java.util.Calendar
import java.util.Date

class PersonalSvipActivity: BaseActivity<BasePresenter>(), OnTabSelectListener, OnTimeSelectListener {

    /**
     * Built in initTimePicker after init has run, and read only from tab and picker button
     * callbacks, so it exists before the user can tap anything.
     */
    private lateinit var timePicker: TimePickerView
    /**
     * Holds one fragment per dateTitles entry, in the same order: index 0 is the month page and
     * index 1 the six-month page. SvipPagerAdapter replaces each entry with the instance the
     * FragmentManager actually attaches.
     */
    private val fragments = ArrayList<PersonalSvipFragment>()
    private lateinit var pagerAdapter: SvipPagerAdapter
    /**
     * onTimeSelect rewrites index 0 and getPageTitle reads it back; both use the same pattern with
     * trailing spaces, so the title keeps one shape.
     */
    private val dateTitles = arrayOf(DateUtil.formatDateLogged(Date(), "yyyy-MM   "), "近半年")
    /**
     * Tag labels in the order getProductTypeAt expects: positions 0 and 1 map to the two product
     * type codes.
     */
    private val productTitles = listOf("商务通电签POS", "商务通MPOS")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_personal_svip)
        setupNavigationBar(true, "个人业绩-SVIP购买统计")
        ImmersionBar.with(this).transparentStatusBar().statusBarView(vStatusbar).init()
        init()
        initTimePicker()
    }

    private fun init(){
        // Both pages start on the current month and the first product tag, which matches
        // ProductTagAdapter's initial selectedPosition of 0.
        val selectMonth = DateUtil.formatDateLogged(Date(), "yyyyMM")
        dateTitles.withIndex().forEach {
            // timeType is index + 1, so the month page gets 1 and the six-month page gets 2;
            // PersonalSvipFragment uses this to choose date filters and page size.
            fragments.add(PersonalSvipFragment.newInstance(it.index + 1, selectMonth, getProductTypeAt(0)))
        }
        pagerAdapter = SvipPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        // The tab strip takes its labels from pagerAdapter.getPageTitle, so vp needs its adapter
        // before it is attached.
        tab.setViewPager(vp)
        tab.setOnTabSelectListener(this)
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Exactly one arrow icon is visible for pages 0 and 1, matching the current page; any
            // other position leaves both icons as they were.
            override fun onPageSelected(position: Int) {
                when(position){
                    0 -> {
                        ivArrowBlue.visibility = View.VISIBLE
                        ivArrowGray.visibility = View.GONE
                    }
                    1 -> {
                        ivArrowGray.visibility = View.VISIBLE
                        ivArrowBlue.visibility = View.GONE
                    }
                }
            }

        })

        rvSelectProduct.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvSelectProduct.adapter = ProductTagAdapter()
        rvSelectProduct.addItemDecoration(RvItemSpaceHelper(resources.getDimension(R.dimen.dp_15).toInt(), 1))

    }

    /**
     * Only the month tab opens the picker; tapping the six-month tab just switches pages.
     */
    override fun onTabSelect(position: Int) {
        if (position == 0){
            timePicker.show()
        }
    }

    /**
     * Reselecting the month tab opens the picker again, so the month can be changed while that
     * page is already showing.
     */
    override fun onTabReselect(position: Int) {
        onTabSelect(position)
    }

    /**
     * Runs when the picker's finish button calls returnData. Only the month page reloads, because
     * the six-month page sends no month filter.
     */
    override fun onTimeSelect(date: Date, v: View) {
        dateTitles[0] = DateUtil.formatDateLogged(date, "yyyy-MM   ")
        // Makes the tab strip read dateTitles[0] again through getPageTitle.
        tab.notifyDataSetChanged()
        val fragment = fragments[0]
        fragment.setSelectMonth(DateUtil.formatDateLogged(date, "yyyyMM"))
    }

    private fun initTimePicker(){
        val now = Calendar.getInstance()
        val sixMonthAgo = Calendar.getInstance()
        // The picker opens on now and allows only months between the date DateUtil.getSixMonthsAgo
        // returns and now.
        sixMonthAgo.time = DateUtil.getSixMonthsAgo()
        timePicker = TimePickerBuilder(this, this)
            .setDate(now)
            .setRangDate(sixMonthAgo, now)
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setDividerColor(ContextCompat.getColor(this, R.color.common_line))
            .setTextColorCenter(ContextCompat.getColor(this, R.color.custom_txt_color))
            .setTextColorOut(ContextCompat.getColor(this, R.color.custom_light_txt_color))
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2.5f)
            .isDialog(false)
            .setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view) {
                val tvFinish = it.findViewById<TextView>(R.id.tv_finish)
                val tvCancel = it.findViewById<TextView>(R.id.tv_cancel)
                // returnData hands the wheel value to onTimeSelect before the picker closes;
                // cancel closes it without doing so.
                tvFinish.setOnClickListener {
                    timePicker.returnData()
                    timePicker.dismiss()
                }
                tvCancel.setOnClickListener {
                    timePicker.dismiss()
                }
            }
            .build()
    }

    /**
     * Returns true when any page's refresh layout is in a state other than None, such as
     * refreshing or loading more. The tag click handler uses this to refuse a product switch while
     * a request is under way.
     */
    private fun isAnyFragmentRefreshing(): Boolean{
        fragments.forEach {
            if (it.getRefreshState() != RefreshState.None){
                return true
            }
        }
        return false
    }

    // Maps a product tag position to the product type sent to the server
    private fun getProductTypeAt(position: Int): Int{
        return when(position){
            0 -> 55
            1 -> 50
            else -> 0
        }
    }

    /**
     * Every page gets the same type, so both tabs always filter by the selected tag.
     */
    private fun notifyProductType(position: Int){
        fragments.forEach {
            it.setProductType(getProductTypeAt(position))
        }
    }

    /**
     * A horizontal single-choice list over productTitles; the highlighted item is the one whose
     * adapter position equals selectedPosition.
     */
    inner class ProductTagAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.pos_tag_select_product_item, productTitles){

        var selectedPosition = 0

        override fun convert(helper: BaseViewHolder, item: String) {
            val t = helper.getView<HcTextView>(R.id.tvContent)
            t.text = item
            // Each bind restyles the view in both branches, because a recycled holder still
            // carries the previous item's colors and stroke.
            if (helper.adapterPosition == selectedPosition){
                val whiteColor = ContextCompat.getColor(this@PersonalSvipActivity, R.color.common_bg_white)
                t.setTextColor(whiteColor)
                t.setStrokeWidth(0f)
                t.setStrokeColor(whiteColor)
                t.setRadius(resources.getDimension(R.dimen.dp_13))
                t.setSolidColor(ContextCompat.getColor(this@PersonalSvipActivity, R.color.common_blue))
                t.refreshBackground()
            }else{
                val grayColor = ContextCompat.getColor(this@PersonalSvipActivity, R.color.pos_button_stroke_color)
                t.setTextColor(ContextCompat.getColor(this@PersonalSvipActivity, R.color.custom_mid_txt_color))
                t.setStrokeWidth(1f)
                t.setStrokeColor(grayColor)
                t.setRadius(resources.getDimension(R.dimen.dp_13))
                t.setSolidColor(ContextCompat.getColor(this@PersonalSvipActivity, R.color.common_bg_white))
                t.refreshBackground()
            }
            // The listener reads helper.adapterPosition when the click happens, not when the view
            // is bound, so it follows the holder if positions shift.
            t.setOnClickListener {
                if (isAnyFragmentRefreshing()){
                    ToastUtil.showShort("点击太快了")
                }else{
                    // A tap on the tag that is already selected does nothing. Otherwise both the
                    // old and the new item are rebound so the highlight moves, and then the new
                    // type goes to every page. Example: with tag 0 selected, tapping tag 1 rebinds
                    // items 0 and 1 and sends getProductTypeAt(1) to both pages.
                    if (selectedPosition != helper.adapterPosition){
                        if (selectedPosition != -1){
                            notifyItemChanged(selectedPosition)
                        }
                        selectedPosition = helper.adapterPosition
                        notifyItemChanged(selectedPosition)
                        notifyProductType(selectedPosition)
                    }
                }
            }
        }

    }

    /**
     * Pages come straight from the activity's fragments list, so the page count always equals the
     * number of dateTitles entries.
     */
    inner class SvipPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm){

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.count()
        }

        /**
         * When the FragmentManager already holds a fragment for this position, for example after
         * the activity is recreated, super returns that instance without calling getItem. Storing
         * it back keeps onTimeSelect and notifyProductType working on the attached fragments.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as PersonalSvipFragment
            fragments[position] = fragment
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence {
            return dateTitles[position]
        }

    }

}
