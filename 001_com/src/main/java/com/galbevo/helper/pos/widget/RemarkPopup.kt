/*
 * Bottom-anchored popup that lets the user edit a merchant's remark and send it to the server.
 * setMerchantDetail supplies the merchant and pre-fills the text box, and a text watcher keeps a
 * character counter in step with the box. The confirm button runs submitRemark, which posts the
 * merchant number, product type and text as an encrypted request. On a successful response the
 * registered listener gets the new remark and the popup closes; cancel just closes it.
 */
package com.galbevo.helper.pos.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.MerchantDetailBean
import com.galbevo.helper.pos.net.PosServiceProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import razerdp.basepopup.BasePopupWindow

class RemarkPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    private var merchantDetail: MerchantDetailBean? = null
    private var listener: OnRemarkSubmitListener? = null
    lateinit var etContent: EditText
    lateinit var tvWord: TextView

    /**
     * The two views are looked up before initViews because the watcher that initViews installs
     * reads etContent and writes to tvWord.
     */
    init {
        setPopupGravity(Gravity.BOTTOM)
        etContent = findViewById(R.id.etContent)
        tvWord = findViewById(R.id.tvWord)
        initViews()
    }

    private fun initViews() {
        findViewById<View>(R.id.ivCancel).setOnClickListener(this)
        findViewById<View>(R.id.flSure).setOnClickListener(this)
        etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val length = s.toString().length
                // Counts the UTF-16 chars of the whole text, so 12 chars give "12/50". The setText
                // in setMerchantDetail also fires this, so the counter matches a pre-filled
                // remark.
                getWordCountView().text = "$length/50"
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.helper_pos_popup_merchant_remark)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivCancel -> {
                dismiss()
            }
            R.id.flSure -> {
                submitRemark()
            }
        }
    }

    private fun submitRemark() {
        val content = etContent.text.toString()
        // The popup's context must be a BaseActivity, or this cast throws. The cast runs before
        // the empty check, so even an empty submit needs it.
        val activity = context as BaseActivity<*>
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showLong("请先填写备注")
            return
        }
        activity.showLoading()
        val map = HashMap<String, Any>().apply {
            // A missing merchant or a missing field is sent as an empty string rather than left
            // out of the map.
            put("merNo", merchantDetail?.merNo ?: "")
            put("productType", merchantDetail?.productType ?: "")
            put("helperDesc", content)
        }
        PosServiceProvider.getService().updateMerchantDesc(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                    override fun onNext(t: ResponseInfo<*>) {
                        activity.hideLoading()
                        // Loading is hidden on both the success and the error path. When the
                        // result is not a success, the popup stays open and the listener is not
                        // called.
                        if (t.isSuccessResult) {
                            listener?.onRemarkSaved(content)
                            ToastUtil.showLong("提交成功")
                            dismiss()
                        }
                    }

                    override fun onError(e: Throwable) {
                        activity.hideLoading()
                        super.onError(e)
                    }
                })
    }

    fun setMerchantDetail(value: MerchantDetailBean?) {
        merchantDetail = value
        etContent.setText(merchantDetail?.remark ?: "")
    }

    fun setListener(listener: RemarkPopup.OnRemarkSubmitListener?) {
        this.listener = listener
    }

    fun getListener() = listener

    fun getWordCountView() = tvWord

    interface OnRemarkSubmitListener {
        fun onRemarkSaved(remark: String)
    }

}
