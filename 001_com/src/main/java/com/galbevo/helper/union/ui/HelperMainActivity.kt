/*
 * Hosts a two-tab screen with a home fragment and a "my" fragment, keeps staff info loaded through
 * the presenter, and puts a gesture pattern check in front of the session. Both fragments live in
 * R.id.container. Tabs switch by hiding one fragment and showing the other, with currentFragment
 * and selectedTab tracking which is visible; selectedTab is saved across recreation. The first
 * showStaff callback starts the gesture check. An unlock result of 110, or a new intent with type
 * 1, sends the user to the login route and finishes this screen. Back exits only on a second press
 * within 2 seconds.
 */
package com.galbevo.helper.union.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.util.BoolSpUtils
import com.galbevo.commonbase.util.GestureHelper
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.event.EventPlaceholder
import com.galbevo.commonbusiness.ui.start.GesturePwSetActivity
import com.galbevo.commonbusiness.ui.start.GestureUnlockActivity
import com.galbevo.helper.base.entity.Staff
import com.galbevo.helper.union.R
import com.galbevo.helper.union.di.component.DaggerHelperMainComponent
import com.galbevo.helper.union.di.module.HelperMainModule
import kotlinx.android.synthetic.main.helper_union_activity_helper_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/helperUnion/main")
class HelperMainActivity : BaseActivity<StaffPresenter>(), UnionStaffView {
    /**
     * homeFragment and myFragment are created or recovered in onCreate before any tab switch;
     * being lateinit, reading them earlier throws.
     */
    private lateinit var homeFragment: Fragment
    private lateinit var myFragment: Fragment
    private lateinit var currentFragment:Fragment
    /**
     * Index of the visible tab, 0 for home and 1 for my; it starts at 0 to match the home fragment
     * being added first.
     */
    private var selectedTab:Int = 0

    /**
     * Holds the "type" extra from the last onNewIntent; 1 means this screen is leaving for login,
     * so onResume stops reloading staff.
     */
    private var intentType  = 0
    /**
     * Limits the gesture check to the first staff load, so reloads from onResume or events don't
     * reopen the unlock screen.
     */
    private var firstLoad = true

    /**
     * Matched in onActivityResult to recognise the unlock screen's answer.
     */
    private val gestureRequestCode = 1

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always exceed 2000 ms and show the toast.
     */
    private var lastBackPressTime = 0L

    override fun onPrepare() {
        // Injects this activity's fields through a component built with HelperMainModule(this),
        // which is where presenter comes from.
        DaggerHelperMainComponent.builder().setModule(HelperMainModule(this)).build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
        setContentView(R.layout.helper_union_activity_helper_main)
        setTransparentStatusBar(false)

        val transaction = supportFragmentManager.beginTransaction()
        // A fresh start adds only the home fragment; the my fragment is added the first time its
        // tab is chosen, in switchFragment.
        if(savedInstanceState == null) {
            homeFragment = HelperHomeFragment.newInstance()
            myFragment = HelperMyFragment.newInstance()
            currentFragment = homeFragment

            transaction.add(R.id.container,homeFragment,HelperHomeFragment::class.java.name)
            transaction.commit()
        }else {
            // After recreation the FragmentManager restores fragments under their class-name tags,
            // so they are looked up rather than added twice; a new instance is the fallback when
            // that tag was never added, e.g. the my tab was never opened.
            homeFragment = supportFragmentManager.findFragmentByTag(HelperHomeFragment::class.java.name)?: HelperHomeFragment.newInstance()
            myFragment = supportFragmentManager.findFragmentByTag(HelperMyFragment::class.java.name) ?: HelperMyFragment.newInstance()
            // With currentFragment on home and selectedTab still 0, a saved index of 1 switches
            // home to my, while a saved index of 0 changes nothing.
            currentFragment = homeFragment
            selectTab(savedInstanceState.getInt("selectIndex",0))
        }

        initView()
    }

