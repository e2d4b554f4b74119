/*
 * Shows team-leader SVIP purchase statistics in a two-page pager: a month tab and a half-year tab,
 * plus a horizontal row of product chips. onCreate sets the layout, then init() builds the
 * fragments, pager, tab strip and chip list, and only then creates the month picker. Reselecting
 * the first tab opens the picker, and a confirmed month rewrites the first title and reloads only
 * the first fragment. A chip tap sends one product type value to every fragment, but is refused
 * while any fragment is still refreshing. The fragments list and titles array are shared state,
 * and the pager adapter reads both.
 */
package com.galbevo.helper.pos.ui.performance.leader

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
import com.bigkoo.pickerview.listener.CustomListener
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
import com.scwang.smartrefresh.layout.constant.RefreshState
import kotlinx.android.synthetic.main.helper_pos_activity_leader_svip_total.*
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * ARouter opens this screen through this path string.
 */
@Route(path = "/helperPos/leaderSvipTotal")
class LeaderSvipTotalActivity : BaseActivity<BasePresenter>(), OnTabSelectListener,
    OnTimeSelectListener {
    /**
     * Assigned once in initTimePicker; the finish and cancel handlers inside the picker's own
     * layout also use it.
     */
    private lateinit var timePicker: TimePickerView
    /**
     * Mutable, because onTimeSelect overwrites index 0 and the pager reads titles through
     * getPageTitle; its size sets how many fragments init creates.
     */
    private val titles = arrayOf(DateUtil.formatDateLogged(Date(), "yyyy-MM   "), "近半年")

    /**
     * Kept in tab order and shared by the pager adapter, isAnyRefreshing and setFragmentsMode.
     */
    private val fragments = ArrayList<LeaderSvipFragment>()
    lateinit var pagerAdapter: TabPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before init(), because the synthetic view references such as vp and tab need
        // this layout inflated.
        setContentView(R.layout.helper_pos_activity_leader_svip_total)
        setupNavigationBar(true, "SVIP购买统计-团队长")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
        initTimePicker()
    }

    /**
     * Chip labels; a chip's adapter position, not its text, is turned into a product type value by
     * getIndicatorMargin.
     */
    private val productTags = listOf("商务通电签POS", "商务通MPOS")

    private fun init() {
        // Six-digit year-month string, in the same format onTimeSelect later passes to
        // changeMonth.
        val currentTime = DateUtil.formatDateLogged(Date(), "yyyyMM")
        // Fragments are created with 1-based indexes, one per title, so the first tab is 1 and the
        // half-year tab is 2. All of them start on the current month in yyyyMM form.
        // After recreation the pager reattaches the restored fragment for each position, so that
        // instance is reused here when present.
        repeat(titles.size) {
            fragments.add(supportFragmentManager.findFragmentByTag("android:switcher:${vp.id}:$it") as? LeaderSvipFragment
                    ?: LeaderSvipFragment.newInstance(it + 1, currentTime))
        }

        // Created after the loop, since getItem and getCount read the filled fragments list.
        pagerAdapter = TabPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        // Binding the tab strip after the adapter lets it read the page count and titles from the
        // adapter.
        tab.setViewPager(vp)
        tab.setOnTabSelectListener(this)

        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Only two pages exist; the blue arrow shows on page 0, the month tab that opens the
            // picker on reselect, and the gray arrow on page 1.
            override fun onPageSelected(position: Int) {
                when (position) {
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

        // 设置RecyclerView
        rvSelectProduct.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvSelectProduct.adapter = ProductTagAdapter()
        // Item spacing comes from the dp_15 dimension; getDimension returns pixels and toInt
        // truncates the fraction.
        rvSelectProduct.addItemDecoration(RvItemSpaceHelper(
            resources.getDimension(R.dimen.dp_15).toInt(),
            1))
    }

    // 产品标签适配器
    inner class ProductTagAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.pos_tag_select_product_item,
            productTags) {
        /**
         * Starts at 0, so the first chip is drawn as selected on first bind.
         */
        var selectedPosition = 0
        // 设置文本内容和样式
        override fun convert(holder: BaseViewHolder, item: String) {
            val textViewContent = holder.getView<HcTextView>(R.id.tvContent)
            textViewContent.text = item

            // Rows are recycled, so both branches set the text colour, stroke, radius and fill,
            // then refreshBackground; dropping a setter would let an old style carry over.
            if (holder.adapterPosition == selectedPosition) {
                val selectedColor = ContextCompat.getColor(this@LeaderSvipTotalActivity,
                    R.color.common_blue)
                textViewContent.setTextColor(selectedColor)
                textViewContent.setStrokeWidth(1.0f)
                textViewContent.setStrokeColor(selectedColor)
                textViewContent.setRadius(resources.getDimension(R.dimen.dp_13))
                textViewContent.setSolidColor(ContextCompat.getColor(
                    this@LeaderSvipTotalActivity,
                    R.color.pos_button_solid_color))
                textViewContent.refreshBackground()

            } else {
                val unselectedColor = ContextCompat.getColor(
                    this@LeaderSvipTotalActivity,
                    R.color.pos_button_stroke_color)
                textViewContent.setTextColor(ContextCompat.getColor(
                    this@LeaderSvipTotalActivity,
                    R.color.custom_mid_txt_color))
                textViewContent.setStrokeWidth(1.0f)
                textViewContent.setStrokeColor(unselectedColor)
                textViewContent.setRadius(resources.getDimension(R.dimen.dp_13))
                textViewContent.setSolidColor(ContextCompat.getColor(
                    this@LeaderSvipTotalActivity,
                    R.color.common_bg_white))
                textViewContent.refreshBackground()
            }

            // 设置点击事件
            textViewContent.setOnClickListener {
                // 当前刷新中 tag失效
                if (isAnyRefreshing()) {
                    ToastUtil.showShort("点击太快了")
                } else {
                    // Tapping the chip that is already selected does nothing.
                    if (selectedPosition != holder.adapterPosition) {
                        // 更新选中的位置
                        if (selectedPosition != -1) {
                            // Rebinds the old chip so that it takes the unselected style.
                            notifyItemChanged(selectedPosition)
                        }
                        selectedPosition = holder.adapterPosition
                        notifyItemChanged(holder.adapterPosition)
                        // Example: tapping the second chip gives position 1, getIndicatorMargin
                        // returns 50, and every fragment gets setProductType(50).
                        setFragmentsMode(getIndicatorMargin(holder.adapterPosition))
                    }
                }
            }
        }
    }

    // 检查Fragment列表中的任意一个ListState是否正在刷新。
    private fun isAnyRefreshing(): Boolean {
        // Any fragment whose list state is not RefreshState.None blocks the chip, including the
        // page that is not visible.
        return fragments.any { it.getSvipListState() != RefreshState.None }
    }

    // 更新所有Fragment的模式为指定的产品类型
    fun setFragmentsMode(type: Int) {
        // Sent to every fragment, so both tabs switch product together.
        fragments.forEach { it.setProductType(type) }
    }

    /**
     * Turns a chip position into the value passed to setProductType: 0 gives 55, 1 gives 50, any
     * other position gives 0.
     */
    private fun getIndicatorMargin(position: Int): Int {
        return when (position) {
            0 -> 55
            1 -> 50
            else -> 0
        }
    }

    override fun onTabReselect(position: Int) {
        // Only reselecting the month tab opens the picker; the half-year tab does nothing here.
        if (position == 0) {
            timePicker.show()
        }
    }

    /**
     * Left empty because setViewPager already makes the tab strip switch pages.
     */
    override fun onTabSelect(position: Int) {
    }

    /**
     * Called by the picker when returnData runs; the date is handed to DateUtil as it is,
     * nullable.
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        //选中事件回调
        titles[0] = DateUtil.formatDateLogged(date, "yyyy-MM   ")
        // Redraws the tab text from titles, so the new month label shows.
        tab.notifyDataSetChanged()
        // Only the month page reloads; the half-year fragment keeps its data.
        fragments[0].changeMonth(DateUtil.formatDateLogged(date, "yyyyMM"))
    }

    private fun initTimePicker() {
        //时间选择器
        //时间选择器 ，自定义布局
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()

        // The picker allows six months back up to today, opens on today, and shows only year and
        // month columns.
        val sixMonthsAgo = DateUtil.getSixMonthsAgo()
        startDate.time = sixMonthsAgo

        // The picker is built after init(), and only onTabReselect opens it. That means the tab listener
        // never reaches an uninitialised timePicker.
        timePicker = TimePickerBuilder(this, this)
            .setDate(selectedDate)
            .setRangDate(startDate, selectedDate)
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setDividerColor(ContextCompat.getColor(this@LeaderSvipTotalActivity, R.color.common_line))
            .setTextColorCenter(ContextCompat.getColor(
                this@LeaderSvipTotalActivity,
                R.color.custom_txt_color))
            .setTextColorOut(ContextCompat.getColor(
                this@LeaderSvipTotalActivity,
                R.color.custom_light_txt_color))
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2.5f)
            .setOutSideCancelable(false)
            .setLayoutRes(
                com.galbevo.commonbase.R.layout.custom_time_pick_view,
                object : CustomListener {
                    override fun customLayout(v: View?) {
                        // The ids tv_finish and tv_cancel must exist in custom_time_pick_view, or
                        // these casts and the click wiring fail.
                        val tvFinish = v!!.findViewById<View>(R.id.tv_finish) as TextView
                        val tvCancel = v.findViewById<View>(R.id.tv_cancel) as TextView
                        tvFinish.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                //点击完成后的回调事件
                                timePicker.returnData()
                                timePicker.dismiss()
                            }
                        })

                        tvCancel.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // Cancel dismisses without returnData, so the title and month stay
                                // unchanged.
                                timePicker.dismiss()
                            }
                        })
                    }
                }
            )
            .build()
    }

    /**
     * FragmentPagerAdapter tags each fragment with the pager id and position; init looks up these
     * tags on recreation.
     */
    inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Returns the instance held in the list, so the fragments that setFragmentsMode and
            // changeMonth reach are the ones the pager shows.
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Valid for every position, because init creates exactly one fragment per title.
            return titles[position]
        }
    }
}
