/*
 * Builds the CPOS home page, reachable through ARouter at /cpos/home, which shows machine counts
 * and three profit totals and turns taps on its tiles into ARouter navigations. Once the view
 * exists, onViewCreated fetches the video page path from static resources and calls loadData,
 * which asks the machine service for counts, requests the profit summary and wires the click
 * listeners. The fragment stays registered on the default EventBus from onCreate to onDestroy, and
 * a matching EventRecord reloads only the machine counts. webPath is the state shared between the
 * resource callback and the click handler.
 */
package com.galbevo.cpos.ui.main

import com.alibaba.android.arouter.facade.annotation.Route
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
import com.galbevo.cpos.R
import com.galbevo.pos.entity.ProfitSummaryBean
import com.galbevo.pos.net.PosApiProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * CPOS 首页
 */
@Route(path = "/cpos/home")
class CposHomeFragment : BaseFragment<BasePresenter>(), View.OnClickListener {

    /**
     * Written only by loadWebPath's callback and read only by the flVideo branch of onClick, so
     * the video page opens with whatever path the callback last stored.
     */
    private var webPath = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cpos_fragment_cpos_home, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts until the unregister in onDestroy, so events can arrive between
        // onDestroyView and onDestroy while the fragment has no view.
        EventBus.getDefault().register(this)
        arguments?.let {

        }
    }

    /**
     * Precondition: the fragment's view must exist, because setClickListeners calls requireView,
     * which throws otherwise; onViewCreated is where this runs.
     */
    fun loadData() {
        loadMachineStats()  // 机具统计
        loadProfitSummary()  // 收益统计
        setClickListeners()
    }

    /**
     * Asks the MachineService found by ARouter path for counts of product type 30; the success
     * callback receives total, unbind and bind in that order, and the ?. calls skip the update
     * when no view exists, as after a late event refresh. An error string is shown as a toast.
     */
    fun loadMachineStats() {
        val service = ARouter.getInstance().build("/machine/machineService").navigation() as MachineService
        service.queryMachineNum(30,
            { total, unbind, bind ->
                view?.findViewById<TextView>(R.id.tvTotalNum)?.setText(total.toString())
                view?.findViewById<TextView>(R.id.tvUnbindNum)?.setText(unbind.toString())
                view?.findViewById<TextView>(R.id.tvBindNum)?.setText(bind.toString())
            },
            { error -> showToast(error) })
    }

    /**
     * Sends productType 30 in an encrypted body; the request runs on the IO scheduler and results
     * return on the main thread so onNext may touch views. The chain is composed with the base
     * class's bindUntilDestroy and passed through ResponseCheckFunction before the observer sees
     * it.
     */
    fun loadProfitSummary() {
        val map = HashMap<String, Any>()
        map["productType"] = 30
        PosApiProvider.getApi()
            .getProfitSummary(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<ProfitSummaryBean>>() {
                override fun onNext(t: ResponseInfo<ProfitSummaryBean>) {
                    hideLoading()
                    // The summary is shown only when isSuccessResult holds; otherwise the three
                    // totals keep their previous text.
                    if (t.isSuccessResult) {
                        showProfitSummary(t.data)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    fun setClickListeners() {
        // All eleven tiles share this fragment as listener, so onClick dispatches by view id, and
        // each id wired here has a branch there.
        requireView().findViewById<HcRelativeLayout>(R.id.rlService).setOnClickListener(this)
        requireView().findViewById<HcRelativeLayout>(R.id.rlMerchant).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rlMachineTotal).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rlMachineBind).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rlMachineUnbind).setOnClickListener(this)
        requireView().findViewById<HcRelativeLayout>(R.id.rlMachineRecord).setOnClickListener(this)
        requireView().findViewById<HcRelativeLayout>(R.id.rlOrder).setOnClickListener(this)
        requireView().findViewById<HcRelativeLayout>(R.id.rlTrade).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.flVideo).setOnClickListener(this)
        requireView().findViewById<HcRelativeLayout>(R.id.rlAct).setOnClickListener(this)
        requireView().findViewById<HcRelativeLayout>(R.id.rlReach).setOnClickListener(this)
    }

    fun showProfitSummary(bean: ProfitSummaryBean) {
        // Maps tradeProfit, activeReward and standardReward to the trade, activity and reach
        // amount views, each formatted with CommonUtil.formatMoneyLong.
        view?.findViewById<TextView>(R.id.tvTradeAmount)?.text = CommonUtil.formatMoneyLong(bean.tradeProfit)
        view?.findViewById<TextView>(R.id.tvActAmount)?.text = CommonUtil.formatMoneyLong(bean.activeReward)
        view?.findViewById<TextView>(R.id.tvReachAmount)?.text = CommonUtil.formatMoneyLong(bean.standardReward)
    }

    fun loadWebPath() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            // Runs when StaticResourcesLoader delivers the config; a missing kqYunVideoInstruntion
            // entry or a null svalue falls back to an empty path.
            override fun onResourcesReady(commonConfig: StaticCommonConfig) {
                val bean = commonConfig.kqYunVideoInstruntion
                webPath = bean?.svalue ?: ""
            }
        })
    }

    override fun onClick(v: View?) {
        // A null view returns at once; ids without a branch fall through without navigating.
        when (v?.id ?: return) {
            R.id.rlService -> {
                ARouter.getInstance().build("/cpos/myTeam").navigation()
            }
            R.id.rlMerchant -> {
                ARouter.getInstance().build("/cpos/myMerchant").navigation()
            }
            // Each machine, order, trade and reward route gets productType 30 as an int extra,
            // while the team and merchant routes get no extras.
            R.id.rlMachineTotal -> {
                ARouter.getInstance().build("/machine/allMachine")
                    .withInt("productType", 30)
                    .navigation()
            }
            R.id.rlMachineBind -> {
                ARouter.getInstance().build("/machine/activeMachine")
                    .withInt("productType", 30)
                    .navigation()
            }
            R.id.rlMachineUnbind -> {
                ARouter.getInstance().build("/machine/cposUnbindMachine")
                    .withInt("productType", 30)
                    .navigation()
            }
            R.id.rlMachineRecord -> {
                ARouter.getInstance().build("/machine/transferRecord")
                    .withInt("productType", 30)
                    .navigation()
            }
            R.id.rlOrder -> {
                ARouter.getInstance().build("/mall/order")
                    .withInt("productType", 30)
                    .navigation()
            }
            R.id.rlTrade -> {
                ARouter.getInstance().build("/pos/tradeProfit")
                    .withInt("productType", 30)
                    .navigation()
            }
            R.id.rlAct -> {
                ARouter.getInstance().build("/pos/actReward")
                    .withInt("productType", 30)
                    .navigation()
            }
            R.id.rlReach -> {
                ARouter.getInstance().build("/pos/reachReward")
                    .withInt("productType", 30)
                    .navigation()
            }
            // Opens the common web page with the stored webPath and an empty title.
            R.id.flVideo -> {
                ARouter.getInstance().build("/business/commonWeb")
                    .withString("path", webPath)
                    .withString("title", "")
                    .navigation()
            }
        }
    }

    /**
     * Both loads start only once the view exists, which the requireView calls inside loadData
     * need.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadWebPath()
        loadData()
    }

    /**
     * Delivered on the main thread; only eventCode 0 together with eventSequence 30 refreshes the
     * counts, and the profit totals are not reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventRecord) {
        if (event.eventCode == 0 && event.eventSequence == 30) {
            loadMachineStats()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate so the bus
        // drops its reference to this fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object

}
