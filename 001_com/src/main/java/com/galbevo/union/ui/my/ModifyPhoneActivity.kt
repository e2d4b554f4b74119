/*
 * Lets the user replace the account's login phone number: the current number is shown read-only, a
 * verification code is requested for the new number, and then the new number and code are
 * submitted together. Tapping tvCode runs sendCode, which posts an encrypted request on the io
 * scheduler and handles the reply on the main thread. If the reply succeeds, tvCode is disabled
 * and a countdown starts. The countdown's subscription is kept in a field so that both the tick
 * handler and onDestroy can dispose of it. A successful submit ends the session through
 * CommonUtil2.logout.
 */
package com.galbevo.union.ui.my

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil2
import com.galbevo.commonbase.util.CountDownUtils
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbusiness.entity.CodeRebackBean
import com.galbevo.union.R
import com.galbevo.union.net.ApiManager
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_modify_phone.*

class ModifyPhoneActivity : BaseActivity<BasePresenter>() {

    // Set from the countdown's onSubscribe callback. It is disposed when the tick count reaches 60
    // or when the activity is destroyed, whichever comes first.
    private var disposable: Disposable? = null
    private var loginName = ""

    private fun sendCode() {
        val newPhone = etNewPhone.text.toString()
        if (TextUtils.isEmpty(newPhone)) {
            showToast("请填写新的手机号")
            return
        }

        val param = HashMap<String, Any>()
        param["loginName"] = newPhone
        // USETYPE defaults to 1. A value of 1 sends codeType 1 and a value of 2 sends codeType 10;
        // any other value sends no codeType at all.
        val useType = SpUtil.getInt("USETYPE", 1)
        when (useType) {
            1 -> param["codeType"] = 1
            2 -> param["codeType"] = 10
        }
        showLoading()
        // bindUntilDestroy ties the request to the activity's lifetime. ResponseCheckFunction runs
        // on each result before the observer receives it.
        ApiManager.getAccountApi().sendSmsCode(EncryptedRequestBuilder.buildRequestBody(param))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy())
            .map(ResponseCheckFunction()).subscribe(object : BaseObserver<ResponseInfo<CodeRebackBean>>() {
                override fun onNext(t: ResponseInfo<CodeRebackBean>) {
                    hideLoading()
                    if (t.isSuccessResult()) {
                        // tvCode stays unclickable until the countdown reaches 60, which blocks
                        // repeated code requests while it runs.
                        val tvCode: TextView = tvCode
                        tvCode.isClickable = false
                        startCountdown()
                        showToast("短信发送成功")
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                }
            })
    }

    private fun startCountdown() {
        // The label is 60 minus the tick number, so tick 15 shows "45)". At tick 60 the label is
        // cleared, the subscription is disposed and tvCode becomes clickable again.
        CountDownUtils.countDown(1000, object : CountDownUtils.CountDownListener {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onTick(number: Long) {
                Logger.d("=== number %s", number)
                if (tvCode != null) {
                    tvCode.text = "" + (60 - number) + ")"
                }
                if (number == 60L && disposable != null) {
                    tvCode.text = ""
                    disposable?.dispose()
                    tvCode.isClickable = true
                }
            }
        })
    }

    private fun submitNewPhone() {
        // The request is only built once both fields are non-empty.
        if (!checkInput()) return

        val params = HashMap<String, Any>()
        params["newLoginName"] = etNewPhone.text.toString()
        params["vcode"] = etCode.text.toString()

        showLoading()
        ApiManager.getBusinessApi().updateLoginName(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io()).compose(bindUntilDestroy())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<Any>>() {
                override fun onNext(t: ResponseInfo<Any>) {
                    hideLoading()
                    if (t.isSuccessResult()) {
                        showToast("")
                        // Non-success replies only hide the loader and leave the user signed in.
                        CommonUtil2.logout()
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                }
            })

    }

    // Checks the new phone before the code, and stops at the first empty field with a toast.
    private fun checkInput(): Boolean {
        val newPhone = etNewPhone.text.toString()
        if (TextUtils.isEmpty(newPhone)) {
            showToast("请填写新的手机号")
            return false
        }

        if (TextUtils.isEmpty(etCode.text.toString())) {
            showToast("")
            return false
        }
        return true

    }

    private fun init() {
        loginName = SpUtil.getString("LOGIN_NAME")
        SpUtil.getString("BUDDY_NO")
        etOldPhone.setText(loginName)
        // The old number comes from stored preferences and cannot be edited here.
        etOldPhone.isEnabled = false
    }

    // The countdown runs outside bindUntilDestroy, so it is disposed here to stop ticks from
    // touching views after the activity is destroyed.
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    // Dispatches on the view id: tvCode requests a code, btnSubmit submits the change, and any
    // other id is ignored.
    fun onClick(view: View) {
        when (view.id) {
            R.id.tvCode -> {
                sendCode()
            }

            R.id.btnSubmit -> {
                submitNewPhone()
            }
            else -> {
            }
        }
    }

    // init runs after setContentView because it reads the synthetic view references.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_phone)
        setStatusBarColor2(R.color.common_bg, true)
        setupNavigationBar(true, "")
        init()
    }
}
