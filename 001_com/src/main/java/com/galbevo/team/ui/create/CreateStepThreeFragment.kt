/*
 * Final step of team creation: showSuccessMsg stores the created team and shows its message, and
 * the button then opens TeamCenterActivity for that team. showSuccessMsg writes to tvSuccessMsg,
 * so it must run after the view exists.
 */
package com.galbevo.team.ui.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.team.R
import com.galbevo.team.entity.OpenTeamBean
import com.galbevo.team.ui.center.TeamCenterActivity
import kotlinx.android.synthetic.main.team_fragment_step_three.*
import org.jetbrains.anko.intentFor

class CreateStepThreeFragment : BaseFragment<BasePresenter>() {

    companion object {
        fun newInstance() = CreateStepThreeFragment()
    }

    private var openTeam: OpenTeamBean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.team_fragment_step_three, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.btKnow).setOnClickListener {
            when(it.id){
                R.id.btKnow -> {
                    // If showSuccessMsg was never called, openTeam is null and both extras are
                    // passed as null.
                    startActivity(activity?.intentFor<TeamCenterActivity>("teamNo" to openTeam?.teamNo, "teamName" to openTeam?.teamName))
                    exit2()
                }
            }
        }
    }

    fun showSuccessMsg(openTeamBean: OpenTeamBean) {
        openTeam = openTeamBean
        // A null or empty message keeps whatever text the layout already holds.
        if (!openTeamBean.successMsg.isNullOrEmpty()) {
            tvSuccessMsg.text = openTeamBean.successMsg
        }
    }
}
