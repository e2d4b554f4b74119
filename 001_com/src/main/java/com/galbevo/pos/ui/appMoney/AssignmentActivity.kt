/*
 * Transfers part of the integral balance to a partner chosen from a popup. The balance comes from
 * the `beansNum` extra, and a text watcher keeps the entered amount at or below it. `tvSure`
 * validates the amount and the selected partner, then calls `transferToBuddy`. On success it posts
 * `PayloadEvent(100)`, sets `RESULT_OK` and finishes, which the calling screen uses as its signal
 * to refresh.
 */
package com.galbevo.pos.ui.appMoney

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.event.PayloadEvent
import com.galbevo.pos.R
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.AssignmentMerchantPopup
import kotlinx.android.synthetic.main.pos_activity_assignment.*
import org.greenrobot.eventbus.EventBus

/**
 * desc   : 合豆转让
 */
class AssignmentActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    /**
     * Upper limit for a transfer, read from the `beansNum` extra; it is 0 if the extra is absent.
     */
    private var beansNum: Long = 0

    private val selector: AssignmentMerchantPopup by lazy {
        AssignmentMerchantPopup(this)
    }

    // 选中的服务商
    private var selectedPartner: PartnerInfoBean? = null

    private fun initView() {
        beansNum = intent.getLongExtra("beansNum", 0)
        tvCanUseNum.text = "可转让合豆：${beansNum}个"

        etAssignmentNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(etAssignmentNum.text.toString())) {
                    // Clamps oversized input. Example: with `beansNum` 50, typing 75 replaces the
                    // text with "50" and moves the cursor to the end. The `setText` call fires
                    // this watcher again, but 50 is not greater than 50, so it does not recurse
                    // further.
                    if (etAssignmentNum.text.toString().toLong() > beansNum) {
                        etAssignmentNum.setText(beansNum.toString())
                        etAssignmentNum.setSelection(etAssignmentNum.text.length)
                    }
                    // Alpha only changes the button's look; `tvSure` stays clickable, and
                    // `validateInput` is what actually blocks empty input.
                    tvSure.alpha = 1f
                } else {
                    tvSure.alpha = 0.4f
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    // 验证
    private fun validateInput(): Boolean {
        if (TextUtils.isEmpty(etAssignmentNum.text.toString())) {
            ToastUtil.showShort("请输入转让合豆数量")
            return false
        }

        // Inputs such as "0" or "00" both parse to 0 and are rejected here.
        if (0L == etAssignmentNum.text.toString().toLong()) {
            ToastUtil.showShort("转让数量不能为0")
            return false
        }

        if (selectedPartner == null) {
            ToastUtil.showShort("请选择转让的服务商")
            return false
        }

        return true
    }

    // 提交转让
    private fun submitAssignment() {
        if (!validateInput()) return

        val map: HashMap<String, Any> = HashMap()
        map["integral"] = etAssignmentNum.text.toString().toLong()
        // The `0` fallback is not reached in practice, because `validateInput` has already
        // rejected a null partner.
        map["transferBuddyNo"] = selectedPartner?.buddyNo ?: 0

        showLoading()

        PosApiProvider.getApi().transferToBuddy(EncryptedRequestBuilder.buildRequestBody(map)).request(this, object : BaseObserver<ResponseInfo<*>>() {
            override fun onNext(t: ResponseInfo<*>) {
                // Loading is hidden on both the success and error paths; on a non-success result
                // the screen stays open so the user can retry.
                hideLoading()
                if (t.isSuccessResult()) {
                    EventBus.getDefault().post(PayloadEvent(100))
                    ToastUtil.showShort(t.msg)


                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            override fun onError(e: Throwable) {
                hideLoading()
                super.onError(e)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_assignment)
        setupNavigationBar(true, "合豆转让")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llSelectMerchant -> {
                // The popup receives the current selection, and its callback updates both the
                // stored partner and the label showing the partner's name and number.
                selector.showWithSelection(selectedPartner) { partner ->
                    selectedPartner = partner
                    tvMerchantName.text = "${partner.buddyName}    ${partner.buddyNo}"
                }
            }
            R.id.tvAll -> {
                etAssignmentNum.setText(beansNum.toString())
                etAssignmentNum.setSelection(etAssignmentNum.text.length)
            }
            R.id.tvSure -> {
                submitAssignment()
            }
        }
    }

}
