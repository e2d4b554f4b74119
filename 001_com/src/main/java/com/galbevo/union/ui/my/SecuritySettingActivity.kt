/*
 * Runs the security settings screen, which covers cache clearing, the gesture-password toggle,
 * logout, a night-mode picker and routing to real-name, password and account screens. init, called
 * once from onCreate, builds every dialog and wires its ll_cancel/ll_sure listener, and onClick
 * only shows those dialogs or starts screens. The stored REAL_FLAG value decides whether a row
 * goes straight to its target or to real-name verification first. Two values are filled from
 * outside: mBuddydetailBean by a sticky EventBus event, and webPath by the static-resource loader
 * callback.
 */
package com.galbevo.union.ui.my

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.util.BoolSpUtils
import com.galbevo.commonbase.util.CacheUtil
import com.galbevo.commonbase.util.CommonUtil2
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.widget.ActionSheetDialog
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.commonbusiness.ui.start.GesturePwSetActivity
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.union.R
import com.galbevo.union.ui.main.MainActivity
import kotlinx.android.synthetic.main.activity_security_setting.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor

class SecuritySettingActivity : BaseActivity<BasePresenter>() {

    /**
     * These four lateinit dialogs are assigned in init, so any use before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCleanCachePopup: TipDialog
    private lateinit var mOpenGesturePopup: TipDialog
    private lateinit var mPopBottomSelectView: ActionSheetDialog
    private lateinit var mLogoutPopup: TipDialog
    /**
     * Stays null until the StaticResourcesLoader callback runs, and it is passed to the web route
     * as it stands.
     */
    private var webPath: String? = null
    /**
     * A value of true means the gesture password is on. It mirrors the stored IS_NEED_GESTURE flag
     * and the switch state.
     */
    private var needGesture:Boolean = true
    /**
     * Assigned only by onMessageEvent. The invite_container branch reads it, so a bean must have
     * arrived before that row is tapped.
     */
    lateinit var mBuddydetailBean: BuddydetailBean

    /**
     * Resets the shared static config and clears cookies before clearing the cache. The callback
     * then refreshes the size label.
     */
    private fun clearCache() {
        StaticCommonConfig.reset()
        CommonUtil2.clearCookies()
        CacheUtil.clearAllCache(this) {
            hideLoading()
            tvCacheSize.text = CacheUtil.getCacheSize()
        }
    }


    /**
     * The subscriber is sticky, so a bean posted before this screen opened is still delivered when
     * it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(bean: BuddydetailBean) {
        mBuddydetailBean = bean
    }

    /**  判断是否实名
     * 0 没实名 1 实名过
     */
    private fun getRealNameFlag(): Int {
        // Returns 0 when nothing is stored, so an unknown state counts as not verified. Rows test
        // it differently: rlIdentify checks == 0 and the others check == 1. With a stored 2,
        // rlIdentify would open VerifyLoginPwdActivity while rlRealVerifyInfo would send the user
        // to verification.
        return SpUtil.getInt("REAL_FLAG", 0)
    }

    fun jumpToRealNameVerify() {
        startActivity(intentFor<VerifyNameBeforeActivity>())
    }


    /**
     * 展示 开启/关闭 手势密码弹框
     */
    private fun showGesturePopup() {
        val tipMsgBean = TipMsgBean()
        if (needGesture) {
            tipMsgBean.tipContent = "是否关闭手势密码"
        } else {
            tipMsgBean.tipContent = "是否打开手势密码"
        }
        mOpenGesturePopup.setTipMsg(tipMsgBean)
        mOpenGesturePopup.showPopupWindow()
    }

    private fun showNightModeSelector() {
        // This maps the stored mode to the label, and it falls back to following the system when
        // nothing is stored.
        when (SpUtil.getInt("DART_NIGHT_MODE", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                tvMode.text = ""
            }
            AppCompatDelegate.MODE_NIGHT_NO -> {
                tvMode.text = ""
            }
            AppCompatDelegate.MODE_NIGHT_YES -> {
                tvMode.text = ""
            }
        }
        // A new sheet is built on each call. It is called only from init, so moon_container always
        // shows this one instance.
        mPopBottomSelectView = ActionSheetDialog(activityContext)
        mPopBottomSelectView.setItems(arrayOf("", "", ""))
        mPopBottomSelectView.setItemClickListener(object : ActionSheetDialog.ItemClickListener {
            override fun onItemClick(position: Int) {
                // Positions 0, 1 and 2 select YES, NO and FOLLOW_SYSTEM. Each branch hides the
                // sheet, saves the mode, updates the label and then applies the mode through
                // AppCompatDelegate, which affects the activities already running.
                when (position) {
                    0 -> {
                        mPopBottomSelectView.hide()
                        SpUtil.putInt("DART_NIGHT_MODE", AppCompatDelegate.MODE_NIGHT_YES)
                        tvMode.text = ""
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    }
                    1 -> {
                        mPopBottomSelectView.hide()
                        SpUtil.putInt("DART_NIGHT_MODE", AppCompatDelegate.MODE_NIGHT_NO)
                        tvMode.text = ""
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    }
                    2 -> {
                        mPopBottomSelectView.hide()
                        SpUtil.putInt("DART_NIGHT_MODE", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                        tvMode.text = ""
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    }
                }
            }
        })
    }

    private fun init() {
        tvCacheSize.text = CacheUtil.getCacheSize()
        mCleanCachePopup = TipDialog(activityContext)
        val cleanCacheTip = TipMsgBean()
        cleanCacheTip.tipContent = ""
        cleanCacheTip.tipTitle = ""
        mCleanCachePopup.setTipMsg(cleanCacheTip)
        mCleanCachePopup.setContentGravity(Gravity.CENTER)

        // On confirm, the cache is cleared before the dialog is dismissed. Cancel only dismisses
        // it.
        mCleanCachePopup.setClickListener(View.OnClickListener { v ->
            when (v.id) {
                R.id.ll_cancel -> {
                    mCleanCachePopup.dismiss()
                }
                R.id.ll_sure -> {
                    clearCache()
                    mCleanCachePopup.dismiss()
                }
            }
        })

        // webPath is set only when this callback fires. The !! makes a config without a login
        // entry throw here.
        StaticResourcesLoader.loadStaticResources(object :StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                webPath = config.login!!.svalue
            }

        })

