/*
 * Runs the security settings screen: the gesture-password switch, cache clearing, logout, the
 * night-mode choice and links to the privacy and registration pages. onCreate sets the layout and
 * calls initView, which builds the three TipDialogs and the ActionSheetDialog kept in lateinit
 * fields. Because of that, onClick can only work after onCreate has run. Choices are saved through
 * BoolSpUtils and SpUtil. The privacy and register beans arrive through a StaticResourcesLoader
 * callback and stay null until it runs.
 */
package com.galbevo.helper.union.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.util.BoolSpUtils
import com.galbevo.commonbase.util.CommonUtil2
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.widget.ActionSheetDialog
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.ui.start.GesturePwSetActivity
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.helper.base.util.StaticResourcesLoader
import com.galbevo.helper.base.util.StaticResourceHolder
import com.galbevo.helper.union.R
import kotlinx.android.synthetic.main.helper_union_activity_security_setting.*

class SecuritySettingActivity : BaseActivity<BasePresenter>() {

    // Mirrors the IS_NEED_GESTURE flag. It is read in initView, flipped by the gesture dialog, and
    // used both to word the prompt and to set switchGesture.
    private var gestureEnabled = true
    private lateinit var mOpenGesturePopup: TipDialog
    private lateinit var mCleanCachePopup: TipDialog
    private lateinit var mLogoutPopup: TipDialog
    private lateinit var mPopBottomSelectView: ActionSheetDialog

    // Filled by loadStaticConfig's callback. While these are still null, onClick passes an empty
    // path and title.
    private var privacyBean: StaticCommonBean? = null
    private var registerBean: StaticCommonBean? = null

    // Clears the static config, the shared StaticResourceHolder instance and the user data, in
    // that order, then starts HelperMainActivity. The clean-cache confirmation calls this before
    // dismissing its dialog.
    fun logoutToHome() {
        StaticCommonConfig.reset()
        StaticResourceHolder.clearInstance()
        CommonUtil2.clearUserData()
        startActivity(Intent(this, HelperMainActivity::class.java))
    }

    fun showGesturePasswordTip() {
        val msg = TipMsgBean()
        // The prompt offers the opposite of the current state: turning it off when enabled,
        // turning it on when disabled.
        if (gestureEnabled) msg.tipContent = "是否关闭手势密码"
        else msg.tipContent = "是否打开手势密码"
        mOpenGesturePopup.setTipMsg(msg)
        mOpenGesturePopup.showPopupWindow()
    }

    fun initNightModeSetting() {
        // Stored values map as 1 = MODE_NIGHT_NO, 2 = MODE_NIGHT_YES and -1 = follow system,
        // matching what the sheet items below save. Any other value leaves tvMode unchanged.
        when (SpUtil.getInt("DART_NIGHT_MODE", -1)) {
            1 -> tvMode.text = ""
            2 -> tvMode.text = ""
            -1 -> tvMode.text = ""
        }
        mPopBottomSelectView = ActionSheetDialog(this)
        mPopBottomSelectView.setItems(arrayOf("", "", ""))
        // Item indexes differ from the stored values: item 0 stores 2 and forces night mode, item
        // 1 stores 1 and forces day mode, and item 2 stores -1 and follows the system. Each branch
        // hides the sheet and saves the choice before applying it through AppCompatDelegate.
        mPopBottomSelectView.setItemClickListener { item ->
            when (item) {
                0 -> {
                    mPopBottomSelectView.hide()
                    SpUtil.putInt("DART_NIGHT_MODE", 2)
                    tvMode.text = ""
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }
                1 -> {
                    mPopBottomSelectView.hide()
                    SpUtil.putInt("DART_NIGHT_MODE", 1)
                    tvMode.text = ""
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
                2 -> {
                    mPopBottomSelectView.hide()
                    SpUtil.putInt("DART_NIGHT_MODE", -1)
                    tvMode.text = ""
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            }
        }
    }

    fun loadStaticConfig() {
        // Until this callback has run, both beans remain null for the privacy and register rows.
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(holder: StaticResourceHolder) {
                privacyBean = holder.privacy
                registerBean = holder.helperProtocol
            }
        })
    }

