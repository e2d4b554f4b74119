/*
 * Shows a season ranking screen whose pages are per-stage fragments, selected through a row of
 * radio buttons and a season popup. Startup creates the popup and mask, loads the season list,
 * picks the marked season and requests its stages. setupStages then rebuilds the matching stages
 * and fragments lists, shows a button for each known stage code and selects the current stage.
 * Checking a button moves the pager, and the page callback records currentPosition, which the rule
 * link uses to find the stage to request. Opening the season popup lays a mask over the screen
 * that highlights the season frame, and closing the popup removes it.
 */
package com.galbevo.team.ui.rank

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcFrameLayout
import com.galbevo.commonbusiness.widget.CommonTipPopup3
import com.galbevo.team.R
import com.galbevo.team.entity.NetNewSeasonBean
import com.galbevo.team.entity.NetSeasonInfoBean
import com.galbevo.team.entity.NewSeasonBean
import com.galbevo.team.entity.SeasonInfoBean
import com.galbevo.team.entity.SeasonRuleBean
import com.galbevo.team.net.TeamNetwork
import com.galbevo.team.widget.MaskView
import com.galbevo.team.widget.Season2Popup

import razerdp.basepopup.BasePopupWindow

import kotlin.math.abs

class RankNewActivity : BaseActivity<BasePresenter>() {

    /**
     * One fragment per loaded stage, in the same order as stages, so a page position is also an
     * index into stages.
     */
    private val fragments = mutableListOf<BaseFragment<BasePresenter>>()
    /**
     * Page last selected in the pager. It stays -1 until a page is selected, so the rule link
     * shows a toast until then.
     */
    private var currentPosition = -1
    /**
     * Adapter created on first use by setupViewPager; setupStages installs a fresh adapter
     * instead.
     */
    private val pagerAdapterLazy by lazy { RankFragmentAdapter() }
    /**
     * Rule dialog, created on the first call to getShareDialog.
     */
    private val shareDialogLazy by lazy { CommonTipPopup3(this) }
    /**
     * Code of the season whose stages are shown; empty until the first setupStages call.
     */
    private var seasonCode = ""

