/*
 * Drives the management centre screen: it shows machine counts and a three-part profit summary,
 * and routes taps on its tiles to other screens. onViewCreated first requests static
 * configuration, which fills webPath. loadData then fetches counts and the summary and binds the
 * listeners that onClick serves. The fragment stays on EventBus from onCreate to onDestroy so that
 * a matching EventRecord can refresh the counts.
 */
package com.galbevo.mpos.ui.main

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
import com.galbevo.mpos.R
import com.galbevo.pos.entity.ProfitSummaryBean
import com.galbevo.pos.net.PosApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mpos_fragment_mpos_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * mpos 管理中心
 */
@Route(path = "/mpos/home")
class MposHomeFragment : BaseFragment<BasePresenter>(), View.OnClickListener {

    /**
     * Target path for the video tile. It stays empty until loadStaticConfig's callback sets it, so
     * a tap before then routes with an empty path.
     */
    private var webPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy. The two must stay paired so the bus keeps
        // no reference to a destroyed fragment.
        EventBus.getDefault().register(this)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mpos_fragment_mpos_home, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventRecord) {
        // Only the event with code 0 and sequence 10 reloads the counts; every other EventRecord
        // is ignored.
        if (event.eventCode == 0 && event.eventSequence == 10) {
            loadMachineCounts()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Static config is requested first so webPath can be filled meanwhile. loadData must run
        // here because the listeners it binds need the inflated views.
        loadStaticConfig()
        loadData()
    }

    fun loadMachineCounts() {
        // The service is looked up by route path, and the unchecked cast fails at runtime if
        // navigation yields null or another type.
        val machineService =
            ARouter.getInstance().build("/machine/machineService")
                .navigation() as MachineService
        machineService.queryMachineNum(
            10,
            { total, unbind, bind ->
                tvTotalNum?.text = "$total"
                tvUnbindNum?.text = "$unbind"
                tvBindNum?.text = "$bind"
            },
            {
                // The failure callback's value is shown as a toast.
                showToast(it)
            }
        )
    }

    fun loadProfitSummary() {
        hashMapOf<String, Any>().apply {
            put("productType", 10)
        }.let {
            // The request runs on an IO thread and delivers on the main thread. bindUntilDestroy
            // ties the subscription to the fragment lifecycle, and ResponseCheckFunction maps each
            // response before the observer sees it.
            PosApiProvider.getApi()
                .getProfitSummary(EncryptedRequestBuilder.buildRequestBody(it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<ProfitSummaryBean>>() {
                    override fun onNext(tResponseInfo: ResponseInfo<ProfitSummaryBean>) {
                        hideLoading()
                        // Loading is hidden on every response, but the summary is shown only for a
                        // successful result.
                        if (tResponseInfo.isSuccessResult) {
                            showProfitSummary(tResponseInfo.data)
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        // Error handling is left entirely to BaseObserver.
                        super.onError(throwable)
                    }
                })
        }
    }

    fun loadData() {
        loadMachineCounts()
        loadProfitSummary()
        bindClickListeners()
    }

    fun bindClickListeners() {
        // Each view bound here needs a matching branch in onClick, which dispatches on the view
        // id; all of them share this fragment as their listener.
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

    fun showProfitSummary(bean: ProfitSummaryBean) {
        // Each of the trade, activity and standard-reward amounts is formatted through
        // CommonUtil.formatMoneyLong.
        tvTradeAmount?.text = CommonUtil.formatMoneyLong(bean.tradeProfit)
        tvActAmount?.text = CommonUtil.formatMoneyLong(bean.activeReward)
        tvReachAmount?.text = CommonUtil.formatMoneyLong(bean.standardReward)
    }

    fun loadStaticConfig() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback{
            override fun onResourcesReady(config: StaticCommonConfig) {
                // A missing kqVideoInstruntion entry or a null svalue sets webPath to an empty
                // string.
                webPath = config.kqVideoInstruntion?.svalue ?: ""
            }
        })
    }

    override fun onClick(v: View?) {
        // v is nullable, so a null view or an unknown id reaches the empty else branch and does
        // nothing.
        when (v?.id) {
            R.id.rlService -> {
                // The team and merchant routes carry no extras, while the machine, order, profit
                // and reward routes below all pass productType 10 as an Int.
                ARouter.getInstance().build("/mpos/myTeam")
                    .navigation()
            }
            R.id.rlMerchant -> {
                ARouter.getInstance().build("/mpos/myMerchant")
                    .navigation()
            }
            R.id.rlMachineTotal -> {
                ARouter.getInstance().build("/machine/allMachine")
                    .withInt("productType", 10)
                    .navigation()
            }
            R.id.rlMachineBind -> {
                ARouter.getInstance().build("/machine/activeMachine")
                    .withInt("productType", 10)
                    .navigation()
            }
            R.id.rlMachineUnbind -> {
                ARouter.getInstance().build("/machine/unbindMachine")
                    .withInt("productType", 10)
                    .navigation()
            }
            R.id.rlMachineApply -> {
                ARouter.getInstance().build("/machine/apply")
                    .withInt("productType", 10)
                    .navigation()
            }
            R.id.rlMachineRecord -> {/*划拨记录*/
                ARouter.getInstance().build("/machine/transferRecord")
                    .withInt("productType", 10)
                    .navigation()
            }
            R.id.rlOrder -> {/*交易订单*/
                ARouter.getInstance().build("/mall/order")
                    .withInt("productType", 10)
                    .navigation()
            }
            R.id.rlTrade -> {
                ARouter.getInstance().build("/mpos/tradeProfit")
                    .withInt("productType", 10)
                    .navigation()
            }
            R.id.rlAct -> {/*拓展酬*/
                ARouter.getInstance().build("/pos/actReward")
                    .withInt("productType", 10)
                    .navigation()
            }
            R.id.rlReach -> {/*达标酬*/
                ARouter.getInstance().build("/pos/reachReward")
                    .withInt("productType", 10)
                    .navigation()
            }
            R.id.flVideo -> {
                // Opens the shared web route with the configured video path and an empty title.
                ARouter.getInstance()
                    .build("/business/commonWeb")
                    .withString("path", webPath)
                    .withString("title", "")
                    .navigation()
            }
            else -> {
            }
        }
    }

}
