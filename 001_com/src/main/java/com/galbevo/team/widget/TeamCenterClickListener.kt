package com.galbevo.team.widget

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.team.entity.TeamCenterBean

/**
 * Opens the team center route, passing teamNo and teamName as string extras.
 */
class TeamCenterClickListener(val bean: TeamCenterBean) : View.OnClickListener {

    override fun onClick(view: View?) {
        val postcard = ARouter.getInstance().build("/team/teamCenter")
        postcard.withString("teamNo", bean?.teamNo)
        postcard.withString("teamName", bean?.teamName)
        postcard.navigation()
    }
}