    override fun onResume() {
        super.onResume()
        // Skipped after onNewIntent with type 1, since the screen is finishing toward login.
        if(intentType != 1){
            presenter.loadStaffInfo()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreate to reselect the same tab.
        outState.putInt("selectIndex",selectedTab)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Drops every sticky event left in the default bus, so subscribers that register later
        // don't receive them.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // super is not called for the back key, so whether the screen closes is decided only by
        // handleBackPress.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventPlaceholder) {
        // Code 0 reloads staff info, which reaches showStaff again; codes other than 0 and 1 are
        // ignored.
        when(event.eventCode){
            0->{
                presenter.loadStaffInfo()
            }
            1 -> {
                // Code 1 always ends in a NullPointerException
                event.getPayload() as StaticCommonBean
                throw NullPointerException()
            }
        }
    }

    override fun showStaff(staff: Staff) {
        // The flag is cleared after the check starts, so only the first delivered staff triggers
        // it.
        if(firstLoad) {
            checkGesturePassword()
            firstLoad = false
        }
    }

    private fun initView(){
        presenter.loadStaffInfo()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intentType = intent.getIntExtra("type",0)
        if (intentType == 1){
            ARouter.getInstance().build("/hclm/login").navigation()
            finish()
        }

    }


    /**
     * Scopes the stored pattern to the saved login name and runs only when IS_NEED_GESTURE is
     * true, which is the default when the flag is absent. An existing pattern opens the unlock
     * screen and waits for its result; with no pattern, the set-up screen opens with TYPE 0 and no
     * result is awaited.
     */
    private fun checkGesturePassword(){
        val userName = SpUtil.getString("LOGIN_NAME")
        val gestureHelper = GestureHelper(BaseApplication.getInstance(), userName)
        val isNeed = BoolSpUtils.getBoolean3("IS_NEED_GESTURE", true)
        if (isNeed) {
            if (gestureHelper.hasPattern()) {
                val intent = Intent(this, GestureUnlockActivity::class.java)
                startActivityForResult(intent, gestureRequestCode)
            } else {
                val intent = Intent(this, GesturePwSetActivity::class.java)
                intent.putExtra("TYPE", 0)
                startActivity(intent)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == gestureRequestCode) {
            // Result 110 from the unlock screen returns to login and closes this screen; any other
            // result leaves it open.
            if(resultCode == 110){
                ARouter.getInstance().build("/hclm/login").navigation()
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Maps llHome to tab 0 and llMy to tab 1; other ids do nothing.
     */
    fun onClick(view: View){
        when(view.id){
            R.id.llHome->{
                selectTab(0)
            }
            R.id.llMy->{
                selectTab(1)
            }
        }
    }

    private fun selectTab(index: Int){
        when(index){
            0->{
                selectHomeTab()
            }
            1->{
                selectMyTab()
            }
        }
    }

    /**
     * Does nothing when the target is already current. A target not yet added is added with its
     * class name as tag, which matches the lookup in onCreate. The old fragment is hidden rather
     * than removed, so its view and state survive the switch.
     */
    private fun switchFragment(from: Fragment,to: Fragment){
        val tag = to.javaClass.name
        if(currentFragment != to){
            currentFragment = to
            val transaction = supportFragmentManager.beginTransaction()
            if(!to.isAdded){
                transaction.hide(from).add(R.id.container,to,tag)
                transaction.commit()
            }else{
                transaction.hide(from).show(to).commit()
            }

        }
    }

    private fun selectHomeTab(){
        // The guard stops repeated taps on the active tab from committing empty transactions or
        // redrawing the tab bar.
        if(selectedTab != 0){
            selectedTab = 0
            switchFragment(currentFragment,homeFragment)
            imgHome.setImageResource(R.drawable.helper_union_tab_home_selected)
            txtHome.setTextColor(ContextCompat.getColor(activityContext,R.color.helper_union_theme_color))
            imgMy.setImageResource(R.drawable.helper_union_tab_my_normal)
            txtMy.setTextColor(ContextCompat.getColor(activityContext,R.color.helper_union_tab_text_normal_color))
        }
    }

    private fun selectMyTab(){
        if(selectedTab != 1){
            selectedTab = 1
            switchFragment(currentFragment,myFragment)
            imgHome.setImageResource(R.drawable.helper_union_tab_home_normal)
            txtHome.setTextColor(ContextCompat.getColor(activityContext,R.color.helper_union_tab_text_normal_color))
            imgMy.setImageResource(R.drawable.helper_union_tab_my_selected)
            txtMy.setTextColor(ContextCompat.getColor(activityContext,R.color.helper_union_theme_color))
        }
    }

    // 处理 HelperMainActivity 内部的返回逻辑
    private fun handleBackPress() {
        // 检查返回键按下的时间
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            // 如果超过 2 秒未再次按下，提示用户
            Toast.makeText(applicationContext, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500
            // gives 1500, which is not over 2000, so the screen finishes; a press at 12500 instead
            // gives 2500 and shows the toast again.
            lastBackPressTime = System.currentTimeMillis()

        } else {
            // 如果 2 秒内再次按下，退出 HelperMainActivity
           finish()
        }
    }
}
