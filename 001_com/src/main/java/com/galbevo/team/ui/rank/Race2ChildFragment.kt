/*
 * Shows one stage of a season's team race as a list of groups, each group holding its match-ups,
 * with a horizontal strip of group names kept in step with the list. onCreate reads the season and
 * stage codes from the arguments; onViewCreated wires both lists and then requests the round data.
 * showRaceInfo fills the race period and status header and gives the same group list to both
 * adapters, so a position in the strip and a position in the main list name the same group.
 * Tapping a strip item scrolls the main list, and scrolling the main list moves the strip's
 * selection through findMostVisibleItem.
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
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.commonbusiness.adapter.MyBaseAdapter
import com.galbevo.commonbusiness.adapter.MyViewHolder
import com.galbevo.team.R
import com.galbevo.team.entity.NetRace2RoundBean
import com.galbevo.team.entity.Race2GroupBean
import com.galbevo.team.entity.Race2RoundBean
import com.galbevo.team.net.TeamNetwork
import kotlinx.android.synthetic.main.team_fragment_race2_child.*

/**
 * 比赛每一轮的页面
 */
class Race2ChildFragment : BaseFragment<BasePresenter>() {

    companion object {
        /**
         * Codes are passed through the arguments Bundle so onCreate can read them back under the
         * same two keys whenever the fragment is created.
         */
        fun newInstance(seasonCode: String, stageCode: String) =
            Race2ChildFragment().apply {
                arguments = Bundle().apply {
                    putString("seasonCode",seasonCode)
                    putString("stageCode",stageCode)
                }
            }
    }

    // Stays empty when the argument is absent, and is then sent as an empty value in the request.
    private var seasonCode : String = ""

    private var stageCode : String = ""

    // Both adapters are created on first use in initRecyclerViews and reused for every later data
    // load.
    private val topAdapter: TopItemAdapter by lazy { TopItemAdapter() }

    private val groupAdapter : GroupAdapter by lazy { GroupAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so both codes are set before loadRoundData builds its request.
        arguments?.let {
            seasonCode = it.getString("seasonCode") ?: ""
            stageCode = it.getString("stageCode") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.team_fragment_race2_child, container, false)
    }

    // The views must be wired before loading starts, because showRaceInfo writes into both
    // adapters once the response arrives.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initRecyclerViews()
        loadRoundData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 加载title下面的比赛信息
     */
    private fun loadRoundData() {
        // Sends the season and stage codes as an encrypted body; the season code goes out under
        // the key rankSeasonCode.
        val map = HashMap<String, Any>()
        map["rankSeasonCode"] =  seasonCode
        map["stageCode"] = stageCode
        showLoading()
        TeamNetwork.getTeamApi().getRace2RoundData(EncryptedRequestBuilder.buildRequestBody(map)).request(this,
            object : BaseObserver<ResponseInfo<NetRace2RoundBean?>>(this@Race2ChildFragment) {
                override fun onNext(t: ResponseInfo<NetRace2RoundBean?>) {
                    hideLoading()
                    // Loading is hidden on any response, but the page is filled only when the
                    // result reports success; otherwise the previous content stays.
                    if (t.isSuccessResult) {
                        showRaceInfo(t.getData())
                    }
                }
            })
    }

