/*
 * Builds the staff home screen: a header with name and unread-message badge, performance figures,
 * a four-column icon grid, a banner, and shortcut rows that open routed pages. When the view is
 * created it registers with EventBus, prepares the widgets, wires clicks and asks the presenter to
 * load performance, icons and static resources. The presenter answers through showPerformance,
 * showIcons and showStaticItems, while header data arrives separately as a sticky Staff event.
 * Registration in onViewCreated is paired with unregistration in onDestroyView, so events reach
 * the fragment only while its view exists.
 */
package com.galbevo.helper.union.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.widget.HcLinearLayout
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.commonbase.widget.TipBubblePopup
import com.galbevo.commonbusiness.adapter.CommonBannerAdapter
import com.galbevo.commonbusiness.entity.Role
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.BannerJumpUtils
import com.galbevo.helper.base.entity.Staff
import com.galbevo.helper.union.R
import com.galbevo.helper.union.adapter.HomeIconAdapter
import com.galbevo.helper.union.di.component.DaggerHelperHomeFragmentComponent
import com.galbevo.helper.union.di.module.HelperHomeFragmentModule
import com.galbevo.helper.union.entity.HomePerformanceData
import com.galbevo.helper.union.entity.IconInfoBean
import com.galbevo.helper.union.util.HomeIconClickHelper
import com.youth.banner.indicator.CircleIndicator
import kotlinx.android.synthetic.main.helper_union_fragment_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HelperHomeFragment : BaseFragment<HomePresenter?>(), UnionHomeView, View.OnClickListener {

    companion object {
        /**
         * The arguments bundle is empty, and onCreate reads nothing from it.
         */
        fun newInstance(): HelperHomeFragment {
            return HelperHomeFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }

    /**
     * Null until onViewCreated creates it; showIcons does nothing while it is null.
     */
    var iconAdapter: HomeIconAdapter? = null
    private lateinit var mPopupBubble: TipBubblePopup
    /**
     * Builds the Dagger component around a module holding this fragment and injects into it;
     * onViewCreated later dereferences presenter with !!, so it must be set by then.
     */
    override fun initParams() {
            val builder = DaggerHelperHomeFragmentComponent.builder()
            builder.setModule(HelperHomeFragmentModule(this))
            builder.build().inject(this)
    }

    override fun showPerformance(bean: HomePerformanceData) {
        // The three amounts go through formatMoneyLong, while the two counts below are shown with
        // plain toString.
        requireView().findViewById<TextView>(R.id.tvTradeAmt).setText(CommonUtil.formatMoneyLong(bean.tradeAmt))
        requireView().findViewById<TextView>(R.id.tvCardAmt).setText(CommonUtil.formatMoneyLong(bean.cardAmt))
        requireView().findViewById<TextView>(R.id.tvPaymentAmt).setText(CommonUtil.formatMoneyLong(bean.paymentAmt))
        requireView().findViewById<TextView>(R.id.tvTeamDevMerNum).setText(bean.teamDevMerNum.toString())
        requireView().findViewById<TextView>(R.id.tvBuySvipMerNum).setText(bean.buyVipNum.toString())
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
        return inflater.inflate(R.layout.helper_union_fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registering first matters because onMessageEvent is sticky: a Staff posted earlier is
        // delivered as soon as the fragment registers, and that handler writes into views of this
        // layout.
        EventBus.getDefault().register(this)
        val statusBarHeight = DensityUtil.getStatusBarHeight()
        // Sizes the spacer view to the status bar height, so the content below it starts under the
        // status bar.
        requireView().findViewById<View>(R.id.vStatusBar).layoutParams.height = statusBarHeight

        iconAdapter = HomeIconAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvIcon).layoutManager = GridLayoutManager(requireContext(), 4)
        requireView().findViewById<RecyclerView>(R.id.rvIcon).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rvIcon).setAdapter(iconAdapter)

        mPopupBubble = TipBubblePopup(requireContext())
        mPopupBubble.setContent("本月业绩每日上午统一更新(不含当日)")

        //审核标志，默认为0
        val auditFlag = SpUtil.getInt("AUDIT_FLAG", 0)
        // A stored 0 hides the llAuthMachine row and 1 shows it; any other value leaves the
        // visibility set in the layout.
        when (auditFlag) {
            0 -> {
                requireView().findViewById<LinearLayout>(R.id.llAuthMachine).visibility = View.GONE
            }
            1 -> {
                requireView().findViewById<LinearLayout>(R.id.llAuthMachine).visibility = View.VISIBLE
            }
        }

        setupListeners()

        // The three loads start only after the listeners are wired, and their results come back
        // through the show callbacks below.
        presenter!!.loadPerformance()
        presenter!!.loadIcons()
        presenter!!.loadStaticResources()
    }

    /**
     * 设置监听
     */
    fun setupListeners() {
        requireView().findViewById<FrameLayout>(R.id.flMsg).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivPerformanceTip).setOnClickListener(this)
        requireView().findViewById<HcRelativeLayout>(R.id.rlApplyMachine).setOnClickListener(this)
        requireView().findViewById<HcRelativeLayout>(R.id.rlBackMachine).setOnClickListener(this)
        requireView().findViewById<HcLinearLayout>(R.id.llChart).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.llPerformance).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.llSvipNumber).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.llNewMerchant).setOnClickListener(this)

        //图标点击事件
        iconAdapter?.setOnItemClickListener { _, _, i ->
            val bean = iconAdapter!!.data[i]
            HomeIconClickHelper.handleIconClick(bean, requireActivity())
        }
    }

    override fun showIcons(list: MutableList<IconInfoBean>) {
        iconAdapter?.setNewData(list)
    }

    override fun showStaticItems(bannerList: MutableList<StaticCommonBean>) {
        // Each call builds a fresh adapter from the given list, rebinds the banner to it, ties the
        // banner to this fragment's lifecycle and sets a circle indicator.
        val mAdapter = CommonBannerAdapter(bannerList, R.dimen.dp_8)
        banner.setAdapter(mAdapter)
        banner.addBannerLifecycleObserver(this)
        banner.setIndicator(CircleIndicator(context))
        // Banner items are cast to StaticCommonBean, the element type of the list passed in, and
        // handed to BannerJumpUtils to perform the jump.
        banner.setOnBannerListener { data, _ ->
            BannerJumpUtils.onBannerClick(data as StaticCommonBean)
        }
    }


    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Maps each view registered in setupListeners to an action; most navigate to a route, but the
     * tip icon shows the bubble anchored to itself.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.flMsg -> {
                //消息
                ARouter.getInstance().build("/helperUnion/message").navigation()
            }
            R.id.ivPerformanceTip -> {
                //业绩
                mPopupBubble.showPopupWindow(requireView().findViewById<ImageView>(R.id.ivPerformanceTip))
            }
            R.id.rlApplyMachine -> {
                ARouter.getInstance().build("/machine/manage").navigation()
            }
            R.id.rlBackMachine -> {
                ARouter.getInstance().build("/helperMachine/leaderManage").navigation()
            }
            R.id.llChart -> {
                //走势图
                val postcard = ARouter.getInstance().build("/helperPos/trendChart")
                // The trend chart page receives Role.Staff as a serializable extra under the key
                // "role".
                postcard.withSerializable("role", Role.Staff)
                postcard.navigation()
            }
            R.id.llPerformance -> {
                //员工业绩
                ARouter.getInstance().build("/helperPos/staffPerformance").navigation()
            }
            R.id.llNewMerchant -> {
                //新增商户
                ARouter.getInstance().build("/helperPos/staffMerchant").navigation()
            }
            R.id.llSvipNumber -> {
                //购买svip商户数
                ARouter.getInstance().build("/helperPos/staffSvipTotal").navigation()
            }
        }
    }

    /**
     * Delivered on the main thread, so the view updates below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(staff: Staff) {
        // Both info lines get the same "name number" text.
        requireView().findViewById<TextView>(R.id.tvInfoOne).text = staff.buddyName+" "+staff.buddyNo
        requireView().findViewById<TextView>(R.id.tvInfoTwo).text = staff.buddyName+" "+staff.buddyNo
        val unReadMsgNum = staff.personUnReadeCount
        // Worked cases: a count of 0 hides the badge, 7 shows "7", and 150 shows "99+".
        if (unReadMsgNum != 0) {
            //消息通知未读数
            var sUnReadMsgNum = unReadMsgNum.toString()
            if (unReadMsgNum > 99) {
                sUnReadMsgNum = "99+"
            }
            requireView().findViewById<TextView>(R.id.tvMsgNum).text = sUnReadMsgNum
            requireView().findViewById<TextView>(R.id.tvMsgNum).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvMsgNum).visibility = View.GONE
        }
    }
}
