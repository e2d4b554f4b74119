/*
 * Opens TeamNewSeasonActivity when the attached view is tapped, passing the given SeasonDetail as
 * the "seasonDetail" extra and starting it from the owning TeamMainTopView's context.
 */
package com.galbevo.team.widget

import android.content.Intent
import android.view.View
import com.galbevo.team.entity.SeasonDetail
import com.galbevo.team.ui.main.TeamNewSeasonActivity

class SeasonDetailClickListener(val detail:SeasonDetail,val owner:TeamMainTopView):View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent(owner.context,TeamNewSeasonActivity::class.java)
        intent.putExtra("seasonDetail",detail)
        owner.context.startActivity(intent)
    }
}
