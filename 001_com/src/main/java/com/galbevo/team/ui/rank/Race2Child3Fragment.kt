/*
 * Shows the final team ranking for one season and stage as a single list, with the top three ranks
 * styled differently from the rest. The codes pass through the fragment arguments from newInstance
 * to onCreate. onViewCreated then starts the request and attaches the adapter to rvList. When a
 * successful response arrives, its teamAllRankList replaces the adapter's data, and each row
 * chooses a medal image or a plain number from its teamRanking.
 */
package com.galbevo.team.ui.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcLinearLayout
import com.galbevo.team.R
import com.galbevo.team.entity.NetRace2PointEndResultBean
import com.galbevo.team.entity.Race2PointEndResultBean
import com.galbevo.team.net.TeamNetwork
import kotlinx.android.synthetic.main.team_fragment_race2_child3.*

class Race2Child3Fragment : BaseFragment<BasePresenter>() {

    companion object {
        private const val SEASON_CODE = "seasonCode"
        private const val STAGE_CODE = "stageCode"

        /**
         * Stores both codes under the private keys that onCreate reads back.
         */
        fun newInstance(seasonCode: String, stageCode: String): Race2Child3Fragment {
            val fragment = Race2Child3Fragment()
            fragment.arguments = Bundle().apply {
                putString(SEASON_CODE, seasonCode)
                putString(STAGE_CODE, stageCode)
            }
            return fragment
        }
    }

    // Filled in onCreate, before requestEndResult reads them. A missing argument is sent as an
    // empty string.
    private var seasonCode = ""
    private var stageCode = ""
    // Lazy, so the adapter exists once setupRecycler first touches it, and responses can safely
    // call setNewData on it.
    private val endResultAdapter by lazy { EndResultAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            seasonCode = getString(SEASON_CODE).orEmpty()
            stageCode = getString(STAGE_CODE).orEmpty()
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.team_fragment_race2_child3, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
    }

    // The request is started before the adapter is attached, and updateAdapter only ever goes
    // through the lazy endResultAdapter.
    private fun setupViews() {
        requestEndResult()
        setupRecycler()
    }

    private fun setupRecycler() {
        rvList.layoutManager = LinearLayoutManager(requireActivity())
        rvList.adapter = endResultAdapter
    }

    // Same parameter keys as the statistics request, so the two tabs query the same season and
    // stage.
    private fun requestEndResult() {
        val params = HashMap<String, Any>().apply {
            put("rankSeasonCode", seasonCode)
            put("stageCode", stageCode)
        }
        showLoading()
        TeamNetwork.getTeamApi().getRace2PointEndResult(EncryptedRequestBuilder.buildRequestBody(params))
            .request(this, object : BaseObserver<ResponseInfo<NetRace2PointEndResultBean>>(this) {
                // Loading is hidden on every response, but only a successful result updates the
                // list.
                override fun onNext(t: ResponseInfo<NetRace2PointEndResultBean>) {
                    hideLoading()
                    if (t.isSuccessResult()) {
                        updateAdapter(t.data)
                    }
                }

                // Hides loading after the base observer's own error handling, so a failed call
                // does not leave the indicator showing.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    // A null bean keeps whatever the list already shows.
    private fun updateAdapter(bean: NetRace2PointEndResultBean?) {
        bean?.apply {
            endResultAdapter.setNewData(this.teamAllRankList)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class EndResultAdapter : BaseQuickAdapter<Race2PointEndResultBean, BaseViewHolder>(R.layout.team_rv_race2_child3_item) {
        override fun convert(helper: BaseViewHolder, item: Race2PointEndResultBean) {

            // The three integral fields go through CommonUtil.centsToYuanInt, and the owner line
            // joins teamBuddyName, teamBuddyNum and a fixed suffix.
            helper.setText(R.id.tvTeamName, item.teamName.toString())
                .setText(R.id.tvTeamOwner, "${item.teamBuddyName} ${item.teamBuddyNum}人")
                .setText(R.id.tvActPoint, CommonUtil.centsToYuanInt(item.teamActIntegral).toString())
                .setText(R.id.tvTradePoint, CommonUtil.centsToYuanInt(item.teamTradeIntegral).toString())
                .setText(R.id.tvTotalPoint, CommonUtil.centsToYuanInt(item.teamIntegral).toString())

            val ivIndex = helper.getView<ImageView>(R.id.ivIndex)
            val tvIndex = helper.getView<TextView>(R.id.tvIndex)
            // The cast requires the row layout's root view to be an HcLinearLayout.
            val itemView = helper.itemView as HcLinearLayout

            // Ranks 1 to 3 show a medal image with a gradient and no solid colour. Any other rank
            // shows its number as text on solid white. Every branch sets both views' visibility
            // and all three colours, then calls refresh, because rows are recycled between ranks.
            when (item.teamRanking) {
                1 -> {
                    ivIndex.visibility = View.VISIBLE
                    tvIndex.visibility = View.GONE
                    ivIndex.setImageResource(R.drawable.team_ic_no1)
                    itemView.setStartColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFF9E3))
                    itemView.setEndColor(ContextCompat.getColor(mContext, R.color.common_bg_white_gradient))
                    itemView.setSolidColor(0)
                    itemView.refresh()
                }
                2 -> {
                    ivIndex.visibility = View.VISIBLE
                    tvIndex.visibility = View.GONE
                    ivIndex.setImageResource(R.drawable.team_ic_no2)
                    itemView.setStartColor(ContextCompat.getColor(mContext, R.color.common_color_FFE7F0FF))
                    itemView.setEndColor(ContextCompat.getColor(mContext, R.color.common_bg_white_gradient))
                    itemView.setSolidColor(0)
                    itemView.refresh()
                }
                3 -> {
                    ivIndex.visibility = View.VISIBLE
                    tvIndex.visibility = View.GONE
                    ivIndex.setImageResource(R.drawable.team_ic_no3)
                    itemView.setStartColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFF6ED))
                    itemView.setEndColor(ContextCompat.getColor(mContext, R.color.common_bg_white_gradient))
                    itemView.setSolidColor(0)
                    itemView.refresh()
                }
                else -> {
                    ivIndex.visibility = View.GONE
                    tvIndex.visibility = View.VISIBLE
                    tvIndex.text = item.teamRanking.toString()
                    itemView.setStartColor(0)
                    itemView.setEndColor(0)
                    itemView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_bg_white))
                    itemView.refresh()
                }
            }


        }
    }

}
