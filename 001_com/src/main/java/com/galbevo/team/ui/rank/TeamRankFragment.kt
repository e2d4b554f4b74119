/*
 * Shows the team ranking for one season code. The code arrives as a fragment argument and is read
 * back in onCreate. onViewCreated then sets up the list adapter and immediately requests the
 * ranking. The request body is built from a one-key map and sent through TeamNetwork. On success
 * the ranking list goes to the adapter, and a RankActivity host also receives the team detail. The
 * loading indicator is shown before each request and hidden on both reply and error.
 */
package com.galbevo.team.ui.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.team.R
import com.galbevo.team.adapter.TeamRankAdapter
import com.galbevo.team.entity.TeamRankResponseBean
import com.galbevo.team.net.TeamNetwork
import kotlinx.android.synthetic.main.team_fragment_team_rank.*

class TeamRankFragment : BaseFragment<BasePresenter>() {

    // Assigned in onCreate only when arguments exist, so the fragment must be built through
    // newInstance before onViewCreated reads this.
    lateinit var seasonCode: String

    // Bundle key shared by newInstance and onCreate.
    private val seasonKeyName = "seasonCode"

    lateinit var adapter: TeamRankAdapter

    companion object {
        /**
         * The key is read from the new instance because it is an instance property, not a
         * constant.
         */
        fun newInstance(seasonCode: String): TeamRankFragment {
            val fragment = TeamRankFragment()
            val bundle = Bundle()
            bundle.putString(fragment.seasonKeyName, seasonCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Can be called again with another code. Each successful reply hands its whole list to
    // setNewData.
    fun requestRank(seasonCode: String) {
        showLoading()
        val map = HashMap<String, Any>()
        map["seasonCode"] = seasonCode
        val request = TeamNetwork.getTeamApi().getTeamRankList(EncryptedRequestBuilder.buildRequestBody(map))
        request.request(this, object : BaseObserver<ResponseInfo<TeamRankResponseBean>>() {
            override fun onNext(t: ResponseInfo<TeamRankResponseBean>) {
                hideLoading()
                // On a non-success result only the loading indicator is dismissed, and the list
                // keeps its current contents.
                if (t.isSuccessResult) {
                    adapter.setNewData(t.data.teamRankingList)
                    // Only a RankActivity host receives buddyIngTeam. Under TeamRankActivity, for
                    // example, just the list is shown.
                    if (activity is RankActivity) {
                        (activity as RankActivity).showTeamDetail(t.data.buddyIngTeam)
                    }
                }
            }

            // The error is not reported further. The list stays as it was.
            override fun onError(e: Throwable) {
                hideLoading()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // A missing or null value becomes an empty string.
            seasonCode = bundle.getString(seasonKeyName)?:""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here; the fragment manager adds the view itself.
        return inflater.inflate(R.layout.team_fragment_team_rank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvList.layoutManager = LinearLayoutManager(context)
        adapter = TeamRankAdapter()
        rvList.adapter = adapter
        // Runs on every view creation, so a recreated view fetches the ranking again.
        requestRank(seasonCode)
    }

}
