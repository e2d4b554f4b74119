/*
 * Shows the user's grade page, drawing on a profile cached by the application and two network
 * calls. initView reads the cached buddyDetail once. bindGradeInfo, loadPrivileges and
 * onWindowFocusChanged all build on it, and every one does nothing or less when it is null.
 * loadPrivileges fills the list adapter and the K5/K8 slots that onClick reads later.
 * loadYearGrade reveals the yearly grade section, and the static-resource callback sets
 * staticCommon for the rules link. Views must exist before they are looked up, and the adapter and
 * popups must be created before setListener runs.
 */
package com.galbevo.union.ui.grade

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.event.PayloadEvent
import com.galbevo.commonbusiness.util.GradeUtils
import com.galbevo.commonbusiness.util.PartnerLevels
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.union.R
import com.galbevo.union.adapter.PrivilegeListAdapter
import com.galbevo.union.entity.PrivilegeBean
import com.galbevo.union.entity.PrivilegeResult
import com.galbevo.union.entity.YearGrade
import com.galbevo.union.net.ApiManager
import com.galbevo.union.ui.main.ActivityCenterActivity
import com.galbevo.union.widget.GradeProgress
import com.galbevo.union.widget.grade.GradeInfoPopup
import com.galbevo.union.widget.grade.PrivilegeInfoPopup
import com.galbevo.union.widget.grade.YearGradePopup
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import kotlin.math.max

/**
 * 我的职级页面
 * 显示当前职级、专属特权、进度条等信息
 */
@Route(path = "/hclm/userGrade")
class UserGradeActivity : BaseActivity<BasePresenter>() {

    /**
     * Null when the cache has no profile entry; the grade header, progress bubble and grade
     * request parameter are then all skipped.
     */
    private var buddyDetail: BuddydetailBean? = null
    private var privilegeList: List<PrivilegeBean>? = null
    /**
     * K5 and K8 stay null until the privilege response arrives, so clicks on their views do
     * nothing before that.
     */
    private var k5Privilege: PrivilegeBean? = null
    private var k8Privilege: PrivilegeBean? = null
    /**
     * Set only by the static-resource callback, so it stays null until that callback fires.
     */
    private var staticCommon: StaticCommonBean? = null

