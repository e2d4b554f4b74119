/*
 * Hosts the logged-in shell. onCreate sends the user to login when the intent carries type 1 or no
 * login is stored; otherwise it registers for EventBus events, builds one fragment per tab and
 * shows the saved tab or home. Each onResume asks the presenter for the buddy detail, the first
 * answer triggers the gesture-lock check, and later events reload the detail or switch tabs. A tab
 * switch hides the current fragment and shows or adds the next one under its class name, which is
 * also the tag onCreate uses to find fragments restored after recreation.
 */
package com.galbevo.union.ui.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.util.BoolSpUtils
import com.galbevo.commonbase.util.GestureHelper
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbusiness.event.PayloadEvent
import com.galbevo.commonbusiness.ui.start.GesturePwSetActivity
import com.galbevo.commonbusiness.ui.start.GestureUnlockActivity
import com.galbevo.union.R
import com.galbevo.union.di.component.MainComponentImpl
import com.galbevo.union.di.module.MainModule
import com.galbevo.union.event.ValueEvent
import com.galbevo.union.ui.login.LoginActivity
import com.galbevo.union.ui.main.home.HomeFragment
import com.galbevo.mall.ui.main.MallFragment
import com.galbevo.union.util.PushHookUtil
import com.galbevo.union.util.ThemeManager
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页: the home, mall, earnings and "me" tabs (indices 0, 2, 3 and 4, as PayloadEvent(1) and the other
 * parts number them; 1 performance is another part's tab), the buddy detail that the
 * other screens wait for, and the way back to login after a logout.
 */
@Route(path = "/hclm/main")
class MainActivity : BaseActivity<PromotePresenter>(), PromoteView {

    companion object {
        const val TAB_HOME = 0
        const val TAB_MALL = 2
        const val TAB_EARNING = 3
        const val TAB_MY = 4
    }

    /**
     * Keyed by tab index rather than position, so index 1 has no entry and a lookup for it returns
     * null.
     */
    private val fragments = LinkedHashMap<Int, Fragment>()
    private var currentFragment: Fragment? = null
    /**
     * -1 means no tab has been chosen yet, so the first selectTab call never hits the same-tab
     * early return.
     */
    private var selectedTab = -1
    private var intentType = 0
    /**
     * Cleared by the first showBuddyDetail, so the gesture check runs once per activity instance
     * even though the detail reloads on every resume and event.
     */
    private var firstLoad = true
    private val gestureRequestCode = 1
    private var lastBackPressTime = 0L

    override fun onPrepare() {
        MainComponentImpl.builder().setMainModule(MainModule(this)).build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A logout starts this screen without a login: it hands over to the login screen.
        intentType = intent.getIntExtra("type", 0)
        // Returning before EventBus registration and setContentView skips all tab setup on this
        // path; the isRegistered check in onDestroy covers that case.
        if (intentType == 1 || !SpUtil.isLogin()) {
            toLogin()
            return
        }
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_main)
        setTransparentStatusBar(false)

        // After recreation the fragment manager has already restored the fragments that selectTab
        // added under their class-name tags, and reusing them here avoids a second copy in the
        // container.
        fragments[TAB_HOME] = supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name) ?: HomeFragment.newInstance()
        fragments[TAB_MALL] = supportFragmentManager.findFragmentByTag(MallFragment::class.java.name) ?: MallFragment.newInstance()
        fragments[TAB_EARNING] = supportFragmentManager.findFragmentByTag(EarningFragment::class.java.name) ?: EarningFragment.newInstance()
        fragments[TAB_MY] = supportFragmentManager.findFragmentByTag(PersonalFragment::class.java.name) ?: PersonalFragment.newInstance()
        llHome.setOnClickListener { selectTab(TAB_HOME) }
        llMall.setOnClickListener { selectTab(TAB_MALL) }
        llEarning.setOnClickListener { selectTab(TAB_EARNING) }
        llMy.setOnClickListener { selectTab(TAB_MY) }
        // Restores the tab saved in onSaveInstanceState, so a saved 3 reopens earnings; a fresh
        // start has no bundle and opens home.
        selectTab(savedInstanceState?.getInt("selectIndex", TAB_HOME) ?: TAB_HOME)

        presenter.loadAdSwitch()
        handlePushBody(intent)
    }

    override fun onResume() {
        super.onResume()
        // Type 1 means this screen is on its way to login, so no more buddy requests.
        if (intentType != 1 && SpUtil.isLogin()) {
            presenter.loadBuddyDetail()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("selectIndex", selectedTab)
        super.onSaveInstanceState(outState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls see this intent. intentType is refreshed because
        // onResume, which runs next, reads it to decide whether to load.
        setIntent(intent)
        intentType = intent.getIntExtra("type", 0)
        if (intentType == 1 || !SpUtil.isLogin()) {
            toLogin()
            return
        }
        handlePushBody(intent)
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            // Sticky data (the buddy detail) belongs to this session.
            EventBus.getDefault().removeAllStickyEvents()
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms exit. A press at 10000 ms shows the toast, a press at
            // 11500 ms (1500 ms later) finishes, and a press at 12500 ms (2500 ms later) shows the
            // toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(applicationContext, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                lastBackPressTime = System.currentTimeMillis()
            } else {
                finish()
            }
            // The back key never reaches super.onKeyDown, so only this branch decides whether the
            // screen closes.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun showBuddyDetail(detailBean: BuddydetailBean) {
        // Every load ends here (each onResume); the gesture lock is checked on the first one only.
        if (firstLoad) {
            firstLoad = false
            checkGesturePassword()
        }
    }

    /**
     * 0 reloads the buddy detail (its data changed), 1 switches to the tab in the payload, 3 the
     * theme was applied: the tab icons are redrawn in it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PayloadEvent) {
        when (event.eventCode) {
            0 -> presenter.loadBuddyDetail()
            // A payload that is not an Int is ignored, and an Int with no tab behind it, such as
            // 1, is dropped by selectTab.
            1 -> (event.payload as? Int)?.let { selectTab(it) }
            3 -> refreshTabIcons()
        }
    }

    /**
     * A message was read (0 system, 1 personal): the unread counts come with the buddy detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ValueEvent) {
        // Values 2 and 3, which the message screen posts after marking all messages read, are not
        // handled here.
        if (event.value == 0 || event.value == 1) {
            presenter.loadBuddyDetail()
        }
    }

    private fun handlePushBody(intent: Intent) {
        val body = intent.getStringExtra("body")
        // Null and empty bodies are both skipped, so intents without a push payload pass straight
        // through.
        if (!TextUtils.isEmpty(body)) {
            PushHookUtil.handlePushMessage(this, body)
        }
    }

    private fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        // Finishing means that pressing back on the login screen does not return to this one.
        finish()
    }

    private fun checkGesturePassword() {
        val userName = SpUtil.getString("LOGIN_NAME")
        val gestureHelper = GestureHelper(BaseApplication.getInstance(), userName)
        // An unset flag counts as true, so the gesture check stays on until something stores
        // false.
        if (BoolSpUtils.getBoolean3("IS_NEED_GESTURE", true)) {
            if (gestureHelper.hasPattern()) {
                // Only the unlock screen is started for a result, and onActivityResult reads its
                // result code.
                startActivityForResult(Intent(this, GestureUnlockActivity::class.java), gestureRequestCode)
            } else {
                val intent = Intent(this, GesturePwSetActivity::class.java)
                // Without a stored pattern for this login name, the user is sent to set one, and
                // nothing here waits for that screen's outcome.
                intent.putExtra("TYPE", 0)
                startActivity(intent)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The unlock screen's 110 means "log in with the password": its data is already cleared.
        if (requestCode == gestureRequestCode && resultCode == 110) {
            toLogin()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Tabs of parts not in this screen (1) are ignored.
     */
    fun selectTab(index: Int) {
        val to = fragments[index] ?: return
        // Reselecting the current tab does nothing: no transaction is built and the icons are not
        // redrawn.
        if (selectedTab == index) {
            return
        }
        selectedTab = index
        val transaction = supportFragmentManager.beginTransaction()
        currentFragment?.let { transaction.hide(it) }
        // A fragment that is already added, including one restored after recreation, is shown
        // rather than added again.
        if (to.isAdded) {
            transaction.show(to)
        } else {
            // onCreate's findFragmentByTag looks for this class-name tag.
            transaction.add(R.id.container, to, to.javaClass.name)
        }
        // Tab switches can come from EventBus events delivered after the state has been saved. A
        // plain commit would throw at that point, while this variant goes ahead but the change may
        // be lost on restore.
        transaction.commitAllowingStateLoss()
        currentFragment = to
        refreshTabIcons()
    }

    private fun refreshTabIcons() {
        setTabIcon(imgHome, txtHome, TAB_HOME, R.drawable.union_tab_home_normal, R.drawable.union_tab_home_selected)
        setTabIcon(imgMall, txtMall, TAB_MALL, R.drawable.mall_tab_normal, R.drawable.mall_tab_selected)
        setTabIcon(imgEarning, txtEarning, TAB_EARNING, R.drawable.union_tab_earning_normal, R.drawable.union_tab_earning_selected)
        setTabIcon(imgMy, txtMy, TAB_MY, R.drawable.union_tab_my_normal, R.drawable.union_tab_my_selected)
    }

    /**
     * The theme set by the home tab (ThemeManager) draws the icons when there is one; until then
     * the default icons.
     */
    private fun setTabIcon(iv: ImageView, tv: TextView, index: Int, normalRes: Int, selectedRes: Int) {
        val selected = index == selectedTab
        if (ThemeManager.getListener() != null) {
            if (selected) ThemeManager.setSelectedTabIcon(iv, tv, index) else ThemeManager.setTabIcon(iv, tv, index)
            return
        }
        iv.setImageResource(if (selected) selectedRes else normalRes)
        tv.setTextColor(ContextCompat.getColor(activityContext, if (selected) R.color.colorPrimary else R.color.tab_text_normal))
    }
}
