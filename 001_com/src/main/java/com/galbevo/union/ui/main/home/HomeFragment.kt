/*
 * Drives the app's home screen: onViewCreated builds every list and its adapter, wires listeners,
 * registers for EventBus events and asks the injected presenter to load each section. The
 * presenter answers through the HomeView show* callbacks, which fill adapters and show or hide
 * whole sections. The sticky BuddydetailBean event sets realFlag, and most clicks check it before
 * doing anything. Three static config beans from StaticResourcesLoader supply the web links for
 * some header clicks. Pull-to-refresh reloads a subset of the sections, and onDestroyView undoes
 * the EventBus and layout-listener registrations made while the view was alive.
 */
package com.galbevo.union.ui.main.home

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Outline
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.CommonUtil2
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.MyScrollView
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.commonbusiness.entity.BuddyStoreBean
import com.galbevo.commonbusiness.entity.NetBuddyStoreBean
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.event.PayloadEvent
import com.galbevo.commonbusiness.util.BannerJumpUtils
import com.galbevo.commonbusiness.util.GradeUtils
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.commonbusiness.widget.UpgradeNavigation1Popup
import com.galbevo.commonbusiness.widget.UpgradeNavigation2Popup
import com.galbevo.commonbusiness.widget.UpgradeNavigation3Popup
import com.galbevo.commonbusiness.widget.swipeCard.SwipeCardCallback
import com.galbevo.commonbusiness.widget.swipeCard.SwipeCardConfig
import com.galbevo.commonbusiness.widget.swipeCard.SwipeCardLayoutManager
import com.galbevo.union.R
import com.galbevo.union.adapter.HomeAdAdapter
import com.galbevo.union.adapter.HomeBankAdapter
import com.galbevo.union.adapter.HomeBannerAdapter
import com.galbevo.union.adapter.HomeLoansAdapter
import com.galbevo.union.adapter.HomeMsgAdapter
import com.galbevo.union.adapter.HomeStoreAdapter
import com.galbevo.union.adapter.HomeSwipeCardAdapter
import com.galbevo.union.adapter.HomeTopIconAdapter
import com.galbevo.union.adapter.HomeViewPageAdapter
import com.galbevo.union.adapter.WelfareAdapter
import com.galbevo.union.di.component.HomeFragmentComponentImpl
import com.galbevo.union.di.module.HomeFragmentModule
import com.galbevo.union.entity.ActDetail
import com.galbevo.union.entity.BankInfo
import com.galbevo.union.entity.DataStatisticsBean
import com.galbevo.union.entity.HomeDirectProfitBean
import com.galbevo.union.entity.HomeNoticeListBean
import com.galbevo.union.entity.IconInfoBean
import com.galbevo.union.entity.NetHappyReportBean
import com.galbevo.union.entity.ScrollMsgDetail
import com.galbevo.union.entity.SilentInfoBean
import com.galbevo.union.net.ApiManager
import com.galbevo.union.ui.main.ActivityCenterActivity
import com.galbevo.union.ui.main.MainActivity
import com.galbevo.union.ui.main.MessageActivity
import com.galbevo.union.ui.my.PersonalDataActivity
import com.galbevo.union.ui.my.VerifyNameBeforeActivity
import com.galbevo.union.ui.service.ServiceCenterActivity
import com.galbevo.union.util.IconClickHandler
import com.galbevo.union.util.ThemeManager
import com.galbevo.union.widget.HappyReportPopup
import com.galbevo.union.widget.NoticePopup
import com.galbevo.warehouse.event.DeliverSuccessEvent
import com.umeng.analytics.MobclickAgent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import java.io.File

import kotlinx.android.synthetic.main.fragment_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements HomeView so the presenter can push results back through the show* methods. It is also
 * the click listener for the header views routed through onClick, and the refresh listener of
 * refreshLayout.
 */
