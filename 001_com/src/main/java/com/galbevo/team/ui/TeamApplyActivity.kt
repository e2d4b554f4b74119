/*
 * Lets a user apply to join a team: the team details passed in the intent are shown read-only, and
 * the apply button sends the request. init fills the views from the extra and builds the success
 * dialog once, so mSuccessMsgPopup is ready before submitApply can show it. submitApply checks the
 * agreement box, gathers the applicant's identity from the buddy cache and shared preferences, and
 * posts an encrypted request. On a success result it broadcasts TeamRefreshEvent(0) and shows the
 * dialog, whose confirm click or dismissal closes the activity.
 */
package com.galbevo.team.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.team.R
import com.galbevo.team.entity.TeamInfoBean
import com.galbevo.team.event.TeamRefreshEvent
import com.galbevo.team.net.TeamNetwork
import com.galbevo.team.util.TeamExplainHelper
import kotlinx.android.synthetic.main.team_activity_team_apply.*
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

class TeamApplyActivity : BaseActivity<BasePresenter>(){

    /**
     * 合创盟信息
     */
    private var mTeamInfo: TeamInfoBean? = null
    /**
     * 报名成功弹窗
     */
    private lateinit var mSuccessMsgPopup: TipDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.team_activity_team_apply)
        setupNavigationBar(true, "我要报名")
        setStatusBarColor2(R.color.common_bg_white, true)
        // init runs after setContentView because it writes straight into the synthetic view
        // references of that layout.
        init()
    }

    fun init(){
        // 获取合创盟信息
        mTeamInfo = intent.getSerializableExtra("teamInfo") as TeamInfoBean
        mTeamInfo?.let { info ->
            tvTeamName.text = "${info.teamName}"
            tvSeason.text = "${info.seasonName}"
            tvTeamSlogan.text = info.watchword
            tvBuddyName.text = "${info.teamBuddyName} ${info.teamBuddyNo}"
            // Shows the allowed member count as min~max, for example a minimum of 5 and a maximum
            // of 20 give "5~20人".
            tvRangePeopleNum.text = "${info.teamMinBuddyNum}~${info.teamMaxBuddyNum}人"
            // When province and city hold the same value only the city is shown, so the same name
            // is not printed twice.
            if (info.province == info.city){
                tvAddress.text = "${info.city}"
            }else{
                tvAddress.text = "${info?.province}${info?.city}"
            }
            // Both dates arrive as "yyyy-MM-dd HH:mm:ss" and are cut down to "yyyy.MM.dd", then
            // joined with "~".
            tvRangeTeamTime.text = "${DateUtil.convertDateFormat(info.startDate, 
                "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")}~${DateUtil.convertDateFormat(info.endDate, 
                    "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")}"

        }
        // The popup is only built here; it is shown from submitApply once the server reports
        // success.
        showSuccessPopup()
    }

    /**
     * 提交申请
     */
    fun submitApply(){
        // With the agreement box unticked nothing is sent and only a toast appears.
        if (!cvAgree.isChecked){
            showToast("未同意活动说明")
            return
        }
        // While no buddy detail is cached under "BUDDY_DETAIL_KEY", the buddy number saved at
        // login is sent and the name is left empty.
        val buddyDetail = BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean
        val params = hashMapOf<String, Any>()
        params["teamNo"] = mTeamInfo!!.teamNo
        params["teamBuddyNo"] = mTeamInfo!!.teamBuddyNo
        params["buddyNo"] = buddyDetail?.buddyNo ?: SpUtil.getString("BUDDY_NO")
        params["buddyName"] = buddyDetail?.buddyName ?: ""
        params["buddyMobile"] = SpUtil.getString("LOGIN_NAME")
        // Every showLoading here is matched by hideLoading in both onNext and onError, so the
        // spinner clears whatever the outcome.
        showLoading()
        val body = TeamNetwork.getTeamApi().fightTeam(EncryptedRequestBuilder.buildRequestBody(params))
        body.request(this, object : BaseObserver<ResponseInfo<*>>(){
            override fun onNext(t: ResponseInfo<*>) {
                hideLoading()
                // A non-success result only clears the loading state; this code shows no message
                // for it.
                if (t.isSuccessResult()){
                    // Posted before the dialog appears, so subscribers hear of the application
                    // whether or not the user confirms the dialog.
                    EventBus.getDefault().post(TeamRefreshEvent(0))
                    // 展示报名成功
                    mSuccessMsgPopup.showPopupWindow()
                }
            }

            override fun onError(e: Throwable) {
                hideLoading()
            }

        })

    }

    /**
     * Builds a centred dialog with a single confirm button and no cancel. The confirm click and
     * the dismiss listener both call finish, so the activity ends however the dialog is closed.
     */
    fun showSuccessPopup(){
        mSuccessMsgPopup = TipDialog(this)
        mSuccessMsgPopup.setPopupGravity(Gravity.CENTER)
        val tipMsgBean = TipMsgBean()
        tipMsgBean.tipTitle = "提交成功"
        tipMsgBean.tipContent = "审核会在3个工作日内给答复，请注意查收合创盟消息通知！"
        tipMsgBean.isNeedCancel = false
        tipMsgBean.tipSure = "知道了"
        mSuccessMsgPopup.setTipMsg(tipMsgBean)
        mSuccessMsgPopup.setClickListener(View.OnClickListener {
            if (it?.id == R.id.ll_sure) {
                finish()
            }
        })
        mSuccessMsgPopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener(){
            override fun onDismiss() {
                finish()
            }

        })
    }

    /**
     * Routes clicks by view id; tvExplain opens the season description with its start and end days
     * converted from "yyyyMMdd" to "yyyy.MM.dd" and joined by "-".
     */
    fun onClick(v: View){
        when(v.id){
            R.id.btApply -> {
                submitApply()
            }
            R.id.tvExplain -> {
                TeamExplainHelper.openSeasonWeb(mTeamInfo!!.seasonName,"${DateUtil.convertDateFormat(mTeamInfo!!.seasonStartDay,"yyyyMMdd", "yyyy.MM.dd")}-${DateUtil.convertDateFormat(mTeamInfo!!.seasonEndDay, "yyyyMMdd", "yyyy.MM.dd")}");
            }
        }
    }
}