    /**
     * These are all assigned in initView; touching one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: PrivilegeListAdapter
    private lateinit var mPrivilegeInfoPopup: PrivilegeInfoPopup
    private lateinit var mGradeInfoPopup: GradeInfoPopup
    private lateinit var mYearGradePopup: YearGradePopup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because every findViewById call below depends on it.
        setContentView(R.layout.activity_user_grade)
        setupNavigationBar(true, "我的职级")
        setTransparentStatusBar(false)

        // 沉浸式：测量状态栏高度并应用于占位View
        val statusBarHeight = DensityUtil.getStatusBarHeight()
        findViewById<View>(R.id.vStatusBar).layoutParams.height = statusBarHeight

        initView()
    }

    fun initView() {
        // The cast allows null when the key is missing, but a cached object of another type would
        // throw ClassCastException.
        buddyDetail = BaseApplication.getInstance().cacheManager
            .getObject("BUDDY_DETAIL_KEY") as BuddydetailBean?

        // 标题栏右侧文字
        findViewById<TextView>(R.id.tv_right).apply {
            text = "等级规则"
            visibility = View.VISIBLE
        }

        // 初始化 RecyclerView
        findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(this@UserGradeActivity, LinearLayoutManager.HORIZONTAL, false)
            mAdapter = PrivilegeListAdapter()
            adapter = mAdapter
        }

        // 初始化 Popups
        mPrivilegeInfoPopup = PrivilegeInfoPopup(this)
        // The grade popup is bound once, here, with the profile read above, and is not bound again
        // when it is shown later.
        mGradeInfoPopup = GradeInfoPopup(this)
        mGradeInfoPopup.bindData(buddyDetail)
        mYearGradePopup = YearGradePopup(this)

        // This must come after the adapter is created, because setListener registers the item
        // click on mAdapter.
        setListener()

        // 绑定职级数据
        bindGradeInfo()

        // 加载特权列表
        loadPrivileges()

        // 加载年度职级
        loadYearGrade()

        // 加载静态资源（获取等级规则URL）
        StaticResourcesLoader.loadStaticResources(
            object : StaticResourcesLoader.StaticResourcesCallback {
                override fun onResourcesReady(config: StaticCommonConfig) {
                    staticCommon = config.hierarchyRules
                }
            }
        )

        // 滚动监听：控制标题栏背景、文字颜色
        setupScrollListener()
    }

    /**
     * 绑定职级信息到XML视图
     */
    fun bindGradeInfo() {
        val buddy = buddyDetail ?: return
        // Takes the higher of the monthly and yearly grade, so buddyGrade 3 with yearBuddyGrade 5
        // gives 5 for the icon, the name and the level labels.
        val maxGrade = max(buddy.buddyGrade, buddy.yearBuddyGrade)

        // 职级图标
        findViewById<ImageView>(R.id.ivBigGrade)
            .setImageResource(GradeUtils.getGradeIcon(maxGrade))

        // 职级名称 - 渐变色
        val actualGrade = max(buddy.buddyGrade, buddy.yearBuddyGrade)
        val tvGrade = findViewById<HcTextView>(R.id.tvGrade)
        tvGrade.text = PartnerLevels.getLevelNames()[actualGrade].toString()
        tvGrade.applyTextGradient(
            ContextCompat.getColor(this, R.color.textHighlightStart),
            ContextCompat.getColor(this, R.color.textHighlightEnd)
        )

        // 超越百分比
        findViewById<TextView>(R.id.tvSurmountPercent).text =
            "您超越了${buddy.surmountPercent}%的服务商"

        // 气泡文字
        findViewById<TextView>(R.id.tvBubble).text = GradeUtils.formatAmount(buddy.beforeAmount)

        // 进度条
        val ratio = GradeUtils.calcRatio(buddy.nextAmount, buddy.beforeAmount)
        // The same ratio is worked out again in onWindowFocusChanged to place the bubble over this
        // bar.
        findViewById<GradeProgress>(R.id.gradeProgress).progress = ratio

        // 当前等级和下一等级
        if (maxGrade < 9) {
            // The trailing "合伙人" is removed from each name, and the !! throws if the name table
            // has no entry for the index.
            val currentName = PartnerLevels.getLevelNames()[maxGrade]!!
                .replace("合伙人", "")
            findViewById<TextView>(R.id.tvGradeNow).text = currentName
            val nextName = PartnerLevels.getLevelNames()[maxGrade + 1]!!
                .replace("合伙人", "")
            findViewById<TextView>(R.id.tvGradeAfter).text = nextName
        } else {
            val topName = PartnerLevels.getLevelNames()[9]!!
                .replace("合伙人", "")
            findViewById<TextView>(R.id.tvGradeNow).text = topName
            findViewById<TextView>(R.id.tvGradeAfter).text = topName
        }

        // 底部交易条件
        if (buddy.isShowFlag) {
            // showFlag=true：显示条件1和条件2
            findViewById<LinearLayout>(R.id.llTip1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llTip2).visibility = View.VISIBLE

            // 条件1：使用后端返回的消息
            findViewById<TextView>(R.id.tvDetailAmount).text = buddy.conditionOneMsg
            if (buddy.isConditionOne) {
                findViewById<ImageView>(R.id.ivGou).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDetailAmount).setTextColor(
                    ContextCompat.getColor(this, R.color.colorOrange)
                )
            } else {
                findViewById<ImageView>(R.id.ivGou).visibility = View.GONE
                findViewById<TextView>(R.id.tvDetailAmount).setTextColor(
                    ContextCompat.getColor(this, R.color.color666666)
                )
            }

            // 条件2：使用后端返回的消息
            findViewById<TextView>(R.id.tvNextAmount2).text = buddy.conditionTwoMsg
            if (buddy.isConditionTwo) {
                findViewById<ImageView>(R.id.ivGou2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvNextAmount2).setTextColor(
                    ContextCompat.getColor(this, R.color.colorOrange)
                )
            } else {
                findViewById<ImageView>(R.id.ivGou2).visibility = View.GONE
                findViewById<TextView>(R.id.tvNextAmount2).setTextColor(
                    ContextCompat.getColor(this, R.color.color666666)
                )
            }
        } else {
            // showFlag=false：只显示条件1
            findViewById<LinearLayout>(R.id.llTip1).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivGou).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llTip2).visibility = View.GONE

            // 显示提升或保持级别的简要文案
            if (maxGrade < 9) {
                findViewById<TextView>(R.id.tvDetailAmount).text =
                    "本月当前交易" + GradeUtils.formatAmount(buddy.beforeAmount) +
                    ",离升级还差" + GradeUtils.formatAmount(buddy.nextAmount) + "的交易"
            } else {
                findViewById<TextView>(R.id.tvDetailAmount).text =
                    "本月当前交易" + GradeUtils.formatAmount(buddy.beforeAmount) +
                    ",保持当前级别还差" + GradeUtils.formatAmount(buddy.nextAmount) + "的交易"
            }
        }
    }


    /**
     * 加载特权列表
     */
    fun loadPrivileges() {
        val paramsMap = hashMapOf<String, Any>()
        // The grade parameter is sent only when a profile is cached; otherwise the request body is
        // built from an empty map.
        buddyDetail?.let { paramsMap["buddyGrade"] = it.buddyGrade }

        // Loading is hidden in both onNext and onError; an unsuccessful response also hides it but
        // leaves the list and slots untouched.
        showLoading()
        ApiManager.getBusinessApi().getBuddyRankList(EncryptedRequestBuilder.buildRequestBody(paramsMap)).request(this, object : BaseObserver<ResponseInfo<PrivilegeResult>>() {
            override fun onNext(t: ResponseInfo<PrivilegeResult>) {
                hideLoading()
                if (t.isSuccessResult()) {
                    privilegeList = t.data.rankList
                    val displayList = mutableListOf<PrivilegeBean>()

                    // Type 4 fills the K5 slot, type 5 the K8 slot, and flag 1 puts the item in
                    // the horizontal list, so one item can do both; if types repeat, the last one
                    // wins.
                    privilegeList?.forEach { item ->
                        if (item.equityType == 4) k5Privilege = item
                        if (item.equityType == 5) k8Privilege = item
                        if (item.flag == 1) displayList.add(item)
                    }

                    mAdapter.setNewData(displayList)
                    // This runs after the loop so the K5/K8 slots are already filled when their
                    // names are bound.
                    bindPrivilegeNames()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading()
            }
        })
    }

    /**
     * 加载年度职级
     */
    fun loadYearGrade() {
        // Unlike loadPrivileges, this shows no loading indicator. bindUntilDestroy ends the
        // subscription when the activity is destroyed, and the result is checked on the main
        // thread.
        val observable = ApiManager.getBusinessApi().getYearGrade(EncryptedRequestBuilder.buildEmptyRequestBody())
        observable
            .subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<YearGrade>>() {
                override fun onNext(t: ResponseInfo<YearGrade>) {
                    // A grade of 0 or less leaves the yearly section as the layout defines it; the
                    // code here only ever makes it visible.
                    if (t.isSuccessResult() && t.data.buddyGrade > 0) {
                        showYearGrade(t.data)
                    }
                }
            })
    }

    /**
     * 绑定 K5 / K8 特权名称到 XML 视图
     */
    fun bindPrivilegeNames() {
        // Names are replaced only for the slots that were found; otherwise the layout's text
        // remains.
        k5Privilege?.let {
            findViewById<TextView>(R.id.tvK5Name).text = it.equityTypeMsg
        }
        k8Privilege?.let {
            findViewById<TextView>(R.id.tvK8Name).text = it.equityTypeMsg
        }
    }

    /**
     * 设置滚动监听：滚动超过 screenHeight/8 时标题栏变白、文字变红
     */
    fun setupScrollListener() {
        // View.setOnScrollChangeListener needs API 23, so on older devices the title bar keeps its
        // starting transparent style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val wm = windowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            // The threshold uses integer division, e.g. a 1920 px screen switches the title style
            // once scrollY passes 240.
            val screenHeight = outMetrics.heightPixels

            // Every scroll event sets all colours again, so the state always matches the side of
            // the threshold the current scrollY is on.
            findViewById<ScrollView>(R.id.scMain).setOnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY > screenHeight / 8) {
                    // 滚动超过 1/8 屏幕高
                    findViewById<LinearLayout>(R.id.llTitle).setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
                    setTransparentStatusBar(true)

                    // 变红
                    findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(this, R.color.textRedHighlight))

                    val tvRightColor = ContextCompat.getColor(this, R.color.titleRedHighlight)
                    findViewById<TextView>(R.id.tv_right).setTextColor(tvRightColor)

                    findViewById<ImageView>(R.id.ivBack).imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.titleRedHighlight))
                } else {
                    // 滚动低于 1/8 屏幕高，恢复透明
                    findViewById<LinearLayout>(R.id.llTitle).setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
                    setTransparentStatusBar(false)

                    // 变白
                    findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))

                    val tvRightColor = ContextCompat.getColor(this, R.color.colorWhite)
                    findViewById<TextView>(R.id.tv_right).setTextColor(tvRightColor)

                    findViewById<ImageView>(R.id.ivBack).imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorWhite))
                }
            }
        }
    }

    /**
     * 显示年度职级Popup
     */
    fun showYearGrade(yearGrade: YearGrade) {
        // 显示年度职级区域
        findViewById<RelativeLayout>(R.id.rlYearGrade).visibility = View.VISIBLE
        // Binds the popup here, but it is shown only when the tvYearGradeClose view is clicked.
        mYearGradePopup.bindData(yearGrade)
        findViewById<ImageView>(R.id.ivYearGrade)
            .setImageResource(GradeUtils.getGradeIconRes(yearGrade.buddyGrade))
    }

    /**
     * Runs when focus changes, after layout, so the progress bar and bubble widths are known when
     * the bubble is placed; it repeats on each focus change.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // 根据进度比例更新气泡位置
        buddyDetail?.let { buddy ->
            val ratio = GradeUtils.calcRatio(buddy.nextAmount, buddy.beforeAmount)
            updateProgressBubble(ratio)
        }
    }

    /**
     * 更新进度气泡位置
     */
    fun updateProgressBubble(progress: Float) {
        val gradeProgress = findViewById<GradeProgress>(R.id.gradeProgress)
        val flBubble = findViewById<FrameLayout>(R.id.flBubble)

        // The bubble is centred on the bar's fill point, e.g. a ratio of 0.5 on a 600 px bar at
        // left 40 gives 340, and a 100 px bubble gets leftMargin 290.
        val targetX = progress * gradeProgress.width + gradeProgress.left
        // The cast needs the bubble's parent to be a RelativeLayout; other parameters would throw
        // ClassCastException.
        val param = flBubble.layoutParams
        (param as RelativeLayout.LayoutParams).leftMargin = (targetX - flBubble.width / 2).toInt()

        // Assigning the parameters back is what makes the new margin take effect.
        flBubble.layoutParams = param
    }

    /**
     * 设置点击监听
     */
    fun setListener() {
        // Opens the rules page in the common web route; before the static config arrives, the path
        // is empty and the title null.
        findViewById<LinearLayout>(R.id.llTip).setOnClickListener {
            val path = staticCommon?.svalue ?: ""
            val title = staticCommon?.remark
            ARouter.getInstance().build("/business/commonWeb")
                .withString("path", path)
                .withString("title", title)
                .navigation()
        }

        // Type 2 opens the grade popup that was bound in initView; any other type first rebinds
        // the privilege popup to the clicked item.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as PrivilegeBean
            if (item.equityType != 2) {
                mPrivilegeInfoPopup.bindData(item)
                mPrivilegeInfoPopup.showPopupWindow()
            } else {
                mGradeInfoPopup.showPopupWindow()
            }
        }
    }

    /**
     * 通用点击事件处理
     * 根据 view ID 执行对应操作
     */
    fun onClick(v: View) {
        // Picks an action by the view id; ids not listed here are ignored.
        when (v.id) {
            // 显示年度职级Popup
            R.id.tvYearGradeClose -> {
                mYearGradePopup.showPopupWindow()
            }
            // 点击等级说明图标
            R.id.ivProgressTip -> {
                mGradeInfoPopup.showPopupWindow()
            }
            // 点击K5特权vLayout（equityType=4）
            R.id.vK5 -> {
                // Does nothing until loadPrivileges has found a type-4 item.
                k5Privilege?.let {
                    mPrivilegeInfoPopup.bindData(it)
                    mPrivilegeInfoPopup.showPopupWindow()
                }
            }
            // 点击K8特权vLayout（equityType=5）
            R.id.vK8 -> {
                // Does nothing until loadPrivileges has found a type-5 item.
                k8Privilege?.let {
                    mPrivilegeInfoPopup.bindData(it)
                    mPrivilegeInfoPopup.showPopupWindow()
                }
            }
            // 点击活动中心按钮
            R.id.tvActivityCenter -> {
                startActivity(Intent(this, ActivityCenterActivity::class.java))
            }
            // 去团队按钮，跳转团队页面
            R.id.tvTeam -> {
                // The analytics event is logged before navigating to the team route.
                MobclickAgent.onEvent(this, "gradeClick", "职级页面-HCK特训营点击")
                ARouter.getInstance().build("/team/main").navigation()
            }
            // 点击邀请好友按钮，跳转邀请好友页面
            R.id.tvInviteFriend -> {
                ARouter.getInstance().build("/hclm/inviteFriend").navigation()
            }
            // 发送事件后跳转首页
            R.id.tvUpgrade -> {
                // The event is posted on the default EventBus before navigating to the main route.
                val event = PayloadEvent(1)
                event.setPayload(2)
                EventBus.getDefault().post(event)
                ARouter.getInstance().build("/hclm/main").navigation()
            }
        }
    }
}
