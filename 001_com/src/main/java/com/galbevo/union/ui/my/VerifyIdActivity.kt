/*
 * A screen that collects a name, a registered phone number, an ID number and an SMS code. It can
 * request an SMS code and can submit all four values for verification. Both requests put their
 * values in a map, encrypt it into a body and run on the io scheduler, then deliver on the main
 * thread. ResponseCheckFunction and a BaseObserver check each response. When verification
 * succeeds, the screen opens PayPwdActivity with type 2 and the entered values, then closes. When
 * a code is sent, tvCode is disabled and a countdown starts, and its Disposable is kept in
 * countdownDisposable so the tick handler can stop it.
 */
package com.galbevo.union.ui.my

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CountDownUtils
import com.galbevo.commonbusiness.entity.CodeRebackBean
import com.galbevo.union.R
import com.galbevo.union.net.ApiManager
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_verify_id.*
import org.jetbrains.anko.startActivity

class VerifyIdActivity : BaseActivity<BasePresenter>() {

    /**
     * This is set in onSubscribe of the countdown and disposed by onTick when the count reaches
     * 60.
     */
    private var countdownDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_id)
        setStatusBarColor2(R.color.white, true)
        setupNavigationBar(true, "")
    }

    fun onClick(v: View) {
        // The handler dispatches by view id, and any other id is ignored.
        when (v.id) {
            R.id.btNext -> submitVerify()
            R.id.tvCode -> sendVerifyCode()
            else -> {}
        }
    }

    private fun submitVerify() {
        // validateInputs has already shown a toast for the missing field, so this returns
        // silently.
        if (!validateInputs()) return

        val params = hashMapOf<String, Any>().apply {
            put("loginName", etPhone.text.toString())
            put("username", etName.text.toString())
            put("idcard", etIdNum.text.toString())
            put("vcode", etCode.text.toString())
        }

        // The loading indicator is hidden in both onNext and onError.
        showLoading()
        // Callbacks arrive on the main thread so views can be touched, and bindUntilDestroy ties
        // the subscription to this activity's lifetime.
        ApiManager
            .getBusinessApi()
            .checkBuddyInfo(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<Any>>() {
                override fun onNext(t: ResponseInfo<Any>) {
                    hideLoading()
                    // If the result is not a success, only the loading indicator is hidden.
                    if (t.isSuccessResult()) {
                        showToast("验证成功")
                        // The extras are read from the fields again at success time, not taken
                        // from params.
                        startActivity<PayPwdActivity>(
                            "type" to 2,
                            "idNo" to etIdNum.text.toString(),
                            "loginName" to etPhone.text.toString(),
                            "username" to etName.text.toString()
                        )
                        // Finishing means Back from PayPwdActivity skips this screen.
                        finish()
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                }
            })
    }

    private fun validateInputs(): Boolean {
        // Fields are checked in the order name, phone, ID, code, and only the first empty one gets
        // a toast. For example, if both name and code are empty, only the name message appears.
        when {
            TextUtils.isEmpty(etName.text.toString()) -> showToast("请输入原实名姓名")
            TextUtils.isEmpty(etPhone.text.toString()) -> showToast("请输入注册手机号")
            TextUtils.isEmpty(etIdNum.text.toString()) -> showToast("请输入姓名对应的身份证号")
            TextUtils.isEmpty(etCode.text.toString()) -> showToast("请输入验证码")
            else -> return true
        }
        // This line is reached only after one of the toast branches.
        return false
    }

    private fun sendVerifyCode() {
        val phone = etPhone.text.toString()
        // Only the phone number is needed to request a code.
        if (TextUtils.isEmpty(phone)) {
            showToast("请填写新的手机号")
            return
        }

        val params = hashMapOf<String, Any>().apply {
            put("loginName", phone)
            put("codeType", 8)
        }

        showLoading()
        ApiManager
            .getAccountApi()
            .sendSmsCode(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<CodeRebackBean?>>() {
                override fun onNext(t: ResponseInfo<CodeRebackBean?>) {
                    hideLoading()
                    if (t.isSuccessResult()) {
                        // tvCode is blocked until the countdown re-enables it at 60, so a second
                        // request cannot start during the countdown.
                        tvCode.isClickable = false
                        runCountdown()
                        showToast("短信发送成功")
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                }
            })
    }

    private fun runCountdown() {
        // Each tick gets a count, and the label shows 60 minus it. For example, 15 shows
        // "重新发送(45)".
        CountDownUtils.countDown(1000, object : CountDownUtils.CountDownListener {
            override fun onTick(number: Long) {
                Logger.d("=== number %s", number)
                if (tvCode != null) {
                    tvCode.text = "重新发送(${60 - number})"
                }
                // At 60 the label resets, the timer is disposed and tvCode becomes clickable
                // again. This needs onSubscribe to have stored the Disposable first.
                if (number == 60L && countdownDisposable != null) {
                    tvCode.text = "重新发送"
                    countdownDisposable?.dispose()
                    tvCode.isClickable = true
                }
            }

            override fun onSubscribe(d: Disposable) {
                countdownDisposable = d
            }
        })
    }
}
