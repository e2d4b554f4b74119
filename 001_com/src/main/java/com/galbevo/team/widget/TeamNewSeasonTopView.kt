/*
 * Shows the header of the new-season screen. init inflates the layout and loads two fixed,
 * right-aligned tips into tvTip, and setSeasonInfo later fills in the season name and date range
 * from a SeasonDetail.
 */
package com.galbevo.team.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.galbevo.commonbase.entity.SimpleADTxtBean
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.team.R
import com.galbevo.team.entity.SeasonDetail
import kotlinx.android.synthetic.main.team_new_season_top_view.view.*
import java.util.ArrayList

class TeamNewSeasonTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.team_new_season_top_view,this,true)

        initTips()
    }

    fun initTips(){
        val list = ArrayList<SimpleADTxtBean>()
        list.add(SimpleADTxtBean("报名截止到活动前一天晚上20:00"))
        list.add(SimpleADTxtBean("仅能报名同顶级服务商发布的联赛活动"))
        tvTip.setTextGravity(Gravity.RIGHT)
        tvTip.setTexts(list)
    }


    /**
     * Dates are converted from yyyyMMdd to yyyy.MM.dd. With a null detail, string interpolation
     * writes the name as the text "null" before the suffix.
     */
    fun setSeasonInfo(detail: SeasonDetail?){
        tvSeasonName.text = "${detail?.seasonName}赛季团队"
        tvSeasonTime.text = "时间 ${DateUtil.convertDateFormat(detail?.seasonStartDate,"yyyyMMdd","yyyy.MM.dd")}-${DateUtil.convertDateFormat(detail?.seasonEndDate,"yyyyMMdd","yyyy.MM.dd")}"

    }


}
