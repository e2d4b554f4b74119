/*
 * Shows one race stage's date range, its status and a ranked member list, all fetched from the
 * team API by season and stage code. newInstance packs type, seasonCode and stageCode into the
 * arguments, and onCreate reads them back. onViewCreated runs initViews, which sends the request,
 * binds the status widgets from whichever included layout type selects, and attaches the adapter
 * to the list. On a successful response, showRaceInfo fills the status area, copies teamStatus
 * into the adapter's rankMode and gives the adapter the member list, which it then styles row by
 * row according to that mode.
 */
package com.galbevo.team.ui.rank

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.DoingProgressView
import com.galbevo.commonbase.widget.HcLinearLayout
import com.galbevo.team.R
import com.galbevo.team.entity.NetRace4PointBean
import com.galbevo.team.entity.Race4PointBean
import com.galbevo.team.net.TeamNetwork

class Race4ChildFragment : BaseFragment<BasePresenter>() {

    //1:显示include1  其他:显示include2
    private var type = 1
    /**
     * Sent as rankSeasonCode in the request body; stays empty when the argument is absent.
     */
    private var seasonCode = ""
    private var stageCode = ""
    /**
     * One adapter instance is kept for the fragment's life, so the rankMode set in showRaceInfo
     * applies to every row it binds afterwards.
     */
    private val adapter by lazy { RaceRankAdapter() }
    /**
     * These four lateinit views are assigned only in initViews; reading any of them before that,
     * for example from showRaceInfo, throws UninitializedPropertyAccessException.
     */
    private lateinit var raceTimeView: TextView
    private lateinit var raceStateView: TextView
    private lateinit var raceStateIcon: ImageView
    private lateinit var progressView: DoingProgressView

    /**
     * A missing "type" argument reads as 0 from getInt, which initViews treats like any value
     * other than 1 and so uses include2; missing strings become "".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            type = this.getInt("type")
            seasonCode = this.getString("seasonCode") ?: ""
            stageCode = this.getString("stageCode") ?: ""
        }
    }

    /**
     * The layout is inflated without attaching it, because the fragment machinery adds the
     * returned view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.team_fragment_race4_child, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds a map with keys rankSeasonCode and stageCode, encrypts it with
     * EncryptedRequestBuilder and calls getRace4PointData, with the fragment passed to request and
     * to the observer.
     */
    private fun requestRaceData() {
        val map = HashMap<String, Any>()
        map["rankSeasonCode"] = seasonCode
        map["stageCode"] = stageCode
        showLoading()
        val params = EncryptedRequestBuilder.buildRequestBody(map)
        val observable = TeamNetwork.getTeamApi().getRace4PointData(params)
        observable.request(this, object : BaseObserver<ResponseInfo<NetRace4PointBean>>(this) {
            // Loading is hidden for every delivered response, but the UI is updated only when
            // isSuccessResult is true; otherwise the current status and list stay as they are.
            override fun onNext(t: ResponseInfo<NetRace4PointBean>) {
                hideLoading()
                if (t.isSuccessResult) {
                    showRaceInfo(t.data)
                }
            }
        })
    }

    private fun initViews() {
        // The request is sent before the views below are bound, and its result reaches
        // showRaceInfo only through the observer.
        requestRaceData()

        // Both included layouts contain children with the same IDs, so each lookup is scoped to
        // the visible layout. For example, with type 1, include1 is shown, include2 is gone, and
        // tvRaceTime is taken from include1 rather than the hidden copy.
        if (type == 1) {
            val layout1 = requireView().findViewById<View>(R.id.include1)
            layout1.visibility = View.VISIBLE
            val layout2 = requireView().findViewById<View>(R.id.include2)
            layout2.visibility = View.GONE
            raceTimeView = layout1.findViewById(R.id.tvRaceTime)
            raceStateView = layout1.findViewById(R.id.tvRaceState)
            raceStateIcon = layout1.findViewById(R.id.ivRaceState)
            progressView = layout1.findViewById(R.id.dpView)
        } else {
            val layout1 = requireView().findViewById<View>(R.id.include1)
            layout1.visibility = View.GONE
            val layout2 = requireView().findViewById<View>(R.id.include2)
            layout2.visibility = View.VISIBLE
            raceTimeView = layout2.findViewById(R.id.tvRaceTime)
            raceStateView = layout2.findViewById(R.id.tvRaceState)
            raceStateIcon = layout2.findViewById(R.id.ivRaceState)
            progressView = layout2.findViewById(R.id.dpView)
        }

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // Items are laid out in a vertical list whose context is the host activity.
        val rv = requireView().findViewById<RecyclerView>(R.id.rvList)
        rv.layoutManager = LinearLayoutManager(requireActivity())
        rv.adapter = adapter
    }

