/*
 * Shows a team's center screen: a collapsing header, a member list with pending join applications
 * and official members, and actions to approve or reject applicants, view a member's record and
 * share an invitation. onCreate reads the team number from the intent and calls init, which sets
 * up the list, popups and scroll listeners before the first loadTeamCenter request. Each
 * successful load goes through bindTeamCenter, which stores the bean and rebuilds the adapter
 * data. An approve or reject tap writes the chosen status onto the member, the audit popup carries
 * that member to auditMember, and a successful audit reloads the center. The scroll distance of
 * either the list or the outer scroll view sets the navigation bar's opacity and icon colours.
 */
package com.galbevo.team.ui.center

import com.alibaba.android.arouter.facade.annotation.Route
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ShareUtils
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.team.R
import com.galbevo.team.adapter.TeamCenterAdpter
import com.galbevo.team.entity.BuddyTeamDetail
import com.galbevo.team.entity.TeamCenterBean
import com.galbevo.team.entity.TeamMemberBean
import com.galbevo.team.event.TeamRefreshEvent
import com.galbevo.team.net.TeamNetwork
import com.galbevo.team.util.TeamExplainHelper
import com.galbevo.team.widget.RecordDetailPopup
import com.galbevo.team.widget.TeamCenterTopView
import com.umeng.socialize.media.UMImage
import kotlinx.android.synthetic.main.team_activity_team_center.*
import org.greenrobot.eventbus.EventBus

/**
 * Opened through this router path; onCreate reads the "teamNo" extra from the intent.
 */
@Route(path = "/team/teamCenter")
class TeamCenterActivity : BaseActivity<BasePresenter>() {

    private lateinit var adapter: TeamCenterAdpter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var headerView: TeamCenterTopView
    private lateinit var reachPopup: TipDialog
    private lateinit var auditPopup: TipDialog
    private lateinit var recordDetailPopup: RecordDetailPopup
    /**
     * True when the latest loaded bean has isTeam equal to 1; it selects the title, whether
     * applications are listed, and the isSponsor value in the share link.
     */
    private var isTeam: Boolean = false
    /**
     * Set after a successful approval and read by bindTeamCenter, which clears it only when the
     * reach popup is actually shown.
     */
    private var needShowReachPopup: Boolean = false
    /**
     * Null until the first successful load; auditMember dereferences it with !!, so an audit can
     * only run after bindTeamCenter has stored a bean.
     */
    private var teamCenterBean: TeamCenterBean? = null

    /**
     * Offset recorded the first time the list's top item leaves the screen; once set it is never
     * reset to null.
     */
    var scrollThreshold: Int? = null
    /**
     * Accumulated offset that the list listener turns into the header alpha.
     */
    var scrollOffset: Int = 0
    /**
     * Becomes empty when the intent has no "teamNo" extra, and is still sent as-is in every
     * request.
     */
    private var teamNo: String = ""

    /**
     * Builds the confirm dialog shared by approve and reject; the member to audit travels in the
     * dialog's tip message data, which initAdapterClick sets before showing it.
     */
    fun initAuditPopup() {
        auditPopup = TipDialog(this)
        auditPopup.setContentGravity(17)
        auditPopup.setClickListener(View.OnClickListener { v ->
            when (v.id) {
                R.id.ll_sure -> {
                    auditPopup.dismiss()
                    val tipBean = auditPopup.tipMsg
                    // The cast relies on initAdapterClick having put a TeamMemberBean in the tip
                    // data, with auditStatus already set to 1 for agree or 2 for refuse.
                    auditMember(tipBean.data as TeamMemberBean)
                }
                R.id.ll_cancel -> auditPopup.dismiss()

            }
        })
    }

