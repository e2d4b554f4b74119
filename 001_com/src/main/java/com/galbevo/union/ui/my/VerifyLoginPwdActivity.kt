/*
 * A screen that checks the login password and then opens a follow-up screen chosen by the "type"
 * extra. init reads the type and watches the field so btNext shows a grey background when the
 * field is empty and a filled one otherwise. Tapping next applies a length check of 6 to 20 on the
 * device first. It then sends the password through the same encrypted Rx chain, and on success
 * navigateByType opens the chosen screen and finishes.
 */
package com.galbevo.union.ui.my

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.union.R
import com.galbevo.union.net.ApiManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_verify_login_password.*
import org.jetbrains.anko.startActivity

/**
 * 功能描述：登录密码验证
 */
@Route(path = "/hclm/verifyLoginPwd")
class VerifyLoginPwdActivity : BaseActivity<BasePresenter>() {

    /**
     * The value comes from the intent in init. The default 0 matches no branch of navigateByType.
     */
    private var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_login_password)
        setStatusBarColor2(R.color.white, true)
        setupNavigationBar(true, "登录密码验证")
        init()
    }

    private fun init() {
        // The type is read once, when the screen is created.
        type = intent.getIntExtra("type", 0)
        etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each edit only swaps the background; the button stays clickable, so
                // submitPassword still checks the length.
                refreshNextButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun refreshNextButton() {
        if (TextUtils.isEmpty(etPwd.text.toString())) {
            btNext.setBackgroundResource(R.drawable.shape_solid_cccccc_border_cccccc_radius_4dp)
        } else {
            btNext.setBackgroundResource(R.drawable.shape_solid_003471_radius_4dp)
        }
    }

    fun next(view: View) {
        // This is the entry point for the next button, and all checks happen in submitPassword.
        submitPassword()
    }

    private fun submitPassword() {
        val pwdS = etPwd.text.toString()
        val len = pwdS.length
        // For example, an empty field (length 0) or 5 characters is rejected, 6 and 20 are
        // accepted, and 21 is rejected.
        if (len < 6 || len > 20) {
            showToast("密码长度为6到20位")
            return
        }
        showLoading()
        val params = hashMapOf<String, Any>()
        params["password"] = pwdS
        ApiManager
            .getBusinessApi()
            .checkPwd(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<Any>>() {
                override fun onNext(t: ResponseInfo<Any>) {
                    hideLoading()
                    if (t.isSuccessResult()) {
                        showToast("验证成功")
                        // A failed result gets no message here beyond hiding the loading
                        // indicator.
                        navigateByType()
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                }
            })
    }

    /**
     * 1  银行卡
     * 2 修改手机号
     * 3 身份证验证
     */
    private fun navigateByType() {
        // For any other type, including 0, the user stays on this screen after the success toast.
        when (type) {
            1 -> {
                startActivity<ChangeBankCardActivity>()
                finish()
            }
            2 -> {
                startActivity<ModifyPhoneActivity>()
                finish()
            }
            3 -> {
                startActivity<VerifyIdActivity>()
                finish()
            }
            else -> {
            }
        }
    }
}
