/*
 * Shows a centered popup with a partner's grade for one year: the level name, its icon and a year
 * caption, closed by its close button. init caches the views once and bindData fills them from a
 * YearGrade.
 */
package com.galbevo.union.widget.grade

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galbevo.commonbusiness.util.GradeUtils
import com.galbevo.commonbusiness.util.PartnerLevels
import com.galbevo.union.R
import com.galbevo.union.entity.YearGrade
import razerdp.basepopup.BasePopupWindow

class YearGradePopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    /** 年度等级 */
    var gradeText: TextView? = null

    /** 年度等级 icon */
    var gradeIcon: ImageView? = null

    /** 年度等级言语 */
    var yearText: TextView? = null

    init {
        setPopupGravity(Gravity.CENTER)
        initViews()
    }

    override fun onCreateContentView(): View {

        return createPopupById(R.layout.popup_year_grade)
    }

    fun initViews() {
        findViewById<View>(R.id.ivClose).setOnClickListener(this)
        gradeText = findViewById(R.id.tvLevel)
        gradeIcon = findViewById(R.id.ivYearLevelIcon)
        yearText = findViewById(R.id.tvYear)
    }

    fun bindData(yearGrade: YearGrade) {

        // buddyGrade serves directly as the index into getLevelNames and as the key for
        // GradeUtils.getGradeIcon, so both lookups use the same grade.
        gradeText?.text = PartnerLevels.getLevelNames()[yearGrade.buddyGrade].toString()
        gradeIcon?.setImageResource(GradeUtils.getGradeIcon(yearGrade.buddyGrade))
        // The year number is followed by a fixed caption suffix.
        yearText?.text = "${yearGrade.year}年度职级"
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivClose -> dismiss()
            else -> {

            }
        }
    }
}
