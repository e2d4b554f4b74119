/*
 * Shows a personal ranking list for one season code passed in through the fragment arguments.
 * newInstance stores the code in a Bundle, and onCreate reads it back. onViewCreated builds the
 * list and adapter, then calls loadRank. loadRank posts an encrypted request and, on a successful
 * reply, replaces the adapter data with the returned buddy ranking list.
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
import com.galbevo.team.adapter.TeamPersonalRankAdapter
import com.galbevo.team.entity.TeamPersonalResponseBean
import com.galbevo.team.net.TeamNetwork
import kotlinx.android.synthetic.main.team_fragment_personal_rank.*

class PersonalRankFragment : BaseFragment<BasePresenter>() {

    private lateinit var mSeasonCode: String

    private lateinit var mAdapter: TeamPersonalRankAdapter

    // The same key writes the argument in newInstance and reads it in onCreate. The value is a
    // constant, so reading it from a freshly built instance gives the same string.
    private val seasonCodeKey = "seasonCode"

    // Shows the loading indicator and hides it on both an error and a reply. An error or an
    // unsuccessful result leaves the list holding whatever it showed before.
    fun loadRank(seasonCode: String) {
        showLoading()
        val map = HashMap<String, Any>()
        map["seasonCode"] = seasonCode
        TeamNetwork.getTeamApi()
                .getPersonalRank(EncryptedRequestBuilder.buildRequestBody(map))
                .request(this, object : BaseObserver<ResponseInfo<TeamPersonalResponseBean>>() {
                    override fun onError(e: Throwable) {
                        hideLoading()
                    }

                    override fun onNext(t: ResponseInfo<TeamPersonalResponseBean>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            mAdapter.setNewData(t.data.buddyRankingList)
                        }
                    }
                })
    }
    companion object {
        fun newInstance(seasonCode: String): PersonalRankFragment {
            val fragment = PersonalRankFragment()
            val bundle = Bundle()
            bundle.putString(fragment.seasonCodeKey, seasonCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A missing value becomes an empty string, and that empty code is sent as is when the
            // view loads.
            mSeasonCode = getString(seasonCodeKey) ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.team_fragment_personal_rank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvList.layoutManager = LinearLayoutManager(context)
        mAdapter = TeamPersonalRankAdapter()
        rvList.adapter = mAdapter
        // The adapter has to be assigned before loading, because the reply handler writes into
        // mAdapter.
        loadRank(mSeasonCode)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
