/*
 * Opens the "/team/teamCenter" route through ARouter with the team number and name as string
 * extras; the secondary constructors take both from a bean and pass nulls through when the info
 * bean is null.
 */
package com.galbevo.team.widget

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.team.entity.TeamCenterBean
import com.galbevo.team.entity.TeamInfoBean

class TeamCenterClickListener(private val teamNo: String?, private val teamName: String?) : View.OnClickListener {

    constructor(bean: TeamCenterBean) : this(bean.teamNo, bean.teamName)

    constructor(bean: TeamInfoBean?) : this(bean?.teamNo, bean?.teamName)

    override fun onClick(view: View?) {
        val postcard = ARouter.getInstance().build("/team/teamCenter")
        postcard.withString("teamNo", teamNo)
        postcard.withString("teamName", teamName)
        postcard.navigation()
    }
}
