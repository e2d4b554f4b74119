/*
 * Shows three creation steps, each a label and a checkable circle, joined by two checkable lines.
 * setSetp picks one of three fixed states: the first step alone, the first two steps with the line
 * between them, or everything checked. Each state sets all eight views, so the calls can come in
 * any order without leaving stale state behind.
 */
package com.galbevo.team.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.galbevo.team.R
import kotlinx.android.synthetic.main.team_create_step_view.view.*

class CreateTeamStepsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        initAttributes(attrs)
        // Inflation must finish before any show method runs, because the synthetic view lookups
        // find nothing until the layout is attached to this view.
        LayoutInflater.from(context).inflate(R.layout.team_create_step_view, this, true)
        initViews()
    }

    // Reached steps get custom_txt_color and pending ones custom_light_txt_color.
    fun showFirstStep() {
        txtOne.setTextColor(ContextCompat.getColor(context, R.color.custom_txt_color))
        txtTwo.setTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
        txtThree.setTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
        circleOne.isChecked = true
        circleTwo.isChecked = false
        circleThree.isChecked = false
        lineOne.isChecked = false
        lineTwo.isChecked = false
    }

    fun showSecondStep() {
        txtOne.setTextColor(ContextCompat.getColor(context, R.color.custom_txt_color))
        txtTwo.setTextColor(ContextCompat.getColor(context, R.color.custom_txt_color))
        txtThree.setTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
        circleOne.isChecked = true
        circleTwo.isChecked = true
        circleThree.isChecked = false
        // lineOne is checked exactly when circle two is, and lineTwo only in the done state.
        lineOne.isChecked = true
        lineTwo.isChecked = false
    }

    fun showAllStepsDone() {
        txtOne.setTextColor(ContextCompat.getColor(context, R.color.custom_txt_color))
        txtTwo.setTextColor(ContextCompat.getColor(context, R.color.custom_txt_color))
        txtThree.setTextColor(ContextCompat.getColor(context, R.color.custom_txt_color))
        circleOne.isChecked = true
        circleTwo.isChecked = true
        circleThree.isChecked = true
        lineOne.isChecked = true
        lineTwo.isChecked = true
    }

    fun setSetp(setp: Int) {
        // Only 0 and 1 have their own states; any other value, negatives included, shows every
        // step done, so setSetp(-1) checks everything.
        when (setp) {
            0 -> showFirstStep()
            1 -> showSecondStep()
            else -> showAllStepsDone()
        }
    }

    fun initViews() {

    }


    fun initAttributes(attrs: AttributeSet?) {

    }
}