    /**
     * Sends one applicant's audit decision along with the leader's buddy number taken from the
     * last loaded bean.
     */
    fun auditMember(teamMemberBean: TeamMemberBean) {
        val paramsMap = hashMapOf<String, Any?>()
        paramsMap["teamNo"] = teamNo
        paramsMap["applyBuddyNo"] = teamMemberBean.applyBuddyNo
        paramsMap["auditStatus"] = teamMemberBean.auditStatus
        paramsMap["teamBuddyNo"] = teamCenterBean!!.teamBuddyNo
        showLoading()
        TeamNetwork.getTeamApi().auditTeamApply(EncryptedRequestBuilder.buildRequestBody(paramsMap)).request(this, object : BaseObserver<ResponseInfo<*>>() {
            override fun onNext(responseInfo: ResponseInfo<*>) {
                hideLoading()
                if (responseInfo.isSuccessResult()) {
                    // Only an approval can raise the official count to the minimum, so only an
                    // approval arms the reach check for the next bind.
                    if (teamMemberBean.auditStatus == 1) {
                        //同意
                        needShowReachPopup = true
                    }
                    // Reloading rebinds the list, and the rebind is where the reach popup
                    // condition is checked.
                    loadTeamCenter()//刷新
                    //刷新我的团队
                    EventBus.getDefault().post(TeamRefreshEvent(0))
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading()
            }
        })

    }

    /**
     * Fetches the team center for teamNo and passes a successful result to bindTeamCenter; a
     * non-success response leaves the current list unchanged.
     */
    fun loadTeamCenter() {
        val paramsMap = hashMapOf<String, Any?>()
        paramsMap["teamNo"] = teamNo
        showLoading()
        TeamNetwork.getTeamApi().getTeamCenter(EncryptedRequestBuilder.buildRequestBody(paramsMap)).request(this, object : BaseObserver<ResponseInfo<TeamCenterBean>>() {
            override fun onNext(responseInfo: ResponseInfo<TeamCenterBean>) {
                hideLoading()
                if (responseInfo.isSuccessResult()) {
                    bindTeamCenter(responseInfo.data)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading()
            }
        })
    }


    //队员详情缓存，按队员编号
    private val buddyDetailMap = hashMapOf<String, BuddyTeamDetail>()

    /**
     * Fetches a member's record only once per buddy number. The cache key leaves out teamNo, so a
     * cached entry is reused whatever team number is passed. Failed or non-success requests cache
     * nothing, so the next tap tries again.
     */
    fun showRecordDetail(teamNo: String, buddyNo: String) {
        val detail = buddyDetailMap[buddyNo]
        if (detail != null) {
            recordDetailPopup.bind(detail)
            recordDetailPopup.showPopupWindow()
            return
        }
        val paramsMap = hashMapOf<String, Any?>()
        paramsMap["teamNo"] = teamNo
        paramsMap["buddyNo"] = buddyNo
        showLoading()
        TeamNetwork.getTeamApi().getBuddyTeamDetail(EncryptedRequestBuilder.buildRequestBody(paramsMap)).request(this, object : BaseObserver<ResponseInfo<BuddyTeamDetail>>() {
            override fun onNext(responseInfo: ResponseInfo<BuddyTeamDetail>) {
                hideLoading()
                if (responseInfo.isSuccessResult()) {
                    buddyDetailMap[buddyNo] = responseInfo.data
                    recordDetailPopup.bind(responseInfo.data)
                    recordDetailPopup.showPopupWindow()

                }
            }

            override fun onError(e: Throwable) {
                hideLoading()
                super.onError(e)
            }
        })
    }

    /**
     * Builds the one-button notice shown when the official member count reaches the team minimum;
     * the cancel button is hidden, so the listener only has to handle sure.
     */
    fun initReachPopup() {
        reachPopup = TipDialog(this)
        val bean = TipMsgBean()
        bean.tipTitle = "组队达标通知"
        bean.tipContent = "恭喜您，团队成员已达到设置的最低人数，期间还会有队员加入，请及时审核！"
        bean.isNeedCancel = false
        bean.tipSure = "知道了"
        reachPopup.setTipMsg(bean)
        reachPopup.setClickListener(View.OnClickListener { v ->
            if (v.id == R.id.ll_sure) {
                reachPopup.dismiss()
            }
        })

    }

    /**
     * Order matters here. The back icon's tag must hold a Boolean before any scroll callback casts
     * it, and the adapter and popups must exist before loadTeamCenter's result is bound.
     */
    fun init() {
        // The tag records whether the bar is in its dark-icon state; false matches the white icons
        // shown while the header is transparent.
        findViewById<ImageView>(R.id.ivBack).tag = false
        linearLayoutManager = LinearLayoutManager(this)
        rvList.layoutManager = linearLayoutManager
        adapter = TeamCenterAdpter()
        rvList.adapter = adapter
        headerView = findViewById(R.id.flContainer)
        recordDetailPopup = RecordDetailPopup(getActivityContext())
        initAuditPopup()
        initReachPopup()
        initScrollListeners()
        initAdapterClick()
        loadTeamCenter()
    }

    /**
     * Header rows and member rows share this listener, and every position is cast to
     * TeamMemberBean, which holds because bindTeamCenter only adds TeamMemberBean items.
     */
    fun initAdapterClick() {
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as TeamMemberBean
            when (view.id) {
                R.id.flRefuse -> {
                    val tipBean = TipMsgBean()
                    // The status is written onto the list item itself, and that same object
                    // reaches auditMember through the tip data.
                    item.auditStatus = 2
                    tipBean.data = item
                    auditPopup.setTipMsg(tipBean)
                    // setColoredText highlights characters 2 and 3, which in this text are the
                    // verb that follows the two-character prefix.
                    setColoredText(auditPopup.contentView, "确认拒绝${item.applyBuddyName}加入团队")
                    auditPopup.showPopupWindow()
                }
                R.id.flAgree -> {
                    val tipBean = TipMsgBean()
                    item.auditStatus = 1
                    tipBean.data = item
                    auditPopup.setTipMsg(tipBean)
                    setColoredText(auditPopup.contentView, "确认同意${item.applyBuddyName}加入团队")
                    auditPopup.showPopupWindow()
                }
                R.id.llTeamNeedKnow -> {
                    TeamExplainHelper.openSeasonWeb()

                }
                // The record lookup uses the member's official buddy number, not the applicant
                // number used for audits.
                R.id.rlItem -> {
                    //会员记录
                    showRecordDetail(teamNo, item.officalBuddyNo)
                }

            }
        }

    }

    /**
     * Bolds and colours the half-open range [2, 4). In "确认同意X加入团队" that covers the third and
     * fourth characters. Text shorter than four characters makes setSpan throw.
     */
    fun setColoredText(contentView: TextView, txt: String) {
        val ssb = SpannableStringBuilder(txt)

        val span = ForegroundColorSpan(ContextCompat.getColor(getActivityContext(), R.color.custom_txt_color))
        ssb.setSpan(StyleSpan(Typeface.BOLD), 2, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        ssb.setSpan(span, 2, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        contentView.text = ssb
    }

    /**
     * The list and the outer NestedScrollView both map their scroll distance to the same alpha,
     * which becomes fully opaque at 20% of the screen height.
     */
    fun initScrollListeners() {
        //滚动监听
        val screenHeight = resources.displayMetrics.heightPixels

        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
                // The first time the top item scrolls out, the last offset measured while it was
                // still visible is kept as the threshold.
                if (firstVisiblePosition != 0 && scrollThreshold == null) {
                    scrollThreshold = scrollOffset
                }

                if (firstVisiblePosition == 0) {
                    scrollOffset = rvList.computeVerticalScrollOffset()
                } else {
                    if (scrollThreshold != null) {
                        // Once past the top item, the list's own offset is added on top of the
                        // saved threshold.
                        scrollOffset = scrollThreshold!! + rvList.computeVerticalScrollOffset()
                    }
                }
                // 在这里处理滚动事件
                var alpha = scrollOffset.toFloat() / (screenHeight * 0.2f)
                // Worked example: on a screen 2000 pixels tall the divisor is 400. An offset of
                // 120 gives alpha 0.3, which still keeps the white icons, and 200 gives 0.5. Any
                // offset of 400 or more is clamped to 1.
                if (alpha > 1) {
                    alpha = 1f
                }
                vStatus.alpha = alpha
                flNavBg.alpha = alpha
                // Checking the tag first means the icon and status bar switch once per crossing of
                // 0.3, not on every scroll event.
                if (alpha > 0.3f) {
                    if (findViewById<ImageView>(R.id.ivBack).tag as Boolean == false) {
                        tv_title.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.custom_txt_color))
                        findViewById<ImageView>(R.id.ivBack).setImageResource(R.drawable.common_ic_left_arrow)
                        setStatusBarFont(true)
                        findViewById<ImageView>(R.id.ivBack).tag = true
                    }
                } else {
                    if (findViewById<ImageView>(R.id.ivBack).tag as Boolean == true) {
                        tv_title.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.white))
                        findViewById<ImageView>(R.id.ivBack).setImageResource(R.drawable.common_ic_left_arrow_white)
                        setStatusBarFont(false)
                        findViewById<ImageView>(R.id.ivBack).tag = false
                    }
                }
            }
        })

        // Uses the same alpha mapping as the list listener, but takes scrollY directly with no
        // threshold bookkeeping.
        svMain.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            // 在这里处理滚动事件
            var alpha = scrollY.toFloat() / (screenHeight * 0.2f)
            if (alpha > 1) {
                alpha = 1f
            }
            vStatus.alpha = alpha
            flNavBg.alpha = alpha
            if (alpha > 0.3f) {
                if (findViewById<ImageView>(R.id.ivBack).tag as Boolean == false) {
                    tv_title.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.custom_txt_color))
                    findViewById<ImageView>(R.id.ivBack).setImageResource(R.drawable.common_ic_left_arrow)
                    setStatusBarFont(true)
                    findViewById<ImageView>(R.id.ivBack).tag = true
                }
            } else {
                if (findViewById<ImageView>(R.id.ivBack).tag as Boolean == true) {
                    tv_title.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.white))
                    findViewById<ImageView>(R.id.ivBack).setImageResource(R.drawable.common_ic_left_arrow_white)
                    setStatusBarFont(false)
                    findViewById<ImageView>(R.id.ivBack).tag = false
                }
            }
        }
    }

    /**
     * Only the share button is handled here. The link is built after the static config loads, and
     * a missing kTeamApply value leaves the link's base empty.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.flShare -> {
                StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
                    override fun onResourcesReady(config: StaticCommonConfig) {
                        val shareUrl = config.kTeamApply?.svalue ?: ""
                        // While no buddy detail is cached under this key, the buddy number saved at
                        // login is shared and the name is left empty.
                        val buddyDetail = BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean
                        val shareUtils = ShareUtils(this@TeamCenterActivity)
                        shareUtils.dialog.setSavePhotoVisible(false)
                        // isSponsor follows isTeam from the last load, so a share made before the
                        // first load sends 0.
                        shareUtils.share(
                                "ABC特训营组队邀请",
                                "组队，约战更方便！跟我一起参加星光团ABC特训营挑战吧！",
                                "$shareUrl?teamNo=${teamNo}&buddyNo=${buddyDetail?.buddyNo ?: SpUtil.getString("BUDDY_NO")}&isSponsor=${if (isTeam) 1 else 0}&buddyName=${buddyDetail?.buddyName ?: ""}",
                                UMImage(this@TeamCenterActivity, R.drawable.ic_share)
                        )
                    }
                })

            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.team_activity_team_center)
        // 初始状态为透明

        setStatusBarFont(false)
        // A missing extra becomes an empty team number rather than null.
        teamNo = intent.getStringExtra("teamNo") ?: ""
        intent.getStringExtra("teamName")
        init()
    }

    /**
     * Reapplies the immersion bar on every call: true gives dark status bar text for the opaque
     * header, and false gives light text for the transparent one.
     */
    fun setStatusBarFont(isBlackFont: Boolean) {
        ImmersionBar.with(this)
                .statusBarView(vStatus)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(isBlackFont, 0.2f) //状态栏字体深色 不写默认字体颜色为白色
                .init()

    }

    /**
     * Rebuilds the whole list from the bean. Each group starts with a placeholder TeamMemberBean
     * that carries only its count, followed by that group's members. For a leader with 2
     * applicants and 3 official members, the list is the apply header, 2 applicants, the official
     * header and 3 members, seven rows in all. An empty group adds no header.
     */
    fun bindTeamCenter(bean: TeamCenterBean) {
        teamCenterBean = bean
        // The share button is only ever made visible here, when both flags are 1; later loads do
        // not hide it again.
        if (bean.teamStatus == 1 && bean.isTeam == 1) {
            flShare.visibility = View.VISIBLE
        }

        isTeam = bean.isTeam == 1

        setupNavigationBar(true, if (isTeam) "我的团队" else "团队中心")

        headerView.bindTeamStatus(bean, isTeam)


        val memberList = arrayListOf<TeamMemberBean>()
        // Only a leader (isTeam) sees the pending applications.
        if (isTeam) {
            val applyMember = TeamMemberBean()
            applyMember.applyMemberNum = bean.teamApplyList.size
            if (applyMember.applyMemberNum > 0) {
                memberList.add(applyMember)//申请列表
                memberList.addAll(bean.teamApplyList)
            }
        }

        val officialMember = TeamMemberBean()
        officialMember.officialMemberNum = bean.teamOfficialList.size
        if (officialMember.officialMemberNum > 0) {
            memberList.add(officialMember)//正式成员列表
            memberList.addAll(bean.teamOfficialList)
        }
        // The adapter fields are set before setNewData so the new rows render with the current
        // leader and modes.
        adapter.leaderNo = bean.teamBuddyNo
        adapter.listMode = bean.teamStatus
        adapter.auditMode = bean.isTeam
        adapter.setNewData(memberList)
        if (needShowReachPopup) {
            // The popup appears only when the official count equals the minimum exactly; otherwise
            // the flag stays armed for a later reload.
            if (officialMember.officialMemberNum == bean.teamMinBuddyNum) {
                reachPopup.showPopupWindow()
                needShowReachPopup = false
            }
        }
    }


}