    /**
     * 初始化recyclerView
     */
    private fun initRecyclerViews() {
        // The strip scrolls sideways, and its item positions line up one-to-one with the main
        // list's group positions.
        rvTopItem.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvTopItem.adapter = topAdapter
        // Selects the tapped group and scrolls the main list so that group sits at the top; that
        // scroll fires onScrolled below, which selects the group again from what is then visible.
        topAdapter.setOnItemClickListener { adapter, view, position ->
            topAdapter.selectPosition(position)
            (rvList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        }
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = groupAdapter
        // Keeps the strip following the main list, so its highlighted item matches the group that
        // findMostVisibleItem picks.
        rvList.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                layoutManager?.let {
                    // Called on every scroll step, so the strip is smooth-scrolled and reselected
                    // many times during one fling.
                    val findMostVisibleItem = findMostVisibleItem(it)
                    rvTopItem.smoothScrollToPosition(findMostVisibleItem)
                    topAdapter.selectPosition(findMostVisibleItem)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }
        })
    }

    /**
     * 寻找出现面积最大的item
     */
    private fun findMostVisibleItem(layoutManager: LinearLayoutManager): Int {
        // Starts from the first partly visible position and changes it only in the two cases
        // below.
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // 第一个完全可见的item
        val firstCompleteVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
        // Used as the result when no item is fully visible and the first view is at least as tall
        // as the last.
        var mostVisibleItem = firstVisibleItem
        // 没有任何item项被完全展示
        if (firstCompleteVisibleItem == RecyclerView.NO_POSITION) {
            // Positions from findFirstVisibleItemPosition are passed as child indexes; if either
            // lookup returns null, the first visible position is returned unchanged.
            val firstVisibleItemView = layoutManager.getChildAt(firstVisibleItem)
            val lastVisibleItemView = layoutManager.getChildAt(lastVisibleItem)
            if (firstVisibleItemView != null && lastVisibleItemView != null) {
                val firstItemHeight = layoutManager.getDecoratedBottom(firstVisibleItemView) - layoutManager.getDecoratedTop(firstVisibleItemView)
                val lastItemHeight = layoutManager.getDecoratedBottom(lastVisibleItemView) - layoutManager.getDecoratedTop(lastVisibleItemView)
                // Compares the full decorated heights of the two views, not their visible parts;
                // for example, heights 300 and 500 at positions 4 and 5 give 5, while equal
                // heights keep 4.
                if (lastItemHeight - firstItemHeight > 0) {
                    mostVisibleItem = lastVisibleItem
                }
            }
        } else {
            // When any item is fully visible, the first fully visible position wins even if a
            // taller partial item shows more of itself.
            mostVisibleItem = firstCompleteVisibleItem
        }
        return mostVisibleItem
    }

    // Strip adapter that draws one group name per item and outlines only the selected one.
    inner class TopItemAdapter : BaseQuickAdapter<Race2GroupBean, BaseViewHolder>(
        R.layout.team_rv_race2_child_top_item
    ) {

        /**
         * Starts at 0, so the first group is highlighted before any tap or scroll.
         */
        private var selectedPosition = 0

        override fun convert(helper: BaseViewHolder, item: Race2GroupBean) {
            helper.setText(R.id.tvGroupName,item.groupName.toString())
            val tvGroupName = helper.getView<TextView>(R.id.tvGroupName)
            val rl = helper.itemView as HcRelativeLayout
            // Both branches set the stroke and text colours, because recycled views keep whatever
            // colours they last had.
            if (helper.adapterPosition == selectedPosition){
                rl.setStrokeColor(ContextCompat.getColor(mContext!!, R.color.common_blue))
                tvGroupName.setTextColor(ContextCompat.getColor(mContext!!, R.color.common_blue))
                rl.refreshBackground()
            }else {
                rl.setStrokeColor(ContextCompat.getColor(mContext!!, R.color.common_color_666E809F))
                tvGroupName.setTextColor(ContextCompat.getColor(mContext!!, R.color.common_color_FF6E809F))
                rl.refreshBackground()
            }
        }

        /**
         * Rebinds only the old and new positions; for example, going from 0 to 3 redraws items 0
         * and 3, and choosing the current position redraws it twice.
         */
        fun selectPosition(position : Int){
            val lastPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(lastPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    // Main list adapter that shows each group's name above a nested list of that group's
    // match-ups.
    inner class GroupAdapter : BaseQuickAdapter<Race2GroupBean, BaseViewHolder>(R.layout.team_rv_race2_child_item){
        override fun convert(helper: BaseViewHolder, item: Race2GroupBean) {
            helper.setText(R.id.tvGroupName,item.groupName.toString())
            // Each bind creates a new layout manager and ItemGroupAdapter for the nested list and
            // fills it with the group's roundGroupDataList.
            val rvGroup = helper.getView<RecyclerView>(R.id.rvGroup)
            rvGroup.layoutManager = LinearLayoutManager(this@Race2ChildFragment.context)
            rvGroup.adapter = ItemGroupAdapter()
            (rvGroup.adapter as ItemGroupAdapter).setNewData(item.roundGroupDataList)
        }
    }

    // Draws one match-up with the ho-prefixed team in the first column and the gu-prefixed team in
    // the second.
    inner class ItemGroupAdapter : MyBaseAdapter<Race2RoundBean, MyViewHolder>(R.layout.team_rv_race2_child_group_item){
        override fun convert2(helper: MyViewHolder, item: Race2RoundBean) {
            helper.setText(R.id.tvTeamTag1,item.hoGroupName.toString())
            helper.setText(R.id.tvTeamName1,item.hoTeamName.toString())
            helper.setText(R.id.tvTeamOwner1,item.hoTeamBuddyName + " "+ item.hoTeamBuddyNum.toString()+"人")
            // The three point figures for each team go through CommonUtil.centsToYuanInt before
            // being shown as text.
            helper.setText(R.id.tvTotalPoint1,CommonUtil.centsToYuanInt(item.hoTeamIntegral).toString())
            helper.setText(R.id.tvActPoint1,CommonUtil.centsToYuanInt(item.hoTeamActIntegral).toString())
            helper.setText(R.id.tvTradePoint1,CommonUtil.centsToYuanInt(item.hoTeamTradeIntegral).toString())

            helper.setText(R.id.tvTeamTag2,item.guGroupName.toString())
            helper.setText(R.id.tvTeamName2,item.guTeamName.toString())
            helper.setText(R.id.tvTeamOwner2,item.guTeamBuddyName + " "+ item.guTeamBuddyNum.toString()+"人")
            helper.setText(R.id.tvTotalPoint2,CommonUtil.centsToYuanInt(item.guTeamIntegral).toString())
            helper.setText(R.id.tvActPoint2,CommonUtil.centsToYuanInt(item.guTeamActIntegral).toString())
            helper.setText(R.id.tvTradePoint2,CommonUtil.centsToYuanInt(item.guTeamTradeIntegral).toString())

            // Both team backgrounds are set in every branch below, so a recycled row never keeps a
            // highlight from an earlier match.
            val rlTeam1 = helper.getView<HcRelativeLayout>(R.id.rlTeam1)
            val rlTeam2 = helper.getView<HcRelativeLayout>(R.id.rlTeam2)

            // hoMatchResult selects the layout: 0 highlights the first column, 2 highlights the
            // second, and any other value, including null, shows ivNoWinner with both columns
            // plain.
            if ("0" == item.hoMatchResult) {
                //主队赢了
                helper.setVisible(R.id.ivWinnerTag1, true)
                helper.setVisible(R.id.ivWinnerTag2, false)
                helper.setVisible(R.id.ivNoWinner, false)
                rlTeam1.setSolidColor(ContextCompat.getColor(getContext()!!, R.color.common_color_14FF9500))
                rlTeam1.refreshBackground()

                rlTeam2.setSolidColor(ContextCompat.getColor(getContext()!!, R.color.common_color_FFF9F9F9))
                rlTeam2.refreshBackground()
            } else if ("2" == item.hoMatchResult) {
                //客队赢了
                helper.setVisible(R.id.ivWinnerTag1, false)
                helper.setVisible(R.id.ivWinnerTag2, true)
                helper.setVisible(R.id.ivNoWinner, false)
                rlTeam1.setSolidColor(ContextCompat.getColor(getContext()!!, R.color.common_color_FFF9F9F9))
                rlTeam1.refreshBackground()
                rlTeam2.setSolidColor(ContextCompat.getColor(getContext()!!, R.color.common_color_14FF9500))
                rlTeam2.refreshBackground()
            } else {
                helper.setVisible(R.id.ivWinnerTag1, false)
                helper.setVisible(R.id.ivWinnerTag2, false)
                helper.setVisible(R.id.ivNoWinner, true)
                rlTeam1.setSolidColor(ContextCompat.getColor(getContext()!!, R.color.common_color_FFF9F9F9))
                rlTeam1.refreshBackground()
                rlTeam2.setSolidColor(ContextCompat.getColor(getContext()!!, R.color.common_color_FFF9F9F9))
                rlTeam2.refreshBackground()
            }

        }

    }

    // Fills the header with the race period and status, then loads the groups into both adapters;
    // a null bean leaves the page unchanged.
    private fun showRaceInfo(raceBean: NetRace2RoundBean?) {
        // Any exception during rendering is printed and the remaining steps are skipped, so the
        // page can be left half filled.
        try {
            raceBean?.let {
                // Both dates are read with the pattern yyyyMMdd and shown with the pattern
                // yyyy-MM-dd, joined by three dashes.
                tvRaceTime.text =
                    ("比赛时间：" + DateUtil.convertDateFormat(
                        it.startDate,
                        "yyyyMMdd",
                        "yyyy-MM-dd"
                    ) + "---"
                            + DateUtil.convertDateFormat(it.endDate, "yyyyMMdd", "yyyy-MM-dd"))
                // A status other than 1, 2 or 3 leaves the status views as they were but still
                // loads the group lists below.
                when (raceBean.teamStatus) {
                    "1" -> {
                        //未开始
                        tvRaceState.text = "未开始"
                        tvRaceState.setTextColor(ContextCompat.getColor(requireActivity(), R.color.common_color_FF1DD396))
                        dpView.setVisibility(View.GONE)
                        dpView.stopProgress()
                        ivRaceState.setVisibility(View.VISIBLE)
                        ivRaceState.setImageResource(R.drawable.team_ic_race_un_start)

                        //填充空白view
                        groupAdapter.setNewData(null)
                        // The empty view shows rangeStartDays in its tvTime field while the race
                        // has not started.
                        val emptyView =
                            View.inflate(requireActivity(), R.layout.team_race_empty_view, null)
                        val tvTime = emptyView.findViewById<TextView>(R.id.tvTime)
                        tvTime.text = raceBean.rangeStartDays.toString()
                        groupAdapter.setEmptyView(emptyView)
                        // Returning here skips the list loading below, so a race that has not
                        // started shows only the empty view, and the strip keeps any groups it
                        // held before.
                        return
                    }
                    "2" -> {
                        //进行中
                        tvRaceState.text = "进行中"
                        tvRaceState.setTextColor(ContextCompat.getColor(requireActivity(), R.color.common_blue))
                        dpView.setVisibility(View.VISIBLE)
                        dpView.setColor(ContextCompat.getColor(requireActivity(), R.color.common_blue))
                        dpView.startProgress()
                        // Only the in-progress status shows the progress view and hides the state
                        // icon; both other statuses stop the progress and show an icon.
                        ivRaceState.setVisibility(View.GONE)
                    }
                    "3" -> {
                        //已结束
                        tvRaceState.text = "已结束"
                        tvRaceState.setTextColor(ContextCompat.getColor(requireActivity(), R.color.custom_light_txt_color))
                        dpView.setVisibility(View.GONE)
                        dpView.stopProgress()
                        ivRaceState.setVisibility(View.VISIBLE)
                        ivRaceState.setImageResource(R.drawable.team_ic_race_end)
                    }
                }

                // The same list goes to both adapters so that the strip positions and the main
                // list positions match for tap and scroll syncing.
                val list = raceBean.groupDataList
                groupAdapter.setNewData(list)
                topAdapter.setNewData(list)
            }

        } catch (e: Exception) {
            // Exceptions are only printed; the loading indicator was already hidden in onNext
            // before this method ran.
            e.printStackTrace()
        }
    }

}
