/*
 * Shows a bottom popup that warns about account cancellation, sends an SMS code on request and
 * collects a six-digit code from an on-screen keyboard. showVerify fills in the phone text, clears
 * earlier input, stores the callback and opens the popup. Key presses feed inputString, whose
 * observer caps it at six characters and mirrors it into six boxes, and the confirm button hands a
 * complete code to completeCallback. Tapping the idle time label requests a code, and success
 * starts a countdown that stops at 60 seconds or on dismiss.
 */
package com.galbevo.commonbusiness.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CountDownUtils
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.R
import com.galbevo.commonbusiness.entity.CodeRebackBean
import com.galbevo.commonbusiness.net.BusinessApiHolder
import io.reactivex.disposables.Disposable
import razerdp.basepopup.BasePopupWindow
import java.util.HashMap
import kotlin.properties.Delegates

/**
 * 短信验证对话框
 */
class MessageVerifyPopup(context: Context) : BasePopupWindow(context) {

    private val closeButton = findViewById<ImageView>(R.id.ivClose)
    private val sureButton = findViewById<TextView>(R.id.tvSure)
    val timeText = findViewById<TextView>(R.id.tvTime)
    private val phoneText = findViewById<TextView>(R.id.tvPhoneNum)
    private val pwdLayout = findViewById<LinearLayout>(R.id.llPwd)
    private val keyBoard = findViewById<KeyBoardPwdView>(R.id.keyBoard)

    var completeCallback: ((String) -> Unit)? = null
        private set
    private var timerDisposable: Disposable? = null
    /**
     * A seventh character is undone by assigning the old value back, which runs this observer
     * again with that value and redraws the boxes, so typing after '123456' leaves '123456'.
     */
    var inputString: String by Delegates.observable("") { prop, oldValue, newValue ->
        if (newValue.length >= 7) {
            inputString = oldValue
            return@observable
        }
        refreshCodeViews(newValue)
    }

    init {
        // 底部对齐
        setPopupGravity(Gravity.BOTTOM)
        setOutSideDismiss(false)

        bindListeners()
    }

    private fun bindListeners() {
        closeButton.setOnClickListener { dismiss() }
        keyBoard.setKeyBoardClickListener(object : PositionCallback {
            override fun onPositionChanged(position: Int) {
                // -1 is the delete key, which does nothing on empty input; any other position is
                // appended as its decimal text.
                if (position != -1) {
                    inputString += position.toString()
                } else {
                    if (inputString.isNotEmpty()) {
                        inputString = inputString.dropLast(1)
                    }
                }
            }
        })
        sureButton.setOnClickListener {
            // The popup stays open after a valid code is passed on; closing it is left to the
            // callback.
            if (inputString.length != 6) {
                ToastUtil.showShort("请输入正确的短信验证码")
                return@setOnClickListener
            }
            completeCallback?.invoke(inputString)
        }
        timeText.setOnClickListener {
            // The label text doubles as state: while it shows the countdown, taps are ignored.
            if ("获取验证码" == timeText.text.toString()) {
                sendCodeRequest()
            }
        }
    }

    /**
     * Each of the first six children of pwdLayout must be a TextView; '42' puts 4 and 2 in boxes 0
     * and 1 and blanks boxes 2 to 5.
     */
    private fun refreshCodeViews(length: String) {
        for (index in 0..5) {
            val textView = pwdLayout.getChildAt(index) as TextView
            if (length.length > index) {
                textView.text = length[index].toString()
            } else {
                textView.text = null
            }
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.business_popup_message_verify)
    }

    /**
     * Returns the label to its idle text and color and stops the countdown so the next showing
     * starts fresh; the typed code is reset by showVerify instead.
     */
    override fun onDismiss() {
        super.onDismiss()
        timeText.text = "获取验证码"
        timeText.setTextColor(ContextCompat.getColor(context, R.color.common_blue))
        timerDisposable?.dispose()
    }

    fun showVerify(phone: String, callBack: ((String) -> Unit)?) {
        val content = "注销成功后，您在平台的所有权益将一并失效。为了保障您的账户安全，该操作需短信确认，验证码会发送至手机号：<span style='color:#FF9500;'>$phone</span>"
        phoneText.text = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT)
        inputString = ""
        completeCallback = callBack
        showPopupWindow()
    }

    private fun sendCodeRequest() {
        // Throws ClassCastException unless the popup was built with a BaseActivity context, which
        // supplies the loading indicator and is passed to request.
        val activity = context as BaseActivity<*>
        val params = HashMap<String, Any>()
        params["codeType"] = 13
        activity.showLoading()
        BusinessApiHolder.getApi().cancelMobile(EncryptedRequestBuilder.buildRequestBody(params)).request(activity, object :
            BaseObserver<ResponseInfo<CodeRebackBean>>() {
            override fun onNext(t: ResponseInfo<CodeRebackBean>) {
                activity.hideLoading()
                // Only a successful result starts the countdown; otherwise the label stays idle so
                // the user can tap again.
                if (t.isSuccessResult()) {
                    startCountdown()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                activity.hideLoading()
            }
        })
    }

    private fun startCountdown() {
        CountDownUtils.countDown(1000L, object : CountDownUtils.CountDownListener {
            // sec counts elapsed seconds: at 15 the label shows 45 seconds left; at 60 the label
            // and color go back to idle and the subscription is disposed.
            override fun onTick(sec: Long) {
                if (timeText != null) {
                    timeText.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFCCCCCC))
                    timeText.text = "${60 - sec}s后重新获取"
                }
                if (sec == 60L) {
                    if (timerDisposable != null) {
                        timeText.text = "获取验证码"
                        timeText.setTextColor(ContextCompat.getColor(context, R.color.common_blue))
                        timerDisposable?.dispose()
                    }
                }
            }

            // The handle is kept so onDismiss and the 60-second tick can stop the countdown.
            override fun onSubscribe(d: Disposable) {
                timerDisposable = d
            }
        })
    }
}
