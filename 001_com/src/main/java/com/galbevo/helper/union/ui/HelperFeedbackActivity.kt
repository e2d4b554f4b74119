/*
 * Lets a staff user type a short feedback text and send it to the server. A text watcher keeps a
 * live "n/50" counter up to date while the user types. Pressing the submit button runs validation,
 * then posts the trimmed text with fixed type fields as an encrypted request body. On a success
 * result the screen shows a toast, reports RESULT_OK to the caller and closes.
 */
package com.galbevo.helper.union.ui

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
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.helper.union.R
import kotlinx.android.synthetic.main.helper_union_activity_feedback.*

import java.util.HashMap

@Route(path = "/helperUnion/feedback")
class HelperFeedbackActivity : BaseActivity<BasePresenter>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_union_activity_feedback)
        setStatusBarColor2(R.color.common_bg_white, true)
        setupNavigationBar(true, "我要反馈")
        initView()
    }

    fun initView() {
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The count uses the untrimmed text, so leading and trailing spaces count toward
                // the shown total, which matches the limit check in validateContent.
                val limitCount = s.toString().length
                tvWord.text = "$limitCount/50"
            }
        })
    }

    /**
     * Only the submit button id is handled; any other view passed in is ignored.
     */
    fun onClick(v: View) {
        if (v.id == R.id.btSubmit) {
            submitFeedback()
        }
    }

    fun submitFeedback() {
        if (!validateContent()) {
            return
        }
        val feedTypeName = "员工意见反馈"
        val content = etContent.text.toString().trim()
        val map = HashMap<String, Any?>()
        map["content"] = content
        map["feedType"] = 99
        map["telReplayFlag"] = 0
        map["feedTypeName"] = feedTypeName
        // Loading is hidden only inside onNext, and the activity finishes only when
        // isSuccessResult is true; otherwise it stays open with the entered text.
        showLoading()
        val observable = BusinessApiHolder.getApi().submitFeedback(EncryptedRequestBuilder.buildRequestBody(map))
        observable.request(this, object :
            BaseObserver<ResponseInfo<*>>() {
            override fun onNext(t: ResponseInfo<*>) {
                hideLoading()
                if (t.isSuccessResult) {
                    ToastUtil.showLong("提交成功")
                    setResult(RESULT_OK)
                    finish()
                }
            }
        })
    }

    fun validateContent(): Boolean {
        val content = etContent.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showLong("请填写反馈内容")
            return false
        }
        // Checks the raw field length rather than the trimmed text, so 49 characters plus two
        // trailing spaces gives 51 and is rejected.
        val length = etContent.length()
        if (length > 50) {
            ToastUtil.showLong("反馈内容过长")
            return false
        }
        return true
    }
}
