/*
 * Lets RecyclerView rows swipe left to reveal a right-hand menu. This works for rows that are
 * ViewGroups with exactly two children, where the second child's width caps the swipe.
 * onInterceptTouchEvent records the pressed row and its maxScroll, then claims the gesture on a
 * horizontal fling or drag. onTouchEvent then scrolls the row with the finger and, on release,
 * starts the Scroller to snap it open or shut; computeScroll applies that animation to openView.
 * One VelocityTracker serves both methods and is released at the end of each gesture.
 */
package com.galbevo.commonbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.absoluteValue

class SlideRecycleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context,attrs,defStyleAttr) {

    /** 判定为滑动的最小距离 */
    private var touchSlop: Int = 0
    /**
     * Animates only openView's scrollX; a new startScroll replaces whatever snap or close was
     * still running.
     */
    private lateinit var scroller: Scroller
    /** 用于记录按下时 按在了哪个项上 */
    private var moveView: ViewGroup? = null
    /** 用于记录滑动时 应该将哪个项滑动回收 */
    private var openView: ViewGroup? = null
    /** 用于存放按下的横坐标 */
    private var downX: Int = 0
    /**
     * delX and delY are measured from downX and downY, while finger-following scrolls use lastX.
     */
    private var downY: Int = 0
    /**
     * Holds the previous x for incremental scrollBy; it is reset on each down and after each
     * handled move.
     */
    private var lastX: Int = 0
    /** 用于存放右侧菜单的宽度 */
    private var maxScroll: Int = 0
    /** 用于判断滑动的平均速率 */
    private val flingThreshold = 500
    /**
     * Set once this view has claimed the horizontal gesture. It sends later moves to row scrolling
     * and makes release snap the row.
     */
    private var isSliding: Boolean = false
    /**
     * Created lazily in addVelocityTracker and nulled at up or cancel; the !! uses rely on an
     * event having been added earlier in the same call.
     */
    private var velocityTracker: VelocityTracker? = null

    init {
        init()
    }

    private fun init() {
        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop
        scroller = Scroller(context)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val x = e.x.toInt()
        val y = e.y.toInt()

        // Added before the switch so that the velocity computed at ACTION_MOVE includes the
        // current event.
        addVelocityTracker(e)
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops any running snap or close, so computeScroll no longer moves a row during
                // the new gesture.
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }

                downX = x
                downY = y
                lastX = x

