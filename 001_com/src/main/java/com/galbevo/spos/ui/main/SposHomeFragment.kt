/*
 * Shows a home screen with machine counts and three profit amounts, and a grid of tiles that open
 * other screens by ARouter path. After the view is created it asks for static config, which only
 * stores a video URL for later, then loads the counts from a MachineService and the profit summary
 * from an encrypted API call on the IO thread. Both results are written to the views on the main
 * thread, and the tile listeners are bound right away. EventBus registration spans onCreate to
 * onDestroy, and a matching EventRecord reloads the counts. The same product value 25 goes to the
 * machine query, the profit request and most tile routes.
 */
package com.galbevo.spos.ui.main

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.commonbusiness.services.MachineService
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.pos.entity.ProfitSummaryBean
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.spos.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.spos_fragment_mpos_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/spos/home")
class SposHomeFragment : BaseFragment<BasePresenter>(), View.OnClickListener {
    /**
     * Stays empty until the static-config callback runs, so a video tap before then sends an empty
     * path to the web route.
     */
    private var videoUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so events can arrive while no view
        // exists; the ?. calls on the count views then skip the update.
        EventBus.getDefault().register(this)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.spos_fragment_mpos_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The config request and the data loads run independently; only the video URL depends on
        // the config callback.
        fetchStaticConfig()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventRecord) {
        // Only an event with eventCode 0 and eventSequence 25 reloads the counts, and it is
        // delivered on the main thread; all other events are ignored.
        if (event.eventCode == 0 && event.eventSequence == 25) {
            loadMachineCounts()
        }
    }

    private fun loadData() {
        loadMachineCounts()
        loadProfitSummary()
        // The requests above are asynchronous, so the tiles become clickable before any data has
        // arrived.
        bindClickListeners()
    }

    private fun bindClickListeners() {
        rlService.setOnClickListener(this)
        rlMerchant.setOnClickListener(this)
        rlMachineTotal.setOnClickListener(this)
        rlMachineBind.setOnClickListener(this)
        rlMachineUnbind.setOnClickListener(this)
        rlMachineApply.setOnClickListener(this)
        rlMachineRecord.setOnClickListener(this)
        rlOrder.setOnClickListener(this)
        rlTrade.setOnClickListener(this)
        rlAct.setOnClickListener(this)
        rlReach.setOnClickListener(this)
        flVideo.setOnClickListener(this)
    }

    private fun loadMachineCounts() {
        // The service is looked up by route path on every call, including each reload triggered by
        // an event.
        val machineService = ARouter.getInstance().build("/machine/machineService").navigation() as MachineService
        // The success callback receives total, unbound and bound counts in that order and writes
        // each one as text; the failure callback shows its message as a toast.
        machineService.queryMachineNum(
            25,
            { total, unbind, bind ->
                tvTotalNum?.text = total.toString()
                tvUnbindNum?.text = unbind.toString()
                tvBindNum?.text = bind.toString()
            },
            { error -> showToast(error) }
        )
    }

    private fun loadProfitSummary() {
        val map = HashMap<String, Any>()
        map["productType"] = 25
        val requestBody = EncryptedRequestBuilder.buildRequestBody(map)

        // The request runs on the IO thread and the result comes back on the main thread.
        // bindUntilDestroy ties the subscription to the fragment's lifecycle, and
        // ResponseCheckFunction maps the response before it reaches the observer.
        PosApiProvider.getApi().getProfitSummary(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<ProfitSummaryBean>>() {
                override fun onNext(t: ResponseInfo<ProfitSummaryBean>) {
                    // The loading indicator is hidden on every response, but the amounts are
                    // updated only when isSuccessResult is true.
                    hideLoading()
                    if (t.isSuccessResult) {
                        showProfitSummary(t.data)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    private fun showProfitSummary(bean: ProfitSummaryBean) {
        // Each amount goes through CommonUtil.formatMoneyLong: tradeProfit fills the trade view,
        // activeReward the act view and standardReward the reach view.
        tvTradeAmount?.text = CommonUtil.formatMoneyLong(bean.tradeProfit)
        tvActAmount?.text = CommonUtil.formatMoneyLong(bean.activeReward)
        tvReachAmount?.text = CommonUtil.formatMoneyLong(bean.standardReward)
    }

    private fun fetchStaticConfig() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                // A missing kqVideoInstruntion entry falls back to an empty string, not null.
                videoUrl = config.kqVideoInstruntion?.svalue ?: ""
            }
        })
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens. The team and merchant routes get no
        // extras, and the machine, order and profit routes get productType 25.
        when (v?.id) {
            R.id.rlService -> {
                ARouter.getInstance().build("/spos/myTeam").navigation()
            }
            R.id.rlMerchant -> {
                ARouter.getInstance().build("/spos/myMerchant").navigation()
            }
            R.id.rlMachineTotal -> {
                ARouter.getInstance().build("/machine/allMachine").withInt("productType", 25).navigation()
            }
            R.id.rlMachineBind -> {
                ARouter.getInstance().build("/machine/activeMachine").withInt("productType", 25).navigation()
            }
            R.id.rlMachineUnbind -> {
                ARouter.getInstance().build("/machine/unbindMachine").withInt("productType", 25).navigation()
            }
            R.id.rlMachineApply -> {
                ARouter.getInstance().build("/machine/apply").withInt("productType", 25).navigation()
            }
            R.id.rlMachineRecord -> {
                ARouter.getInstance().build("/machine/transferRecord").withInt("productType", 25).navigation()
            }
            R.id.rlOrder -> {
                ARouter.getInstance().build("/mall/order").withInt("productType", 25).navigation()
            }
            R.id.rlTrade -> {
                ARouter.getInstance().build("/pos/tradeProfit").withInt("productType", 25).navigation()
            }
            R.id.rlAct -> {
                ARouter.getInstance().build("/pos/actReward").withInt("productType", 25).navigation()
            }
            R.id.rlReach -> {
                ARouter.getInstance().build("/pos/reachReward").withInt("productType", 25).navigation()
            }
            R.id.flVideo -> {
                // Opens the common web route with the stored video URL and an empty title.
                ARouter.getInstance().build("/business/commonWeb")
                    .withString("path", videoUrl)
                    .withString("title", "")
                    .navigation()
            }
        }
    }

    companion object
}
