/*
 * Shows a two-page ranking screen, team and personal, for one season, with a season picker popup
 * and a rank detail popup that each appear over a mask overlay. onCreate sets the layout and calls
 * initView, which builds the mask and popups, asks the view model for seasons and registers
 * listeners. When the season list arrives, the observer picks a season and setupPager creates both
 * rank fragments for it. Later season picks go to those same fragments. One mMaskView instance is
 * shared by both popups; it is removed and re-added on each show and removed again on dismiss.
 */
package com.galbevo.team.ui.rank

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.team.R
import com.galbevo.team.databinding.TeamActivityRankBinding
import com.galbevo.team.entity.TeamInfoBean
import com.galbevo.team.viewmodel.RankViewModel
import com.galbevo.team.widget.MaskView
import com.galbevo.team.widget.SeasonPopup
import com.galbevo.team.widget.TeamRankDetailPopup
import kotlinx.android.synthetic.main.team_activity_rank.*
import razerdp.basepopup.BasePopupWindow

class RankActivity : BaseActivity<BasePresenter>() {

    /**
     * The single overlay reused by both masks; each show method detaches it first because adding a
     * view that already has a parent throws.
     */
    internal lateinit var mMaskView: MaskView
    internal lateinit var mRankDetailPopup: TeamRankDetailPopup
    internal lateinit var mSeasonPopup: SeasonPopup
    internal lateinit var mContentView: FrameLayout
    internal lateinit var mTeamRankFragment: TeamRankFragment
    internal lateinit var mPersonalRankFragment: PersonalRankFragment
    private lateinit var mAdapter: RankPagerAdapter
    /**
     * Pages in the order team, then personal, so each index matches the entry in titles;
     * setupPager fills it and the adapter reads it.
     */
    internal val mFragments: ArrayList<Fragment> = ArrayList()
    internal val titles = arrayOf("团队排行", "个人排行")

    /**
     * Created on first access, which happens in initView through loadSeasonList.
     */
    val viewModel: RankViewModel by lazy {
        ViewModelProvider(ActivityViewModelStoreSupplier(this).invoke(), ViewModelFactoryProvider2.invoke()).get(RankViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: TeamActivityRankBinding = DataBindingUtil.setContentView(this, R.layout.team_activity_rank)
        ImmersionBar.with(this).transparentStatusBar().titleBarMarginTop(llBack).init()
        initView()
        // The root of the inflated layout, cast to FrameLayout; it is set after initView but only
        // read by click and dismiss handlers, which run after onCreate returns.
        mContentView = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) as FrameLayout
    }

    fun initView() {
        mMaskView = MaskView(activityContext)
        mRankDetailPopup = TeamRankDetailPopup(activityContext)
        mSeasonPopup = SeasonPopup(activityContext)
        viewModel.loadSeasonList()
        setListener()
    }

    /**
     * Click ids other than these three are ignored.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.llBack -> this.finish()
            R.id.ivShow -> {
                animateArrows()
                showRankDetailMask()
                // The mask is attached before the popup opens; the dismiss listener in setListener
                // detaches it and moves the arrows back.
                mRankDetailPopup.showPopupWindow(flFloating)
            }
            R.id.flSeason -> {
                showSeasonMask()
                mSeasonPopup.showPopupWindow(flSeason)
            }
        }
    }

    fun setListener() {
        mRankDetailPopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                resetArrowAnimation()
                mContentView.removeView(mMaskView)
            }
        })

        mSeasonPopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                mContentView.removeView(mMaskView)
            }
        })

        viewModel.seasonList.observe(this, Observer {
            mSeasonPopup.setData(it)
            // Becomes true when any season has markType 1; for example, [A(0), B(1)] shows B,
            // [A(0), C(0)] shows A, and an empty list leaves the pager without an adapter.
            var isOther = false
            // Open the season marked as current; fall back to the first one
            it.map { season ->
                if (season.markType == 1) {
                    tvSeasonName.text = season.seasonName.toString()
                    setupPager(season.seasonCode)
                    isOther = true
                }
            }
            if (!isOther && it.size > 0) {
                tvSeasonName.text = it[0].seasonName.toString()
                setupPager(it[0].seasonCode)
            }
        })
        // Reuses the fragments built by setupPager rather than rebuilding the pager, so it relies
        // on the season list having loaded first.
        mSeasonPopup.setSelectListener { seasonDatil ->
            mSeasonPopup.dismiss()
            tvSeasonName.text = seasonDatil.seasonName.toString()
            mTeamRankFragment.requestRank(seasonDatil.seasonCode)
            mPersonalRankFragment.loadRank(seasonDatil.seasonCode)
        }
    }

    fun animateArrows() {
        // Over 200 ms with linear timing, ivShow slides right by dp_46 while ivClose slides left
        // by the same amount; resetArrowAnimation returns both to 0.
        ivShow.animate().translationX(activityContext.resources.getDimension(R.dimen.dp_46)).setDuration(200).setInterpolator(LinearInterpolator())
        ivClose.animate().translationX(-activityContext.resources.getDimension(R.dimen.dp_46)).setDuration(200).setInterpolator(LinearInterpolator())
    }

    fun resetArrowAnimation() {
        ivShow.animate().translationX(0F).setDuration(200).setInterpolator(LinearInterpolator())
        ivClose.animate().translationX(0F).setDuration(200).setInterpolator(LinearInterpolator())
    }

    /**
     * A null or empty teamNo is ignored, so the popup keeps whatever it was bound to before.
     */
    fun showTeamDetail(teamInfoBean: TeamInfoBean) {
        if (TextUtils.isEmpty(teamInfoBean.teamNo)) {
            return
        }
        mRankDetailPopup.bind(teamInfoBean)
    }