                // 寻找我们手指按在了哪个ViewGroup上
                moveView = findChildViewUnder(x.toFloat(), y.toFloat()) as ViewGroup?
                if (openView != null && openView != moveView) {
                    if (openView?.scrollX != 0) {
                        smoothCloseOpenView()// 关闭之前所打开的列表项
                    }
                }
                // 目前所按的列表项的最大滑动距离
                maxScroll = if (moveView != null && moveView!!.childCount == 2) {
                    moveView!!.getChildAt(1).width
                } else {
                    -1
                }
            }
            MotionEvent.ACTION_MOVE -> {
                var velocityX = 0
                var velocityY = 0

                // With 1000 the velocity is in pixels per second, the unit flingThreshold is
                // compared in.
                velocityTracker!!.computeCurrentVelocity(1000)
                velocityX = abs(velocityTracker!!.xVelocity).toInt()
                velocityY = abs(velocityTracker!!.yVelocity).toInt()

                val delX = Math.abs(x - downX)
                val delY = Math.abs(y - downY)

                // 如果水平速度达到阈值且大于竖直速度，或者水平移动距离大于竖直距离且超过touchSlop，则拦截子项的点击事件，并由本身处理滑动事件
                if (velocityX >= flingThreshold && velocityX > velocityY || delX > delY && delX > touchSlop) {
                    // The list must also be idle, so a row does not start sliding while the list
                    // itself is scrolling.
                    if (maxScroll > 0 && scrollState == SCROLL_STATE_IDLE) {
                        isSliding = true
                        // Returning true takes the rest of the gesture from the child, so later
                        // events arrive in onTouchEvent.
                        return true
                    }
                }
            }
            // This branch is reached only for gestures this view did not intercept, such as a tap.
            // resetOpenView then shuts an open row at once, without animation.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                releaseVelocityTracker()
                resetOpenView()
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val x = e.x.toInt()
        val y = e.y.toInt()

        var delLength = 0
        var scorX = -1

        addVelocityTracker(e)
        when (e.action) {
            MotionEvent.ACTION_MOVE -> {
                if (isSliding) {
                    // 由于这里会将事件进行拦截，所以本身控件将无法再处理子类的水平滑动事件
                    // 故在此手动为正在滑动的项移动做处理，当我们手指向左滑动的时候，其实也就是 moveView 相对自身的相对坐标向右移动，所以是一个--的过程
                    delLength = lastX - x
                    // 只能向左滑动，且范围在maxScroll
                    if (moveView!!.scrollX + delLength >= 0 && moveView!!.scrollX + delLength <= maxScroll) {
                        // Example: with maxScroll 120 and scrollX 100, a 30px move left gives 130,
                        // so the move is dropped, although lastX still advances.
                        moveView!!.scrollBy(delLength, 0)
                    }
                    lastX = x
                    return true
                } else {
                    // This branch is reached when onTouchEvent gets moves directly, for example
                    // when no child took the down, so the intercept test is repeated here.
                    var velocityX = 0
                    var velocityY = 0
                    velocityTracker!!.computeCurrentVelocity(1000)
                    velocityX = abs(velocityTracker!!.xVelocity).toInt()
                    velocityY = abs(velocityTracker!!.yVelocity).toInt()

                    val delX = Math.abs(x - downX)
                    val delY = Math.abs(y - downY)

                    // If the test passes but the row cannot slide, control falls through to the
                    // final super.onTouchEvent.
                    if (velocityX >= flingThreshold && velocityX > velocityY || delX > delY && delX > touchSlop) {
                        if (maxScroll > 0 && scrollState == SCROLL_STATE_IDLE) {
                            delLength = lastX - x
                            // 只能向左滑动，且范围在maxScroll
                            if (moveView!!.scrollX + delLength in 0..maxScroll) {
                                moveView!!.scrollBy(delLength, 0)
                            }
                            lastX = x
                            isSliding = true
                            return true
                        }
                    } else {
                        return super.onTouchEvent(e)
                    }
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (isSliding) {
                    // A close of the previous row that is still running is finished at once,
                    // before openView is replaced by the released row.
                    if (!scroller.isFinished) {
                        scroller.abortAnimation()
                        openView!!.scrollTo(scroller.finalX, 0)
                    }
                    isSliding = false
                    openView = moveView

                    var velocityX = 0
                    velocityTracker!!.computeCurrentVelocity(1000)
                    // The velocity is signed here: positive means the finger moved right (closing)
                    // and negative means left (opening).
                    velocityX = velocityTracker!!.xVelocity.toInt()
                    scorX = moveView!!.scrollX

                    when {
                        // The duration in milliseconds equals the distance in pixels; for example,
                        // a row at scrollX 80 closes in 80 ms.
                        velocityX >= flingThreshold -> scroller.startScroll(scorX, 0, -scorX, 0, scorX.absoluteValue)
                        velocityX <= -flingThreshold -> {
                            delLength = maxScroll - scorX
                            scroller.startScroll(scorX, 0, delLength, 0, delLength.absoluteValue)
                        }
                        else -> {
                            // Example: with maxScroll 120, a release at 70 (> 60) opens to 120
                            // over 50 ms, while a release at 60 or less closes to 0.
                            if (scorX > maxScroll / 2) {
                                delLength = maxScroll - scorX
                                scroller.startScroll(scorX, 0, delLength, 0, delLength.absoluteValue)
                            } else {
                                scroller.startScroll(scorX, 0, -scorX, 0, scorX.absoluteValue)
                            }
                        }
                    }
                    invalidate()
                } else {
                    // A gesture that ends without sliding animates the open row closed over 500
                    // ms.
                    if (openView != null && openView!!.scrollX != 0) {
                        smoothCloseOpenView()
                    }
                }
                releaseVelocityTracker()
            }
        }
        // Up and cancel also reach super, so RecyclerView finishes its own gesture handling.
        return super.onTouchEvent(e)
    }

    /**
     * Compares openView's adapter position with the visible range reported by the
     * LinearLayoutManager.
     */
    private fun isItemVisible(view: View?): Boolean {
        var itemVisible = true
        if (layoutManager is LinearLayoutManager) {
            val linearLayoutManager = layoutManager as LinearLayoutManager
            val firstVisible = linearLayoutManager.findFirstVisibleItemPosition()
            val lastVisible = linearLayoutManager.findLastVisibleItemPosition()
            val pos = linearLayoutManager.getPosition(view!!)
            itemVisible = pos in firstVisible..lastVisible
        }
        // 不属于 LinearLayoutManager 的都认为可见
        return itemVisible
    }

    /**
     * Runs during drawing after invalidate(). Each step scrolls openView to currX and invalidates
     * again until the Scroller finishes. If openView is out of the visible range, it jumps
     * straight to the final offset instead.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (isItemVisible(openView)) {
                openView!!.scrollTo(scroller.currX, 0)
                invalidate()
            } else {
                scroller.abortAnimation()
                openView!!.scrollTo(scroller.finalX, 0)
            }
        }
    }

    /**
     * Animates openView back to scrollX 0 over a fixed 500 ms, with the steps applied by
     * computeScroll.
     */
    private fun smoothCloseOpenView() {
        scroller.startScroll(openView!!.scrollX, 0, -openView!!.scrollX, 0, 500)
        invalidate()
    }

    private fun resetOpenView() {
        if (openView != null && openView!!.scrollX != 0) {
            openView!!.scrollTo(0, 0)
        }
    }

    private fun addVelocityTracker(event: MotionEvent) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker!!.addMovement(event)
    }

    /**
     * A second call in the same gesture finds null and does nothing.
     */
    private fun releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker!!.clear()
            velocityTracker!!.recycle()
            velocityTracker = null
        }
    }
}
