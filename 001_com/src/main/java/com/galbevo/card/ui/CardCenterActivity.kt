/*
 * Builds the card centre screen from three sources: the user's avatar and name come from the
 * application cache, the banner carousel and tip list come from static resources, and the grade
 * and sales amounts come from a network request. onCreate sizes the status-bar spacer, sets up the
 * title bar and calls initView. initView binds the cached data, starts both loads and then
 * installs the listeners. The static-resource callback fills progressUrl and tipBean, which
 * onClick reads when tapped. A scroll listener fades the status spacer, the nav background and the
 * title in over the first sixth of the screen height.
 */
package com.galbevo.card.ui

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.card.R
import com.galbevo.card.adapter.CardTipAdapter
import com.galbevo.card.entity.BuddyCardDetail
import com.galbevo.card.net.CardNetManager
import com.galbevo.card.ui.income.AddCardIncomeActivity
import com.galbevo.card.widget.CardGradeView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.GetAssetsFiles
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.commonbase.widget.HcLinearLayout
import com.galbevo.commonbase.widget.MyScrollView
import com.galbevo.commonbusiness.adapter.CommonBannerAdapter
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.BannerJumpUtils
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

class CardCenterActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    /**
     * Read from the application cache in initView and null when that key holds nothing; the ?.
     * reads below then pass null to the image loader and the name view.
     */
    private var buddyDetail: BuddydetailBean? = null
    /**
     * Created in initView before loadStaticResources and setListener, which both call it; touching
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var tipAdapter: CardTipAdapter
    private var baseUrl: String? = null
    /**
     * Holds an empty string until the static-resource callback runs; openProgressQuery sends
     * whatever value it holds at tap time.
     */
    private var progressUrl = "" //进度查询地址
    /**
     * Null until the static-resource callback runs; a tap on ivTip before then routes with an
     * empty path and a null title.
     */
    private var tipBean: StaticCommonBean? = null //再售攻略
    private var carousels: List<StaticCommonBean>? = null //banner列表

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_activity_card_center)
        //设置状态栏高度
        val statusHeight = DensityUtil.getStatusBarHeight()
        // Makes the spacer as tall as the status bar. This runs before the first layout pass, so
        // changing the existing params in place is enough.
        findViewById<View>(R.id.vStatus).layoutParams.height = statusHeight
        initTitleBar()
        initView()
    }

    private fun initTitleBar() {
        findViewById<View>(R.id.ll_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "在线办卡"
    }

    /**
     * 初始化布局
     */
    private fun initView() {
        SpUtil.getString("BUDDY_NO")
        //头像
        buddyDetail = BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as BuddydetailBean?
        ImageLoader.loadImage(buddyDetail?.avatarImgUrl, findViewById(R.id.ivHead), R.drawable.ic_default_head)
        //名字
        findViewById<TextView>(R.id.tvName).text = buddyDetail?.buddyName
        //再售攻略
        tipAdapter = CardTipAdapter()
        // The fully measuring layout manager, together with nested scrolling turned off below,
        // lets the tip list sit inside the outer scroll view and move with it.
        findViewById<RecyclerView>(R.id.rvTipList).layoutManager = FullyLinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvTipList).adapter = tipAdapter
        findViewById<RecyclerView>(R.id.rvTipList).isNestedScrollingEnabled = false
        //加载静态资源
        loadStaticResources()
        //加载卡片信息
        loadCardDetail()
        //设置监听
        setListener()
    }

    /**
     * 设置监听
     */
    private fun setListener() {
        findViewById<ImageView>(R.id.ivRecommend).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivCommission).setOnClickListener(this)
        findViewById<HcLinearLayout>(R.id.ll_card_record).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlIncomeQuery).setOnClickListener(this)
        findViewById<HcLinearLayout>(R.id.ll_progress_query).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivRank).setOnClickListener(this)
        findViewById<HcLinearLayout>(R.id.ll_kefu).setOnClickListener(this)
        findViewById<HcLinearLayout>(R.id.ll_team_data).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivTip).setOnClickListener(this)
        // A shared singleton opens the tapped tip's svalue in the common web page.
        tipAdapter.setOnItemClickListener(ItemClickListener)
        //获取屏幕高度
        val wm = this.windowManager
        // Measured once here and captured by the scroll callback below. From API 30 it is the
        // current window bounds; before that it is the default display height.
        val height =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = wm.currentWindowMetrics
                val insets = windowMetrics.bounds
                insets.height()
            } else {
                wm.defaultDisplay.height
            }
        findViewById<MyScrollView>(R.id.scView).setScrollViewListener(object : MyScrollView.ScrollViewListener {
            override fun onScrollChanged(scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
                // The fade spans one sixth of the height; with height 2400 the threshold is 400,
                // so scrollY 100 gives alpha 0.25 and any scrollY of 400 or more gives 1.0.
                // Integer division fixes the threshold before the float ratio is taken.
                if (scrollY < height / 6) {
                    val colorRatio = scrollY.toFloat() / (height / 6)
                    findViewById<View>(R.id.vStatus).alpha = colorRatio
                    findViewById<FrameLayout>(R.id.flNavBg).alpha = colorRatio
                    findViewById<TextView>(R.id.tv_title).alpha = colorRatio
                } else {
                    findViewById<View>(R.id.vStatus).alpha = 1.0f
                    findViewById<FrameLayout>(R.id.flNavBg).alpha = 1.0f
                    findViewById<TextView>(R.id.tv_title).alpha = 1.0f
                }
            }
        })
    }

    /**
     * 加载卡片信息
     */
    private fun loadCardDetail() {
        // The loading indicator shows before the request, and both onNext and onError hide it, so
        // it is cleared whichever way the call ends.
        showLoading()
        val requestBody = EncryptedRequestBuilder.buildEmptyRequestBody()
        CardNetManager.getCardApi().getBuddyCardDetail(requestBody).request(this, object : BaseObserver<ResponseInfo<BuddyCardDetail>>() {
            override fun onNext(t: ResponseInfo<BuddyCardDetail>) {
                hideLoading()
                // Only a successful result reaches bindDetail; otherwise the grade and amount
                // views keep their layout defaults.
                if (t.isSuccessResult) {
                    t.data.let {
                        bindDetail(it)
                    }
                }
            }

            override fun onError(e: Throwable) {
                hideLoading()
                // Runs after hideLoading so the base observer's own error handling still applies.
                super.onError(e)
            }
        })
    }

    /**
     * 加载静态资源
     */
    private fun loadStaticResources() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            // Updates the banner, the tip list and the fields that onClick reads; a null resources
            // block leaves the banner with an empty list and passes null to the tip adapter.
            override fun onResourcesReady(config: StaticCommonConfig) {
                //banner
                carousels = config.resources?.cardRecCarouselList
                bindBanners(carousels)
                //再售攻略
                val tipList: MutableList<StaticCommonBean>? = config.resources?.cardTipsList
                tipAdapter.setNewData(tipList)
                //web前缀
                baseUrl = config.newRsd?.svalue ?: ""
                //进度查询地址
                progressUrl = config.cardQueryScheduleUrl?.svalue ?: ""
                tipBean = config.cardScheme
            }
        })
    }

    /**
     * 加载卡级图片
     */
    private fun loadGradeBitmap(level: Int): Bitmap {
        // Picks the asset named card_v plus the level, e.g. level 3 loads card_grade/card_v3.png;
        // if that read throws, the level 1 image is used instead.
        return try {
            var bitmap = GetAssetsFiles.getImageFromAssetsFile(this@CardCenterActivity, "card_grade/card_v$level.png")
            bitmap
        } catch (e: Exception) {
            GetAssetsFiles.getImageFromAssetsFile(this@CardCenterActivity, "card_grade/card_v1.png")
        }
    }

    /**
     * agencyLevel drives both the grade image and the grade view, and the grade view also gets
     * beforeLevel, beforeAmount and nextAmount. The four text views show amounts formatted by
     * CommonUtil.formatMoneyLong.
     */
    private fun bindDetail(detail: BuddyCardDetail) {
        //加载卡级图片
        findViewById<ImageView>(R.id.ivGrade).setImageBitmap(loadGradeBitmap(detail.agencyLevel))
        //设置卡级信息
        findViewById<CardGradeView>(R.id.vCardGrade).setGradeData(detail.agencyLevel, detail.beforeLevel, detail.beforeAmount, detail.nextAmount)
        //当前再售金额
        findViewById<TextView>(R.id.tvNowAmount).text = CommonUtil.formatMoneyLong(detail.beforeAmount)
        //距离升级
        findViewById<TextView>(R.id.tvNextAmount).text = "距离升级还剩:" + CommonUtil.formatMoneyLong(detail.nextAmount)
        //累计再售金额
        findViewById<TextView>(R.id.tvTotalAmount).text = CommonUtil.formatMoneyLong(detail.totalAmount)
        //本月再售金额
        findViewById<TextView>(R.id.tvMonthAmount).text = CommonUtil.formatMoneyLong(detail.monthAmount)
    }

    /**
     * 加载Banner
     */
    private fun bindBanners(carousels: List<StaticCommonBean>?) {
        // A null list becomes an empty one. The lifecycle observer ties the carousel to this
        // activity, and taps go to the shared BannerClickListener.
        findViewById<Banner<StaticCommonBean?, CommonBannerAdapter>>(R.id.banner).setAdapter(
            CommonBannerAdapter(carousels ?: emptyList(), R.dimen.dp_4)
        ).addBannerLifecycleObserver(this).setIndicator(CircleIndicator(this)).setOnBannerListener(BannerClickListener)
    }

    /**
     * Each view registered in setListener maps to one destination: an in-app activity, an ARouter
     * route, the online service helper, or a web page built from values loaded by the
     * static-resource callback.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivRecommend -> {//我要推荐
                // Opens the invite route with pageIndex 2.
                ARouter.getInstance().build("/hclm/inviteFriend")
                    .withInt("pageIndex", 2)
                    .navigation()
            }
            R.id.ivCommission -> {//再售佣金政策

                startActivity(Intent(this, CardPoliyActivity::class.java))
            }
            R.id.ll_card_record -> {//再售记录

                startActivity(Intent(this, CardRecordActivity::class.java))
            }
            R.id.rlIncomeQuery -> {//收益查询

                startActivity(Intent(this, AddCardIncomeActivity::class.java))
            }
            R.id.ll_progress_query -> {//进度查询

                openProgressQuery()
            }
            R.id.ivRank -> {//排行榜

                startActivity(Intent(this, CardRankActivity::class.java))
            }
            R.id.ll_kefu -> {//联系客服

                BannerJumpUtils.openOnlineService()
            }
            R.id.ll_team_data -> {//团队数据

                startActivity(Intent(this, CardTeamDataActivity::class.java))
            }
            // Reads tipBean at tap time, so its svalue and remark become the web page's path and
            // title.
            R.id.ivTip -> {//攻略
                ARouter.getInstance().build("/business/commonWeb")
                    .withString("path", tipBean?.svalue ?: "")
                    .withString("title", tipBean?.remark)
                    .navigation()
            }
        }
    }

    /**
     * 打开进度查询
     */
    private fun openProgressQuery() {
        // Opens the common web route with the progress query title and the current progressUrl.
        ARouter.getInstance().build("/business/commonWeb")
            .withString("path", progressUrl)
            .withString("title", "进度查询")
            .navigation()
    }
}
