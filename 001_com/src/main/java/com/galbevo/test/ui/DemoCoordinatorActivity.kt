/*
 * Lets the user drag the bt button around the screen and shows it under a navigation bar titled
 * "协调布局". onCreate sets the layout before init runs, because init reads bt and attaches its touch
 * listener. The listener's lambda captures the local finger and view coordinates, so they persist
 * across the events of one gesture. ACTION_DOWN records them, ACTION_MOVE moves the button, and
 * ACTION_UP keeps the button's final spot.
 */
package com.galbevo.test.ui

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.test.R
import kotlinx.android.synthetic.main.test_activity_demo_coordinator.*

class DemoCoordinatorActivity : BaseActivity<BasePresenter>() {

    private fun init() {
        //移动bt位置
        // 第一触摸点的横坐标
        var firstX: Float = 0F
        var firstY: Float = 0F

        // 初始控件的原始位置
        var initViewX = bt.x
        var initViewY = bt.y

        // Every branch returns true, so the listener consumes all touch events and the button's
        // own onTouchEvent is never called. As a result, no click listener on bt can fire.
        bt.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw screen coordinates are used because event.x is relative to the view, and
                    // the view itself moves while dragging. For example, pressing at rawX 300 and
                    // moving to 340 gives disX 40, whatever the button's current place.
                    firstX = event.rawX
                    firstY = event.rawY
                    initViewX = bt.x
                    initViewY = bt.y
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // 获取手指移动的距离
                    val disX = event.rawX - firstX
                    val disY = event.rawY - firstY
                    // 获取控件本来的位置 加上手指移动的距离就等于控件需要在界面上显示的位置
                    bt.x = initViewX + disX
                    bt.y = initViewY + disY
                    true
                }
                MotionEvent.ACTION_UP -> {
                    // 获取用户手指抬起后控件的位置 作为初始位置
                    initViewX = bt.x
                    initViewY = bt.y
                    firstX = 0f
                    firstY = 0f
                    true
                }
                else -> true
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_activity_demo_coordinator)
        setupNavigationBar(true, "协调布局")
        init()
    }
}
