/*
 * Drives the card-application hub screen, which shows the agent's avatar and name, a tips list, a
 * grid of recommended banks, a grade and amount summary, and shortcut tiles to other card screens.
 * onCreate sets up the transparent status bar and then calls initView. initView reads the stored
 * buddy number and the cached buddy detail, wires both lists, starts three independent loads
 * (static config, bank policy list, card detail) and attaches listeners. The static-config
 * callback fills addCardUrl, progressUrl and tipBean, which the click handlers read later. Until
 * that callback runs, they hold empty strings or null.
 */
package com.galbevo.card.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import butterknife.OnClick
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.card.R
import com.galbevo.card.adapter.CardRecommendBankAdapter
import com.galbevo.card.adapter.CardTipAdapter
import com.galbevo.card.entity.BankCardPoliyBean
import com.galbevo.card.entity.BuddyCardDetail
import com.galbevo.card.net.CardNetManager
import com.galbevo.card.ui.income.AddCardIncomeActivity
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.PagingBean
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
import com.galbevo.commonbase.widget.MyScrollView
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.BannerJumpUtils
import com.galbevo.commonbusiness.util.ShareWebUtils
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.card_activity_add_card.*
import org.jetbrains.anko.startActivity

class AddCardActivity : BaseActivity<BasePresenter>() {

    /**
     * Taken from config.cardScheme. The ivTip click reads its svalue and remark, and an empty path
     * is used while it is null.
     */
    private var tipBean: StaticCommonBean? = null

    private var carouselList: List<StaticCommonBean>? = null
    private var buddyDetail: BuddydetailBean? = null
    /**
     * Assigned at the start of initView, before any listener can fire. It is appended as the
     * buddyNo query parameter of the add-card URL.
     */
    private lateinit var buddyNo: String
    private lateinit var tipAdapter: CardTipAdapter
    private lateinit var bankAdapter: CardRecommendBankAdapter

