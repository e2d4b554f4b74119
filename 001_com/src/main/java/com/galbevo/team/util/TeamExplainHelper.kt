/*
 * Opens a web route once static configuration is ready: the callback given to
 * StaticResourcesLoader builds a path from the kTeamInstruntion entry and navigates to
 * /business/commonWeb with that path and the entry's remark as the title.
 */
package com.galbevo.team.util

import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader

class TeamExplainHelper {

    companion object {
        fun openSeasonWeb(seasonName: String = "", activityTime: String = "") {
            StaticResourcesLoader.loadStaticResources(SeasonWebCallback(seasonName, activityTime))
        }

        class SeasonWebCallback(private val seasonName: String, private val activityTime: String) :
            StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                // Values are appended as given; with the defaults the path ends in
                // ?seasonName=&activityTime=, and a missing entry leaves the path starting at ?.
                var path = "${config.kTeamInstruntion?.svalue ?: ""}?seasonName=$seasonName&activityTime=$activityTime"
                ARouter.getInstance()
                    .build("/business/commonWeb")
                    .withString("path", path)
                    .withString("title", config.kTeamInstruntion?.remark ?: "")
                    .navigation()
            }
        }
    }
}
