/*
 * Runs a six-digit payment password entry screen for three flows chosen by the "type" extra:
 * first-time setting, changing, and resetting after a forgotten password. Key presses from
 * KeyBoardPopup arrive in onPositionChanged and edit inputPwd. The delegate behind inputPwd
 * redraws the six dots and, once six digits are present, hands the entry to handlePwdInput.
 * handlePwdInput moves pwdStatus along the PwdStatus steps and stores each entry in payPwd,
 * confirmPwd or newPwdConfirm. At the last step of a flow it sends those entries to the server,
 * and refreshTip clears the entry and the fields of the current and later steps before showing
 * that step's prompt.
 */
package com.galbevo.union.ui.my

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbusiness.event.PayloadEvent
import com.galbevo.commonbusiness.widget.KeyBoardPopup
import com.galbevo.commonbusiness.widget.PositionCallback
import com.galbevo.union.R
import com.galbevo.union.net.ApiManager
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_pay_pwd.*
import org.greenrobot.eventbus.EventBus
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

@Route(path = "/hclm/payPwd")
class PayPwdActivity : BaseActivity<BasePresenter>(), PositionCallback {

    /**
     * Steps of the three flows: pwdType 0 uses the SET_ values, 1 the MODIFY_ values and 2 the
     * FORGET_ values, each walked in declaration order.
     */
    enum class PwdStatus{
        SET_STEP_ONE,//第一步0
        SET_STEP_TWO,//第二步1
        MODIFY_STEP_ONE,//修改支付密码 输入原支付密码 2
        MODIFY_STEP_TWO,//第一次设置新密码 3
        MODIFY_STEP_THREE,//第二次确认新密码 4
        FORGET_STEP_ONE,//第一次设置 新密码 5
        FORGET_STEP_TWO//第二次设置 确认密码 6
    }
    /**
     * Property delegate behind inputPwd; it keeps a reference to the activity so that each
     * assignment can update the dots and drive the step logic.
     */
    private class PwdChangeObserver(val activity: PayPwdActivity, initialValue: String)
        : ObservableProperty<String>(initialValue){
        override fun afterChange(property: KProperty<*>,
                                 oldValue: String,
                                 newValue: String) {
            Logger.d("=== 密码变化 oldLength:${oldValue.length} newLength:${newValue.length}")
            val length = newValue.length
            // More than six characters resets the entry to empty; that assignment runs afterChange
            // again with length 0, which hides every dot.
            if (length > 6) {
                activity.inputPwd = ""
            }else {
                activity.setDotsVisible(length)
                // Exactly six digits completes an entry, e.g. going from "12345" to "123456" shows
                // all six dots and then calls handlePwdInput("123456"). Steps that advance call
                // refreshTip, which sets inputPwd to "" and so re-enters this delegate before the
                // outer call returns.
                if (length == 6) {
                    activity.handlePwdInput(newValue)
                }
            }
        }

    }
    /**
     * Read from the "type" extra in init and not changed afterwards.
     */
    private var pwdType = 0//0 设置密码，1 修改密码，2忘记密码

