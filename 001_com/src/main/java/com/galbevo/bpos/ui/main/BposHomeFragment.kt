/*
 * Home screen fragment that, once its view exists, loads the video path, machine counts and profit
 * summary, wires one shared click handler and builds a tip dialog. Taps go through ARouter paths,
 * and most pass productType 20. Machine tips are fetched only when the warning icon is tapped,
 * then kept in `tips` so that later taps reuse the dialog without another request. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy, and in between an EventRecord
 * with code 0 and sequence 20 reloads the machine counts.
 */
package com.galbevo.bpos.ui.main

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.bpos.R
import com.galbevo.bpos.entity.MachineTipBean
import com.galbevo.bpos.net.BposApiHolder
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.commonbusiness.services.MachineService
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.pos.entity.ProfitSummaryBean
import com.galbevo.pos.net.PosApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import kotlinx.android.synthetic.main.bpos_fragment_bpos_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *Describe: 首页
 */
@Route(path = "/bpos/home")
class BposHomeFragment : BaseFragment<BasePresenter>(), View.OnClickListener {

    /**
     * Created in initTipPopup at the end of initData, so it is null before that point; every use
     * goes through a safe call.
     */
    private var tipPopup: TipDialog? = null
    /**
     * Stays empty until the static resources callback fires. A video tap before then forwards an
     * empty path to the web screen.
     */
    private var webPath = ""
    /**
     * Filled only after a successful tip response whose switchFlag is "1". Its emptiness decides
     * whether a warning tap fetches tips or shows the dialog that is already set up.
     */
    private var tips = ""

