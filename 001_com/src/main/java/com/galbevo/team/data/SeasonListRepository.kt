/*
 * Loads the season list once and keeps it in the application-wide cache map under the "seasonList"
 * key, so later callers skip the request. getSeasonList checks that cache and, on a miss, calls
 * fetchSeasonList, which sends an empty encrypted request body. The callback stores the list, then
 * delivers it.
 */
package com.galbevo.team.data

import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseView
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.team.entity.SeasonDetail
import com.galbevo.team.entity.SeasonListResult
import com.galbevo.team.net.TeamNetwork

class SeasonListRepository {

    companion object {

        fun getSeasonList(view: BaseView? = null, success: (List<SeasonDetail>) -> Unit) {
            // Use the cached season list when it has already been loaded
            val seasonListCache = BaseApplication.cacheMap.get("seasonList") as MutableList<SeasonDetail>?
            if (seasonListCache != null) {
                success.invoke(seasonListCache)
            } else {
                fetchSeasonList(view, success)
            }
        }

        fun fetchSeasonList(view: BaseView?, success: (List<SeasonDetail>) -> Unit) {
            // Unlike getSeasonList, this always sends the request, and a successful reply
            // overwrites the cached entry.
            TeamNetwork.getTeamApi().getSeasonList(EncryptedRequestBuilder.buildEmptyRequestBody()).request(view, SeasonListCallback(success)
            )
        }


        class SeasonListCallback(private val success: (List<SeasonDetail>) -> Unit) : BaseObserver<ResponseInfo<SeasonListResult>>() {

            override fun onNext(t: ResponseInfo<SeasonListResult>) {
                when {
                    // On a non-success response nothing is cached and success is never invoked, so
                    // the caller gets no callback.
                    t.isSuccessResult() -> {
                        BaseApplication.cacheMap.put("seasonList", t.data.seasonList)
                        success.invoke(t.data.seasonList)
                    }
                }
            }
        }
    }
}