    /**
     * Current step; lateinit because init assigns it only for type 0, 1 or 2, while handlePwdInput
     * and refreshTip read it.
     */
    private lateinit var pwdStatus: PwdStatus
    /**
     * First entry of a flow: the new password when setting or resetting, the old password when
     * changing.
     */
    private var payPwd = ""
    /**
     * Second entry: the repeated password when setting or resetting, the first new password when
     * changing.
     */
    private var confirmPwd = ""
    //第二次确认密码
    private var newPwdConfirm = ""
    /**
     * Delegate instance kept in its own field so inputPwd can be declared with by; it starts
     * empty.
     */
    private val inputPwdDelegate = PwdChangeObserver(this, "")
    private var inputPwd:String by inputPwdDelegate
    private lateinit var keyboard: KeyBoardPopup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_pwd)
        setStatusBarColor2(R.color.white, true)
        init()
    }

    /**
     * pwdStatus is assigned before the keyboard listener is registered, so key input cannot reach
     * handlePwdInput while the step is still unset.
     */
    private fun init() {
        pwdType = intent.getIntExtra("type", 0)
        when(pwdType) {
            0 -> {
                setupNavigationBar(true, "设置支付密码")
                tvTip.text = "为了您的支付安全，请优先设置 6位数字支付密码"

                pwdStatus = PwdStatus.SET_STEP_ONE
            }
            1 -> {
                setupNavigationBar(true, "修改支付密码")
                tvTip.text = "请输入原支付密码，验证身份"

                pwdStatus = PwdStatus.MODIFY_STEP_ONE
            }
            2 -> {
                setupNavigationBar(true, "忘记支付密码")
                tvTip.text = "请重新设置6位支付密码"

                pwdStatus = PwdStatus.FORGET_STEP_ONE
            }
        }
        keyboard = KeyBoardPopup(this)
        keyboard.showPopupWindow()
        keyboard.setKeyBoardListener(this)
    }
    fun onClick(view: View) {
        when(view.id) {
            R.id.tvNext -> {
                // Reopens the keypad only when the popup's isShowing() check is false.
                if (!keyboard.isShowing()) {
                    keyboard.showPopupWindow()
                }
            }
        }
    }

    /**
     * Shows the dot inside each of the six children of llPwd whose index is below filledCount,
     * e.g. filledCount 3 shows dots 0 to 2 and hides 3 to 5. Each child must be a ViewGroup whose
     * first child is the dot.
     */
    fun setDotsVisible(filledCount: Int) {
        for (i in 0..5) {
            if (filledCount > i) {
                (llPwd.getChildAt(i) as ViewGroup).getChildAt(0).visibility = View.VISIBLE
            }else {
                (llPwd.getChildAt(i) as ViewGroup).getChildAt(0).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Clears the current entry first, then resets the stored entries of the current step and of
     * the later steps, so a repeated step starts fresh while earlier entries are kept.
     * FORGET_STEP_TWO only clears the entry and keeps the prompt already shown.
     */
    fun refreshTip() {
        inputPwd = ""
        when(pwdStatus) {

            PwdStatus.SET_STEP_ONE -> {
                tvTip.text = "为了您的支付安全，请优先设置 6位数字支付密码"
                payPwd = ""
                confirmPwd = ""
            }
            PwdStatus.SET_STEP_TWO -> {
                tvTip.text = "请再次输入6位数字支付密码"
                confirmPwd = ""
            }
            PwdStatus.MODIFY_STEP_ONE -> {
                tvTip.text = "请输入原支付密码，验证身份"
                payPwd = ""
                confirmPwd = ""
                newPwdConfirm = ""
            }
            PwdStatus.MODIFY_STEP_TWO -> {
                tvTip.text = "请重新设置6位数字支付密码"
                confirmPwd = ""
                newPwdConfirm = ""
            }
            PwdStatus.MODIFY_STEP_THREE -> {
                tvTip.text = "请再次输入6位数字支付密码"
                newPwdConfirm = ""
            }
            PwdStatus.FORGET_STEP_ONE -> {
                tvTip.text = "请再次输入6位数字支付密码"
                confirmPwd = ""
            }
            else -> {}
        }
    }

    /**
     * Called with a complete six-digit entry. Intermediate steps store it, advance pwdStatus and
     * refresh the prompt. The last step of each flow, and the first step of the change flow, store
     * it and start a server request whose result decides the next step.
     */
    fun handlePwdInput(pwd: String) {
        when(pwdStatus) {
            PwdStatus.SET_STEP_ONE -> {
                payPwd = pwd
                pwdStatus = PwdStatus.SET_STEP_TWO
                refreshTip()
            }
            PwdStatus.SET_STEP_TWO -> {
                confirmPwd = pwd
                setPayPwd()
            }
            PwdStatus.MODIFY_STEP_ONE -> {
                payPwd = pwd
                verifyOldPwd()
            }
            PwdStatus.MODIFY_STEP_TWO -> {
                confirmPwd = pwd
                pwdStatus = PwdStatus.MODIFY_STEP_THREE
                refreshTip()
            }
            PwdStatus.MODIFY_STEP_THREE -> {
                newPwdConfirm = pwd
                modifyPayPwd()
            }
            PwdStatus.FORGET_STEP_ONE -> {
                payPwd = pwd
                pwdStatus = PwdStatus.FORGET_STEP_TWO
                refreshTip()
            }
            PwdStatus.FORGET_STEP_TWO -> {
                confirmPwd = pwd
                resetPayPwd()
            }
        }
    }

    /**
     * Position -1 deletes the last digit and does nothing when the entry is empty. Any other
     * position is appended as its decimal text, e.g. 7 turns "12" into "127", and each assignment
     * goes through the delegate.
     */
    override fun onPositionChanged(position: Int) {
        if (position != -1) {
            inputPwd += "$position"
        }else
        {
            //delete
            if (inputPwd.isNotEmpty()) {
                inputPwd = inputPwd.dropLast(1)
            }
        }
    }

    /**
     * 修改支付密码
     */
    private fun modifyPayPwd() {
        // Sends all three entries of the change flow: the old password plus the new one typed
        // twice.
        val map = HashMap<String, Any?>()
        map["oldPayPwd"] = payPwd
        map["newPayPwd"] = confirmPwd
        map["newPayPwd2"] = newPwdConfirm

        showLoading()
        ApiManager.getBusinessApi().updatePayPwd(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                    override fun onNext(info: ResponseInfo<*>) {
                        hideLoading()
                        if (info.isSuccessResult) {
                            showToast("修改支付密码成功")
                            finish()
                        }else if (info.code == 500028) {
                            pwdStatus = PwdStatus.MODIFY_STEP_TWO
                            refreshTip()
                        }else {
                            // Any other unsuccessful result only clears the current entry and
                            // leaves pwdStatus at MODIFY_STEP_THREE, so only the confirmation is
                            // typed again.
                            inputPwd = ""
                        }
                    }
                    override fun onError(e: Throwable) {
                        hideLoading()
                    }
                })
    }

    /**
     * 验证原支付密码
     */
    private fun verifyOldPwd() {
        val map = HashMap<String, Any?>()
        map["payPwd"] = payPwd

        showLoading()
        ApiManager.getBusinessApi().checkPayPwd(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                    override fun onNext(info: ResponseInfo<*>) {
                        hideLoading()
                        // On success the old password stays in payPwd for modifyPayPwd to send
                        // later. Otherwise the entry is cleared and the step stays
                        // MODIFY_STEP_ONE.
                        if (info.isSuccessResult) {
                            showToast("验证成功")
                            pwdStatus = PwdStatus.MODIFY_STEP_TWO
                            refreshTip()
                        }else {
                            inputPwd = ""
                        }
                    }
                    override fun onError(e: Throwable) {
                        hideLoading()
                    }
                })
    }

    /**
     * 忘记时设置支付密码
     */
    private fun resetPayPwd() {
        showLoading()
        val map = HashMap<String, Any?>()
        // The identity fields come from intent extras, and a missing extra is sent as an empty
        // string; the idNo extra is sent under the key idcard.
        map["loginName"] = intent.getStringExtra("loginName") ?: ""
        map["username"] = intent.getStringExtra("username") ?: ""
        map["idcard"] = intent.getStringExtra("idNo") ?: ""
        map["payPwd"] = payPwd
        map["payPwd2"] = confirmPwd
        ApiManager.getBusinessApi().resetPayPwd(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                    override fun onNext(info: ResponseInfo<*>) {
                        hideLoading()
                        if (info.isSuccessResult) {
                            showToast("重置支付密码成功")
                            // PayloadEvent(0) is posted after a successful reset and after a
                            // successful first setting, but not after a change.
                            EventBus.getDefault().post(PayloadEvent(0))
                            finish()
                        }else {
                            inputPwd = ""
                        }
                    }
                    override fun onError(e: Throwable) {
                        hideLoading()
                    }
                })
    }

    /**
     * Sends the two entries of the set flow; on success it shows a toast, posts PayloadEvent(0)
     * and closes, as resetPayPwd does.
     */
    private fun setPayPwd() {
        showLoading()
        val map = HashMap<String, Any?>()
        map["payPwd"] = payPwd
        map["payPwd2"] = confirmPwd
        ApiManager.getBusinessApi().setPayPwd(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                    override fun onNext(info: ResponseInfo<*>) {
                        hideLoading()
                        if (info.isSuccessResult) {
                            showToast("设置支付密码成功")
                            EventBus.getDefault().post(PayloadEvent(0))
                            finish()
                        }
                    }
                    override fun onError(e: Throwable) {
                        hideLoading()
                    }
                })
    }
}
