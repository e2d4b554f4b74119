/*
 * Lets a bottom panel holding a list be dragged between collapsed, where only a peek strip of the
 * list shows, and fully expanded, by moving the panel's bottom margin between mMaxBottomMargin
 * (negative) and 0. Touches on the panel always drag it. Touches on the list drag the panel only
 * when the list is at its top and the finger moves down, or when the panel is not fully expanded
 * and the finger moves up; otherwise the list scrolls. Every touch reaching this layout feeds one
 * VelocityTracker, and on release settleByVelocity animates the margin to 0 or to the maximum.
 * bindViews runs from onFinishInflate and must precede any size or touch event, since the lateinit
 * views are read there.
 */
package com.galbevo.commonbase.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.FrameLayout
import android.widget.Scroller

import androidx.annotation.IntRange
import androidx.recyclerview.widget.RecyclerView

import com.galbevo.commonbase.R

import kotlin.math.abs
import kotlin.math.min

class FlBottomShrinkContain @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Obtained once in init; dispatchTouchEvent feeds it every event and settleByVelocity reads it
     * on release.
     */
    private var velocityTracker: VelocityTracker? = null
    private var rvPeekHeight = 0
    private var scroller: Scroller = Scroller(context)
    lateinit var llBottomContainer: View
    lateinit var rvList: RecyclerView
    /**
     * Most negative bottom margin, meaning collapsed; onSizeChanged sets it to the peek height
     * minus the list's measured height, e.g. 200 - 600 = -400.
     */
    var mMaxBottomMargin = 0
    private var animator: ValueAnimator? = null

    init {
        velocityTracker = VelocityTracker.obtain()

    }

    /**
     * Animates the margin from its current value to mMaxBottomMargin when v is zero or positive
     * (finger moving down), or to 0 when v is negative. One ValueAnimator is reused; its listener
     * writes each Int frame through setBottomMargin. A running animation is cancelled first, and
     * the duration is capped at 600 ms.
     */
    private fun startSettleAnimation(v: Float, duration: Int) {
        if (animator == null) {
            animator = ValueAnimator().also {
                it.addUpdateListener { animation ->
                    val animatedValue = animation.animatedValue
                    if (animatedValue is Int)
                        setBottomMargin(animatedValue)
                }
            }
        } else {
            animator?.cancel()
        }
        animator?.duration = min(duration, 600).toLong()
        if (v >= 0) {
            //需要收缩
            animator?.setIntValues(bottomMargin, mMaxBottomMargin)
            animator?.start()
        } else {
            //需要展开
            animator?.setIntValues(bottomMargin, 0)
            animator?.start()
        }
    }


    @IntRange(from = 0)
    private fun computeSettleDuration(yVelocity: Float): Int {
        // Distance left in pixels: to the collapsed margin when moving down, to 0 otherwise;
        // margin -100 with max -400 gives 300 down or 100 up.
        val distance: Float = if (yVelocity > 0) {
            //向下松开，收缩到最大底部margin
            abs(-mMaxBottomMargin - (-bottomMargin)).toFloat()
        } else {
            //向上松开，展开到0
            abs(bottomMargin).toFloat()
        }

        val velocity = abs(yVelocity)
        // Velocity is in px per second, so this is three times the milliseconds the release speed
        // needs to cover the distance: 300 px at 1500 px/s gives 3 * 200 = 600. With no velocity
        // it uses 150 ms scaled by the distance's share of the view height: 300 px in a 1200 px
        // view gives 1.25 * 150 = 187.
        val duration: Int = if (velocity > 0) {
            3 * Math.round(1000 * (distance / velocity))
        } else {
            val range = distance.toFloat() / height
            ((range + 1) * 150).toInt()
        }
        return duration
    }

    private fun settleByVelocity() {
        velocityTracker?.let {
            // Units of 1000 give pixels per second; a positive y velocity means the finger moved
            // down.
            velocityTracker!!.computeCurrentVelocity(1000)
            val yVelocity = velocityTracker!!.yVelocity
            com.orhanobut.logger.Logger.d("=== velocityY " + yVelocity)
            startSettleAnimation(yVelocity, computeSettleDuration(yVelocity))
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Recorded before children see the event, so drags on the panel and on the list feed the
        // same tracker.
        velocityTracker?.addMovement(ev)
        return super.dispatchTouchEvent(ev)
    }

    fun bindViews() {
        llBottomContainer = findViewById(R.id.id_bottom_shrink_contanier)
        rvList = findViewById(R.id.id_bottom_shrink_rv)
        rvPeekHeight = context.resources.getDimensionPixelSize(R.dimen.dp_80)
        setupTouchListeners()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        (llBottomContainer.layoutParams as LayoutParams).apply {
            mMaxBottomMargin = -rvList.measuredHeight + rvPeekHeight
            this.bottomMargin = mMaxBottomMargin
            this.height = llBottomContainer.measuredHeight
        }
    }

    var mLastX = 0
    var mLastY = 0
    var mLastRvX = 0
    var mLastRvY = 0
    var dyDistance = 0

    /**
     * Moves the panel by a finger delta (positive means down) by subtracting it from the bottom
     * margin, clamped to [mMaxBottomMargin, 0]. With margin -100 and max -400, a delta of 30 gives
     * -130, and -150 would reach 50 so it is clamped to 0. When the margin already sits at the
     * clamped bound, the return leaves the whole method because apply is inline, and no relayout
     * is requested.
     */
    private fun applyDyDistance(dyDistance: Int) {
        com.orhanobut.logger.Logger.d("=== dyDistance $dyDistance")
        (llBottomContainer.layoutParams as LayoutParams).apply {
            if (this.bottomMargin - dyDistance >= 0) {
                //底部margin固定0
                if (this.bottomMargin == 0)
                    return
                this.bottomMargin = 0
                llBottomContainer.layoutParams = this
            } else if (this.bottomMargin - dyDistance <= mMaxBottomMargin) {
                if (this.bottomMargin == mMaxBottomMargin)
                    return
                this.bottomMargin = mMaxBottomMargin
                llBottomContainer.layoutParams = this
            } else {
                this.bottomMargin = this.bottomMargin - dyDistance
                llBottomContainer.layoutParams = this
            }
        }
    }

    /**
     * Reassigning layoutParams is what applies the new margin and triggers a relayout; the settle
     * animator calls this on every frame.
     */
    fun setBottomMargin(value: Int) {
        (llBottomContainer.layoutParams as LayoutParams).apply {
            this.bottomMargin = value
            llBottomContainer.layoutParams = this
        }
    }

    /**
     * Assumes the panel's params are this FrameLayout's LayoutParams, as every cast here does.
     */
    val bottomMargin: Int
        get() = (llBottomContainer.layoutParams as LayoutParams).bottomMargin

    private fun setupTouchListeners() {
        // Returns true for every event, so a whole gesture started on the panel drags it.
        llBottomContainer.setOnTouchListener { v, event ->
            val rawX = event.rawX.toInt()
            val rawY = event.rawY.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mLastX = rawX
                    mLastY = rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // Delta from the previous raw screen Y, so each move is incremental; raw
                    // coordinates stay steady while the panel itself moves under the finger.
                    dyDistance = rawY - mLastY
                    applyDyDistance(dyDistance)
                    mLastY = rawY
                    mLastX = rawX
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE -> settleByVelocity()
            }
            true
        }

        rvList.setOnTouchListener { v, event ->
            val rawX = event.rawX.toInt()
            val rawY = event.rawY.toInt()
            // Position 0 means the first adapter item is the top visible child, though it may
            // still be partly scrolled off the top.
            val rvScrolledChildView = rvList.getChildAt(0)
            //取第一个可见子View在adapter中的位置
            val position = rvList.getChildAdapterPosition(rvScrolledChildView)

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mLastRvX = rawX
                    mLastRvY = rawY
                    // Returns the container's own onTouchEvent result; when that is false, the
                    // list's own touch handling runs and it can scroll.
                    return@setOnTouchListener callSuperOnTouchEvent(event)
                }
                MotionEvent.ACTION_MOVE -> {
                    com.orhanobut.logger.Logger.d("=== childAdapterPosition $position")

                    val dy = rawY - mLastRvY
                    mLastRvX = rawX
                    mLastRvY = rawY
                    com.orhanobut.logger.Logger.d("=== getBottomMargin()= ${this.bottomMargin}")

                    // Pulling down with the list at its top collapses the panel. Pushing up while
                    // the panel is not fully expanded expands it before the list may scroll. Both
                    // branches consume the move.
                    if (!rvList.canScrollVertically(-1) && dy > 0) {
                        //手指向下滑动
                        applyDyDistance(dy)
                    } else if (dy < 0 && this.bottomMargin < 0) {
                        //手指向上滑动 rv已被底部容器遮挡了一部分
                        applyDyDistance(dy)
                    } else {
                        return@setOnTouchListener callSuperOnTouchEvent(event)
                    }
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE -> {
                    // Both branches settle and consume the release whenever the margin is below 0.
                    // Only a release with the panel fully expanded passes on to the list.
                    if (position == 0 && this.bottomMargin < 0) {
                        //已经滚动到顶部
                        settleByVelocity()
                    } else {
                        return@setOnTouchListener if (this.bottomMargin < 0) {
                            settleByVelocity()
                            true
                        } else {
                            callSuperOnTouchEvent(event)
                        }
                    }
                }
                else -> return@setOnTouchListener callSuperOnTouchEvent(event)
            }
            true
        }
    }

    private fun callSuperOnTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }


}
