/*
 * Lets the user enter or scan a start and an end SN, then pick a partner in a popup and submit a
 * transfer of that SN segment. The scan buttons ask for camera permission and start the scanner
 * with request code 1003 or 1004. onActivityResult uses that code to put the scanned text into the
 * start or end field. The transfer button reads both fields and opens TransferStepTwoPopup, whose
 * callback hands a buddy number to submitTransfer. productType comes from the launching intent and
 * is shared by the popup, the request body and the posted event.
 */
package com.galbevo.machine.ui.eposUnbind

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.machine.R
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.machine.widget.TransferStepTwoPopup
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.machine_activity_start_and_end_transfer.*
import org.greenrobot.eventbus.EventBus

class StartAndEndTransferActivity : BaseActivity<BasePresenter>(){

    /**
     * Set from the "productType" intent extra in initView, defaulting to 0 when the extra is
     * absent; it is later sent as the request's productType and set as the event's eventSequence.
     */
    private var productType = 0

    private val rxPermissions: RxPermissions by lazy {
        RxPermissions(this)
    }

    /**
     * Built anew on each valid tap of the transfer button; because it is lateinit, it may only be
     * read after showTransferPopup has assigned it.
     */
    lateinit var mTransferPopup: TransferStepTwoPopup


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_start_and_end_transfer)
        setupNavigationBar(true, "号段划拨")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }

    private fun initView() {

        // Read before any listener is set, so the popup and submitTransfer never see a stale
        // value.
        productType = intent.getIntExtra("productType", 0)
        setListener()
    }

    private fun setListener() {
        findViewById<ImageView>(R.id.ivStartSacn).setOnClickListener {
            requestScan(true)
        }
        findViewById<ImageView>(R.id.ivEndScan).setOnClickListener {
            requestScan(false)
        }

        findViewById<HcTextView>(R.id.tvTransfer).setOnClickListener {
            showTransferPopup()
        }
    }

    /**
     * 显示划拨的弹窗
     *
     */
    private fun showTransferPopup() {
        // The trimmed strings are captured by the callback below, so the values submitted are the
        // ones present when the popup opened, even if the fields are edited afterwards.
        val strStartSn = etStartSn.text.toString().trim()
        val strEndSn = etEndSn.text.toString().trim()
        // A field holding only spaces trims to "" and counts as empty, so it shows the toast
        // instead of opening the popup.
        if (strStartSn.isNotEmpty() && strEndSn.isNotEmpty()) {
            mTransferPopup = TransferStepTwoPopup(this, productType)
            // The string the popup passes in becomes transferBuddyNo in the request.
            mTransferPopup.callback = {
                submitTransfer(strStartSn, strEndSn, it)
            }
            mTransferPopup.onRangeChanged(strStartSn, strEndSn)
        } else {
            ToastUtil.showShort("请输入起始SN号后划拨")
        }
    }

    /**
     * 判断权限并扫描
     *
     * @param isStart 是否是扫描起始的，true为起始，false 为结束号
     */
    private fun requestScan(isStart: Boolean) {
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(t: Boolean?) {
                        if (isStart) {
                            // Request codes 1003 for the start field and 1004 for the end field
                            // are how onActivityResult knows which field to fill.
                            ScanUtil.startScan(this@StartAndEndTransferActivity, 1003, null)
                        } else {
                            ScanUtil.startScan(this@StartAndEndTransferActivity, 1004, null)
                        }
                    }
                })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed scan leaves both fields untouched.
        if (resultCode == RESULT_OK) {
            val scan: HmsScan? = data?.getParcelableExtra(ScanUtil.RESULT)
            // If the intent or the parcel is missing, the result is "", so the matching field is
            // cleared.
            val strResult = scan?.showResult ?: ""
            if (requestCode == 1003) {
                findViewById<EditText>(R.id.etStartSn).setText(strResult)
            } else if (requestCode == 1004) {
                findViewById<EditText>(R.id.etEndSn).setText(strResult)
            }
        }
    }

    /**
     * 提交划拨操作
     *
     */
    private fun submitTransfer(strStartSn: String, strEndSn: String, strBuddyNo: String) {

        // transFlag is always 1 here; the whole map is handed to EncryptedRequestBuilder to build
        // the body.
        val mapParams = HashMap<String, Any>()
        mapParams["transferBuddyNo"] = strBuddyNo
        mapParams["transFlag"] = 1
        mapParams["productType"] = productType
        mapParams["startSn"] = strStartSn
        mapParams["endSn"] = strEndSn

        showLoading()
        // The request runs on the io scheduler and the result is observed on the main thread so
        // the views can be updated. ResponseCheckFunction maps each response before the observer
        // sees it, and bindUntilDestroy ties the subscription to this activity's lifecycle.
        MachineApiHolder
                .getMachineApi()
                .transferSnSegment(EncryptedRequestBuilder.buildRequestBody(mapParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .compose(bindUntilDestroy())
                .subscribe(object : BaseObserver<ResponseInfo<Any>>() {
                    override fun onNext(respInfo: ResponseInfo<Any>) {
                        // Both onNext and onError hide the loading indicator, so it is dismissed
                        // on either path.
                        hideLoading()

                        if (respInfo.isSuccessResult()) {
                            // 清空起始号段部分
                            etStartSn.setText(null)
                            etEndSn.setText(null)
                            // 发送Event
                            val e = EventRecord(0)
                            // The first event carries productType in eventSequence; a second plain
                            // EventRecord(0) follows before finish.
                            e.eventSequence = productType
                            EventBus.getDefault().post(e)

                            showToast("划拨成功")
                            // 拨出成功之后退出
                            EventBus.getDefault().post(EventRecord(0))
                            finish()

                        } else {
                            // On failure the server message is shown and an EventRecord(0) is
                            // still posted, but the screen stays open.
                            showToast(respInfo.msg)
                            EventBus.getDefault().post(EventRecord(0))
                        }
                    }

                    // This override only hides the loading indicator; it shows no message to the
                    // user.
                    override fun onError(e: Throwable) {
                        hideLoading()
                    }
                })


    }

}