    /**
     * A null bean changes nothing. Dates arrive as yyyyMMdd strings and are shown as yyyy-MM-dd,
     * joined by three dashes.
     */
    private fun showRaceInfo(bean: NetRace4PointBean?) {
        bean?.run {
            //比赛时间:开始日期---结束日期
            val startDate = DateUtil.convertDateFormat(this.startDate, "yyyyMMdd", "yyyy-MM-dd")
            val endDate = DateUtil.convertDateFormat(this.endDate, "yyyyMMdd", "yyyy-MM-dd")
            raceTimeView.text = "比赛时间：$startDate---$endDate"
            //比赛状态:1未开始2进行中3已结束
            when (this.teamStatus) {
                //未开始
                "1" -> {
                    raceStateView.text = "未开始"
                    raceStateView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.common_color_FF1DD396))
                    progressView.visibility = View.GONE
                    progressView.stopProgress()
                    raceStateIcon.visibility = View.VISIBLE
                    raceStateIcon.setImageResource(R.drawable.team_ic_race_un_start)
                    // Clearing the data makes the adapter show the empty view built next, whose
                    // text is rangeStartDays.
                    adapter.setNewData(null)
                    //展示空视图
                    val emptyView = View.inflate(requireActivity(), R.layout.team_race_empty_view, null)
                    val tvTime = emptyView.findViewById<TextView>(R.id.tvTime)
                    tvTime.text = this.rangeStartDays.toString()
                    adapter.setEmptyView(emptyView)

                    //隐藏列表头
                    val headView = requireView().findViewById<View>(R.id.race4RvHead)
                    headView.visibility = View.GONE

                    // Since run is inline, this return leaves showRaceInfo itself, so in the
                    // not-started state rankMode and the list below are not updated.
                    return
                }
                //进行中
                "2" -> {
                    raceStateView.text = "进行中"
                    raceStateView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.common_blue))
                    progressView.visibility = View.VISIBLE
                    progressView.setColor(ContextCompat.getColor(requireActivity(), R.color.common_blue))
                    // The progress animation runs only in state "2"; the other branches call
                    // stopProgress, so it does not keep running after the status changes.
                    progressView.startProgress()
                    raceStateIcon.visibility = View.GONE
                }
                //已结束
                "3" -> {
                    raceStateView.text = "已结束"
                    raceStateView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.custom_light_txt_color))
                    progressView.visibility = View.GONE
                    progressView.stopProgress()
                    raceStateIcon.visibility = View.VISIBLE
                    raceStateIcon.setImageResource(R.drawable.team_ic_race_end)
                }
            }
            // rankMode is set before setNewData so that the rows bound by that call already use
            // the new mode.
            adapter.rankMode = this.teamStatus
            //没有比赛成员时隐藏列表头
            if (this.personalList.size == 0) {
                //列表头
                val headView = requireView().findViewById<View>(R.id.race4RvHead)
                headView.visibility = View.GONE
            } else {
                //列表头
                val headView = requireView().findViewById<View>(R.id.race4RvHead)
                headView.visibility = View.VISIBLE
            }

            adapter.setNewData(this.personalList)
        }
    }

    /**
     * Declared inner so it belongs to the fragment instance. Each row is team_rv_race4_child_item,
     * filled with the member's name, team, image, and three integral values passed through
     * CommonUtil.centsToYuanInt.
     */
    inner class RaceRankAdapter : BaseQuickAdapter<Race4PointBean, BaseViewHolder>(R.layout.team_rv_race4_child_item) {

        /**
         * Only "2" and "3" restyle rows. In any other mode, the rank and background views keep
         * whatever the inflated layout or the recycled row left there.
         */
        var rankMode = "1"//比赛状态:1未开始2进行中3已结束

        override fun convert(helper: BaseViewHolder, item: Race4PointBean) {
            helper.setText(R.id.tvTeamName, "${item.buddyName}")
                    .setText(R.id.tvTeamOwner, "${item.teamName}")
                    .setText(R.id.tvActPoint, CommonUtil.centsToYuanInt(item.buddyActIntegral).toString())
                    .setText(R.id.tvTradePoint, CommonUtil.centsToYuanInt(item.buddyTradeIntegral).toString())
                    .setText(R.id.tvTotalPoint, CommonUtil.centsToYuanInt(item.buddyIntegral).toString())

            val head = helper.getView<ImageView>(R.id.ivHead)
            ImageLoader.loadImage(item.buddyImg, head, R.drawable.ic_default_head)

            val indexIcon = helper.getView<ImageView>(R.id.ivIndex)
            val indexText = helper.getView<TextView>(R.id.tvIndex)

            // The row's root view must be an HcLinearLayout, or this cast throws
            // ClassCastException.
            val hcLayout = helper.itemView as HcLinearLayout
            // Each branch sets both index views' visibility, all three colors and refresh, because
            // recycled rows still hold the previous item's styling.
            if ("2" == rankMode) {
                //进行中，只显示数字排名
                indexIcon.visibility = View.GONE
                indexText.visibility = View.VISIBLE
                indexText.text = item.buddyRanking.toString()

                hcLayout.setStartColor(Color.TRANSPARENT)
                hcLayout.setEndColor(Color.TRANSPARENT)
                hcLayout.setSolidColor(ContextCompat.getColor(mContext, R.color.common_bg_white))
                hcLayout.refresh()
            } else if ("3" == rankMode) {
                //已结束，前三名显示图标，后面的用数字显示
                when (item.buddyRanking) {
                    1 -> {
                        indexIcon.visibility = View.VISIBLE
                        indexText.visibility = View.GONE
                        indexIcon.setImageResource(R.drawable.team_ic_no1)

                        hcLayout.setStartColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFF9E3))
                        hcLayout.setEndColor(ContextCompat.getColor(mContext, R.color.common_bg_white_gradient))
                        hcLayout.setSolidColor(Color.TRANSPARENT)
                        hcLayout.refresh()
                    }
                    2 -> {
                        indexIcon.visibility = View.VISIBLE
                        indexText.visibility = View.GONE
                        indexIcon.setImageResource(R.drawable.team_ic_no2)

                        hcLayout.setStartColor(ContextCompat.getColor(mContext, R.color.common_color_FFE7F0FF))
                        hcLayout.setEndColor(ContextCompat.getColor(mContext, R.color.common_bg_white_gradient))
                        hcLayout.setSolidColor(Color.TRANSPARENT)
                        hcLayout.refresh()
                    }
                    3 -> {
                        indexIcon.visibility = View.VISIBLE
                        indexText.visibility = View.GONE
                        indexIcon.setImageResource(R.drawable.team_ic_no3)

                        hcLayout.setStartColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFF6ED))
                        hcLayout.setEndColor(ContextCompat.getColor(mContext, R.color.common_bg_white_gradient))
                        hcLayout.setSolidColor(Color.TRANSPARENT)
                        hcLayout.refresh()
                    }
                    else -> {
                        indexIcon.visibility = View.GONE
                        indexText.visibility = View.VISIBLE
                        indexText.text = item.buddyRanking.toString()

                        hcLayout.setStartColor(Color.TRANSPARENT)
                        hcLayout.setEndColor(Color.TRANSPARENT)
                        hcLayout.setSolidColor(ContextCompat.getColor(mContext, R.color.common_bg_white))
                        hcLayout.refresh()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Arguments are stored in a Bundle under the same keys onCreate reads, so they survive the
         * fragment being recreated.
         */
        fun newInstance(type: Int, seasonCode: String, stageCode: String): Race4ChildFragment {
            val fragment = Race4ChildFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("seasonCode", seasonCode)
            bundle.putString("stageCode", stageCode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
