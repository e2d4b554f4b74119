/*
 * Shows the total, unbound and bound machine counts for one product type, and sends each tap to
 * another ARouter screen that carries the same product type. onCreate registers with EventBus and
 * then calls init, which reads the product type from the intent and asks for the counts. onDestroy
 * unregisters. Each count request is an encrypted body sent on the io scheduler, with its result
 * handled on the main thread and bound to the activity lifecycle. An EventRecord whose code is 0
 * asks for the counts again.
 */
package com.galbevo.machine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineNumBean
import com.galbevo.machine.net.MachineApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.machine_activity_old_machine_manage.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/machine/oldManage")
class OldMachineManageActivity : BaseActivity<BasePresenter>() {

    /**
     * Filled from the "productType" intent extra in init. It is 0 when the extra is absent, and
     * that 0 is still sent in the count request and in every route.
     */
    private var productType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy. onMessageEvent only receives events while this
        // registration is active.
        EventBus.getDefault().register(this)
        setContentView(R.layout.machine_activity_old_machine_manage)
        setupNavigationBar(true, "机具管理")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun init() {
        productType = intent.getIntExtra("productType", 0)
        // Reveals the navigation bar's right text as an order entry. Tapping its container opens
        // /mall/order with the current product type.
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = "订单"
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            ARouter.getInstance().build("/mall/order").withInt("productType", productType).navigation()
        }
        loadMachineCount()
    }

    /**
     * Any view id not listed here falls through and does nothing.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.hl_out_record -> ARouter.getInstance().build("/machine/transferRecordSearch").withInt("productType", productType).navigation()
            R.id.ll_machine_total -> ARouter.getInstance().build("/machine/allMachine").withInt("productType", productType).navigation()
            R.id.ll_machine_unbind -> ARouter.getInstance().build("/machine/unbindMachine").withInt("productType", productType).navigation()
            R.id.ll_machine_bind -> ARouter.getInstance().build("/machine/activeMachine").withInt("productType", productType).navigation()
        }
    }


    /**
     * Loading is hidden in both onNext and onError. When the result is not successful, the three
     * counts keep their previous text.
     */
    private fun loadMachineCount() {
        showLoading()
        val map = HashMap<String, Any>()
        map["productType"] = productType
        val reqBody = EncryptedRequestBuilder.buildRequestBody(map)
        MachineApiHolder.getMachineApi().getMachineNum(reqBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(object : BaseObserver<ResponseInfo<MachineNumBean>>() {
                    override fun onNext(t: ResponseInfo<MachineNumBean>) {
                        hideLoading()
                        if (t.isSuccessResult()) {
                            tvTotalNum.text = t.data.totalNum.toString()
                            tvUnBindNum.text = t.data.unboundNum.toString()
                            tvBindNum.text = t.data.boundNum.toString()
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                    }
                })
    }

    /**
     * Delivered on the main thread, because the reload touches loading UI and text views. Events
     * with any code other than 0 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventRecord) {
        if (event.eventCode == 0) {
            loadMachineCount()
        }
    }

}