    /**
     * This runs after onCreateView, so the synthetic view references used by the loaders and
     * bindClickListeners already resolve here. initTipPopup comes last in initData, which leaves
     * tipPopup null while the earlier steps run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadStaticConfig()
        initData()
    }

    /**
     * 加载静态配置（视频地址）
     */
    fun loadStaticConfig() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                // A missing kqBigVideoInstruntion entry or an empty value leaves webPath empty
                // rather than null.
                webPath = config.kqBigVideoInstruntion?.svalue ?: ""
            }
        })
    }

    fun initData() {
        loadMachineCount()
        loadProfitSummary()
        bindClickListeners()
        initTipPopup()
    }

    fun loadMachineCount() {
        // The machine service is looked up by route path and cast to MachineService.
        val machineService = ARouter.getInstance()
                .build("/machine/machineService").navigation() as MachineService
        // The call passes 20 plus two callbacks: one gets the total, unbound and bound counts, and
        // the other gets an error message that is shown as a toast.
        machineService.queryMachineNum(
                20,
                { total, unbind, bind ->
                    tvTotalNum?.text = total.toString()
                    tvUnbindNum?.text = unbind.toString()
                    tvBindNum?.text = bind.toString()
                },
                { errorMsg -> showToast(errorMsg) }
        )
    }

    fun loadProfitSummary() {
        // The request carries only productType 20 and is wrapped by EncryptedRequestBuilder before
        // it is sent.
        val map = HashMap<String, Any>()
        map["productType"] = 20
        PosApiProvider.getApi().getProfitSummary(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<ProfitSummaryBean>>() {
                    override fun onNext(t: ResponseInfo<ProfitSummaryBean>) {
                        hideLoading()
                        // Only successful results update the screen, and failures leave the
                        // amounts as they were.
                        if (t.isSuccessResult) {
                            showProfitSummary(t.data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    fun bindClickListeners() {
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
        ivWarning.setOnClickListener(this)
    }

    /**
     * Each of the three amounts (tradeProfit, activeReward, standardReward) is formatted with
     * CommonUtil.formatMoneyLong before it is shown.
     */
    fun showProfitSummary(bean: ProfitSummaryBean) {
        tvTradeAmount?.text =
                CommonUtil.formatMoneyLong(bean.tradeProfit)
        tvActAmount?.text =
                CommonUtil.formatMoneyLong(bean.activeReward)
        tvReachAmount?.text =
                CommonUtil.formatMoneyLong(bean.standardReward)
    }

    /**
     * All the views in bindClickListeners share this handler. The service and merchant routes send
     * no extras, the machine, order and profit routes send productType 20, and the video route
     * sends webPath with an empty title.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlService -> {
                ARouter.getInstance().build("/bpos/myTeam").navigation()
            }

            R.id.rlMerchant -> {
                ARouter.getInstance().build("/bpos/myMerchant").navigation()
            }

            R.id.rlMachineTotal -> {
                ARouter.getInstance().build("/machine/allMachine")
                        .withInt("productType", 20)
                        .navigation()
            }

            R.id.rlMachineBind -> {
                ARouter.getInstance().build("/machine/activeMachine")
                        .withInt("productType", 20)
                        .navigation()
            }

            R.id.rlMachineUnbind -> {
                ARouter.getInstance().build("/machine/unbindMachine")
                        .withInt("productType", 20)
                        .navigation()
            }

            R.id.rlMachineApply -> {
                ARouter.getInstance().build("/machine/apply")
                        .withInt("productType", 20)
                        .navigation()
            }

            R.id.rlMachineRecord -> {
                ARouter.getInstance().build("/machine/transferRecord")
                        .withInt("productType", 20)
                        .navigation()
            }

            R.id.rlOrder -> {
                ARouter.getInstance().build("/mall/order")
                        .withInt("productType", 20)
                        .navigation()
            }

            R.id.rlTrade -> {
                ARouter.getInstance().build("/pos/tradeProfit")
                        .withInt("productType", 20)
                        .navigation()
            }

            R.id.rlAct -> {
                ARouter.getInstance().build("/pos/actReward")
                        .withInt("productType", 20)
                        .navigation()
            }

            R.id.rlReach -> {
                ARouter.getInstance().build("/pos/reachReward")
                        .withInt("productType", 20)
                        .navigation()
            }

            R.id.flVideo -> {
                ARouter.getInstance().build("/business/commonWeb")
                        .withString("path", webPath)
                        .withString("title", "")
                        .navigation()
            }

            R.id.ivWarning -> {
                // The first tap fetches the tips. Later taps show the cached dialog, but only once
                // a fetch has stored non-empty tips.
                if (TextUtils.isEmpty(tips)) {
                    loadMachineTip()
                } else {
                    tipPopup?.showPopupWindow()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.bpos_fragment_bpos_home, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here rather than in onCreateView keeps events arriving across view
        // recreation until onDestroy.
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread because the handler updates TextViews through loadMachineCount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventRecord) {
        if (event.eventCode == 0 && event.eventSequence == 20) {
            loadMachineCount()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy balances the registration in onCreate and stops
        // further events reaching a destroyed fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 初始化提示对话框
     */
    fun initTipPopup() {
        tipPopup = TipDialog(context)
        // The dialog's own button only dismisses it, and no further action is taken.
        tipPopup?.setClickListener {
            tipPopup?.dismiss()
        }
        // Adds 10 of extra line spacing to the content view, with a multiplier of 1.
        tipPopup?.getContentView()?.setLineSpacing(10f, 1f)
    }

    /**
     * 加载机具提示
     */
    fun loadMachineTip() {
        // The loading indicator is cleared in both onNext and onError, so every path ends with it
        // hidden.
        showLoading()
        BposApiHolder.getApi().getMachineTip(EncryptedRequestBuilder.buildEmptyRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<MachineTipBean>>() {
                    override fun onNext(t: ResponseInfo<MachineTipBean>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            // When switchFlag is anything other than "1", nothing is shown and
                            // tips stays empty, so the next tap requests again.
                            if (t.data.switchFlag.equals("1")) {
                                tips = t.data.tips
                                val tipMsgBean = TipMsgBean()
                                // The dialog gets the tip text with an empty title, an empty
                                // confirm label and no cancel button.
                                tipMsgBean.tipTitle = ""
                                tipMsgBean.tipContent = t.data.tips
                                tipMsgBean.tipSure = ""
                                tipMsgBean.isNeedCancel = false
                                tipPopup?.setTipMsg(tipMsgBean)
                                tipPopup?.showPopupWindow()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        super.onError(e)
                    }
                })
    }

    companion object
}
