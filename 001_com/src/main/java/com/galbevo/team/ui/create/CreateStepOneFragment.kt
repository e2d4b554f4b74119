/*
 * First step of team creation: the user must tick the agreement box before Next posts
 * CreateStepEvent(0, 0), and may open the current season's explanation page. loadSeasons fetches
 * the season list once the view is created and keeps the season whose markType is 1 in
 * selectedSeason, which the explanation link reads.
 */
package com.galbevo.team.ui.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.team.R
import com.galbevo.team.data.SeasonListRepository
import com.galbevo.team.entity.SeasonDetail
import com.galbevo.team.event.CreateStepEvent
import com.galbevo.team.util.TeamExplainHelper
import kotlinx.android.synthetic.main.team_fragment_step_one.*
import org.greenrobot.eventbus.EventBus

class CreateStepOneFragment : BaseFragment<BasePresenter>() {

    companion object {
        fun newInstance() = CreateStepOneFragment()
    }

    var selectedSeason: SeasonDetail? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.team_fragment_step_one, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.btNext).setOnClickListener {
            // An unticked box makes the click do nothing; the lighter background set by the
            // checkbox listener is the only sign of that.
            if (cvAgree.isChecked){
                EventBus.getDefault().post(CreateStepEvent(0, 0))
            }
        }
        view.findViewById<CheckBox>(R.id.cvAgree).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                btNext.setBackgroundResource(R.drawable.bt_circle_blue_bg)
            }else{
                btNext.setBackgroundResource(R.drawable.bt_circle_light_blue_bg)
            }
        }
        // Until loadSeasons has delivered a season with markType 1, selectedSeason is null and the
        // click does nothing; season dates go from "yyyyMMdd" to "yyyy.MM.dd".
        view.findViewById<TextView>(R.id.tvExplain).setOnClickListener {
            selectedSeason?.let { season ->
                TeamExplainHelper.openSeasonWeb(season.seasonName,"${DateUtil.convertDateFormat(season.seasonStartDate,"yyyyMMdd", "yyyy.MM.dd")}-${DateUtil.convertDateFormat(season.seasonEndDate, "yyyyMMdd", "yyyy.MM.dd")}")
            }
        }
        loadSeasons()
    }

    fun loadSeasons() {
        SeasonListRepository.getSeasonList(this) { seasonList ->
            seasonList.forEach { detail ->
                if (detail.markType == 1) {
                    selectedSeason = detail
                }
            }
        }
    }
}
