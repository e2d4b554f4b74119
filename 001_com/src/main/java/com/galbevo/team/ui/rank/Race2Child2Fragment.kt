/*
 * Shows point statistics for one season and stage, grouped into sections, with a horizontal bar of
 * group names above a vertical list where each group row holds a nested list of teams. The season
 * and stage codes go into the arguments in newInstance, are read back in onCreate, and are sent in
 * a single request started from onViewCreated. The response's teamDataList is given to both the
 * bar adapter and the list adapter, so index i in the bar always names group i in the list. That
 * shared indexing drives the two-way link: tapping a bar item scrolls the list to that group, and
 * scrolling the list moves and re-highlights the bar.
 */
package com.galbevo.team.ui.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.team.R
import com.galbevo.team.entity.NetRace2PointStatisticsBean
import com.galbevo.team.entity.Race2PointStatisticsBean
import com.galbevo.team.entity.Race2PointStatisticsGroupBean
import com.galbevo.team.net.TeamNetwork
import kotlinx.android.synthetic.main.team_fragment_race2_child2.*

class Race2Child2Fragment : BaseFragment<BasePresenter>() {
    companion object {
        private const val SEASON_CODE = "seasonCode"
        private const val STAGE_CODE = "stageCode"

        /**
         * The codes are stored under the private keys that onCreate reads back, so this factory is
         * the intended way to pass them in.
         */
        fun newInstance(seasonCode: String, stageCode: String): Race2Child2Fragment {
            val fragment = Race2Child2Fragment()
            fragment.arguments = Bundle().apply {
                putString(SEASON_CODE, seasonCode)
                putString(STAGE_CODE, stageCode)
            }
            return fragment
        }
    }

    // Filled in onCreate, which runs before onViewCreated triggers loadData. A missing argument
    // becomes an empty string and is sent as is.
    private var seasonCode = ""
    private var stageCode = ""
    // Lazy, so each adapter is created on first use in setupViews and then kept for the fragment's
    // lifetime.
    private val topAdapter by lazy {
        TopItemAdapter()
    }
    private val listAdapter by lazy {
        GroupAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            seasonCode = getString(SEASON_CODE).orEmpty()
            stageCode = getString(STAGE_CODE).orEmpty()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.team_fragment_race2_child2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        loadData()
    }

