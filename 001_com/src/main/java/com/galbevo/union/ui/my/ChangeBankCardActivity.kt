/*
 * Lets a partner change the settlement bank card. The card photo goes through the upload view,
 * whose result sets bankCardUrl and prefills the card number. An SMS code is requested with
 * codeType 6, and submit sends the code, card number and image URL, encrypted, to the business
 * API. The partner's name and phone come from a sticky BuddydetailBean event, while loginName and
 * buddyNo are read from SpUtil in init. Picker results arriving in onActivityResult are passed to
 * the upload view's listener, and a successful change posts PayloadEvent(0) and closes the screen.
 */
package com.galbevo.union.ui.my

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CountDownUtils
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbusiness.entity.CodeRebackBean
import com.galbevo.commonbusiness.entity.UploadImgBackBean
import com.galbevo.commonbusiness.event.PayloadEvent
import com.galbevo.union.R
import com.galbevo.union.net.ApiManager
import com.galbevo.union.widget.UploadPhotoView.UploadPhotoController
import com.lzy.imagepicker.bean.ImageItem
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_change_bankcard.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChangeBankCardActivity : BaseActivity<BasePresenter>() {

    /**
     * Set from the countdown's onSubscribe; the tick handler disposes it to stop the countdown at
     * tick 60.
     */
    private var countdownDisposable: Disposable? = null
    private var loginName = ""
    private var buddyNo = ""
    /**
     * Filled by the sticky event handler; fillBuddyInfo shows nothing while it is null.
     */
    private var buddyBean: BuddydetailBean? = null
    /**
     * Empty until an upload succeeds, and reset to empty when an upload fails; validateInput
     * refuses to submit while it is empty.
     */
    private var bankCardUrl = ""
    /**
     * 获取银行卡变更验证码
     */
    private fun requestSmsCode() {
        val paramsMap: HashMap<String, Any> = HashMap()
        paramsMap["loginName"] = loginName
        paramsMap["codeType"] = 6
        paramsMap["buddyNo"] = buddyNo
        showLoading()
        ApiManager.getAccountApi()
                .sendSmsCode(EncryptedRequestBuilder.buildRequestBody(paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<CodeRebackBean>>() {
                    override fun onNext(t: ResponseInfo<CodeRebackBean>) {
                        hideLoading()
                        // The code button stays unclickable until the countdown reaches 60 and
                        // enables it again, which blocks repeated sends.
                        if (t.isSuccessResult()) {
                            tvCode.isClickable = false
                            startCountdown()
                            showToast("短信发送成功")
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading()
                    }
                })
    }

    /**
     * 银行卡变更请求
     */
    private fun submitBankChange() {
        // Checks run in the order image, code, card number. The first missing item shows its toast
        // and nothing is sent.
        if (!validateInput()) return

        val paramsMap: HashMap<String, Any> = HashMap()
        paramsMap["verifyCode"] = etCode.text.toString()
        paramsMap["settleAccountNo"] = etBankNum.text.toString()
        paramsMap["settleBankCardUrl"] = bankCardUrl

        showLoading()
        ApiManager.getBusinessApi()
                .updateSettleBankNo(EncryptedRequestBuilder.buildRequestBody(paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<Any>>() {
                    override fun onNext(t: ResponseInfo<Any>) {
                        hideLoading()
                        // The screen closes only on a success result, after the PayloadEvent(0)
                        // post, so a failed change keeps the entered data on screen.
                        if (t.isSuccessResult()) {
                            EventBus.getDefault().post(PayloadEvent(0))
                            showToast("变更银行卡成功")
                            finish()
                        }

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading()
                    }
                })
    }


    private fun startCountdown() {
        CountDownUtils.countDown(1000L, object : CountDownUtils.CountDownListener {
            override fun onTick(number: Long) {
                Logger.d("=== number %s", number)
                if (tvCode != null) {
                    // The label counts down from the tick number: tick 1 shows 59), tick 59 shows
                    // 1), and tick 60 shows 0) before the block below clears it.
                    tvCode.text = "" + (60 - number) + ")"
                }
                // Stopping needs the disposable stored by onSubscribe. On tick 60 the text is
                // cleared, the countdown is disposed and the button becomes clickable again.
                if (number == 60L && countdownDisposable != null) {
                    tvCode.text = ""
                    countdownDisposable?.dispose()
                    tvCode.isClickable = true
                }
            }

            override fun onSubscribe(d: Disposable) {
                countdownDisposable = d
            }
        })

    }


    /**
     * 填充伙伴信息
     */
    private fun fillBuddyInfo() {
        // Shows buddyName as the name and loginName as the phone. The local loginName shadows the
        // field, which stays unchanged.
        buddyBean?.let { bean ->
            val buddyName = bean.buddyName
            val loginName = bean.loginName
            tvName.text = buddyName
            tvPhone.text = loginName
        }
    }

    /**
     * 验证输入数据完整性
     */
    private fun validateInput(): Boolean {
        if (TextUtils.isEmpty(bankCardUrl)) {
            showToast("请上传银行卡图片")
            return false
        }
        if (TextUtils.isEmpty(etCode.text.toString())) {
            showToast("")
            return false
        }
        if (TextUtils.isEmpty(etBankNum.text.toString())) {
            showToast("请输入银行卡号")
            return false
        }
        return true
    }

    /**
     * 初始化方法
     */
    private fun init() {
        // Both values are read here, before any SMS request can run, because requestSmsCode sends
        // them as loginName and buddyNo.
        loginName = SpUtil.getString("LOGIN_NAME")
        buddyNo = SpUtil.getString("BUDDY_NO")
        fillBuddyInfo()

        settleFrontBankCardView.getController()
            .setResultListener(object : UploadPhotoController.UploadResultListener {
                override fun onUploadSucceed(body: UploadImgBackBean?) {
                    // The !! requires both the body and its uploadLocation to be non-null;
                    // otherwise this line throws a NullPointerException.
                    bankCardUrl = body?.uploadLocation!!
                    // The number returned with the upload prefills the card field, and the user
                    // can still edit it before submitting.
                    etBankNum.setText(body?.number)
                }

                override fun onUploadFailed() {
                    bankCardUrl = ""
                }

            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code carries a different payload for the upload view: 100 brings a path
        // string under photo, 101 a list of ImageItem under extra_result_items, and 102 the
        // intent's Uri. A null intent is ignored.
        if (data != null && requestCode == 100) {
            val listener = settleFrontBankCardView?.getResultListener()
            listener?.apply {
                val path = data.getStringExtra("photo")
                onPathSelected(path)
            }
        } else if (data != null && requestCode == 101) {
            val list = data
                .getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            val listener = settleFrontBankCardView?.getResultListener()
            listener?.onPhotosSelected(list)
        } else if (data != null && requestCode == 102) {
            val uri = data.data
            val listener = settleFrontBankCardView?.getResultListener()
            listener?.onUriSelected(uri)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering before setContentView means a sticky BuddydetailBean can arrive before the
        // layout exists. The null check in onMessageEvent then skips filling, and init fills the
        // views after the layout is set.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_change_bankcard)
        setStatusBarColor2(R.color.color_all_bg, true)
        setupNavigationBar(true, "")
        init()
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate, so the bus drops its reference to this
        // activity before teardown.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 接收伙伴信息事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BuddydetailBean) {
        buddyBean = event
        // tvName is null until the layout is set, so views are filled here only for events
        // delivered after setContentView; earlier deliveries rely on init.
        if (tvName != null) fillBuddyInfo()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.tvCode -> {
                requestSmsCode()
            }
            R.id.btnChangeBank -> {
                submitBankChange()
            }

        }
    }
}
