/*
 * Hosts a two-tab card screen whose tabs are two fragments kept in R.id.container and shown or
 * hidden rather than replaced. onCreate uses the hcCardSwitch config to choose between both tabs
 * with the bottom bar, or only the center fragment. On recreation it recovers the fragments by
 * their class-name tags and then reselects the saved tab. Tab taps go through onClick to
 * selectSquare or selectCenter, which update currentIndex, call switchFragment and recolor the
 * bar. onSaveInstanceState writes currentIndex so the next onCreate can restore it.
 */
package com.galbevo.card.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.galbevo.card.R
import com.galbevo.card.event.EventCode
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader

import org.greenrobot.eventbus.EventBus

@Route(path = "/card/applyCard")
class MainCardActivity : BaseActivity<BasePresenter>() {

    /**
     * Selected tab: 0 is the square tab and 1 is the center tab. The select methods compare
     * against it to skip repeated selection, and it is saved as "selectIndex".
     */
    private var currentIndex = 0
    private var commonBean: StaticCommonBean? = null
    private var squareFragment: Fragment? = null
    private var centerFragment: Fragment? = null
    /**
     * Fragment currently visible in the container. switchFragment hides it and moves it to the
     * target, so it must be set before any tab is selected.
     */
    private var currentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_activity_main_card)
        setTransparentStatusBar(true)
        StaticResourcesLoader.loadStaticResources(
            object : StaticResourcesLoader.StaticResourcesCallback {
                override fun onResourcesReady(staticCommonConfig: StaticCommonConfig) {
                    commonBean = staticCommonConfig.hcCardSwitch
                }
            },
        )
        val transaction = supportFragmentManager.beginTransaction()
        if (null == savedInstanceState) {
            // Reads commonBean as the loader callback left it. If the callback has not run yet,
            // commonBean is null, the comparison is false and the two-tab branch is taken.
            if ("0" == commonBean?.svalue) {
                centerFragment = CardCenterFragment.create()
                findViewById<LinearLayout>(R.id.llBottom).visibility = View.GONE
                currentFragment = centerFragment
            } else {
                squareFragment = CardSquareFragment.newInstance()
                centerFragment = CardCenterFragment.create()
                findViewById<LinearLayout>(R.id.llBottom).visibility = View.VISIBLE
                currentFragment = squareFragment
            }
            // The first fragment is added under its own class's tag, the same one used by
            // switchFragment and the lookups below.
            transaction.add(
                R.id.container, currentFragment!!, currentFragment!!.javaClass.simpleName,
            ).commit()
        } else {
            // After recreation the fragment manager already holds the restored fragments, so they
            // are looked up by the same tags used when adding them. A new instance is made only
            // when that tab was never added.
            squareFragment = supportFragmentManager.findFragmentByTag(CardSquareFragment::class.java.simpleName)
                ?: CardSquareFragment.newInstance()
            centerFragment = supportFragmentManager.findFragmentByTag(CardCenterFragment::class.java.simpleName)
                ?: CardCenterFragment.create()
            // This starts from the square fragment with currentIndex at 0. A saved index of 0
            // therefore changes nothing, while 1 switches from square to center through
            // selectCenter.
            currentFragment = squareFragment
            selectTab(savedInstanceState.getInt("selectIndex"))
        }
    }

    /**
     * Dispatches taps by view id; ids other than the two tab containers are ignored.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.llSquare -> {
                selectSquare()
            }

            R.id.llCenter -> {
                selectCenter()
            }
        }
    }

    private fun selectSquare() {
        // The guard turns a tap on the already selected tab into a no-op, so no fragment
        // transaction or recoloring happens.
        if (currentIndex != 0) {
            currentIndex = 0
            switchFragment(currentFragment!!, squareFragment!!)
            setTransparentStatusBar(true)
            findViewById<ImageView>(R.id.ivSquare).setImageResource(R.drawable.card_ic_square_selected)
            findViewById<TextView>(R.id.tvSquare).setTextColor(ContextCompat.getColor(this, R.color.common_nav_blue))
            findViewById<ImageView>(R.id.ivCenter).setImageResource(R.drawable.card_ic_center_default)
            findViewById<TextView>(R.id.tvCenter).setTextColor(ContextCompat.getColor(this, R.color.custom_light_txt_color))
        }
    }

    private fun selectCenter() {
        if (currentIndex != 1) {
            currentIndex = 1
            switchFragment(currentFragment!!, centerFragment!!)
            setTransparentStatusBar(true)
            findViewById<ImageView>(R.id.ivSquare).setImageResource(R.drawable.card_ic_square_default)
            findViewById<TextView>(R.id.tvSquare).setTextColor(ContextCompat.getColor(this, R.color.custom_light_txt_color))
            findViewById<ImageView>(R.id.ivCenter).setImageResource(R.drawable.card_ic_center_selected)
            findViewById<TextView>(R.id.tvCenter).setTextColor(ContextCompat.getColor(this, R.color.common_nav_blue))
        }
    }

    private fun selectTab(type: Int) {
        when (type) {
            0 -> {
                selectSquare()
            }

            1 -> {
                selectCenter()
            }
        }
    }

    // Back press only posts an event; the default handling is not invoked here
    override fun onBackPressed() {
        EventBus.getDefault().post(EventCode(0))
    }

    /**
     * Hides the old fragment, then either adds the new one under its class-name tag the first time
     * or just shows it afterwards, so both fragments keep their state between switches.
     */
    private fun switchFragment(fromFragment: Fragment, toFragment: Fragment) {
        val targetSimpleName = toFragment.javaClass.simpleName
        // Compares with currentFragment rather than fromFragment, so switching to the fragment
        // already shown returns before any transaction begins.
        if (currentFragment == toFragment) {
            return
        }
        currentFragment = toFragment
        val transaction = supportFragmentManager.beginTransaction()
        if (!toFragment.isAdded) {
            transaction.hide(fromFragment).add(
                R.id.container, toFragment, targetSimpleName,
            ).commit()
        } else {
            transaction.hide(fromFragment).show(toFragment).commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so the index is in the bundle that onCreate receives and passes to
        // selectTab.
        outState.putInt("selectIndex", currentIndex)
        super.onSaveInstanceState(outState)
    }
}
