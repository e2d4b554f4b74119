/*
 * Bottom popup for refusing a work order with a typed reason; tapping outside closes it.
 * setRecordId must supply the record before submitting, and the confirm button, dimmed and made
 * unclickable whenever the reason box is emptied, posts the record id and trimmed reason to
 * postToOrderRefuse, then on success posts an EventCount and closes.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.pos.R
import com.galbevo.pos.event.EventCount
import com.galbevo.pos.net.PosApiProvider
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

class WorkOrderRefusePopup(context: Context) : BasePopupWindow(context) {

    private val tvSure: TextView = findViewById(R.id.tvSure)
    private val ivClose: ImageView = findViewById(R.id.ivClose)
    private val etReason: EditText = findViewById(R.id.etReason)
    private var recordId: String = ""

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_popup_work_order_refuse)
    }

    init {
        popupGravity = Gravity.BOTTOM
        isOutSideDismiss = true

        initListeners()
    }

    private fun initListeners() {
        ivClose.setOnClickListener {
            dismiss()
        }
        tvSure.setOnClickListener {
            submitRefusal()
            // Dismissal does not wait for the response; the success path dismisses again.
            dismiss()
        }
        etReason.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs only on edits, so before the first change the button's state is whatever
                // the layout sets; whitespace alone re-enables it, though the reason is sent
                // trimmed.
                if (s.toString().isEmpty()) {
                    tvSure.alpha = 0.3f
                    // Clearing isClickable stops taps from reaching the submit listener; this
                    // holds because the listener was attached earlier, as setOnClickListener turns
                    // clickable back on.
                    tvSure.isClickable = false
                } else {
                    tvSure.alpha = 1f
                    tvSure.isClickable = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun submitRefusal() {
        val activity = context as BaseActivity<*>
        val param = HashMap<String, Any>()
        param["renewRecNo"] = recordId
        param["remark"] = etReason.text.toString().trim()
        activity.showLoading()
        val api = PosApiProvider.getApi().postToOrderRefuse(EncryptedRequestBuilder.buildRequestBody(param))
        api.request(activity, object : BaseObserver<ResponseInfo<*>>() {
            override fun onNext(t: ResponseInfo<*>) {
                activity.hideLoading()
                if (t.isSuccessResult) {
                    EventBus.getDefault().post(EventCount(0))
                    ToastUtil.showLong("审批成功")
                    dismiss()
                }
            }

            override fun onError(e: Throwable) {
                activity.hideLoading()
                super.onError(e)
            }
        })
    }

    /**
     * Blank until called; a refusal sent before this carries an empty renewRecNo.
     */
    fun setRecordId(id: String) {
        this.recordId = id
    }
}
