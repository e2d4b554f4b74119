/*
 * Loads and shows one machine record order, identified by the "orderNo" extra. onCreate reads the
 * extras and calls loadDetail. loadDetail posts an encrypted request on the io scheduler, observes
 * it on the main thread and passes the data to fillDetail only on a success result. fillDetail
 * writes the order fields into the layout and reveals the express block for a single delivery/send
 * state. For machine counts it uses label counts from countLabels or the plain machineNum,
 * depending on productType.
 */
package com.galbevo.machine.ui.machineRecord

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineRecordDetailBean
import com.galbevo.machine.net.MachineApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MachineRecordDetailActivity : BaseActivity<BasePresenter>() {

    /**
     * Becomes empty when the extra is missing, and the request is still sent with that empty
     * value.
     */
    private var orderNo = ""
    private var productType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_main_record_detail)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_bg_white, true)
        orderNo = intent.getStringExtra("orderNo") ?: ""
        productType = intent.getIntExtra("productType", 0)
        loadDetail()
    }

    /**
     * 加载详情
     */
    fun loadDetail() {
        // onNext and onError both hide the loading indicator, so it goes away however the request
        // ends.
        showLoading()
        val map = HashMap<String, Any>()
        map["orderNo"] = orderNo
        MachineApiHolder.getMachineApi().getMachineRecordDetail(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<MachineRecordDetailBean>>() {
                    override fun onNext(t: ResponseInfo<MachineRecordDetailBean>) {
                        hideLoading()
                        // A non-success response leaves the views as the layout defines them, with
                        // nothing filled in and no message shown.
                        if (t.isSuccessResult) {
                            fillDetail(t.data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                    }

                })
    }

    /**
     * 填充详情
     */
    fun fillDetail(bean: MachineRecordDetailBean) {
        findViewById<TextView>(R.id.tvOrderNo).text = "${bean.orderNo}"
        findViewById<TextView>(R.id.tvTime).text = "${bean.createDate}"
        findViewById<TextView>(R.id.tvOrderStatus).text = "${bean.applyStatusMsg}"
        findViewById<TextView>(R.id.tvStorehouseContact).text = "${bean.storeManagerMobile}"
        findViewById<TextView>(R.id.tvGetWay).text = bean.deliveryTypeMsg
        findViewById<TextView>(R.id.tvStoreName).text = bean.storeName
        findViewById<TextView>(R.id.tvReceiverName).text = "${bean.recieverName}"
        findViewById<TextView>(R.id.tvAddress).text = bean.address
        findViewById<TextView>(R.id.tvReceiverPhone).text = "${bean.recieverPhone}"
        findViewById<TextView>(R.id.tvReceiverPhone).text = "${bean.recieverPhone}"

        //物流信息
        if (bean.deliveryType == 1 && bean.sendStatus == 1) {
            findViewById<LinearLayout>(R.id.llExpress).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvExpressName).text = "${bean.expressName}"
            findViewById<TextView>(R.id.tvExpressNo).text = "${bean.expressNo}"
            findViewById<TextView>(R.id.tvSendStatus).text = "${bean.sendStatusMsg}"
        }

        // Label counts are used only for productType 20 with a non-null label list. Any other
        // type, or a null list, falls back to showing machineNum in tvNum.
        if (productType == 20 && bean.swapMachineLabelList != null) {
            val counts = countLabels(bean.swapMachineLabelList)
            // A zero count leaves its view untouched. With counts [0, 3], only tvSignNum is shown,
            // and it reads "3".
            if (counts[0] != 0) {
                findViewById<TextView>(R.id.tvNum).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvNum).text = "${bean.productName}" + ": ${counts[0]}"
            }
            if (counts[1] != 0) {
                findViewById<TextView>(R.id.tvSignNum).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvSignNum).text = "${counts[1]}"
            }

        } else {
            findViewById<TextView>(R.id.tvNum).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvNum).text = "${bean.productName}" + ": ${bean.machineNum}"
        }
    }

    /**
     * Tallies labels in one pass: machineLabel 1 goes to index 0, 2 goes to index 1, and any other
     * value is ignored. For labels [1, 2, 1, 5] the result is [2, 1], and an empty list gives [0,
     * 0].
     */
    fun countLabels(list: List<MachineRecordDetailBean.SwapMachineLabel>): IntArray {
        var freeSignCount = 0
        var signCount = 0
        list.forEach {
            when (it.machineLabel) {
                1 -> {
                    freeSignCount++
                }
                2 -> {
                    signCount++
                }
            }
        }
        return intArrayOf(freeSignCount, signCount)
    }

}
