/*
 * Shows the team's SVIP purchase statistics in two tabbed pages, each a TeamVipFragment: one for a
 * single chosen month, titled with that month, and one titled 近半年. init builds both fragments with
 * the current month and the period code of product 0, then wires the ViewPager, the tab strip and
 * the horizontal product-tag list. Tapping the already-selected month tab opens a year-month
 * picker, whose choice retitles that tab and is passed only to the month fragment. Tapping a
 * product tag passes its period code to both fragments, unless a fragment is still refreshing.
 */
package com.galbevo.pos.ui.performance

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import com.flyco.tablayout.SlidingTabLayout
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
import java.util.Calendar
import java.util.Date

/**
 * Receives its own tab reselect events and the picker's onTimeSelect callback, so the picker and
 * the tab strip both call back into this Activity.
 */
class TeamSvipActivity : BaseActivity<BasePresenter>(), OnTabSelectListener,
    OnTimeSelectListener {

    /**
     * Set in init, which onCreate calls before any tab or page callback can use it.
     */
    private lateinit var mAdapter: TeamPagerAdapter
    private lateinit var mTimePicker: TimePickerView

    /**
     * Page titles by index: index 0 is the current month, and the pattern keeps three trailing
     * spaces after it; onTimeSelect overwrites index 0 later.
     */
    private val mTitles =
        arrayOf(DateUtil.formatDate(Date(), "yyyy-MM" + "   "), "近半年")
    /**
     * Filled once in init with one fragment per title, so index 0 is the month page and index 1
     * the other page.
     */
    private val mFragments = ArrayList<TeamVipFragment>()
    /**
     * Labels for the tag list; a tag's adapter position is the product index given to
     * toPeriodCode.
     */
    private val mProducts = listOf("商务通电签POS", "商务通MPOS")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_team_svip)
        setupNavigationBar(true, "团队业绩-SVIP购买统计")
        ImmersionBar.with(this).transparentStatusBar()
            .statusBarView(findViewById<View>(R.id.vStatusbar)).init()
        // init must run before initTimePicker, because the picker callbacks write into mTitles and
        // mFragments, which init fills.
        init()
        initTimePicker()
    }

    fun init() {
        // For example, a date in March 2024 gives 202403, the month key the fragments start with.
        val selectMonth = DateUtil.formatDate(Date(), "yyyyMM")
        mTitles.forEachIndexed { position, _ ->
            position.let {
                // The page number passed in is 1-based, and every page starts with the period code
                // of product 0, matching ProductTagAdapter.selectedPosition = 0.
                mFragments.add(
                    TeamVipFragment.newInstance(
                        position + 1,
                        selectMonth,
                        toPeriodCode(0)
                    )
                )
            }
        }
        mAdapter = TeamPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.vp).adapter = mAdapter
        findViewById<SlidingTabLayout>(R.id.tab).setViewPager(findViewById<ViewPager>(R.id.vp))
        findViewById<SlidingTabLayout>(R.id.tab).setOnTabSelectListener(this)
        findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Shows the blue arrow only while the month page is current and the gray one on the
            // other page.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        findViewById<ImageView>(R.id.ivArrowBlue).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivArrowGray).visibility = View.GONE
                    }
                    1 -> {
                        findViewById<ImageView>(R.id.ivArrowGray).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivArrowBlue).visibility = View.GONE
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        //产品标签
        findViewById<RecyclerView>(R.id.rvSelectProduct).run {
            layoutManager = LinearLayoutManager(
                this@TeamSvipActivity,
                LinearLayoutManager.HORIZONTAL, false
            )
            adapter = ProductTagAdapter()
            addItemDecoration(
                RvItemSpaceHelper(
                    this@TeamSvipActivity.resources.getDimension(R.dimen.dp_15).toInt(), 1
                )
            )
        }
    }

    /**
     * Serves pages from mFragments, and titles from mTitles so the tab strip reads the updated
     * month after notifyDataSetChanged.
     */
    inner class TeamPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        /**
         * The pager may return a fragment it already holds rather than the one built in init;
         * storing that instance back keeps onTimeSelect, refreshFragments and
         * isAnyFragmentRefreshing working on the fragment that is on screen.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as TeamVipFragment
            mFragments[position] = fragment
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }
    }

    /**
     * Builds the picker once and reuses it each time onTabReselect shows it.
     */
    fun initTimePicker() {
        val endDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // The selectable range runs from the date DateUtil.getSixMonthsAgo returns up to today,
        // and the picker opens on today.
        startDate.time = DateUtil.getSixMonthsAgo()

        mTimePicker = TimePickerBuilder(this, this)
            .setDate(endDate)
            .setRangDate(startDate, endDate)
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setDividerColor(ContextCompat.getColor(this, R.color.common_line))
            .setTextColorCenter(ContextCompat.getColor(this, R.color.custom_txt_color))
            .setTextColorOut(ContextCompat.getColor(this, R.color.custom_light_txt_color))
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2.5F)
            .setOutSideCancelable(false)
            .setLayoutRes(
                com.galbevo.commonbase.R.layout.custom_time_pick_view
            ) { v ->
                val tvFinish = v.findViewById<TextView>(R.id.tv_finish)
                val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                // returnData sends the wheel value to onTimeSelect before the dialog closes;
                // cancel closes it without a callback, and outside taps cannot close it.
                tvFinish.setOnClickListener {
                    mTimePicker.returnData()
                    mTimePicker.dismiss()
                }
                tvCancel.setOnClickListener { mTimePicker.dismiss() }
            }.build()
    }

    /**
     * Runs when the already-selected tab is tapped again, so the picker opens only from the month
     * tab while that page is showing.
     */
    override fun onTabReselect(position: Int) {
        if (position == 0) {
            mTimePicker.show()
        }
    }

    override fun onTabSelect(position: Int) {
    }

    /**
     * Updates title and data together: the tab shows the yyyy-MM form, and the fragment gets the
     * yyyyMM key. For example, picking March 2024 shows 2024-03 and sends 202403.
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        val dateStr = DateUtil.formatDate(date, "yyyy-MM" + "   ")
        mTitles[0] = dateStr
        findViewById<SlidingTabLayout>(R.id.tab).notifyDataSetChanged()
        // Only the month page receives the new month; the other page keeps its data.
        val fragment = mFragments[0]
        fragment.onMonthSelected(DateUtil.formatDate(date, "yyyyMM"))
    }

    //0代表电签POS 1代表MPOS
    private fun toPeriodCode(productType: Int): Int {
        // Maps a tag position to the code the fragments use: 0 gives 55, 1 gives 50, and any other
        // position gives 0.
        return when (productType) {
            0 -> 55
            1 -> 50
            else -> 0
        }
    }

    /**
     * Draws each product tag as a pill; only the tag at selectedPosition is filled blue with white
     * text.
     */
    inner class ProductTagAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.pos_tag_select_product_item, mProducts) {
        /**
         * Starts at 0 to match the period code the fragments were built with in init.
         */
        var selectedPosition = 0
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.getView<HcTextView>(R.id.tvContent).run {
                text = item
                // Both branches set every style attribute, so a recycled view never keeps the
                // previous tag's style.
                if (helper.adapterPosition == selectedPosition) {
                    setTextColor(
                        ContextCompat.getColor(
                            this@TeamSvipActivity,
                            R.color.common_bg_white
                        )
                    )
                    setStrokeWidth(0f)
                    setStrokeColor(
                        ContextCompat.getColor(
                            this@TeamSvipActivity,
                            R.color.common_bg_white
                        )
                    )
                    setRadius(this@TeamSvipActivity.resources.getDimension(R.dimen.dp_13))
                    setSolidColor(
                        ContextCompat.getColor(
                            this@TeamSvipActivity,
                            R.color.common_blue
                        )
                    )
                } else {
                    setTextColor(
                        ContextCompat.getColor(
                            this@TeamSvipActivity,
                            R.color.custom_mid_txt_color
                        )
                    )
                    setStrokeWidth(1f)
                    setStrokeColor(
                        ContextCompat.getColor(
                            this@TeamSvipActivity,
                            R.color.pos_button_stroke_color
                        )
                    )
                    setRadius(this@TeamSvipActivity.resources.getDimension(R.dimen.dp_13))
                    setSolidColor(
                        ContextCompat.getColor(
                            this@TeamSvipActivity,
                            R.color.common_bg_white
                        )
                    )
                }
                // Rebuilds the view background from the stroke, radius and fill values set above.
                refreshBackground()
                setOnClickListener {
                    //如果存在fragment在刷新状态，那么不允许刷新其他fragment
                    if (isAnyFragmentRefreshing()) {
                        ToastUtil.showShort("点击太快了")
                        return@setOnClickListener
                    }
                    // Clicking the selected tag again does nothing, so the fragments are not
                    // reloaded.
                    if (selectedPosition == helper.adapterPosition) return@setOnClickListener
                    // 更新选中状态
                    if (selectedPosition != -1) {
                        // 更新之前选中的项
                        notifyItemChanged(selectedPosition)
                    }
                    // The old and new positions are both redrawn, so exactly one tag looks
                    // selected after the switch.
                    selectedPosition = helper.adapterPosition
                    notifyItemChanged(helper.adapterPosition)
                    // Sends the period code, not the tag position, to every fragment; for example,
                    // tapping the second tag sends 50.
                    refreshFragments(toPeriodCode(helper.adapterPosition))
                }
            }
        }
    }

    /**
     * True while any page's trade refresh state is not RefreshState.None, which the tag click uses
     * to reject switching products in the middle of a load.
     */
    private fun isAnyFragmentRefreshing(): Boolean {
        return mFragments.any { it.getTradeRefreshState() != RefreshState.None }
    }

    /**
     * Calls updateProductType on every page, including pages not on screen, so they all use the
     * same product.
     */
    fun refreshFragments(productType: Int) {
        mFragments.forEach { it.updateProductType(productType) }
    }
}
