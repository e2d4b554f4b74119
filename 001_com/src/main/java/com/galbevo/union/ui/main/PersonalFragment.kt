/*
 * Shows the signed-in user's personal page: avatar, name, unread-message badge, grade progress,
 * season badges, and taps that open other screens or web pages. The user's data arrives as a
 * sticky EventBus BuddydetailBean; onMessageEvent stores it and hands it to bindBuddyInfo, which
 * fills the views and calls showGradeInfo. onViewCreated reads the verification flag from
 * preferences, sizes the status-bar spacer, wires every clickable view to onClick, re-binds any
 * bean already stored, and then asks StaticResourcesLoader for three document URLs. onClick reads
 * those URLs, realFlag and buddyDetail when a tap needs them, so their values depend on what has
 * arrived by then.
 */
package com.galbevo.union.ui.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.CommonUtil2
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.widget.HeadIconView
import com.galbevo.commonbusiness.util.GradeUtils
import com.galbevo.commonbusiness.util.PartnerLevels
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.union.R
import com.galbevo.union.ui.my.PersonalDataActivity
import com.galbevo.union.ui.my.SecuritySettingActivity
import com.galbevo.union.ui.my.VerifyNameBeforeActivity
import com.galbevo.union.widget.GradeProgress
import com.galbevo.union.widget.VCardPopup
import com.luck.picture.lib.thread.PictureThreadUtils
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.concurrent.thread
import kotlin.math.max

class PersonalFragment : BaseFragment<BasePresenter>(), View.OnClickListener {

    /**
     * Latest bean received through onMessageEvent; null until one arrives, and the
     * authorization-proof tap needs it.
     */
    private var buddyDetail: BuddydetailBean? = null
    /**
     * Verification state: taken from preferences in onViewCreated, then overwritten by each bean;
     * 0 sends the authorization tap to name verification.
     */
    private var realFlag = 0
    /**
     * Set only when the static-resource callback fires; until then it is null, and taps that use
     * it get nothing to open.
     */
    private var authUrl: String? = null
    private var serviceRuleUrl: String? = null
    private var qualificationUrl: String? = null

