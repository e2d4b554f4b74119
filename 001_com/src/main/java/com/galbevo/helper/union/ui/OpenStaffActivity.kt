/*
 * Collects a new staff member's name, phone and SMS code, and registers that staff member with the
 * server once an agreement box is checked. Text watchers and the checkbox listener restyle the
 * open button after every edit. onClick sends taps to three actions: sending a code, submitting,
 * or opening the protocol page. Sending a code locks the code label and starts a countdown; its
 * disposable is kept in timerDisposable and released in onDestroy. The protocol entry loads
 * asynchronously at startup and is read when its link is tapped, so it can still be null at that
 * moment.
 */
package com.galbevo.helper.union.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.CountDownUtils
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.entity.CodeRebackBean
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.helper.base.event.IntEvent
import com.galbevo.helper.base.util.StaticResourceHolder
import com.galbevo.helper.base.util.StaticResourcesLoader
import com.galbevo.helper.union.R
import com.galbevo.helper.union.net.UnionNetService
import com.orhanobut.logger.Logger
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * ARouter path that other modules use to open this screen without a class reference.
 */
@Route(path = "/helperUnion/openStaff")
class OpenStaffActivity : BaseActivity<BasePresenter>() {

    /**
     * Handle to the running countdown. It is set in onSubscribe and disposed either when the count
     * reaches 60 or in onDestroy.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Protocol entry supplied by the static resource loader. It stays null until onResourcesReady
     * runs.
     */
    private var staticCommonBean: StaticCommonBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_union_activity_open_staff)

        setStatusBarColor2(R.color.common_bg_white, true)
        setupNavigationBar(true, "")

        initView()
    }

    override fun onDestroy() {
        timerDisposable?.dispose()
        super.onDestroy()
    }

    private fun initView() {
        fetchStaticCommonBean()
        setListener()
    }

    private fun setListener() {
        // The three fields and the checkbox all call updateOpenButton, so the button style follows
        // the current input after each change.
        findViewById<EditText>(R.id.etName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateOpenButton()
            }
        })

        findViewById<EditText>(R.id.etPhone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateOpenButton()
            }
        })

        findViewById<EditText>(R.id.etCode).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateOpenButton()
            }
        })

        findViewById<CheckBox>(R.id.cvAgree).setOnCheckedChangeListener { _, isChecked ->
            updateOpenButton()
        }
    }

    /**
     * Checks fields in on-screen order and stops at the first failure, so only one toast is shown.
     * Name and code only need to be non-blank after trimming, the phone must pass
     * CommonUtil.isValidPhone, and the checkbox must be ticked.
     */
    private fun validateInput(): Boolean {
        val name = findViewById<EditText>(R.id.etName).text.toString().trim()
        if (name.isEmpty()) {
            showToast("姓名不能为空")
            return false
        }

        val phone = findViewById<EditText>(R.id.etPhone).text.toString().trim()
        if (!CommonUtil.isValidPhone(phone)) {
            showToast("手机号填写有误")
            return false
        }

        val code = findViewById<EditText>(R.id.etCode).text.toString().trim()
        if (code.isEmpty()) {
            showToast("验证码不能为空")
            return false
        }

        val agree = findViewById<CheckBox>(R.id.cvAgree)
        if (!agree.isChecked) {
            showToast("未同意协议")
            return false
        }

        return true
    }

    /**
     * Only swaps the background; the button stays clickable either way. Phone is only checked for
     * non-empty here, so input such as "123" gets the active style, but validateInput still
     * rejects it on submit.
     */
    private fun updateOpenButton() {
        val name = findViewById<EditText>(R.id.etName).text.toString().trim()
        val phone = findViewById<EditText>(R.id.etPhone).text.toString().trim()
        val code = findViewById<EditText>(R.id.etCode).text.toString().trim()
        val agree = findViewById<CheckBox>(R.id.cvAgree)

        if (phone.isNotEmpty() && code.isNotEmpty() && name.isNotEmpty() && agree.isChecked) {
            findViewById<Button>(R.id.btOpen).setBackgroundResource(R.drawable.bt_circle_blue_bg)
        } else {
            findViewById<Button>(R.id.btOpen).setBackgroundResource(R.drawable.bt_circle_light_blue_bg)
        }
    }

    private fun requestSmsCode() {
        val phone = findViewById<EditText>(R.id.etPhone).text.toString()
        if (!CommonUtil.isValidPhone(phone)) {
            showToast("手机号填写有误")
            return
        }

        // The map is encrypted by EncryptedRequestBuilder before it reaches sendMobileCode.
        val map = HashMap<String, Any>()
        map["loginName"] = phone
        map["codeType"] = 10

        showLoading()

        BusinessApiHolder.getApi()
                .sendMobileCode(EncryptedRequestBuilder.buildRequestBody(map)).request(
            this,
            object : BaseObserver<ResponseInfo<CodeRebackBean>>() {
                override fun onNext(response: ResponseInfo<CodeRebackBean>) {
                    hideLoading()
                    // On a non-success response only the loading view is hidden, so the label
                    // stays clickable and no countdown starts.
                    if (response.isSuccessResult()) {
                        // Locking the label blocks repeat sends until the countdown re-enables it.
                        findViewById<TextView>(R.id.tvCode).isClickable = false
                        startCountDown()
                        showToast("短信发送成功")
                    }
                }

                // Hides the loading view before delegating, so the spinner does not stay on screen
                // after a failure.
                override fun onError(ex: Throwable) {
                    hideLoading()
                    super.onError(ex)
                }
            }
        )
    }

    private fun submitOpenStaff() {
        // Validation runs first, so the request is only built from fields that passed; the values
        // are then read and trimmed again.
        if (!validateInput()) return

        val name = findViewById<EditText>(R.id.etName).text.toString().trim()
        val phone = findViewById<EditText>(R.id.etPhone).text.toString().trim()
        val code = findViewById<EditText>(R.id.etCode).text.toString().trim()
        // Read from SpUtil under the key "BUDDY_NO" and sent along with the form values.
        val buddyNo = SpUtil.getString("BUDDY_NO")

        val map = HashMap<String, Any>()
        map["empName"] = name
        map["loginName"] = phone
        map["verifyCode"] = code
        map["buddyNo"] = buddyNo

        showLoading()

        UnionNetService.getApi().addEmployeeInfo(EncryptedRequestBuilder.buildRequestBody(map)).request(
            this,
            object : BaseObserver<ResponseInfo<*>>() {
                override fun onNext(response: ResponseInfo<*>) {
                    hideLoading()
                    if (response.isSuccessResult()) {
                        showMessage("开通成功")
                        // Posts to the default EventBus so that subscribers can react to the new
                        // staff member before this screen closes.
                        EventBus.getDefault().post(IntEvent(0))
                        ARouter.getInstance().build("/helperPos/myStaff").navigation()
                        // Finishing removes this screen from the back stack, so going back from
                        // the staff list does not return to a submitted form.
                        finish()
                    }
                }

                override fun onError(ex: Throwable) {
                    hideLoading()
                    super.onError(ex)
                }
            }
        )
    }

    /**
     * Drives the resend label from the tick number: the label shows 60 minus the current tick.
     */
    private fun startCountDown() {
        CountDownUtils.countDown(1000, object : CountDownUtils.CountDownListener {
            override fun onSubscribe(disposable: Disposable) {
                timerDisposable = disposable
            }

            override fun onTick(number: Long) {
                Logger.d("=== number %s", number)
                // For example, tick 15 shows "(45)" in the label.
                findViewById<TextView>(R.id.tvCode)?.text = "重新发送(" + (60 - number) + ")"
                // At tick 60 the label loses its counter, the timer is disposed and the label
                // becomes clickable again. The null check means this only happens once onSubscribe
                // has stored the handle.
                if (number == 60L && null != timerDisposable) {
                    findViewById<TextView>(R.id.tvCode).text = "重新发送"
                    timerDisposable?.dispose()
                    findViewById<TextView>(R.id.tvCode).isClickable = true
                }
            }
        })
    }

    /**
     * The callback only stores the protocol entry; nothing else waits on it.
     */
    private fun fetchStaticCommonBean() {
        StaticResourcesLoader.loadStaticResources(
            object : StaticResourcesLoader.StaticResourcesCallback {
                override fun onResourcesReady(staticResourceHolder: StaticResourceHolder) {
                    staticCommonBean = staticResourceHolder.helperProtocol
                }
            }
        )
    }

    /**
     * Dispatches by view id. Ids not listed here are ignored.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.tvCode -> requestSmsCode()
            R.id.btOpen -> submitOpenStaff()
            R.id.tvRegister -> {
                // Falls back to empty path and title when the protocol entry has not loaded yet.
                ARouter.getInstance().build("/business/commonWeb")
                    .withString("path", staticCommonBean?.svalue ?: "")
                    .withString("title", staticCommonBean?.remark ?: "")
                    .navigation()
            }
        }
    }
}
