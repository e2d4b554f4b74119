/*
 * Home fragment at route "/ypos/home" that shows machine counts and a profit summary for product
 * type 15, and opens related screens when tapped. Once the view exists, onViewCreated starts the
 * video-path lookup and then calls loadData. loadData requests machine counts through
 * MachineService and the profit summary through the encrypted API, then binds click listeners.
 * Both requests fill the view in callbacks. The fragment registers on the default EventBus in
 * onCreate and unregisters in onDestroy. An EventRecord with code 0 and sequence 15 reloads the
 * machine counts.
 */
package com.galbevo.ypos.ui.main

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
import com.galbevo.pos.entity.ProfitSummaryBean
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.ypos.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/ypos/home")
class YposHomeFragment : BaseFragment<BasePresenter>(), View.OnClickListener {

    /**
     * Filled asynchronously by loadWebPath and read only when the video is tapped. A tap before
     * the static-resource callback arrives passes the initial empty path.
     */
    private var webPath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here is paired with unregistering in onDestroy, so the default bus stops
        // delivering events once the fragment is destroyed.
        EventBus.getDefault().register(this)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ypos_fragment_ypos_home, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so the view updates inside loadMachineCount run on the UI
     * thread. For example, an event with code 0 and sequence 15 reloads the counts, while code 0
     * with sequence 14, or any other code, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventRecord) {
        when (event.eventCode) {
            0 -> {
                if (event.eventSequence == 15) {
                    loadMachineCount()
                }
            }
        }
    }

    /**
     * loadWebPath only starts an asynchronous load, so loadData runs at once without waiting for
     * webPath.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadWebPath()
        loadData()
    }

    /**
     * Looks up the MachineService route on every call and casts the result. The success callback
     * receives three counts and writes them as text. view?.apply skips the update if the
     * fragment's view is gone by then, and an error is shown as a toast.
     */
    fun loadMachineCount() {
        val service = ARouter.getInstance().build("/machine/machineService").navigation() as MachineService
        service.queryMachineNum(15, { totalNum, unbindNum, bindNum ->
            view?.apply {
                findViewById<TextView>(R.id.tvTotalNum)?.text = totalNum.toString()
                findViewById<TextView>(R.id.tvUnbindNum)?.text = unbindNum.toString()
                findViewById<TextView>(R.id.tvBindNum)?.text = bindNum.toString()
            }
        }, { error ->
            showToast(error)
        })
    }

    /**
     * Builds an encrypted body from the map {productType: 15}. The request runs on the io
     * scheduler and is observed on the main thread. It is bound to the fragment's destroy event,
     * and each response passes through ResponseCheckFunction before reaching the observer.
     */
    fun loadProfitSummary() {
        val param = HashMap<String, Any>()
        param["productType"] = 15
        PosApiProvider.getApi().getProfitSummary(EncryptedRequestBuilder.buildRequestBody(param))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<ProfitSummaryBean>>() {
                override fun onNext(t: ResponseInfo<ProfitSummaryBean>) {
                    hideLoading()
                    // Loading is hidden for any delivered response, but the amounts are shown only
                    // when the result is marked successful.
                    if (t.isSuccessResult) {
                        showProfitSummary(t.data)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    /**
     * Both loads run asynchronously, so their callbacks may arrive in either order. Click
     * listeners are bound immediately, before any data arrives.
     */
    fun loadData() {
        loadMachineCount()
        loadProfitSummary()
        bindClickListeners()
    }

    fun bindClickListeners() {
        // view!! requires the fragment's view to exist, which holds when this is reached from
        // onViewCreated through loadData. The fragment itself is the listener for all eleven
        // views, and onClick routes each tap by id.
        view!!.apply {
            findViewById<HcRelativeLayout>(R.id.rlService).setOnClickListener(this@YposHomeFragment)
            findViewById<HcRelativeLayout>(R.id.rlMerchant).setOnClickListener(this@YposHomeFragment)
            findViewById<RelativeLayout>(R.id.rlMachineTotal).setOnClickListener(this@YposHomeFragment)
            findViewById<RelativeLayout>(R.id.rlMachineBind).setOnClickListener(this@YposHomeFragment)
            findViewById<RelativeLayout>(R.id.rlMachineUnbind).setOnClickListener(this@YposHomeFragment)
            findViewById<HcRelativeLayout>(R.id.rlMachineRecord).setOnClickListener(this@YposHomeFragment)
            findViewById<HcRelativeLayout>(R.id.rlOrder).setOnClickListener(this@YposHomeFragment)
            findViewById<HcRelativeLayout>(R.id.rlTrade).setOnClickListener(this@YposHomeFragment)
            findViewById<HcRelativeLayout>(R.id.rlAct).setOnClickListener(this@YposHomeFragment)
            findViewById<HcRelativeLayout>(R.id.rlReach).setOnClickListener(this@YposHomeFragment)
            findViewById<FrameLayout>(R.id.flVideo).setOnClickListener(this@YposHomeFragment)
        }
    }

    fun showProfitSummary(bean: ProfitSummaryBean) {
        // Formats each of the three profit fields with formatMoneyLong. Nothing is written if the
        // view has been destroyed before the response arrives.
        view?.apply {
            findViewById<TextView>(R.id.tvTradeAmount).text = CommonUtil.formatMoneyLong(bean.tradeProfit)
            findViewById<TextView>(R.id.tvActAmount).text = CommonUtil.formatMoneyLong(bean.activeReward)
            findViewById<TextView>(R.id.tvReachAmount).text = CommonUtil.formatMoneyLong(bean.standardReward)
        }
    }

    fun loadWebPath() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                val bean = config.kqQcVideoInstruntion
                // Stores the entry's svalue, or an empty string when the config has no such entry
                // or its value is null.
                webPath = bean?.svalue ?: ""
            }
        })
    }

    /**
     * Maps each id to a route. The machine, order and reward routes receive productType 15, the
     * team and merchant routes receive no extras, and ids not listed do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rlService -> { // 我的团队
                ARouter.getInstance().build("/ypos/myTeam").navigation()
            }
            R.id.rlMerchant -> { // 我的商户
                ARouter.getInstance().build("/ypos/myMerchant").navigation()
            }
            R.id.rlMachineTotal -> {
                ARouter.getInstance().build("/machine/allMachine")
                    .withInt("productType", 15)
                    .navigation()
            }
            R.id.rlMachineBind -> {
                ARouter.getInstance().build("/machine/activeMachine")
                    .withInt("productType", 15)
                    .navigation()
            }
            R.id.rlMachineUnbind -> {
                ARouter.getInstance().build("/machine/unbindMachine")
                    .withInt("productType", 15)
                    .navigation()
            }
            R.id.rlMachineRecord -> {
                ARouter.getInstance().build("/machine/transferRecord")
                    .withInt("productType", 15)
                    .navigation()
            }
            R.id.rlOrder -> { // 订单
                ARouter.getInstance().build("/mall/order")
                    .withInt("productType", 15)
                    .navigation()
            }
            R.id.rlTrade -> { // 交易分润
                ARouter.getInstance().build("/pos/tradeProfit")
                    .withInt("productType", 15)
                    .navigation()
            }
            R.id.rlAct -> { // 激活返现
                ARouter.getInstance().build("/pos/actReward")
                    .withInt("productType", 15)
                    .navigation()
            }
            R.id.rlReach -> { // 达标返现
                ARouter.getInstance().build("/pos/reachReward")
                    .withInt("productType", 15)
                    .navigation()
            }
            // Passes the current webPath and an empty title to the common web route.
            R.id.flVideo -> { // 视频
                ARouter.getInstance().build("/business/commonWeb")
                    .withString("path", webPath)
                    .withString("title", "")
                    .navigation()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