    /**
     * Holds the last card popup; each tap replaces it with a new instance.
     */
    private var cardPopup: VCardPopup? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_person, container, false)
    }

    /**
     * Fills the grade section using the higher of the monthly and yearly grade, so buddyGrade 3
     * and yearBuddyGrade 5 show grade 5.
     */
    fun showGradeInfo(bean: BuddydetailBean) {
        val maxGrade = max(bean.buddyGrade, bean.yearBuddyGrade)
        this.requireView().findViewById<ImageView>(R.id.ivGrade)
            .setImageBitmap(GradeUtils.loadGradeBitmap(maxGrade, this.requireContext()))
        // calcRatio receives the amount still needed first and the current amount second; its
        // result becomes the progress bar value.
        this.requireView().findViewById<GradeProgress>(R.id.gradeProgress).progress = (
            GradeUtils.calcRatio(
                bean.nextAmount.toLong(),
                bean.beforeAmount.toLong()
            )
        )
        // Below 9 the labels show this level and the next, so grade 5 uses names 5 and 6; at 9 or
        // above both labels use name 9, so no index past 9 is read. The 合伙人 text is removed from
        // each name, and a missing name throws on the non-null assertion.
        if (maxGrade < 9) {
            this.requireView().findViewById<TextView>(R.id.tvGradeNow)
                .setText(PartnerLevels.getLevelNames()[maxGrade]!!.replace("合伙人", ""))
            this.requireView().findViewById<TextView>(R.id.tvGradeAfter)
                .setText(PartnerLevels.getLevelNames()[maxGrade + 1]!!.replace("合伙人", ""))
        } else {
            this.requireView().findViewById<TextView>(R.id.tvGradeNow)
                .setText(PartnerLevels.getLevelNames()[9]!!.replace("合伙人", ""))
            this.requireView().findViewById<TextView>(R.id.tvGradeAfter)
                .setText(PartnerLevels.getLevelNames()[9]!!.replace("合伙人", ""))
        }
        // With isShowFlag, both condition rows are shown with server-supplied messages; each row
        // gets a tick and the 838ddb colour when its condition is met, otherwise no tick and the
        // bcc4d2 colour.
        if (bean.isShowFlag) {
            this.requireView().findViewById<LinearLayout>(R.id.llTip1).visibility = View.VISIBLE
            this.requireView().findViewById<LinearLayout>(R.id.llTip2).visibility = View.VISIBLE
            this.requireView().findViewById<TextView>(R.id.tvNextAmount).text =
                bean.conditionOneMsg
            if (bean.isConditionOne) {
                this.requireView().findViewById<ImageView>(R.id.ivGou).visibility = View.VISIBLE
                this.requireView().findViewById<TextView>(R.id.tvNextAmount)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.color_838ddb))
            } else {
                this.requireView().findViewById<ImageView>(R.id.ivGou).visibility = View.GONE
                this.requireView().findViewById<TextView>(R.id.tvNextAmount)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.color_bcc4d2))
            }

            this.requireView().findViewById<TextView>(R.id.tvNextAmount2).text =
                bean.conditionTwoMsg
            if (bean.isConditionTwo) {
                this.requireView().findViewById<ImageView>(R.id.ivGou2).visibility = View.VISIBLE
                this.requireView().findViewById<TextView>(R.id.tvNextAmount2)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.color_838ddb))
            } else {
                this.requireView().findViewById<ImageView>(R.id.ivGou2).visibility = View.GONE
                this.requireView().findViewById<TextView>(R.id.tvNextAmount2)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.color_bcc4d2))
            }
        } else {
            // Without isShowFlag, only the first row is shown, with no tick, and its text is built
            // from this month's amount and the remaining amount.
            this.requireView().findViewById<LinearLayout>(R.id.llTip1).visibility = View.VISIBLE
            this.requireView().findViewById<ImageView>(R.id.ivGou).visibility = View.GONE
            this.requireView().findViewById<LinearLayout>(R.id.llTip2).visibility = View.GONE
            // Grades below 9 get an upgrade-gap message; grade 9 and above get a message about the
            // amount still needed to keep the current level.
            if (maxGrade < 9) {
                this.requireView()
                    .findViewById<TextView>(R.id.tvNextAmount).text = "本月当前交易${
                    GradeUtils.formatAmount(
                        bean.beforeAmount.toLong()
                    )
                },升级还差${GradeUtils.formatAmount(bean.nextAmount.toLong())}的交易"
            } else {
                this.requireView()
                    .findViewById<TextView>(R.id.tvNextAmount).text = "本月当前交易${
                    GradeUtils.formatAmount(
                        bean.beforeAmount.toLong()
                    )
                },保持当前级别还差${GradeUtils.formatAmount(bean.nextAmount.toLong())}的交易"
            }
        }
    }

    /**
     * Sizes the status-bar spacer and dims the personal-zone image at night.
     */
    fun applyStatusBarHeight() {
        // The cast needs vStatus's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        val params: LinearLayout.LayoutParams = this.requireView().findViewById<View>(R.id.vStatus)
            .layoutParams as LinearLayout.LayoutParams
        params.height = DensityUtil.getStatusBarHeight()
        // The params are assigned back so the view requests a new layout with the changed height.
        this.requireView().findViewById<View>(R.id.vStatus).layoutParams = params

        // In night mode the image is nearly transparent (alpha 0.04); otherwise it is fully
        // opaque.
        if (CommonUtil.isNightMode()) {
            this.requireView().findViewById<ImageView>(R.id.ivPersonalZone).alpha = .04f
        } else {
            this.requireView().findViewById<ImageView>(R.id.ivPersonalZone).alpha = 1.0f
        }
    }

    /**
     * Sends every clickable view to onClick, which tells them apart by view id.
     */
    fun bindClickListeners() {
        this.requireView().findViewById<FrameLayout>(R.id.flMsg).setOnClickListener(this)
        this.requireView().findViewById<LinearLayout>(R.id.llCoupon).setOnClickListener(this)
        this.requireView().findViewById<ImageView>(R.id.llPersonCard).setOnClickListener(this)
        this.requireView().findViewById<RelativeLayout>(R.id.rlPersonalShare).setOnClickListener(this)
        this.requireView().findViewById<LinearLayout>(R.id.llTaskCenter).setOnClickListener(this)
        this.requireView().findViewById<LinearLayout>(R.id.llOrder).setOnClickListener(this)
        this.requireView().findViewById<RelativeLayout>(R.id.rlAddress).setOnClickListener(this)
        this.requireView().findViewById<RelativeLayout>(R.id.rlBoss).setOnClickListener(this)
        this.requireView().findViewById<RelativeLayout>(R.id.rlRule).setOnClickListener(this)
        this.requireView().findViewById<RelativeLayout>(R.id.rlAuthVerify).setOnClickListener(this)
        this.requireView().findViewById<RelativeLayout>(R.id.rlziZhi).setOnClickListener(this)
        this.requireView().findViewById<RelativeLayout>(R.id.rlSetting).setOnClickListener(this)
        this.requireView().findViewById<ImageView>(R.id.ivPersonalZone).setOnClickListener(this)
        this.requireView().findViewById<RelativeLayout>(R.id.rlGrade).setOnClickListener(this)
        this.requireView().findViewById<ImageView>(R.id.ivService).setOnClickListener(this)
    }

    /**
     * Writes one bean into the header, badge, grade and season views; it is called for each new
     * bean, so every view it touches must end up overwritten, not appended to.
     */
    fun bindBuddyInfo(bean: BuddydetailBean) {
        this.requireView().findViewById<HeadIconView>(R.id.ivHeadNew)
            .setHeadImage(bean.avatarImgUrl)
        this.requireView().findViewById<HeadIconView>(R.id.ivHeadNew).setViewShow(bean.fosterGrade)
        // Name and number are set from a new thread that posts back to the UI thread, so they
        // appear after the rest of this method's updates; requireView throws if the view is gone
        // by the time the post runs.
        thread {
            PictureThreadUtils.runOnUiThread {
                this@PersonalFragment.requireView()
                    .findViewById<TextView>(R.id.tvName).text = bean.buddyName
                this@PersonalFragment.requireView()
                    .findViewById<TextView>(R.id.tvBuddyNo).text = bean.buddyNo
            }
        }
        // A zero count hides the badge. Counts above 99 show "99+", so 150 shows "99+" and 7 shows
        // "7"; any other non-zero count, negatives included, is shown as its number.
        if (bean.msgUnReadeCount != 0) {
            val count = if (bean.msgUnReadeCount > 99) "99+" else "" + bean.msgUnReadeCount
            this.requireView().findViewById<TextView>(R.id.tvMsgNum).text = count.toString()
            this.requireView().findViewById<TextView>(R.id.tvMsgNum).visibility = View.VISIBLE
        } else {
            this.requireView().findViewById<TextView>(R.id.tvMsgNum).visibility = View.GONE
        }
        // The grade section is filled from the same bean before the season badges.
        showGradeInfo(bean)

        // Each season badge is shown only when its name is non-empty; visibility is only ever set
        // to VISIBLE here, so a later bean with an empty name leaves an earlier badge showing.
        bean.seasonRanking?.let {
            if (!TextUtils.isEmpty(it.perSeasonName)) {
                this.requireView().findViewById<TextView>(R.id.tvPersonalSeason).visibility =
                    View.VISIBLE
                this.requireView().findViewById<TextView>(R.id.tvPersonalSeason).text =
                    it.perSeasonName
                // Rankings 1 to 3 pick gold, silver or bronze backgrounds; any other ranking keeps
                // whatever background the view already has.
                when (it.perSeasonRanking) {
                    1 -> {
                        this.requireView().findViewById<TextView>(R.id.tvPersonalSeason)
                            .setBackgroundResource(R.drawable.ic_self_gold)
                    }
                    2 -> {
                        this.requireView().findViewById<TextView>(R.id.tvPersonalSeason)
                            .setBackgroundResource(R.drawable.ic_self_silver)
                    }
                    3 -> {
                        this.requireView().findViewById<TextView>(R.id.tvPersonalSeason)
                            .setBackgroundResource(R.drawable.ic_self_bronze)
                    }
                }
            }
            // The team badge follows the same rules, but with its own set of drawables.
            if (!TextUtils.isEmpty(it.teamSeasonName)) {
                this.requireView().findViewById<TextView>(R.id.tvTeamSeason).visibility =
                    View.VISIBLE
                this.requireView().findViewById<TextView>(R.id.tvTeamSeason).text =
                    it.teamSeasonName
                when (it.teamSeasonRanking) {
                    1 -> {
                        this.requireView().findViewById<TextView>(R.id.tvTeamSeason)
                            .setBackgroundResource(R.drawable.ic_gold)
                    }
                    2 -> {
                        this.requireView().findViewById<TextView>(R.id.tvTeamSeason)
                            .setBackgroundResource(R.drawable.ic_competition_silver)
                    }
                    3 -> {
                        this.requireView().findViewById<TextView>(R.id.tvTeamSeason)
                            .setBackgroundResource(R.drawable.ic_competition_bronze)
                    }
                }
            }
        }
    }

    /**
     * Opens the shared web screen through ARouter, passing the path and title as string extras.
     */
    fun openWebPage(path: String?, title: String?) {
        // A null or empty path makes the call do nothing, so taps before the URLs load are
        // ignored.
        if (!TextUtils.isEmpty(path)) {
            ARouter.getInstance().build("/business/commonWeb").apply {
                withString("path", path)
                withString("title", title)
            }.navigation()
        }
    }

    /**
     * Opens name verification first, then shows a toast asking the user to verify their real name.
     */
    fun gotoVerifyName() {
        startActivity(Intent(context, VerifyNameBeforeActivity::class.java))
        showToast("为了保障您的权益请先实名认证")
    }
    
    /**
     * Sends each tap to a screen by view id; ids not listed here do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // 消息
            R.id.flMsg -> startActivity(
                Intent(
                    activity,
                    MessageActivity::class.java
                )
            )
            // 客服
            R.id.ivService -> ARouter.getInstance().build("/hclm/serviceCenter").navigation()
            // 个人名片
            R.id.ivPersonalZone -> {
                // The analytics event is logged before the screen opens; the coupon entry below
                // does it the other way round.
                MobclickAgent.onEvent(
                    requireContext(),
                    "myPageClick",
                    "我的页面-个人名片"
                )
                startActivity(
                    Intent(
                        activity,
                        PersonalDataActivity::class.java
                    )
                )
            }
            // 优惠券
            R.id.llCoupon -> {
                ARouter.getInstance().build("/mall/couponList").navigation()
                MobclickAgent.onEvent(
                    requireContext(),
                    "myPageClick",
                    "优惠券"
                )
            }
            // 分享
            R.id.rlPersonalShare -> {
                startActivity(
                    Intent(
                        context,
                        PersonalShareActivity::class.java
                    )
                )
            }
            // 任务中心
            R.id.llTaskCenter -> {
                ARouter.getInstance().build("/hclm/taskCenter").navigation()
            }
            // 订单
            R.id.llOrder -> {
                ARouter.getInstance().build("/mall/order").navigation()
            }
            // 收货地址
            R.id.rlAddress -> {
                ARouter.getInstance().build("/mall/addressList").navigation()
            }
            // 老板信息
            R.id.rlBoss -> {
                startActivity(Intent(context, BossMsgActivity::class.java))
            }
            // 服务商营业守则
            R.id.rlRule -> {
                openWebPage(serviceRuleUrl, "服务商营业守则")
            }
            // 授权证明
            R.id.rlAuthVerify -> {
                // realFlag 0 always sends the user to verification, whether or not a bean has
                // arrived.
                if (realFlag == 0) {
                    gotoVerifyName()
                } else if (buddyDetail != null) {
                    val param: HashMap<String, String> = HashMap()
                    // Until a bean has arrived the tap does nothing, even when realFlag, read from
                    // preferences, is already non-zero.
                    param["userName"] = buddyDetail!!.buddyName
                    param["idCardNo"] = buddyDetail!!.idCardNo
                    param["createdDate"] = buddyDetail!!.createDate
                    // The bean's name, ID number and creation date are added as parameters to
                    // authUrl, which may still be null if the resource callback has not fired.
                    val sign: String = CommonUtil2.buildUrlWithParams(authUrl, param)
                    openWebPage(sign, "授权证明")
                }
            }
            // 资质证明
            R.id.rlziZhi -> {
                // A null URL becomes an empty string, which openWebPage ignores.
                openWebPage(qualificationUrl ?: "", "资质证明")
            }
            // 设置
            R.id.rlSetting -> startActivity(
                Intent(
                    context,
                    SecuritySettingActivity::class.java
                )
            )
            // 名片弹窗
            R.id.llPersonCard -> {
                // Each tap builds a new popup and shows it; the previous one is only dropped from
                // the field.
                cardPopup = VCardPopup(requireContext())
                cardPopup!!.showPopupWindow()
            }
            // 职级入口
            R.id.rlGrade -> {
                MobclickAgent.onEvent(
                    requireContext(),
                    "myPageClick",
                    "我的页面-职级入口点击"
                )
                ARouter.getInstance().build("/hclm/userGrade").navigation()
            }
        }
    }

    /**
     * EventBus registration spans the fragment's whole lifetime, not only its view's lifetime.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the subscriber is sticky, registering also delivers the most recently posted
        // BuddydetailBean, if there is one.
        EventBus.getDefault().register(this)
    }

    /**
     * Unregistering before super.onDestroy stops events from reaching a destroyed fragment.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread; it stores the bean and realFlag before binding, so onClick and
     * later view creations see the same data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(bean: BuddydetailBean) {
        buddyDetail = bean
        realFlag = bean.realFlag
        bindBuddyInfo(bean)
    }

    /**
     * Order matters: realFlag is read before any bean can overwrite it here, listeners are set
     * before data is shown, and the URLs load last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The stored value is a default until a bean supplies realFlag; with no stored value it is
        // 0.
        realFlag = SpUtil.getInt("REAL_FLAG", 0)

        applyStatusBarHeight()
        bindClickListeners()
        // Re-binds the last stored bean, if any, onto the newly created view.
        buddyDetail?.let { bindBuddyInfo(it) }

        // 获取授权证明、经营守则、资质文件三个文件的地址
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            // Stores the authorization, work-rule and qualification URLs; any missing entry throws
            // on the non-null assertion.
            override fun onResourcesReady(config: StaticCommonConfig) {
                authUrl = config.authorization!!.svalue
                serviceRuleUrl = config.buddyWorkRule!!.svalue
                qualificationUrl = config.qualifications!!.svalue
            }
        })
    }

    /**
     * The factory takes no arguments and attaches no Bundle, so the fragment's state comes only
     * from preferences, events and the resource loader.
     */
    companion object {
        @JvmStatic
        fun newInstance(): PersonalFragment {
            return PersonalFragment()
        }
    }
}