    /**
     * Both stay empty until the static-resources callback runs, so an early tap opens a URL made
     * only of the query part.
     */
    private var addCardUrl = ""
    private var progressUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_activity_add_card)
        ImmersionBar.with(this)
                .statusBarView(vStatus)
                .transparentStatusBar()
                .statusBarDarkFont(false, 0.2f)
                .init()
        setupNavigationBar(true, "在线办卡")
        initView()
    }

    private fun initView() {
        buddyNo = SpUtil.getString("BUDDY_NO")
        // The cache entry may be absent. The nullable cast lets null through, so the avatar and
        // name calls receive null, while a stored object of another type throws
        // ClassCastException.
        buddyDetail = BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as BuddydetailBean?
        ImageLoader.loadImage(buddyDetail?.avatarImgUrl, ivHead, R.drawable.ic_default_head)
        tvName.text = buddyDetail?.buddyName

        tipAdapter = CardTipAdapter()
        rvTipList.layoutManager = FullyLinearLayoutManager(this)
        rvTipList.adapter = tipAdapter
        // With nested scrolling off, the list moves with the outer scroll view instead of
        // scrolling by itself.
        rvTipList.isNestedScrollingEnabled = false

        bankAdapter = CardRecommendBankAdapter()
        rvBankList.layoutManager = GridLayoutManager(this, 3)
        rvBankList.adapter = bankAdapter
        // A transparent 8dp divider acts as vertical spacing between the grid rows.
        rvBankList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).size(DensityUtil.dp2px(8f))
                .color(ContextCompat.getColor(this, R.color.transparent)).build())
        rvBankList.isNestedScrollingEnabled = false

        // These three requests have no ordering between them, and each one updates its own views
        // when it finishes.
        loadStaticResources()
        loadRecommendBanks()
        loadBuddyCardDetail()
        setListener()

    }

    private fun setListener() {
        tipAdapter.setOnItemClickListener(TipClickListener)

        // Every bank tile opens the same add-card URL, whatever position was tapped.
        bankAdapter.setOnItemClickListener { adapter, view, position -> openAddCardUrl() }

        // The display height is read once, when the listener is attached, and is reused for every
        // scroll event.
        val heightPixels = windowManager.defaultDisplay.height
        scView.setScrollViewListener(object :MyScrollView.ScrollViewListener{
            override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
                //渐变区域高度
                val scrollArea: Int = heightPixels / 5
                // The header fades in over the first fifth of the screen height. For example, a
                // height of 2000 gives a 400px area, so y=100 gives alpha 0.25, and any y of 400
                // or more keeps alpha at 1.
                if (y < scrollArea) {
                    val alpha = y.toFloat() / scrollArea
                    vStatus.alpha = alpha
                    flNavBg.alpha = alpha
                    tv_title.alpha = alpha
                } else {
                    vStatus.alpha = 1f
                    flNavBg.alpha = 1f
                    tv_title.alpha = 1f
                }
            }

        })
    }

    /**
     * Holds no reference to the activity. It reads the tapped item's svalue as the page path and
     * its remark as the title, then routes to the common web page, and it skips navigation when
     * the path is empty.
     */
    private object TipClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
            val staticCommonBean = adapter.getItem(position) as StaticCommonBean
            val cardTipPath = staticCommonBean.svalue
            val cardTipTitle = staticCommonBean.remark
            if (TextUtils.isEmpty(cardTipPath)) return
            val path = ARouter.getInstance().build("/business/commonWeb")
            path.withString("path", cardTipPath)
            path.withString("title", cardTipTitle)
            path.navigation()
        }
    }

    private fun loadRecommendBanks() {
        val paramsMap = hashMapOf<String, Any?>()
        paramsMap["pageIndex"] = 1
        // One page of up to 100 policies is requested, but only the first six are shown.
        paramsMap["pageSize"] = 100
        val observable = CardNetManager.getCardApi().getCardPolicyList(EncryptedRequestBuilder.buildRequestBody(paramsMap))
        observable.request(this, object : BaseObserver<ResponseInfo<PagingBean<BankCardPoliyBean>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<BankCardPoliyBean>>) {
                if (!t.isSuccessResult) return
                // With fewer than six results the grid keeps its previous data. With ten results,
                // items 0 to 5 are shown.
                if (t.data.datas.size >= 6) bankAdapter.setNewData(t.data.datas.subList(0, 6))
            }
        })
    }

    private fun loadBuddyCardDetail() {
        // The loading indicator is hidden in both onNext and onError. An unsuccessful result only
        // hides it and leaves the detail views unchanged.
        showLoading()
        val observable = CardNetManager.getCardApi().getBuddyCardDetail(EncryptedRequestBuilder.buildEmptyRequestBody())
        observable.request(this, object : BaseObserver<ResponseInfo<BuddyCardDetail>>() {
            override fun onNext(t: ResponseInfo<BuddyCardDetail>) {
                hideLoading()
                if (t.isSuccessResult)
                    showCardDetail(t.data)
            }

            override fun onError(e: Throwable) {
                hideLoading()
                super.onError(e)
            }
        })
    }

    //等级图片
    private fun loadGradeImage(agencyLevel: Int): Bitmap {
        // The asset path comes from the level, so level 3 reads card_grade/card_v3.png. Any
        // exception falls back to the level-1 image, and a failure of that fallback propagates to
        // the caller.
        val gradePath = "card_grade/card_v$agencyLevel.png"
        return try {
            GetAssetsFiles.getImageFromAssetsFile(activityContext, gradePath)
        } catch (e: Exception) {
            GetAssetsFiles.getImageFromAssetsFile(activityContext, "card_grade/card_v1.png")
        }
    }

    private fun loadStaticResources() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            // Assigns the carousel, the tips list, the two URLs and the tip bean in one pass. The
            // URLs and the tip bean are read later by the click handlers.
            override fun onResourcesReady(config: StaticCommonConfig) {
                carouselList = config.resources?.cardRecCarouselList
                handleCarousel(carouselList)
                tipAdapter.setNewData(config.resources?.cardTipsList)
                // A missing newRsd or cardQueryScheduleUrl entry becomes an empty string rather
                // than null.
                addCardUrl = config.newRsd?.svalue ?: ""
                progressUrl = config.cardQueryScheduleUrl?.svalue ?: ""
                tipBean = config.cardScheme
            }
        })
    }

    private fun handleCarousel(carouselList: List<StaticCommonBean>?) {

    }

    @OnClick(R.id.ll_add_card, R.id.ll_recommend_card, R.id.ll_card_policy, R.id.ll_card_record, R.id.ll_progress_query, R.id.ll_rank, R.id.ll_kefu, R.id.ll_more, R.id.ll_team_data, R.id.ivTip, R.id.rlIncomeQuery)
    fun onClick(view: View) {
        // Each annotated view id maps to one branch. ll_card_policy and ll_more open the same
        // screen.
        when (view.id) {
            R.id.ll_add_card -> openAddCardUrl()
            R.id.ll_recommend_card -> {
                // The invite route receives pageIndex 2.
                ARouter.getInstance().build("/hclm/inviteFriend")
                        .withInt("pageIndex", 2)
                        .navigation()
            }
            R.id.ll_card_policy -> startActivity<CardPoliyActivity>()
            R.id.ll_card_record -> startActivity<CardRecordActivity>()
            R.id.rlIncomeQuery -> startActivity<AddCardIncomeActivity>()
            R.id.ll_progress_query -> openProgressQuery()
            R.id.ll_rank -> startActivity<CardRankActivity>()
            R.id.ll_kefu -> BannerJumpUtils.openOnlineService()
            R.id.ll_more -> startActivity<CardPoliyActivity>()
            R.id.ll_team_data -> startActivity<CardTeamDataActivity>()
            R.id.ivTip -> {
                val path = ARouter.getInstance().build("/business/commonWeb")
                path.withString("path", tipBean?.svalue ?: "")
                path.withString("title", tipBean?.remark)
                path.navigation()
            }
        }
    }

    private fun openAddCardUrl() {
        // Plain concatenation, so addCardUrl "A" with buddyNo "B" gives "A?buddyNo=B".
        ShareWebUtils.showShareWebCard("$addCardUrl?buddyNo=$buddyNo")
    }

    private fun openProgressQuery() {
        val path = ARouter.getInstance().build("/business/commonWeb")
        // Uses whatever progressUrl holds when the tap happens, which is empty if static resources
        // have not loaded yet.
        path.withString("path", progressUrl)
        path.withString("title", "进度查询")
        path.navigation()
    }

    private fun showCardDetail(conf: BuddyCardDetail) {
        // agencyLevel selects both the grade image and the grade view's current level. beforeLevel
        // and the two amounts give the grade view the progress toward the next level.
        val gradeBitmap = loadGradeImage(conf.agencyLevel)
        ivGrade.setImageBitmap(gradeBitmap)
        vCardGrade.setGradeData(conf.agencyLevel, conf.beforeLevel, conf.beforeAmount, conf.nextAmount)

        tvNowAmount.text = CommonUtil.formatMoneyLong(conf.beforeAmount)
        // The remaining amount is shown after a fixed text prefix, formatted the same way as the
        // other amounts.
        tvNextAmount.text = "距离升级还剩:${CommonUtil.formatMoneyLong(conf.nextAmount)}"
        tvTotalAmount.text = CommonUtil.formatMoneyLong(conf.totalAmount)
        tvMonthAmount.text = CommonUtil.formatMoneyLong(conf.monthAmount)
    }
}