    fun showRankDetailMask() {
        mContentView.removeView(mMaskView)
        // Highlight the floating view: a rounded part plus a square right half
        mMaskView.drawshape = (object : MaskView.ShapeDrawer {
            override fun draw(canvas: Canvas, paint: Paint) {
                // The bounds use layout positions plus translationY, so the shape follows the view
                // if it is moved. Example: left 0, top 0, width 200, height 100, no translation
                // gives (33, 14, 200, 76) with corner radius 66.8. floatRight is (100, 14, 200,
                // 76) and covers the right corners, so only the left side stays rounded.
                val floatLeft = RectF(
                    flFloating.left.toFloat() + flFloating.width * 0.165f,
                    flFloating.top.toFloat() + flFloating.height * 0.14f + flFloating.translationY,
                    flFloating.right.toFloat(),
                    flFloating.bottom.toFloat() - flFloating.height * 0.24f + flFloating.translationY
                )
                val floatRight = RectF(
                    flFloating.left.toFloat() + flFloating.width * 0.5f,
                    flFloating.top.toFloat() + flFloating.height * 0.14f + flFloating.translationY,
                    flFloating.right.toFloat(),
                    flFloating.bottom.toFloat() - flFloating.height * 0.24f + flFloating.translationY
                )
                paint.color = ContextCompat.getColor(activityContext, R.color.red)
                canvas.drawRoundRect(floatLeft, flFloating.width * 0.334f, flFloating.width * 0.334f, paint)
                canvas.drawRect(floatRight, paint)
            }
        })
        // The callback dismisses the detail popup, and that popup's dismiss listener then removes
        // this mask.
        mMaskView.bindClickOutside(flFloating) {
            mRankDetailPopup.dismiss()
        }
        mContentView.addView(mMaskView)
    }


    fun showSeasonMask() {
        mContentView.removeView(mMaskView)
        mMaskView.drawshape = (object : MaskView.ShapeDrawer {
            override fun draw(canvas: Canvas, paint: Paint) {
                val rect = RectF(
                    flSeason.left.toFloat(),
                    flSeason.top.toFloat(),
                    flSeason.right.toFloat(),
                    flSeason.bottom.toFloat()
                )
                // The corner radius is dp_8 on both axes. The paint color is left as the paint
                // already carries it, unlike the detail mask, which sets red.
                canvas.drawRoundRect(
                    rect,
                    resources.getDimension(R.dimen.dp_8),
                    resources.getDimension(R.dimen.dp_8),
                    paint
                )
            }
        })
        // No outside-click callback is bound here; the mask goes away when the season popup's
        // dismiss listener removes it.
        mMaskView.isClickable = false
        mContentView.addView(mMaskView)
    }


    /**
     * Maps each pager position to the fragment at the same index in mFragments and the title at
     * the same index in titles.
     */
    inner class RankPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments.get(position)
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }


    }

    /**
     * Builds both fragments for seasonCode, installs the adapter and tab titles, then links the
     * tab strip and the pager so each follows the other.
     */
    fun setupPager(seasonCode: String) {
        mTeamRankFragment = TeamRankFragment.newInstance(seasonCode)
        mPersonalRankFragment = PersonalRankFragment.newInstance(seasonCode)
        mFragments.add(mTeamRankFragment)
        mFragments.add(mPersonalRankFragment)
        mAdapter = RankPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        tab.setTabData(titles)
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Changing currentItem also triggers onPageSelected below, so the indicator is set
                // by both paths to the same state.
                vp.currentItem = position
                if (position == 0) {
                    // Child 0 of llIndicator marks the team tab and child 1 the personal tab; only
                    // one is visible at a time.
                    llIndicator.getChildAt(0).visibility = View.VISIBLE
                    llIndicator.getChildAt(1).visibility = View.INVISIBLE
                } else {
                    llIndicator.getChildAt(0).visibility = View.INVISIBLE
                    llIndicator.getChildAt(1).visibility = View.VISIBLE

                }
            }

            override fun onTabReselect(position: Int) {

            }
        })

        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Keeps the tab strip in step when the user swipes rather than taps.
                tab.currentTab = position
                if (position == 0) {
                    llIndicator.getChildAt(0).visibility = View.VISIBLE
                    llIndicator.getChildAt(1).visibility = View.INVISIBLE
                } else {
                    llIndicator.getChildAt(0).visibility = View.INVISIBLE
                    llIndicator.getChildAt(1).visibility = View.VISIBLE
                }
            }

        })
        // Matches the pager's starting page 0 before any tab or page event fires.
        llIndicator.getChildAt(0).visibility = View.VISIBLE
        llIndicator.getChildAt(1).visibility = View.INVISIBLE
    }
}