    fun initView() {
        mCleanCachePopup = TipDialog(this)
        val cleanCacheMsg = TipMsgBean()
        cleanCacheMsg.tipContent = "是否清理缓存，清理缓存之后将重新登录"
        cleanCacheMsg.tipTitle = ""
        mCleanCachePopup.setTipMsg(cleanCacheMsg)
        mCleanCachePopup.setContentGravity(Gravity.CENTER)
        // Confirming clears all user state through logoutToHome and then dismisses the dialog.
        // Cancelling only dismisses it.
        mCleanCachePopup.setClickListener(View.OnClickListener { view ->
            when (view.id) {
                R.id.ll_sure -> {
                    logoutToHome()
                    mCleanCachePopup.dismiss()
                }
                R.id.ll_cancel -> mCleanCachePopup.dismiss()
            }
        })
        // 手势密码
        gestureEnabled = BoolSpUtils.getBoolean3("IS_NEED_GESTURE", true)     // 默认开启
        mOpenGesturePopup = TipDialog(this)
        mOpenGesturePopup.setContentGravity(Gravity.CENTER)
        // On confirm the flag flips. Disabling saves false and clears the stored lock pattern;
        // enabling saves true and opens GesturePwSetActivity. switchGesture is then synced to the
        // new value.
        mOpenGesturePopup.setClickListener(View.OnClickListener { view ->
            when (view.id) {
                R.id.ll_sure -> {
                    if (gestureEnabled) {
                        gestureEnabled = false
                        BoolSpUtils.putBoolean("IS_NEED_GESTURE", false)
                        CommonUtil2.clearLockPattern(this)
                    } else {
                        gestureEnabled = true
                        BoolSpUtils.putBoolean("IS_NEED_GESTURE", true)
                        startActivity(Intent(this, GesturePwSetActivity::class.java))
                    }
                    switchGesture.isChecked = gestureEnabled
                    mOpenGesturePopup.dismiss()
                }
                R.id.ll_cancel -> mOpenGesturePopup.dismiss()
            }
        })
        // Sets the switch from the saved flag, which defaults to true when nothing is stored.
        switchGesture.isChecked = gestureEnabled

        // 退出登录
        val logoutMsg = TipMsgBean()
        mLogoutPopup = TipDialog(this)
        mLogoutPopup.setContentGravity(Gravity.CENTER)
        logoutMsg.tipContent = "确定退出登录"
        mLogoutPopup.setTipMsg(logoutMsg)
        // Confirming logs out through CommonUtil2 and routes to /helperUnion/main with type 1.
        // Only the cancel branch dismisses this dialog.
        mLogoutPopup.setClickListener(View.OnClickListener { view ->
            when (view.id) {
                R.id.ll_sure -> {
                    CommonUtil2.logout()
                    ARouter.getInstance().build("/helperUnion/main")
                        .withInt("type", 1).navigation()
                }
                R.id.ll_cancel -> mLogoutPopup.dismiss()
            }
        })

        // These run last, once the dialogs exist. initNightModeSetting creates
        // mPopBottomSelectView, which the night-mode row needs.
        loadStaticConfig()
        initNightModeSetting()
    }

    // Dispatches row taps by view id. The dialog rows depend on the lateinit dialogs built in
    // initView.
    fun onClick(view: View) {
        when (view.id) {
            R.id.rl_change_phone -> ARouter.getInstance().build("/hclm/verifyLoginPwd")
                .withInt("type", 2).navigation()
            R.id.rl_change_pwd -> ARouter.getInstance().build("").navigation()
            R.id.rl_clean_cache -> mCleanCachePopup.showPopupWindow()
            R.id.fl_gesture -> showGesturePasswordTip()
            R.id.rl_night_mode -> mPopBottomSelectView.show()
            R.id.rl_logout -> mLogoutPopup.showPopupWindow()
            // Opens the shared web route, passing the bean's svalue as the path and its remark as
            // the title.
            R.id.rlPrivacy -> ARouter.getInstance().build("/business/commonWeb")
                .withString("path", privacyBean?.svalue ?: "")
                .withString("title", privacyBean?.remark ?: "")
                .navigation()
            R.id.rlRegister -> ARouter.getInstance().build("/business/commonWeb")
                .withString("path", registerBean?.svalue ?: "")
                .withString("title", registerBean?.remark ?: "")
                .navigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_union_activity_security_setting)
        setStatusBarColor2(R.color.common_bg_white, true)
        setupNavigationBar(true, "")
        // initView has to follow setContentView because it touches synthetic views such as
        // switchGesture and tvMode.
        initView()
    }
}
