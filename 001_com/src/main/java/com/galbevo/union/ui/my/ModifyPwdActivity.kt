/*
 * Lets a signed-in user change their password. checkInput validates the three fields, then
 * submitPassword sends the old password, the new one and its repeat as an encrypted body. The
 * request runs on the io scheduler, its result is observed on the main thread, and the call is
 * bound to the activity's lifetime. A successful reply logs the user out and opens MainActivity.
 */
package com.galbevo.union.ui.my

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil2
import com.galbevo.union.R
import com.galbevo.union.net.ApiManager
import com.galbevo.union.ui.main.MainActivity
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_modify_pwd.*

class ModifyPwdActivity : BaseActivity<BasePresenter>() {

    private fun submitPassword() {
        if (!checkInput()) {
            return
        }

        val params = HashMap<String, Any>()
        params["oldPassword"] = etOldPwd.text.toString()
        params["newPassword"] = etNewPwd.text.toString()
        // The repeat is sent as well, even though checkInput has already matched it against the
        // new password locally.
        params["newPassword2"] = etNewPwdTwice.text.toString()
        ApiManager.getBusinessApi().updatePwd(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(bindUntilDestroy())
            .map(ResponseCheckFunction()).subscribe(object : BaseObserver<ResponseInfo<Any>>() {
                override fun onNext(t: ResponseInfo<Any>) {
                    if (t.isSuccessResult()) {
                        showToast("")
                        // Logout runs before MainActivity is started, so that screen opens without
                        // the old session.
                        CommonUtil2.logout()
                        startActivity(Intent(this@ModifyPwdActivity, MainActivity::class.java))
                    }
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    // The checks run in order: old password non-empty, new password non-empty, then both new
    // entries equal. The first failure shows a toast and returns false.
    private fun checkInput(): Boolean {
        if (TextUtils.isEmpty(etOldPwd.text.toString())) {
            showToast("")
            return false
        }

        val newPwd = etNewPwd.text.toString()
        val newPwdTwice = etNewPwdTwice.text.toString()
        if (TextUtils.isEmpty(newPwd)) {
            showToast("")
            return false
        }
        // This is an exact string comparison, so "abc" and "abc " differ and trigger the mismatch
        // toast ("the two passwords don't match").
        if (newPwd != newPwdTwice) {
            showToast("两次密码输入不一致")
            return false
        }
        return true
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.btnSubmit -> {
                submitPassword()
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_pwd)
        setStatusBarColor2(R.color.common_bg, true)
        setupNavigationBar(true, "")
    }
}
