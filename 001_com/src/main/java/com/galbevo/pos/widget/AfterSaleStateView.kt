/*
 * Shows a three-step progress indicator and marks steps as reached by setting each step's time
 * text and turning its title, circle and line blue. The constructor inflates the layout into this
 * view and caches the twelve step child views, so each setter only changes those cached views. The
 * setters chain downward: setThreeSteps calls setTwoSteps, which calls setOneStep. Marking a step
 * therefore marks every earlier step too. No method here returns a step to its unmarked colors.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galbevo.commonbase.widget.HcView
import com.galbevo.pos.R

/**
 * With JvmOverloads, Java and XML inflation can call the one-, two- or three-argument constructor.
 */
class AfterSaleStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        LinearLayout(context, attrs, defStyle) {

    lateinit var tvOneTime: TextView
    lateinit var tvTwoTime: TextView
    lateinit var tvThreeTime: TextView

    lateinit var vOneLine: View
    lateinit var vTwoLine: View
    lateinit var vThreeLine: View

    lateinit var tvOneTitle: TextView
    lateinit var tvTwoTitle: TextView
    lateinit var tvThreeTitle: TextView

    lateinit var vOneCirle: HcView
    lateinit var vTwoCirle: HcView
    lateinit var vThreeCirle: HcView

    /**
     * The lateinit fields are assigned during construction, so any setter can run as soon as the
     * view exists.
     */
    init {
        initViews()
    }

    fun initViews() {
        // With attachToRoot true, the layout's children are added to this LinearLayout and inflate
        // returns this view, so each lookup below searches this view's own children.
        val v = LayoutInflater.from(context).inflate(R.layout.pos_after_sale_state_view, this, true)
        tvOneTitle = v.findViewById(R.id.tvOneTitle)
        vOneCirle = v.findViewById(R.id.vOneCirle)
        vOneLine = v.findViewById(R.id.vOneLine)
        tvOneTime = v.findViewById(R.id.tvOneTime)
        tvTwoTitle = v.findViewById(R.id.tvTwoTitle)
        vTwoCirle = v.findViewById(R.id.vTwoCirle)
        vTwoLine = v.findViewById(R.id.vTwoLine)
        tvTwoTime = v.findViewById(R.id.tvTwoTime)
        tvThreeTitle = v.findViewById(R.id.tvThreeTitle)
        vThreeCirle = v.findViewById(R.id.vThreeCirle)
        vThreeLine = v.findViewById(R.id.vThreeLine)
        tvThreeTime = v.findViewById(R.id.tvThreeTime)
    }

    /**
     * 设置三个步骤和时间
     */
    fun setThreeSteps(oneTime: String, twoTime: String, threeTime: String) {
        // Steps one and two are marked first, so three times always mark all three steps.
        setTwoSteps(oneTime, twoTime)
        tvThreeTime.text = threeTime
        tvThreeTime.setTextColor(resources.getColor(R.color.black_color))
        tvThreeTitle.setTextColor(resources.getColor(R.color.common_blue))
        vThreeCirle.setSolidColor(resources.getColor(R.color.common_blue))
        vThreeCirle.refreshBackground()
        vThreeLine.setBackgroundColor(resources.getColor(R.color.common_blue))
    }

    /**
     * 设置两个步骤和时间
     */
    fun setTwoSteps(oneTime: String, twoTime: String) {
        // For example, setTwoSteps("a", "b") marks steps one and two, and step three keeps its
        // layout colors.
        setOneStep(oneTime)
        tvTwoTime.text = twoTime
        tvTwoTime.setTextColor(resources.getColor(R.color.black_color))
        tvTwoTitle.setTextColor(resources.getColor(R.color.common_blue))
        vTwoCirle.setSolidColor(resources.getColor(R.color.common_blue))
        vTwoCirle.refreshBackground()
        vTwoLine.setBackgroundColor(resources.getColor(R.color.common_blue))
    }

    /**
     * 设置一个步骤时间
     */
    fun setOneStep(time: String) {
        // This setter ends the chain and touches only step one's views.
        tvOneTime.text = time
        tvOneTime.setTextColor(resources.getColor(R.color.black_color))
        tvOneTitle.setTextColor(resources.getColor(R.color.common_blue))
        vOneCirle.setSolidColor(resources.getColor(R.color.common_blue))
        vOneCirle.refreshBackground()
        vOneLine.setBackgroundColor(resources.getColor(R.color.common_blue))
    }
}