    // Sends the two codes in a body built by EncryptedRequestBuilder. Loading is hidden in onNext
    // whether or not the result succeeds, and a failed result leaves both lists as they were.
    private fun loadData() {
        val params = HashMap<String, Any>().apply {
            put("rankSeasonCode", seasonCode)
            put("stageCode", stageCode)
        }
        showLoading()
        TeamNetwork.getTeamApi().getRace2PointStatistics(EncryptedRequestBuilder.buildRequestBody(params))
            .request(this, object : BaseObserver<ResponseInfo<NetRace2PointStatisticsBean>>(this){
                override fun onNext(t: ResponseInfo<NetRace2PointStatisticsBean>) {
                    hideLoading()
                    if (t.isSuccessResult()) {
                        updateAdapters(t.data)
                    }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupViews() {
        rvTopItem.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvTopItem.adapter = topAdapter
        // Highlights the tapped group and puts the list group with the same index at the very top
        // (offset 0). The list's onScrolled then recomputes the selection from what is actually
        // visible.
        topAdapter.setOnItemClickListener { _, _, position ->
            topAdapter.selectItem(position)
            // The cast relies on rvList having the LinearLayoutManager assigned a few lines below,
            // before any tap can arrive.
            val manager = rvList.layoutManager as LinearLayoutManager
            manager.scrollToPositionWithOffset(position, 0)
        }
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = listAdapter
        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            // Runs on every scroll step, including scrolls started by a bar tap, and keeps the
            // bar's highlight and scroll position on the group judged to be at the top.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = recyclerView.layoutManager
                if (lm is LinearLayoutManager) {
                    val top = findTopItemPosition(lm)
                    rvTopItem.smoothScrollToPosition(top)
                    topAdapter.selectItem(top)
                }
            }
        })
    }


    // Position of the list group that should be highlighted in the top bar
    private fun findTopItemPosition(manager: LinearLayoutManager): Int {
        // Each of these returns -1 (RecyclerView.NO_POSITION) when no item qualifies.
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        val complete = manager.findFirstCompletelyVisibleItemPosition()
        // A fully visible item wins outright. Otherwise the decorated heights of the children
        // fetched with first and last are compared, and last is chosen only if it is strictly
        // taller. For example, heights 300 and 500 give last, while 500 and 500 give first. If
        // either child is null, first is used.
        return complete.takeIf { it != -1 } ?: first.let {
            val topView = manager.getChildAt(it)
            val bottomView = manager.getChildAt(last)
            if (topView != null && bottomView != null) {
                val top = manager.getDecoratedBottom(topView) - manager.getDecoratedTop(topView)
                val bottom = manager.getDecoratedBottom(bottomView) - manager.getDecoratedTop(bottomView)
                if (bottom - top > 0) {
                    last
                } else {
                    first
                }
            } else {
                first
            }
        }
    }

    // A null bean changes nothing. Giving the same list to both adapters keeps their positions
    // aligned for the click and scroll sync.
    private fun updateAdapters(bean: NetRace2PointStatisticsBean?) {
        bean?.apply {
            listAdapter.setNewData(this.teamDataList)
            topAdapter.setNewData(this.teamDataList)
        }
    }

    inner class TopItemAdapter : BaseQuickAdapter<Race2PointStatisticsGroupBean, BaseViewHolder>(R.layout.team_rv_race2_child2_top_item) {

        /**
         * Starts at 0, so the first group is highlighted as soon as data arrives.
         */
        private var selectedPosition = 0

        override fun convert(helper: BaseViewHolder,
            item: Race2PointStatisticsGroupBean) {
            helper.setText(R.id.tvGroupName, item.groupName.toString())

            val itemView = helper.itemView as HcRelativeLayout
            val tvGroup = helper.getView<TextView>(R.id.tvGroupName)

            // Both branches set the stroke and text colours and call refreshBackground, because
            // recycled rows must lose a previous highlight.
            if (helper.adapterPosition == selectedPosition) {
                itemView.setStrokeColor(ContextCompat.getColor(mContext!!, R.color.common_blue))
                tvGroup.setTextColor(ContextCompat.getColor(mContext!!, R.color.common_blue))
                itemView.refreshBackground()
            } else {
                itemView.setStrokeColor(ContextCompat.getColor(mContext!!, R.color.common_color_666E809F))
                tvGroup.setTextColor(ContextCompat.getColor(mContext!!, R.color.common_color_FF6E809F))
                itemView.refreshBackground()
            }
        }

        /**
         * Rebinds only the old and the new position. If they are equal, the same row is notified
         * twice, which does no harm.
         */
        fun selectItem(position: Int) {
            val tempP = this.selectedPosition
            this.selectedPosition = position
            this.notifyItemChanged(tempP)
            this.notifyItemChanged(position)
        }
    }


    // Each row is one group: its name plus a nested vertical list of that group's teams.
    inner class GroupAdapter : BaseQuickAdapter<Race2PointStatisticsGroupBean, BaseViewHolder>(R.layout.team_rv_race2_child2_item) {
        override fun convert(helper: BaseViewHolder,
            item: Race2PointStatisticsGroupBean) {
            helper.setText(R.id.tvGroupName, item.groupName.toString())

            val rvGroup = helper.getView<RecyclerView>(R.id.rvGroup)
            // A fresh layout manager and adapter are attached on every bind, so a recycled row
            // never shows the previous group's teams.
            rvGroup.layoutManager = LinearLayoutManager(context)
            rvGroup.adapter = ItemGroupAdapter()

            (rvGroup.adapter as ItemGroupAdapter).setNewData(item.groupDataList)

        }
    }

    inner class ItemGroupAdapter : BaseQuickAdapter<Race2PointStatisticsBean, BaseViewHolder>(R.layout.team_rv_race2_child2_group_item) {
        override fun convert(helper: BaseViewHolder,
            item: Race2PointStatisticsBean) {
            // The three integral values go through CommonUtil.centsToYuanInt before display, while
            // matchResult is shown unchanged.
            helper.setText(R.id.tvTeamName, item.teamName.toString())
                    .setText(R.id.tvTeamOwner, "${item.teamBuddyName} ${item.teamBuddyNum}人")
                    .setText(R.id.tvPkPoint, item.matchResult.toString())
                    .setText(R.id.tvActPoint, CommonUtil.centsToYuanInt(item.teamActIntegral).toString())
                    .setText(R.id.tvTradePoint, CommonUtil.centsToYuanInt(item.teamTradeIntegral).toString())
                    .setText(R.id.tvTotalPoint, CommonUtil.centsToYuanInt(item.teamIntegral).toString())

            // Only riseStatus 1 gets the tinted background and setGone(tvTag, true). Every other
            // value resets the background to colour 0 and calls setGone with false, so recycled
            // rows do not keep the tint.
            if (item.riseStatus == 1) {
                helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext!!, R.color.common_color_FFEDFCF7))
                helper.setGone(R.id.tvTag, true)
            } else {
                helper.itemView.setBackgroundColor(0)
                helper.setGone(R.id.tvTag, false)
            }

        }
    }


}