    private val stages = mutableListOf<SeasonInfoBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.team_activity_rank_new)
        val rootView = findViewById<View>(android.R.id.content) as? ViewGroup
        // The first child of the content frame is the layout's root, the parent the mask view is
        // added to and removed from.
        mContentView = rootView?.getChildAt(0) as ViewGroup
        // mContentView must be set before initView runs, and the expanded, transparent navigation
        // style is applied first.
        initView()
        setNavigationStyle(false)
    }

    private val showBitMap: SparseArray<View?> = SparseArray()
    private lateinit var mSeasonPopup: Season2Popup
    private lateinit var mMaskView: MaskView

    private lateinit var mContentView: ViewGroup

    /**
     * 绘制区域高亮
     */
    fun showSeasonMask() {
        // Removing first keeps the mask from being added twice on repeated clicks; removing a view
        // that is not a child has no effect.
        mContentView.removeView(mMaskView)
        // The drawer reads the season frame's position at each draw, so it follows layout changes.
        mMaskView.drawshape = object : MaskView.ShapeDrawer {
            override fun draw(canvas: Canvas, paint: Paint) {
                val tempLocation = IntArray(2)
                findViewById<HcFrameLayout>(R.id.flSeason).getLocationOnScreen(tempLocation)
                // Horizontal edges come from the frame's left and right within its parent, not
                // from its screen position.
                val left = findViewById<HcFrameLayout>(R.id.flSeason).left.toFloat()
                // Vertical edges come from the frame's on-screen y. For example, screen y 200 with
                // height 80 gives 200 to 280.
                val top = tempLocation[1].toFloat()
                val right = findViewById<HcFrameLayout>(R.id.flSeason).right.toFloat()
                val bottom = tempLocation[1] + findViewById<HcFrameLayout>(R.id.flSeason).height.toFloat()
                val rect = RectF(left, top, right, bottom)
                canvas.drawRoundRect(rect, resources.getDimension(R.dimen.dp_12), resources.getDimension(R.dimen.dp_12), paint)
            }
        }
        //设置非只读状态，即高亮区域可触摸
        mMaskView.isClickable = false
        // Added last, so the mask sits above the other children of the root.
        mContentView.addView(mMaskView)
    }

    /**
     * Fixed style gives a white bar, a dark back arrow and a title; otherwise the bar is
     * transparent with a white arrow and no title. The app bar listener passes true only when
     * fully collapsed.
     */
    private fun setNavigationStyle(isFixed: Boolean) {
        val backIcon = getDrawable(R.drawable.common_ic_left_arrow)
        if (isFixed) {
            findViewById<RelativeLayout>(R.id.navigation_bar).setBackgroundColor(ContextCompat.getColor(this, R.color.common_bg_white))
            backIcon?.setTint(ContextCompat.getColor(this, R.color.custom_txt_color))
            findViewById<ImageView>(R.id.iv_back).setImageDrawable(backIcon)
            findViewById<TextView>(R.id.tv_title).text = "HCK排行榜"
            setTransparentStatusBar(true)
        } else {
            findViewById<RelativeLayout>(R.id.navigation_bar).setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
            backIcon?.setTint(ContextCompat.getColor(this, R.color.common_bg_white))
            findViewById<ImageView>(R.id.iv_back).setImageDrawable(backIcon)
            findViewById<TextView>(R.id.tv_title).text = ""
            setTransparentStatusBar(false)
        }
    }

    fun loadSeasons() {
        showLoading()
        // The season list takes no parameters, so an empty encrypted body is sent.
        val sign = EncryptedRequestBuilder.buildEmptyRequestBody()
        val observable = TeamNetwork.getTeamApi().getNewSeasonList(sign)
        observable.request(this, object : BaseObserver<ResponseInfo<NetNewSeasonBean>>(this) {
            override fun onNext(result: ResponseInfo<NetNewSeasonBean>) {
                hideLoading()
                if (result.isSuccessResult) {
                    mSeasonPopup.setData(result.data.rankSeasonList)
                    // The season to open is the last one with markType 1, or the first when none
                    // is marked. For example, markType values 0, 1, 0 select index 1.
                    var curIdx = 0
                    result.data.rankSeasonList.forEachIndexed { index, bean ->
                        if (bean.markType == 1) {
                            curIdx = index
                        }
                    }
                    findViewById<TextView>(R.id.tvSeasonName).text = result.data.rankSeasonList[curIdx].rankSeasonName
                    // Its stages are requested next, and their reply builds the pages.
                    requestSeasonInfo(result.data.rankSeasonList[curIdx].rankSeasonCode)
                }
            }
        })

    }

    fun initView() {
        // The popup and mask must exist before loadSeasons, whose reply fills the popup, and
        // before setListener, which attaches popup listeners; both are lateinit.
        mSeasonPopup = Season2Popup(activityContext)
        mMaskView = MaskView(activityContext)
        loadSeasons()
        setListener()
        setupViewPager()
        findViewById<AppBarLayout>(R.id.appBar).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (verticalOffset == 0) {// Expanded
                    setNavigationStyle(false)
                } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) { // 滚动到了顶部
                    setNavigationStyle(true)
                } else {//Intermediate
                    setNavigationStyle(false)
                }
            }
        })
    }

    private fun requestSeasonInfo(rankSeasonCode: String) {
        val params = HashMap<String, Any>()
        params["rankSeasonCode"] = rankSeasonCode
        showLoading()
        // The season code goes into the encrypted request body.
        val sign = EncryptedRequestBuilder.buildRequestBody(params)
        val observable = TeamNetwork.getTeamApi().getSeasonInfo(sign)
        // On success the stage list replaces the current pages; otherwise the pages are left as
        // they were.
        observable.request(this, object : BaseObserver<ResponseInfo<NetSeasonInfoBean>>(this) {
            override fun onNext(result: ResponseInfo<NetSeasonInfoBean>) {
                hideLoading()
                if (result.isSuccessResult) {
                    setupStages(result.data.rankSeasonStageList, rankSeasonCode)
                }
            }
        })
    }


    /**
     * Requests the rule text for the stage at a page position in the given season and shows it in
     * the rule dialog. The loading indicator is hidden on both reply and error.
     */
    private fun requestRaceRule(rankSeasonCode: String, position: Int) {
        val params = HashMap<String, Any>()
        params["rankSeasonCode"] = rankSeasonCode
        // Positions outside the loaded stages show a toast instead of sending a request.
        if (position >= 0 && stages.size > position) {
            params["stageCode"] = stages[position].stageCode
            showLoading()
            val sign = EncryptedRequestBuilder.buildRequestBody(params)
            val observable = TeamNetwork.getTeamApi().getSeasonRule(sign)
            observable.request(
                this,
                object : BaseObserver<ResponseInfo<SeasonRuleBean>>() {
                    override fun onNext(it: ResponseInfo<SeasonRuleBean>) {
                        hideLoading()
                        if (it.isSuccessResult) {
                            showRuleDialog(it.data.seasonRule)
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                    }
                })
        } else {
            ToastUtil.showShort("未查询到阶段比赛规则")
        }
    }

    /**
     * Rebuilds stages and fragments together from the reply, so both stay in the same order with
     * one entry per stage.
     */
    private fun setupStages(list: List<SeasonInfoBean>, seasonCode: String) {
        this@RankNewActivity.seasonCode = seasonCode
        if (stages.size > 0) {
            stages.clear()
        }
        stages.addAll(list)
        if (fragments.size > 0) {
            fragments.clear()
        }
        // All buttons are hidden first, so only stages present in this season end up visible.
        for (i in 0 until findViewById<RadioGroup>(R.id.rgBtn).childCount) {
            (findViewById<RadioGroup>(R.id.rgBtn).getChildAt(i) as RadioButton).visibility = View.GONE
        }
        // Clearing the check lets a later check of the same button fire the listener again, since
        // RadioGroup ignores a check of the id that is already checked.
        findViewById<RadioGroup>(R.id.rgBtn).clearCheck()
        list.forEach {
            // Known codes show the button at a fixed child index, matching stageButtonIndex; an
            // unknown code still gets a page but no button.
            when (it.stageCode) {
                "YXS" -> {
                    findViewById<RadioGroup>(R.id.rgBtn).getChildAt(0).visibility = View.VISIBLE
                    fragments.add(Race1Fragment.newInstance(seasonCode, it.stageCode))
                }
                "XZS" -> {
                    findViewById<RadioGroup>(R.id.rgBtn).getChildAt(1).visibility = View.VISIBLE
                    fragments.add(Race2Fragment.newInstance(seasonCode, it.stageCode))
                }
                "GJS" -> {
                    findViewById<RadioGroup>(R.id.rgBtn).getChildAt(2).visibility = View.VISIBLE
                    fragments.add(Race3Fragment.newInstance(seasonCode, it.stageCode))
                }
                "GRS" -> {
                    findViewById<RadioGroup>(R.id.rgBtn).getChildAt(3).visibility = View.VISIBLE
                    fragments.add(Race4Fragment.newInstance(seasonCode, it.stageCode))
                }
                else -> {
                    fragments.add(Race1Fragment.newInstance(seasonCode, it.stageCode))
                }
            }
        }
        // A new adapter makes the pager read the rebuilt fragments list.
        findViewById<ViewPager2>(R.id.vp2).adapter = RankFragmentAdapter()
        var curPos = 0
        // The page to open is the last stage whose stageCode equals its curStageCode, or the first
        // stage when none matches.
        list.forEachIndexed { index, it ->
            if (it.stageCode == it.curStageCode) {
                curPos = index
            }
        }
        // Checking a button fires the listener in setListener, which moves the pager to that
        // button's stage.
        val curBtn = stageButtonIndex(list.getOrNull(curPos)?.stageCode)
        if (curBtn >= 0) {
            findViewById<RadioGroup>(R.id.rgBtn).check(findViewById<RadioGroup>(R.id.rgBtn).getChildAt(curBtn).id)
        } else {
            // A current stage that has no button is opened by position directly.
            findViewById<ViewPager2>(R.id.vp2).setCurrentItem(curPos)
        }
    }

    fun setupViewPager() {
        findViewById<ViewPager2>(R.id.vp2).adapter = getPagerAdapter()
        // currentPosition follows every page change, whether it comes from a button or from
        // setCurrentItem.
        findViewById<ViewPager2>(R.id.vp2).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })
        // Swiping is off, so pages change only through the buttons or code.
        findViewById<ViewPager2>(R.id.vp2).isUserInputEnabled = false
    }

    fun setListener() {
        findViewById<RadioGroup>(R.id.rgBtn).setOnCheckedChangeListener { group, checkedId ->
            run {
                val myRadio = group.findViewById<View>(checkedId)
                // The button's index in the group is mapped to the page of the stage it stands
                // for.
                val position = group.indexOfChild(myRadio)
                // The page is the first stage mapped to this button. For example, with stages XZS,
                // GJS, checking button 2 opens page 1. If no stage maps to the button,
                // indexOfFirst gives -1.
                findViewById<ViewPager2>(R.id.vp2).setCurrentItem(stages.indexOfFirst { stageButtonIndex(it.stageCode) == position })
                // The rule link's label follows the checked button, and showRuleDialog later uses
                // it as the dialog title.
                when (position) {
                    0 -> {
                        findViewById<TextView>(R.id.tvRaceRule).text = "预选赛规则"
                    }
                    1 -> {
                        findViewById<TextView>(R.id.tvRaceRule).text = "小组赛规则"
                    }
                    2 -> {
                        findViewById<TextView>(R.id.tvRaceRule).text = "冠军赛规则"
                    }
                    3 -> {
                        findViewById<TextView>(R.id.tvRaceRule).text = "个人赛规则"
                    }
                }
            }
        }

        findViewById<LinearLayout>(R.id.llRaceRule).setOnClickListener {
            // Uses the season from the last setupStages call and the page recorded by the pager
            // callback.
            requestRaceRule(seasonCode, currentPosition)
        }
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            finish()
        }
        findViewById<HcFrameLayout>(R.id.flSeason).setOnClickListener {
            // The mask is added before the popup opens and is removed in the dismiss listener
            // below.
            showSeasonMask()
            mSeasonPopup.showPopupWindow(findViewById<HcFrameLayout>(R.id.flSeason))
        }
        mSeasonPopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                mContentView.removeView(mMaskView)
            }
        })
        // Choosing a season closes the popup first, which also removes the mask through the
        // dismiss listener.
        mSeasonPopup.setSelectListener { bean: NewSeasonBean ->
            mSeasonPopup.dismiss()
            // A season of type "0" opens RankActivity instead of reloading this screen's stages.
            if ("0" == bean.rankSeasonType) {
                startActivity(Intent(activityContext, RankActivity::class.java))
            } else {
                requestSeasonInfo(bean.rankSeasonCode)
                findViewById<TextView>(R.id.tvSeasonName).text = bean.rankSeasonName.toString()
            }
        }
    }

    fun getPagerAdapter() = pagerAdapterLazy

    fun getShareDialog() = shareDialogLazy

    /**
     * Same code-to-button mapping as in setupStages; -1 means the stage has no button.
     */
    private fun stageButtonIndex(stageCode: String?): Int = when (stageCode) {
        "YXS" -> 0
        "XZS" -> 1
        "GJS" -> 2
        "GRS" -> 3
        else -> -1
    }

    private fun showRuleDialog(msg: String) {
        // The title is the rule label set when the stage button was checked.
        getShareDialog().setTipTexts(findViewById<TextView>(R.id.tvRaceRule).text.toString(), msg)
        getShareDialog().showPopupWindow()
    }

    /**
     * Reads the activity's fragments list at each call and returns the stored fragment instance
     * rather than creating a new one.
     */
    inner class RankFragmentAdapter : FragmentStateAdapter(this) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

    }
}