class HomeFragment : BaseFragment<HomePresenter>(), HomeView, View.OnClickListener,
    com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    /**
     * Real-name flag copied from the sticky BuddydetailBean event, where 0 means not verified. It
     * stays 0 until that event arrives, so gated clicks made before then open the verification
     * screen.
     */
    private var realFlag: Int = 0
    /**
     * Built in onViewCreated before EventBus registration, because the sticky event can reach
     * bindBuddyDetail, which shows this dialog, during register.
     */
    private var tipDialog: TipDialog? = null
    private var msgAdapter: HomeMsgAdapter? = null
    private var bankAdapter: HomeBankAdapter? = null
    private var loansAdapter: HomeLoansAdapter? = null
    private var swipeCardAdapter: HomeSwipeCardAdapter? = null
    private var topIconAdapter: HomeTopIconAdapter? = null
    private var welfareAdapter: WelfareAdapter? = null
    private var noticePopup: NoticePopup? = null
    private var happyReportPopup: HappyReportPopup? = null
    private var storeAdapter: HomeStoreAdapter? = null
    /**
     * Set by showWebBaseUrl. The bank card click appends a hash route to it and ignores taps while
     * it is still null.
     */
    private var webBaseUrl: String? = null
    private val firstPopup by lazy { UpgradeNavigation1Popup(requireActivity()) }
    private val secondPopup by lazy { UpgradeNavigation2Popup(requireActivity()) }
    private val thirdPopup by lazy { UpgradeNavigation3Popup(requireActivity()) }
    /**
     * These three are filled by the StaticResourcesLoader callback. While they are null, the
     * reward clicks do nothing and the grade tag opens the web page with an empty path.
     */
    private var commonWebBean: StaticCommonBean? = null
    private var platformRewardBean: StaticCommonBean? = null
    private var rewardProgressBean: StaticCommonBean? = null

    // 主题开关标识和静默提醒显示控制
    private var centerEnabled: Boolean = false
    /**
     * Stays true until showSilentInfo has handled one qualifying response. Later calls for this
     * fragment instance, such as those triggered by pull-to-refresh, are then ignored.
     */
    private var silentTipPending: Boolean = true
    // 缓存监听器，方便在销毁时移除
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { }


    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Builds the DI component around this fragment and injects it, which supplies the presenter.
     * Every presenter call in onViewCreated and onRefresh depends on this having run first.
     */
    override fun initParams() {
        HomeFragmentComponentImpl.builder().setHomeFragmentModule(HomeFragmentModule(this)).build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container. The synthetic view properties used
        // throughout (rvAdList, banner, scView and so on) resolve against this layout.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Order matters here. EventBus delivers a stored sticky BuddydetailBean during register, which
     * runs bindBuddyDetail at once, so tipDialog must already exist. Adapters are created before
     * setupListeners, whose safe calls would silently skip any adapter that is still null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tipDialog = TipDialog(requireContext())
        EventBus.getDefault().register(this)

        // 加载静态资源
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            // Stores the beans that the grade tag, platform dividend and reward progress clicks
            // read from.
            override fun onResourcesReady(config: StaticCommonConfig) {
                // 设置各个静态资源
                commonWebBean = config.hierarchyRules
                platformRewardBean = config.platMgtMent
                rewardProgressBean = config.platDxRwd
            }
        })

        // Created here for later use: showNoticeList drives noticePopup and showHappyReport feeds
        // happyReportPopup.
        noticePopup = NoticePopup(requireContext())
        happyReportPopup = HappyReportPopup(requireContext())

        // Horizontal list for the scrolling messages. Its adapter is attached later by
        // showScrollMessages.
        val llm = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvAdList.layoutManager = llm

        //银行卡 adapter
        val bankManager = GridLayoutManager(requireContext(), 2, LinearLayoutManager.VERTICAL, false)
        // Two-column grid of bank cards. Nested scrolling is turned off so the outer scView does
        // all the scrolling.
        rvBankList.layoutManager = bankManager
        bankAdapter = HomeBankAdapter()
        rvBankList.adapter = bankAdapter
        rvBankList.isNestedScrollingEnabled = false

        //贷款 adapter
        rvLoans.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL, false
        )
        // Horizontal loan list. Its click listener is set in setupListeners and its data arrives
        // in showBanners.
        loansAdapter = HomeLoansAdapter()
        rvLoans.adapter = loansAdapter
        rvLoans.isNestedScrollingEnabled = false

        // 今日活动 adapter
        rvActList.layoutManager = SwipeCardLayoutManager()
        // SwipeCardConfig is initialised with the context before the swipe adapter and touch
        // helper are attached to rvActList.
        SwipeCardConfig.init(requireContext())
        swipeCardAdapter = HomeSwipeCardAdapter()
        rvActList.adapter = swipeCardAdapter
        // The touch helper uses SwipeCardCallback for swipe gestures on the activity cards. The !!
        // holds because the adapter was assigned on the line above.
        val itemTouchHelper = ItemTouchHelper(SwipeCardCallback(swipeCardAdapter!!, rvActList))
        itemTouchHelper.attachToRecyclerView(rvActList)

        //福利广场
        rvBottomList.layoutManager = LinearLayoutManager(requireContext())
        // The welfare list gets its icons from showSecondaryIcons and its colours from
        // showHomePopup.
        welfareAdapter = WelfareAdapter()
        rvBottomList.adapter = welfareAdapter
        rvBottomList.isNestedScrollingEnabled = false

        //供货商城
        rvStoreList.layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL, false)
        rvStoreList.isNestedScrollingEnabled = false
        // A store tap checks realFlag first. It then casts the row to StoreListBean and passes it
        // as the serializable "store" extra to the warehouse main route.
        storeAdapter = HomeStoreAdapter(BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            if (realFlag == 0) {
                promptVerifyName()
                return@OnItemClickListener
            }
            val item = adapter.data[position] as BuddyStoreBean.StoreListBean
            val postcard = ARouter.getInstance().build("/warehouse/main")
            postcard.withSerializable("store", item)
            postcard.navigation()
        })
        rvStoreList.adapter = storeAdapter
        // Uses a divider with the transparent colour, sized by base_line_one_dp, so it adds
        // spacing between store rows without a visible line.
        rvStoreList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(requireActivity())
                .size(resources.getDimension(R.dimen.base_line_one_dp).toInt())
                .color(
                    ContextCompat.getColor(
                        requireActivity(),
                        com.torderel.openmerchantsdk.R.color.transparent
                    )
                ).build()
        )
        refreshLayout.setHeaderHeight(170f)
        //顶部4个图标
        rvFourTopIcon.layoutManager = GridLayoutManager(requireContext(), 4)
        rvFourTopIcon.isNestedScrollingEnabled = false
        // Four-column grid of top icons. showIcons fills it, and showDirectProfit later writes an
        // amount into one of its items.
        topIconAdapter = HomeTopIconAdapter()
        rvFourTopIcon.adapter = topIconAdapter

        // Must run after all adapters above exist, because it attaches listeners through safe
        // calls on them.
        setupListeners()

        //设置滚动分佣
        setScollProfitRv()
        // The cast on the next line requires anim_buyer to inflate as an AnimationDrawable,
        // otherwise it throws ClassCastException.
        ivStore.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.anim_buyer))
        (ivStore.drawable as AnimationDrawable).start()

        // The initial load fires ten requests one after another (nine presenter calls plus
        // refreshNotices). Each result comes back only through its own show* callback, and the
        // order of these calls does not fix the order in which the sections fill.
        presenter.loadScrollingMessages()
        presenter.checkResourceVersion()
        presenter.loadBuddyStore()
        presenter.loadDataStatistics()
        presenter.loadBankInfo()
        presenter.loadActDetails()
        presenter.loadDirectProfit()
        presenter.loadHappyReport()
        presenter.loadSilentInfo()
        // Notices, bank info and the happy report are requested only here. onRefresh does not
        // request them again.
        refreshNotices()

    }

    /**
     * Stores the URL for the bank card click handler, which reads it at tap time.
     */
    override fun showWebBaseUrl(url: String?) {
        webBaseUrl = url
    }

    /**
     * Shared by every gated click: it opens the verification screen and shows a long toast asking
     * the user to verify their real name first.
     */
    private fun promptVerifyName() {
        startActivity(Intent(context, VerifyNameBeforeActivity::class.java))
        ToastUtil.showLong("为了保障您的权益请先实名认证")
    }

    /**
     * Sends a click statistic for one activity code in an encrypted request body. The response is
     * ignored, and passing this to request ties the call to the fragment.
     */
    fun reportActClick(actCode: String) {
        val paramsMap = HashMap<String, Any>()
        paramsMap["actCode"] = actCode
        val observable = ApiManager.getBusinessApi().actClickStatistics(EncryptedRequestBuilder.buildRequestBody(paramsMap))
        observable.request(this, object : BaseObserver<ResponseInfo<*>>() {
            override fun onNext(t: ResponseInfo<*>) {}
        })
    }

    /**
     * Kept as a separate method so the notice list can be reloaded on its own. It is currently
     * called only from onViewCreated.
     */
    private fun refreshNotices() {
        presenter.loadNoticeList()
    }

    /**
     * 获取系统静态参数
     */
    override fun showStaticList(staticList: MutableList<StaticCommonBean>?) {
    }

    /**
     * 获取首页静态参数
     */
    override fun showHomePopup(staticCommonBean: StaticCommonBean?) {
        // 判断是否开启主题
        centerEnabled = "1" == staticCommonBean?.svalue

        // centerEnabled is true only when svalue is exactly "1", so a null bean or any other value
        // selects the default theme. ThemeManager receives the flag before the per-view styling
        // calls below.
        ThemeManager.applyTheme(centerEnabled)

        // Puts the top widgets in the unselected state, which matches what the scroll listener
        // sets near the top of the page.
        ThemeManager.setViewSelected(rlContainer, false)
        ThemeManager.setAdStyle(ivAD, tvProfitDetail, tvTeamDevBuddyNum)
        ThemeManager.setBackgroundStyle(ivBg2, rlTaskCenter)
        ThemeManager.setIndicatorStyle(llIconContainer, viewPageIndicator)
        // 福利部分
        if (centerEnabled) {
            // The festive branch gives the welfare container a background and festive colours. The
            // else branch clears the background and restores white and colorPrimary.
            llCenterContainer.background = resources.getDrawable(R.drawable.ic_bg_festive_theme, null)
            welfareAdapter?.setColors(R.color.festive_primary, R.color.festive_secondary)
        } else {
            llCenterContainer.background = null
            welfareAdapter?.setColors(R.color.white, R.color.colorPrimary)
        }

        EventBus.getDefault().post(PayloadEvent(3))
    }

    override fun showHomeBanner(homeTopBg: StaticCommonBean) {
    }

    /**
     * Posts PayloadEvent(0), then reloads seven sections. finishRefresh(1000) closes the header
     * after a fixed 1000 ms delay that is not tied to the responses, so the header can close
     * before slow data arrives.
     */
    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        EventBus.getDefault().post(PayloadEvent(0))
        presenter.loadDataStatistics()
        presenter.loadBuddyStore()
        presenter.checkResourceVersion()
        presenter.loadActDetails()
        presenter.loadScrollingMessages()
        presenter.loadDirectProfit()
        presenter.loadSilentInfo()
        refreshLayout.finishRefresh(1000)
    }

    /**
     * Acts only on a non-empty list. The popup waits until the first notice's background picture
     * has downloaded, so it opens with the image ready. If the download fails, onResourceReady is
     * never called and no popup appears.
     */
    override fun showNoticeList(bean: HomeNoticeListBean?) {
        if (bean != null && bean.messageList.size != 0) {
            val bgPicUrl = bean.messageList[0].bgPicUrl
            Glide.with(context).load(bgPicUrl).downloadOnly(object : SimpleTarget<File>() {
                override fun onResourceReady(
                    resource: File,
                    glideAnimation: GlideAnimation<in File>?
                ) {
                    updateNoticePopup(bean)
                }
            })
        }
    }

    /**
     * Fills the popup with the notices before showing it. Calling the two steps in the other order
     * would show stale or empty content.
     */
    fun updateNoticePopup(bean: HomeNoticeListBean) {
        noticePopup?.showNotices(bean)
        noticePopup?.showPopupWindow()
    }

    /**
     * 显示直推分佣信息
     */
    override fun showDirectProfit(bean: HomeDirectProfitBean) {
        // 更新顶部图标上的直推金额
        view?.postDelayed({
            // Runs 1000 ms after the result arrives, and only if the fragment still has a view.
            // Each top icon with property 0 and iconType 53 gets dirAmt as its tag, and only that
            // row is redrawn. If no icons are loaded by then, nothing changes.
            topIconAdapter?.data?.forEachIndexed { i, b ->
                if (b.property == 0 && b.iconType == 53) {
                    b.tagValue = bean.dirAmt
                    topIconAdapter?.notifyItemChanged(i)
                }
            }
        }, 1000)

        // Builds one HTML line per bonus. The month is reformatted from yyyyMM to a two-digit
        // month followed by 月, then comes the bonus type name, then the amount formatted by
        // formatMoneyLong inside a red bold span.
        val messageList: MutableList<String> = mutableListOf()
        for (i in bean.bonusBeans.indices) {
            val bonusBean = bean.bonusBeans[i]
            messageList.add(
                "${
                    DateUtil.convertDateFormat(
                        bonusBean.tradeMonth,
                        "yyyyMM", "MM月"
                    )
                }发放${bonusBean.bonusTypeName}分红：<span style='color:#FF574D;'><strong>${
                    CommonUtil.formatMoneyLong(
                        bonusBean.bAmt
                    )
                }元</strong></span>"
            )
        }
        // The cast relies on setScollProfitRv having installed a HomeAdAdapter. An empty list
        // stops polling but does not clear the items already in the adapter.
        if (messageList.size > 0) {
            val adAdapter = rvScrollProfit.adapter as HomeAdAdapter
            adAdapter.setItems(messageList)
            rvScrollProfit.startPolling()
        } else {
            rvScrollProfit.stopPolling()
        }
    }

    /**
     * 显示团队统计数据
     */
    override fun showDataStatistics(bean: DataStatisticsBean) {
        // The team flow amount is money-formatted, the new partner count gets a "+" prefix, and
        // the merchant counts are shown as plain numbers.
        tvTeamTradeAmt.text = CommonUtil.formatMoneyLong(bean.teamTradeAmt)//团队总流水
        tvTeamDevBuddyNum.text = "+${bean.teamDevBuddyNum}"//新增合伙人数
        tvTeamDevMerNum.text = "${bean.teamDevMerNum}"//新增商户数
        tvNewMerchantNum.text = "${bean.teamMerNum}"//团队商户数
    }

    /**
     * The tip is shown only when both merNum and daySum are positive. How often it appears per day
     * is tracked in SpUtil under a stored day and a stored count.
     */
    override fun showSilentInfo(silentInfoBean: SilentInfoBean?) {
        // 使用一个标志位来确保每个页面实例只处理一次
        if (silentInfoBean != null && silentInfoBean.merNum > 0 && silentInfoBean.daySum > 0 && silentTipPending) {
            // The message text is set before the visibility decision, so it is ready whenever
            // llSilentTip is shown.
            tvSilentText.text =
                "当前数据统计显示您有${silentInfoBean.merNum}个商户，在${silentInfoBean.daySum}天之内没有交易，可前往维护促活。 "

            //  获取已显示次数和上次显示日期
            val showTimes = SpUtil.getInt("HOME_SILENT_TIP_TIMES", 0)
            // With no day stored, the fallback never equals today's formatted date, so the first
            // call takes the new-day branch.
            val lastShowDate = SpUtil.getString("HOME_SILENT_TIP_DAY") ?: "00000000"
            // Worked example with showNum 2. The first qualifying call on a new day stores today
            // and count 1 and shows the tip. The next one that day sees 1 < 2, shows it and stores
            // 2. A third sees 2 < 2 as false and leaves it hidden.
            val currentDate = DateUtil.formatNow("yyyyMMdd")
            //判断是否需要显示提醒
            if (currentDate == lastShowDate) {
                // Only this same-day branch checks showNum. The new-day branch shows the tip
                // whatever showNum is.
                if (showTimes < silentInfoBean.showNum) {
                    llSilentTip.visibility = View.VISIBLE
                    SpUtil.putInt("HOME_SILENT_TIP_TIMES", showTimes + 1)
                }
            } else {
                // 不是同一天，重置计数并显示
                SpUtil.putString("HOME_SILENT_TIP_DAY", currentDate)
                SpUtil.putInt("HOME_SILENT_TIP_TIMES", 1)
                llSilentTip.visibility = View.VISIBLE
            }
            // 标记为已处理，后续不再处理
            silentTipPending = false
        }
    }

    /**
     * 显示Banner轮播图
     */
    override fun showStaticGrid(listBeans: List<StaticCommonBean>) {
        // Each call installs a new HomeBannerAdapter and adds this fragment as a lifecycle
        // observer again.
        banner.let {
            it.adapter = HomeBannerAdapter(listBeans)
            it.adapter.notifyDataSetChanged()
            it.addBannerLifecycleObserver(this)
            // Rounds the banner corners with a radius of 10 dp converted to pixels. For example,
            // density 3 gives a 30 px radius. clipToOutline makes the content follow that shape.
            it.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0, 0, view.width, view.height,
                        10 * view.resources.displayMetrics.density
                    )
                }
            }
            it.clipToOutline = true
            // A banner tap checks realFlag, then passes the clicked bean to BannerJumpUtils to
            // pick the target.
            it.setOnBannerListener { data, _ ->
                if (realFlag == 0) {
                    promptVerifyName()
                    return@setOnBannerListener
                }
                BannerJumpUtils.onBannerClick(data as StaticCommonBean)
            }
        }
        // The indicator is bound to the banner but shown only when there are at least two banners.
        // A single banner or an empty list hides it.
        indicator.setCount(listBeans.size)
        indicator.setupWithBanner(banner)
        if (listBeans.size > 1) {
            indicator.visibility = View.VISIBLE
        } else {
            indicator.visibility = View.GONE
        }
    }

    /**
     * 显示贷款列表
     */
    override fun showBanners(staticLoanBean: MutableList<StaticCommonBean>?) {
        // A null or empty loan list hides the whole loan section. Otherwise the list replaces the
        // adapter's data.
        if (staticLoanBean == null || staticLoanBean.size == 0) {
            llLoans.visibility = View.GONE
        } else {
            llLoans.visibility = View.VISIBLE
            loansAdapter?.setNewData(staticLoanBean)
        }
    }

    /**
     * 显示银行卡信息
     */
    override fun showBankCards(bankList: MutableList<BankInfo>) {
        // An empty bank list hides the section. Any other list replaces the grid's data.
        if (bankList.size > 0) {
            llBankMain.visibility = View.VISIBLE
            bankAdapter?.setNewData(bankList)
        } else {
            llBankMain.visibility = View.GONE
        }
    }

    /**
     * 显示活动详情信息
     */
    override fun showActivities(beanList: MutableList<ActDetail>) {
    }

    /**
     * 显示快捷功能图标
     */
    override fun showShortcutIcons(icons: MutableList<IconInfoBean>?) {
        // A null list leaves the current pager untouched. A non-null list gets a fresh pager
        // adapter, and the indicator is rebound to the pager.
        icons?.let {
            iconViewPage.adapter = HomeViewPageAdapter(it, requireActivity())
            viewPageIndicator.setupWithViewPager(iconViewPage)
        }
    }

    /**
     * 显示喜报数据
     */
    override fun showHappyReport(bean: NetHappyReportBean) {
        // Only hands the data to the popup. Nothing in this method shows the popup.
        happyReportPopup?.setReportData(bean)
    }

    /**
     * 显示供货商城信息
     */
    override fun showBuddyStore(bean: NetBuddyStoreBean) {
        // A null or empty operList hides the store section. reminderFlag separately controls
        // flStore, whose click scrolls down to that section.
        if (bean.operList.isNullOrEmpty()) {
            llStore.visibility = View.GONE
        } else {
            llStore.visibility = View.VISIBLE
            storeAdapter?.setNewData(bean.operList)
        }
        // flStore's visibility follows reminderFlag alone, not whether the store list has content.
        if (bean.reminderFlag) {
            flStore.visibility = View.VISIBLE
        } else {
            flStore.visibility = View.GONE
        }
    }

    override fun showScrollMessages(msgDetailList: MutableList<ScrollMsgDetail>) {
        // Each call replaces the adapter with a new one built from this list. Polling starts only
        // when the list is non-empty.
        msgAdapter = HomeMsgAdapter(requireContext(), msgDetailList)
        rvAdList.adapter = msgAdapter
        if (msgDetailList.size > 0) {
            rvAdList.startPolling()
        }
    }

    /**
     * 显示次要功能图标
     */
    override fun showSecondaryIcons(icons: MutableList<IconInfoBean>?) {
        // Passes the icons to the welfare list; a null list goes to setNewData unchanged.
        welfareAdapter?.setNewData(icons)
    }

    override fun showIcons(icons: MutableList<IconInfoBean>?) {
        // Reads the upgrade step right after the top icons are set.
        topIconAdapter?.setNewData(icons)
        checkResourceVersion()
    }

    /**
     * 升级引导未完成时监听页面布局
     */
    private fun checkResourceVersion() {
        // Reads the stored upgrade navigation step, default 0. For values below 3 it adds
        // globalLayoutListener to the activity decor view; unregisterGlobalLayoutListener removes
        // it in onDestroyView.
        val prompt = SpUtil.getInt("UPGRADE_NAVIGATION_STEP", 0)
        if (prompt < 3) {
            requireActivity().window.decorView.viewTreeObserver.addOnGlobalLayoutListener(
                globalLayoutListener
            )
        }
    }

    private fun setupListeners() {
        refreshLayout.setOnRefreshListener(this)
        // Welfare child clicks check the realFlag field, then hand the IconInfoBean to
        // IconClickHandler.
        welfareAdapter?.setOnItemChildClickListener { adapter, _, position ->
            if (realFlag == 0) {
                promptVerifyName()
                return@setOnItemChildClickListener
            }
            val bean = adapter.data[position] as IconInfoBean
            IconClickHandler.handleIconClick(bean, requireActivity())
        }
        loansAdapter?.setOnItemClickListener { _, _, _ -> }

        swipeCardAdapter?.setOnItemClickListener { adapter, _, position ->
            if (realFlag == 0) {
                promptVerifyName()
                return@setOnItemClickListener
            }
            // Only adapter position 0 reacts. Taps on cards at any other position do nothing.
            when (position) {
                0 -> {
                    // The analytics event and reportActClick fire before actType is checked, so an
                    // activity of any other type is still counted but opens no page.
                    MobclickAgent.onEvent(requireContext(), "HomeIconClick", "活动")
                    val item = adapter.data[position] as ActDetail
                    reportActClick(item.actCode)
                    when (item.actType) {
                        // Type 0 opens the in-app message detail with the activity name, its
                        // detail text and extendColumn. Type 1 opens the web container at
                        // actReferUrl.
                        0 -> {
                            val postcard = ARouter.getInstance().build("/business/msgDetail")
                            postcard.withString("MSG_TITLE", item.actName)
                            postcard.withString("MSG_DETAIL", item.acDetail)
                            postcard.withString("extendColumn", item.extendColumn)
                            postcard.navigation()
                        }
                        1 -> {
                            val postcard = ARouter.getInstance().build("/business/commonWeb")
                            postcard.withString("path", item.actReferUrl)
                            postcard.withString("title", item.actName)
                            postcard.withString("extendColumn", item.extendColumn)
                            postcard.navigation()
                        }
                    }
                }
            }
        }
        // Unlike the listeners above, this one reads the persisted REAL_FLAG from SpUtil, which
        // onMessageEvent writes. The local realFlag hides the field of the same name.
        bankAdapter?.setOnItemClickListener { adapter, view, position ->
            val realFlag = SpUtil.getInt("REAL_FLAG", 0)
            if (realFlag == 0) {
                promptVerifyName()
                return@setOnItemClickListener
            }
            MobclickAgent.onEvent(requireContext(), "HomeIconClick", "办卡银行")
            val item = adapter.data[position] as BankInfo
            val buddyNo = SpUtil.getString("BUDDY_NO")
            // Copying the mutable property into a local val lets the null check smart-cast it for
            // building the path.
            val webBaseUrl = webBaseUrl
            // Without the base URL from showWebBaseUrl the click is dropped silently, because there
            // is no page to build the path onto.
            if (webBaseUrl != null) {
                // For example, base "B", bank "X" and buddy number "Y" give
                // "B#/bankCardList?bankName=X&buddyNo=Y". The values are inserted as they are,
                // without encoding.
                val path = "$webBaseUrl#/bankCardList?bankName=${item.chanBankName}&buddyNo=${buddyNo}"
                val postcard = ARouter.getInstance().build("/business/commonWeb")
                postcard.withString("path", path)
                postcard.withString("title", "办卡广场")
                postcard.navigation()
            }
        }
        // Same SpUtil gate as the bank listener, but written as if/else with no early return.
        topIconAdapter?.setOnItemClickListener { adapter, view, position ->
            val realFlag = SpUtil.getInt("REAL_FLAG", 0)
            if (realFlag == 0) {
                promptVerifyName()
            } else {
                val bean = adapter.data[position] as IconInfoBean
                IconClickHandler.handleIconClick(bean, requireActivity())
            }
        }
        // 实现View跟随滚动逐渐变色
        val displayMetrics = requireActivity().windowManager
        // Uses the full display height in pixels. The colour fade covers the first height/20
        // pixels of scroll, computed with integer division: a 2000 px display gives a 100 px band.
        val height = displayMetrics.defaultDisplay.height
        val evaluator = ArgbEvaluator()
        scView.setScrollViewListener(object : MyScrollView.ScrollViewListener {
            override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
                // Inside the band, fraction is y divided by the band height. For example, y = 50
                // in a 100 px band gives 0.5, halfway between grayAlpha and grayAlpha1. Negative y
                // from overscroll is clamped to 0.
                if (y < height / 20) {
                    var fraction = y.toFloat() / (height / 20)
                    if (fraction < 0) {
                        fraction = 0f
                    }
                    val evaluate = evaluator.evaluate(
                        fraction,
                        resources.getColor(R.color.grayAlpha),
                        resources.getColor(R.color.grayAlpha1)
                    )
                    // The MainActivity cast assumes this fragment is hosted there; any other host
                    // would throw ClassCastException.
                    llTop.setBackgroundColor(evaluate as Int)
                    (requireActivity() as MainActivity).setTransparentStatusBar(false)

                    // 顶部微件颜色适配
                    ThemeManager.setViewSelected(rlContainer, false)
                } else {
                    // Past the band the bar becomes solid windowAlpha, the status bar is set
                    // transparent and the top widgets switch to their selected style.
                    llTop.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.windowAlpha
                        )
                    )
                    (requireActivity() as MainActivity).setTransparentStatusBar(true)

                    // 顶部微件颜色适配
                    ThemeManager.setViewSelected(rlContainer, true)
                }
            }
        })
        // All of these views share onClick, which dispatches on the view id.
        flMsg.setOnClickListener(this)
        ivService.setOnClickListener(this)
        rlUser.setOnClickListener(this)
        tvVerifyTip.setOnClickListener(this)
        includeTeam.setOnClickListener(this)
        rlCardMore.setOnClickListener(this)
        ivSilentTip.setOnClickListener(this)
        rlActMore.setOnClickListener(this)
        flStore.setOnClickListener(this)
        ivGradeTag.setOnClickListener(this)
        tvGoSilent.setOnClickListener(this)
        rlRewardProgress.setOnClickListener(this) //奖励进度
        llFenHong.setOnClickListener(this) //平台分红
        vFenHong.setOnClickListener(this) //平台分红
        llSupplyStore.setOnClickListener(this) //供货商城
    }

    // 设置滚动分佣适配器
    private fun setScollProfitRv() {
        // Starts empty. showDirectProfit fills it and starts polling.
        val adapter: HomeAdAdapter = HomeAdAdapter()
        val activity = requireActivity()
        // 自定义LayoutManager，放慢平滑滚动速度
        val manager = object : LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            // Replaces the default smooth scroll with one using a slower speed, so the polling
            // list scrolls gently between items.
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView,
                state: RecyclerView.State?,
                position: Int
            ) {
                val scroller = object : LinearSmoothScroller(activity) {
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // This is milliseconds per pixel. At densityDpi 480 it gives 0.625 ms per
                        // pixel, twelve times the 25 / densityDpi that LinearSmoothScroller uses
                        // by default.
                        return 300f / displayMetrics.densityDpi
                    }
                }
                scroller.targetPosition = position
                startSmoothScroll(scroller)
            }
        }
        // Must be set before showDirectProfit runs, because that method casts this adapter to
        // HomeAdAdapter.
        rvScrollProfit.layoutManager = manager
        rvScrollProfit.adapter = adapter
    }

    /**
     * Fills the header from the user detail. It is called from the sticky event, including the
     * delivery made during EventBus registration.
     */
    @SuppressLint("SetTextI18n")
    fun bindBuddyDetail(bean: BuddydetailBean) {
        // The verification tip shows when realFlag is 0 and hides otherwise. Its click routes to
        // promptVerifyName.
        if (bean.realFlag == 0) {
            //未认证
            tvVerifyTip.visibility = View.VISIBLE
        } else {
            //已认证
            tvVerifyTip.visibility = View.GONE
        }

        //设置头像
        if (!TextUtils.isEmpty(bean.avatarImgUrl)) {
            // Falls back to the default head image both while loading and when no avatar URL is
            // present.
            ImageLoader.loadImage(bean.avatarImgUrl, ivHead, R.drawable.icon_head)
        } else {
            ivHead.setImageResource(R.drawable.icon_head)
        }
        // With a name, the grade image uses the higher of the two grades; for example, buddyGrade
        // 2 and yearBuddyGrade 3 load grade 3. Without a name, the label says the user is not
        // verified and the tag stays visible with whatever image it already had.
        if (!TextUtils.isEmpty(bean.buddyName)) {
            tvBuddyName.text = bean.buddyName
            ivGradeTag.visibility = View.VISIBLE
            ivGradeTag.setImageBitmap(
                GradeUtils.loadGradeBitmap(maxOf(bean.buddyGrade,bean.yearBuddyGrade),requireContext())//取较高等级
            )
        } else {
            tvBuddyName.text = "未实名认证"
            ivGradeTag.visibility = View.VISIBLE
        }
        if (bean.msgUnReadeCount != 0) {
            // Counts above 99 show as "99+", so 100 displays "99+". A count of 0 hides the badge.
            val showMsgNum = if (bean.msgUnReadeCount > 99) "99+" else "${bean.msgUnReadeCount}"
            tvMsgNum.text = showMsgNum
            tvMsgNum.visibility = View.VISIBLE
        } else {
            tvMsgNum.visibility = View.GONE
        }

        // Each season label is made visible only when its name is present. Rankings 1 to 3 pick a
        // medal background, and any other ranking keeps the current background.
        if (bean.seasonRanking != null) {
            val seasonRanking = bean.seasonRanking
            if (!TextUtils.isEmpty(seasonRanking.perSeasonName)) {
                tvPersonalSeason.visibility = View.VISIBLE
                tvPersonalSeason.text = seasonRanking.perSeasonName
                val perSeasonRanking = seasonRanking.perSeasonRanking
                when (perSeasonRanking) {
                    1 -> tvPersonalSeason.setBackgroundResource(R.drawable.bg_season_medal_1)
                    2 -> tvPersonalSeason.setBackgroundResource(R.drawable.bg_season_medal_2)
                    3 -> tvPersonalSeason.setBackgroundResource(R.drawable.bg_season_medal_3)
                }
            }
            if (!TextUtils.isEmpty(seasonRanking.teamSeasonName)) {
                tvTeamSeason.visibility = View.VISIBLE
                tvTeamSeason.text = seasonRanking.teamSeasonName
                val teamSeasonRanking = seasonRanking.teamSeasonRanking
                when (teamSeasonRanking) {
                    1 -> tvTeamSeason.setBackgroundResource(R.drawable.bg_season_medal_team_1)
                    2 -> tvTeamSeason.setBackgroundResource(R.drawable.bg_season_medal_team_2)
                    3 -> tvTeamSeason.setBackgroundResource(R.drawable.bg_season_medal_team_3)
                }
            }
        }
        // Prompts for signing when the user is verified (realFlag 1) but has not signed
        // (protocolSignFlag 0). The dialog has no cancel and ignores the back key, so ll_sure is
        // its only exit.
        if (bean.realFlag == 1 && bean.protocolSignFlag == 0 && tipDialog != null) {
            val tipBean = TipMsgBean()
            tipBean.tipTitle = "签名提示"
            tipBean.tipContent = "为了保证服务商权益,请先阅读协议并签名"
            tipBean.isNeedCancel = false
            tipBean.isBackPressEnable = false
            tipDialog!!.setTipMsg(tipBean)
            tipDialog!!.showPopupWindow()
            tipDialog!!.setClickListener { v ->
                when (v.id) {
                    R.id.ll_sure -> {
                        val paramsMap = HashMap<String, String>()
                        paramsMap["userName"] = bean.buddyName
                        // Adds the user name to the protocol URL, opens the web page with
                        // isNeedButton set to true, then dismisses the dialog.
                        val url = CommonUtil2.buildUrlWithParams(bean.buddyProtocolUrl, paramsMap)
                        val postcard = ARouter.getInstance().build("/business/commonWeb")
                        postcard.withString("path", url)
                        postcard.withString("title", "合作协议")
                        postcard.withBoolean("isNeedButton", true)
                        postcard.navigation()
                        tipDialog!!.dismiss()
                    }
                }
            }
        }
    }

    /**
     * 页面点击事件处理
     */
    override fun onClick(v: View?) {
        // Clicks that check realFlag first: rlUser, includeTeam, rlCardMore and rlActMore. The
        // other ids act without the check.
        when (v?.id) {
            R.id.flMsg -> {
                MobclickAgent.onEvent(requireContext(), "HomeIconClick", "消息")
                startActivity(Intent(activity, MessageActivity::class.java))
            }

            R.id.ivService -> {
                MobclickAgent.onEvent(requireContext(), "HomeIconClick", "客服中心")
                startActivity(Intent(activity, ServiceCenterActivity::class.java))
            }

            R.id.rlUser -> {
                if (realFlag == 0) {
                    promptVerifyName()
                    return
                }
                startActivity(Intent(context, PersonalDataActivity::class.java))
            }

            R.id.tvVerifyTip -> promptVerifyName()

            R.id.includeTeam -> {
                if (realFlag == 0) {
                    promptVerifyName()
                    return
                }
                MobclickAgent.onEvent(requireContext(), "HomeIconClick", "首页团队业绩")
                // Posts PayloadEvent(1) with payload 1 before navigating to the team route.
                EventBus.getDefault().post(PayloadEvent(1).apply { payload = 1 })
                ARouter.getInstance().build("/hclm/main").navigation()
            }

            R.id.rlCardMore -> {
                if (realFlag == 0) {
                    promptVerifyName()
                    return
                }
                ARouter.getInstance().build("/card/applyCard").navigation()
            }

            R.id.ivSilentTip -> llSilentTip.visibility = View.GONE

            R.id.rlActMore -> {
                if (realFlag == 0) {
                    promptVerifyName()
                    return
                }
                startActivity(Intent(context, ActivityCenterActivity::class.java))
            }

            R.id.flStore -> {
                // Scrolls only while the store section is visible. Target y = llStore.top +
                // rlContainer1 height − llTop height; for example, 1200 + 300 − 150 = 1350.
                if (llStore.visibility == View.VISIBLE) {
                    val rvHeight =
                        llStore.top + rlContainer1.measuredHeight - llTop.measuredHeight
                    scView.smoothScrollTo(0, rvHeight)
                }
            }

            R.id.ivGradeTag -> {
                val postcard = ARouter.getInstance().build("/business/commonWeb")
                // If the config bean has not loaded, the web page opens with an empty path and a
                // null title.
                postcard.withString("path", commonWebBean?.svalue ?: "")
                postcard.withString("title", commonWebBean?.remark)
                postcard.navigation()
            }

            R.id.tvGoSilent -> {
                ARouter.getInstance().build("/pos/merchant/modifyMerchant").navigation()
                llSilentTip.visibility = View.GONE
            }

            // Does nothing until the reward progress bean is loaded. The buddy number comes from
            // the cached BuddydetailBean, or from SpUtil when that cache entry is missing or of
            // another type.
            R.id.rlRewardProgress -> {
                rewardProgressBean?.let { bean ->
                    val buddyNo =
                        (BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean)?.buddyNo ?: SpUtil.getString("BUDDY_NO")
                    // Appends the query to svalue as-is, giving svalue?buddyNo=…&actNo=ACT_DXHD,
                    // so svalue must not already contain a query string.
                    val url = StringBuilder(bean.svalue).apply {
                        append("?buddyNo=${buddyNo}")
                        append("&actNo=${"ACT_DXHD"}")
                    }.toString()
                    val postcard = ARouter.getInstance().build("/business/commonWeb")
                    postcard.withString("path", url)
                    postcard.withString("title", "奖励进度")
                    postcard.navigation()

                }
            }
            R.id.llFenHong,
            R.id.vFenHong -> {
                // Same steps as reward progress, using the platform dividend bean and actNo
                // ACT_FHHD.
                platformRewardBean?.let { bean ->
                    val buddyNo =
                        (BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean)?.buddyNo ?: SpUtil.getString("BUDDY_NO")
                    val url = StringBuilder(bean.svalue).apply {
                        append("?buddyNo=${buddyNo}")
                        append("&actNo=ACT_FHHD")
                    }.toString()
                    val postcard = ARouter.getInstance().build("/business/commonWeb")
                    postcard.withString("path", url)
                    postcard.withString("title", "平台分红奖励")
                    postcard.navigation()

                }
            }
            R.id.llSupplyStore -> {
                ARouter.getInstance().build("/warehouse/supplyStore").navigation()
            }
        }
    }

    /**
     * 处理用户详情事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BuddydetailBean) {
        // Sticky, so the last posted detail arrives on registration as well as on each new post.
        // The flag is persisted as REAL_FLAG for the listeners that read it from SpUtil.
        realFlag = event.realFlag
        SpUtil.putInt("REAL_FLAG", realFlag)
        bindBuddyDetail(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DeliverSuccessEvent) {
        // Reloads the store list only when the event carries DEFAULT_VALUE.
        if (event.getValue() == DeliverSuccessEvent.DEFAULT_VALUE) presenter.loadBuddyStore()
    }

    /**
     * 清理布局监听
     */
    override fun onDestroyView() {
        // Removes the layout listener added by checkResourceVersion before EventBus is
        // unregistered.
        super.onDestroyView()
        unregisterGlobalLayoutListener()
        // Pairs with registration in onViewCreated, so a recreated view registers only once.
        EventBus.getDefault().unregister(this)
    }

    fun unregisterGlobalLayoutListener() {
        // A ViewTreeObserver that is no longer alive throws when listeners are removed from it, so
        // the removal is skipped in that case. requireActivity throws if the fragment is no longer
        // attached.
        with(requireActivity().window.decorView.viewTreeObserver) {
            if (isAlive) {
                this.removeOnGlobalLayoutListener(globalLayoutListener)
            }
        }
    }
}
