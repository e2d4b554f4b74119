package com.galbevo.team.widget

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.team.entity.TeamInfoBean

/**
 * A null bean still navigates, sending null teamNo and teamName extras.
 */
class TeamCenterClickListener(private val bean: TeamInfoBean?): View.OnClickListener {
    override fun onClick(v: View?) {
        val postcard = ARouter.getInstance().build("/team/teamCenter")
        postcard.withString("teamNo", bean?.teamNo)
        postcard.withString("teamName", bean?.teamName)
        postcard.navigation()
    }

}
