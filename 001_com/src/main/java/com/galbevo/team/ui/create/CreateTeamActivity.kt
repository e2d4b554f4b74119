/*
 * Runs a three-page team-creation wizard in a ViewPager, with a step indicator kept in sync with
 * the current page. The three step fragments are built once in init and held in mFragments, which
 * the pager adapter serves from directly. Moving between steps is driven by CreateStepEvent
 * messages from EventBus: a forward event can hand its data to the third page before it is shown.
 * On the second page, both the hardware back key and the on-screen back button ask for
 * confirmation through a TipDialog instead of closing at once.
 */
package com.galbevo.team.ui.create

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.team.R
import com.galbevo.team.event.CreateStepEvent
import kotlinx.android.synthetic.main.team_activity_create_team.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateTeamActivity : BaseActivity<BasePresenter>() {

    /**
     * Created by initFinishPopup from init; onKeyDown and the back button both use it, so it must
     * be set before either can fire.
     */
    private lateinit var mFinishPopup: TipDialog

    /**
     * List order is page order (index 0, 1, 2 for steps one to three), and both the adapter and
     * onMessageEvent index it directly.
     */
    private val mFragments = arrayListOf<Fragment>()

    private lateinit var mAdapter: CreateTeamPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.team_activity_create_team)
        CommonUtil.isNightMode()
        initImmersionBar(false)
        init()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 第二步按返回键时先弹出确认框
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only page index 1, the second step, asks for confirmation; on the first and third
            // pages back falls through to the default behaviour.
            if (vp.currentItem == 1) {
                mFinishPopup.showPopupWindow()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun init() {
        stepView.setSetp(0)
        mFragments.run {
            // This tag is the one FragmentPagerAdapter gives its fragments, so after recreation
            // the restored instance is reused and mFragments holds the same objects the pager
            // shows; a new fragment is made only when none is found.
            add(supportFragmentManager.findFragmentByTag("android:switcher:${vp.id}:0") ?: CreateStepOneFragment.newInstance())
            add(supportFragmentManager.findFragmentByTag("android:switcher:${vp.id}:1") ?: CreateStepTwoFragment.newInstance())
            add(supportFragmentManager.findFragmentByTag("android:switcher:${vp.id}:2") ?: CreateStepThreeFragment.newInstance())
        }
        mAdapter = CreateTeamPagerAdapter(supportFragmentManager)
        vp.run {
            adapter = mAdapter
            currentItem = 0
            // With three pages, a limit of 2 keeps every page created from any position, so no
            // step fragment is torn down while the user moves between them.
            offscreenPageLimit = 2
            setSelfMeasure(true)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Runs for swipes and for programmatic changes from onMessageEvent alike, so
                    // the indicator follows every page switch.
                    stepView.setSetp(position)
                    vp.requestLayout()
                }
            })
        }
        initFinishPopup()
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            if (vp.currentItem == 1) {
                mFinishPopup.showPopupWindow()
            } else {
                finish()
            }
        }
    }

    fun initFinishPopup() {
        val tipBean = TipMsgBean().apply {
            tipContent = "确认是否离开当前页面，离开后页面的内容将不会保留"
        }
        getActivityContext()
        mFinishPopup = TipDialog(this).apply {
            setPopupGravity(Gravity.CENTER)
            setTipMsg(tipBean)
            setClickListener(View.OnClickListener {
                when (it.id) {
                    // Confirming closes the activity and drops what was entered; cancelling only
                    // hides the dialog.
                    R.id.ll_sure -> finish()
                    R.id.ll_cancel -> mFinishPopup.dismiss()
                }
            })
        }
    }

    fun initImmersionBar(isNight: Boolean) {
        ImmersionBar.with(this)
            .statusBarView(vStatus)
            .transparentStatusBar()
            .statusBarDarkFont(isNight, 0.2f)
            .init()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CreateStepEvent) {
        // Type 0 moves forward from event.step and type 1 moves back; for example type 0 with step
        // 0 opens page 1, and type 1 with step 2 returns to page 1. Other types are ignored.
        when (event.type) {
            0 -> {
                // Leaving step index 1 passes event.data to the third page before it is shown; a
                // null data throws here, and the cast holds because init places
                // CreateStepThreeFragment at index 2.
                if (event.step == 1) {
                    val threeFragment = mFragments[2] as CreateStepThreeFragment
                    threeFragment.showSuccessMsg(event.data!!)
                }
                vp.currentItem = event.step + 1
            }
            1 -> {
                vp.currentItem = event.step - 1
            }

        }
    }

    inner class CreateTeamPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {

            // Returns the prebuilt instance instead of creating one, which keeps pages and
            // mFragments the same objects.
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }
    }
}
