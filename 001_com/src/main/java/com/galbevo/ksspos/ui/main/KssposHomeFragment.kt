/*
 * Home fragment that shows machine counts and profit totals for product type 35, and sends taps to
 * other routed screens. When its view is created, it starts loading the static config for the
 * video link, asks a routed MachineService for the counts and requests an encrypted profit
 * summary. The summary request runs on the io scheduler, and its result is delivered on the main
 * thread. The fragment stays registered with EventBus from onCreate to onDestroy, so a matching
 * EventRecord reloads the counts. Views are looked up through a per-id cache that is emptied in
 * onDestroyView.
 */
package com.galbevo.ksspos.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.commonbusiness.services.MachineService
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.ksspos.R
import com.galbevo.pos.entity.ProfitSummaryBean
import com.galbevo.pos.net.PosApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

/**
 * 首页，展示机具数量与收益汇总（productType=35）
 */
class KssposHomeFragment : BaseFragment<BasePresenter>(), View.OnClickListener {

    /**
     * Maps view ids to views already found. It is cleared with the view hierarchy, so views from a
     * destroyed layout are not handed out after the view is recreated.
     */
    private val viewCache = HashMap<Int, View?>()
    /**
     * Stays empty until the config callback runs, so a tap on flVideo before then opens the web
     * page with an empty path.
     */
    private var serviceUrl: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ksspos_fragment_ksspos_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The config load and the data loads run independently, so their results can arrive in
        // either order.
        fetchServiceConfig()
        initData()
    }

    /** 获取静态配置中的视频页地址 */
    fun fetchServiceConfig() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                // A missing config entry or value is stored as an empty string rather than null.
                serviceUrl = config.kqVideoInstruntion?.svalue ?: ""
            }
        })
    }

    fun initData() {
        loadMachineCounts()
        loadProfitSummary()
        bindClickListeners()
    }

    fun bindClickListeners() {
        // Each !! throws if the id is missing from ksspos_fragment_ksspos_home, so all twelve ids
        // must exist in that layout.
        getCachedView<HcRelativeLayout>(R.id.rlService)!!.setOnClickListener(this)
        getCachedView<HcRelativeLayout>(R.id.rlMerchant)!!.setOnClickListener(this)
        getCachedView<RelativeLayout>(R.id.rlMachineTotal)!!.setOnClickListener(this)
        getCachedView<RelativeLayout>(R.id.rlMachineBind)!!.setOnClickListener(this)
        getCachedView<RelativeLayout>(R.id.rlMachineUnbind)!!.setOnClickListener(this)
        getCachedView<HcRelativeLayout>(R.id.rlMachineApply)!!.setOnClickListener(this)
        getCachedView<HcRelativeLayout>(R.id.rlMachineRecord)!!.setOnClickListener(this)
        getCachedView<HcRelativeLayout>(R.id.rlOrder)!!.setOnClickListener(this)
        getCachedView<HcRelativeLayout>(R.id.rlTrade)!!.setOnClickListener(this)
        getCachedView<HcRelativeLayout>(R.id.rlAct)!!.setOnClickListener(this)
        getCachedView<HcRelativeLayout>(R.id.rlReach)!!.setOnClickListener(this)
        getCachedView<FrameLayout>(R.id.flVideo)!!.setOnClickListener(this)
    }

    /** 加载机具数量 */
    fun loadMachineCounts() {
        // The cast throws if the route resolves to nothing or to a different type.
        val service = ARouter.getInstance().build("/machine/machineService").navigation() as MachineService
        // The success callback receives the counts in the order total, unbind, bind. ?.let skips a
        // count whose view is gone, and the failure message is shown as a toast.
        service.queryMachineNum(35, { total, unbind, bind ->
            getCachedView<TextView>(R.id.tvTotalNum)?.let { it.text = total.toString() }
            getCachedView<TextView>(R.id.tvUnbindNum)?.let { it.text = unbind.toString() }
            getCachedView<TextView>(R.id.tvBindNum)?.let { it.text = bind.toString() }
        }, { msg ->
            showToast(msg)
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventRecord) {
        // Only eventCode 0 with eventSequence 35 reloads the counts. For example, code 0 with
        // sequence 36 is ignored.
        if (event.eventCode == 0 && event.eventSequence == 35) {
            loadMachineCounts()
        }
    }

    /** 加载收益汇总金额（productType=35） */
    fun loadProfitSummary() {
        val params = HashMap<String, Any>()
        params["productType"] = 35
        // The params map, here just productType 35, becomes the encrypted request body.
        PosApiProvider.getApi().getProfitSummary(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<ProfitSummaryBean>>() {
                override fun onNext(t: ResponseInfo<ProfitSummaryBean>) {
                    // The loading indicator is hidden even when the result is not a success. In
                    // that case the amount views keep their previous text.
                    hideLoading()
                    if (t.isSuccessResult) {
                        showProfitSummary(t.data)
                    }
                }

                override fun onError(e: Throwable) {
                    // Errors go only to BaseObserver's default handling, and the amounts are left
                    // unchanged.
                    super.onError(e)
                }
            })
    }

    fun showProfitSummary(bean: ProfitSummaryBean) {
        // Each amount is formatted by CommonUtil.formatMoneyLong. The assignment is skipped if the
        // view cannot be found.
        getCachedView<TextView>(R.id.tvTradeAmount)?.text = CommonUtil.formatMoneyLong(bean.tradeProfit)
        getCachedView<TextView>(R.id.tvActAmount)?.text = CommonUtil.formatMoneyLong(bean.activeReward)
        getCachedView<TextView>(R.id.tvReachAmount)?.text = CommonUtil.formatMoneyLong(bean.standardReward)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The team and merchant routes take no extra data. Every machine, order and reward
            // route below is passed productType 35.
            R.id.rlService -> ARouter.getInstance().build("/mpos/myTeam").navigation()
            R.id.rlMerchant -> ARouter.getInstance().build("/mpos/myMerchant").navigation()

            R.id.rlMachineTotal -> ARouter.getInstance().build("/machine/allMachine")
                .withInt("productType", 35).navigation()
            R.id.rlMachineBind -> ARouter.getInstance().build("/machine/activeMachine")
                .withInt("productType", 35).navigation()
            R.id.rlMachineUnbind -> ARouter.getInstance().build("/machine/unbindMachine")
                .withInt("productType", 35).navigation()
            R.id.rlMachineApply -> ARouter.getInstance().build("/machine/apply")
                .withInt("productType", 35).navigation()
            R.id.rlMachineRecord -> ARouter.getInstance().build("/machine/transferRecord")
                .withInt("productType", 35).navigation()

            R.id.rlOrder -> {
                ARouter.getInstance().build("/mall/order")
                    .withInt("productType", 35).navigation()
            }
            R.id.rlTrade -> ARouter.getInstance().build("/mpos/tradeProfit")
                .withInt("productType", 35).navigation()
            R.id.rlAct -> ARouter.getInstance().build("/pos/actReward")
                .withInt("productType", 35).navigation()
            R.id.rlReach -> ARouter.getInstance().build("/pos/reachReward")
                .withInt("productType", 35).navigation()

            // Opens the common web page at serviceUrl with an empty title.
            R.id.flVideo -> ARouter.getInstance().build("/business/commonWeb")
                .withString("path", serviceUrl)
                .withString("title", "")
                .navigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps events flowing while the view is
        // destroyed. A reload at that point finds no views, so its updates are skipped.
        EventBus.getDefault().register(this)
        arguments
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here drops references to the views of the destroyed layout.
        clearViewCache()
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> getCachedView(id: Int): T? {
        val cached = viewCache[id] as? T
        // A cached entry is returned without a new findViewById.
        if (cached != null) return cached
        // Returns null when the fragment has no view or the id is not in it. Misses are not
        // cached, so a later call searches again.
        val view = view?.findViewById<T>(id) ?: return null
        viewCache[id] = view
        return view
    }
}