        // Defaults to true, so gestures count as enabled until the user turns them off.
        needGesture = BoolSpUtils.getBoolean3("IS_NEED_GESTURE", true)

        mOpenGesturePopup = TipDialog(activityContext)
        mOpenGesturePopup.setContentGravity(Gravity.CENTER)
        mOpenGesturePopup.setClickListener(View.OnClickListener { v ->
            when (v.id) {
                R.id.ll_cancel -> {
                    mOpenGesturePopup.dismiss()
                }
                // Confirming toggles the state. When it is on, it saves false and clears the lock
                // pattern. When it is off, it saves true and opens GesturePwSetActivity so a
                // pattern can be drawn. In both cases the switch is then synced to the new value.
                R.id.ll_sure -> {
                    if (needGesture) {
                        needGesture = false
                        BoolSpUtils.putBoolean("IS_NEED_GESTURE", false)
                        CommonUtil2.clearLockPattern(activityContext)
                    } else {
                        needGesture = true
                        BoolSpUtils.putBoolean("IS_NEED_GESTURE", true)
                        startActivity(intentFor<GesturePwSetActivity>())
                    }
                        switch_gesture.isChecked = needGesture
                    mOpenGesturePopup.dismiss()
                }
            }
        })
        // Sets the starting switch state from the stored flag, because the dialog listener only
        // updates it after a confirm.
        switch_gesture.isChecked = needGesture

        val logoutTip = TipMsgBean()
        mLogoutPopup = TipDialog(activityContext)
        mLogoutPopup.setContentGravity(Gravity.CENTER)
        logoutTip.tipContent = "确定退出登录"
        mLogoutPopup.setTipMsg(logoutTip)

        mLogoutPopup.setClickListener(View.OnClickListener { v ->
            when (v.id) {
                R.id.ll_cancel -> {
                    mLogoutPopup.dismiss()
                }
                R.id.ll_sure -> {
                    // Logs out and then opens MainActivity.
                    CommonUtil2.logout()
                    startActivity(intentFor<MainActivity>())
                }
            }
        })

        showNightModeSelector()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, before setContentView, is harmless for this subscriber because it only
        // assigns a field and touches no views.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_security_setting)
        setStatusBarColor2(R.color.c_ffffff, true)
        setupNavigationBar(true,"")
        init()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so that no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun onClick(view: View) {
        when (view.id) {
            // Each id either shows a dialog built in init or starts a screen. Ids not listed here
            // are ignored.
            R.id.rlAgain -> {
                mLogoutPopup.showPopupWindow()
            }
            R.id.rlZhuXiao -> {
                startActivity(intentFor<CancelAccountActivity>())
            }
            R.id.rlIdentify -> {
                // An unverified user (flag 0) goes to verification first, and any other value goes
                // to login-password verification.
                if (getRealNameFlag() == 0) {
                    startActivity(intentFor<VerifyNameBeforeActivity>())
                } else {
                    startActivity(intentFor<VerifyLoginPwdActivity>())
                }
            }
            R.id.rlRealVerifyInfo -> {
                if (getRealNameFlag()==1) {
                    startActivity(intentFor<RealNameInfoActivity>())
                } else {
                    jumpToRealNameVerify()
                }
            }
            R.id.feedback_container -> {
                // This row has the same routing as rlModifyPayPwd: verified users go to
                // login-password verification, and others go to real-name verification.
                if (getRealNameFlag()==1) {
                    startActivity(intentFor<VerifyLoginPwdActivity>())
                } else {
                    jumpToRealNameVerify()
                }
            }
            R.id.about_container -> startActivity(Intent(this, AboutAppActivity::class.java))
            R.id.clear_container -> mCleanCachePopup.showPopupWindow()
            R.id.invite_container -> {
                if (getRealNameFlag() == 0) {
                    startActivity(intentFor<VerifyNameBeforeActivity>())
                } else {
                    // For verified users, the route receives isPwdSetFlag as "type", and this
                    // requires mBuddydetailBean to have been set by the event.
                    ARouter.getInstance()
                        .build("/hclm/payPwd")
                        .withInt("type",mBuddydetailBean.isPwdSetFlag)
                        .navigation()
                }
            }
            R.id.rlSettingPayPwd -> {
                // webPath is still null here if the resource loader has not called back yet.
                ARouter.getInstance()
                    .build("/business/commonWeb")
                    .withString("path", webPath)
                    .withString("title", "")
                    .navigation()
            }
            R.id.rlModifyPayPwd -> {
                if (getRealNameFlag() == 1) {
                    startActivity(intentFor<VerifyLoginPwdActivity>())
                }else {
                    jumpToRealNameVerify()
                }
            }
            R.id.rlModifyLoginPwd -> startActivity(intentFor<ModifyPwdActivity>())
            R.id.rlGestureSetting -> showGesturePopup()
            // Shows the picker that showNightModeSelector built during init.
            R.id.moon_container -> mPopBottomSelectView.show()
        }
    }
}
