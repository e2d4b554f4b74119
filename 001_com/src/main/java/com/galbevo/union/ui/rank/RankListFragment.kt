/*
 * Shows the activation ranking in a RecyclerView. onViewCreated first builds the adapter in
 * setupRecycler and then starts requestRankList. That request posts an encrypted body with
 * queryType 0 and, on a successful response, replaces the adapter's list with actRankDataList and
 * passes curBuddyActData to showCurBuddy. Failed results leave the list unchanged, and no cache is
 * involved.
 */
package com.galbevo.union.ui.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.union.R
import com.galbevo.union.adapter.RankListAdapter
import com.galbevo.union.entity.RankInfoBean
import com.galbevo.union.entity.RankResult
import com.galbevo.union.net.ApiManager
import kotlinx.android.synthetic.main.fragment_rank_list.*

class RankListFragment : BaseFragment<BasePresenter>() {
    // lateinit, set in setupRecycler, which must run before any response reaches onNext.
    private lateinit var mAdapter:RankListAdapter

    private fun showCurBuddy(bean: RankInfoBean) {

    }


    companion object {
        /**
         * Takes no parameters. The arguments Bundle it attaches is empty, and nothing reads a
         * value from it.
         */
        fun newInstance(): RankListFragment {
            val args = Bundle()
            val fragment = RankListFragment()
            fragment.arguments = args
            return fragment
        }
    }
    // Unlike RankFragment, this has no cache step, so each call goes straight to the server.
    private fun requestRankList() {
        val map = HashMap<String, Any>()
        map["queryType"] = 0

        val observable =
            ApiManager.getBusinessApi().getActivateRanking(EncryptedRequestBuilder.buildRequestBody(map))
        // The request helper from commonbase.util receives this fragment along with the observer.
        observable.request(this, object : BaseObserver<ResponseInfo<RankResult>>() {
            override fun onNext(t: ResponseInfo<RankResult>) {
                // A non-success result is ignored, so the list keeps its previous content, which
                // is empty on first load.
                if (t.isSuccessResult) {
                    mAdapter.setNewData(t.data.actRankDataList)
                    showCurBuddy(t.data.curBuddyActData)
                }
            }

            // Passes errors on to BaseObserver's own handling and does nothing extra.
            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })

    }

    private fun setupRecycler() {
        rvRank.isNestedScrollingEnabled = false
        mAdapter = RankListAdapter()
        rvRank.layoutManager = FullyLinearLayoutManager(context)
        rvRank.adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rank_list, container, false)
    }

    // setupRecycler runs first so that mAdapter is initialised before the request can answer.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        requestRankList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
