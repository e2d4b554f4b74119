/*
 * Lets the user edit a merchant's remark in a bottom sheet and submit it to the server.
 * setMerchantDetail pre-fills the editor and supplies the merchant number and product type sent
 * with the request, while a text watcher keeps a character counter current. On confirm,
 * submitRemark posts an encrypted request on an IO thread and handles the reply on the main
 * thread. On success it notifies the RemarkListener and then closes.
 */
package com.galbevo.pos.widget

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
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantDetailBean
import com.galbevo.pos.net.PosApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import razerdp.basepopup.BasePopupWindow

class MerchantRemarkPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    private var listener: RemarkListener? = null
    private var merchantDetail: MerchantDetailBean? = null
    private lateinit var wordCountView: TextView
    private lateinit var editText: EditText

    init {
        setPopupGravity(Gravity.BOTTOM)
        // The views are looked up here, before initView runs, because the listeners that initView
        // installs read editText and wordCountView.
        editText = findViewById(R.id.etContent)
        wordCountView = findViewById(R.id.tvWord)
        initView()
    }

    fun submitRemark() {
        val buddyDesc = editText.text.toString()
        // The popup must be built with a BaseActivity context, because this cast throws otherwise.
        // The activity supplies the loading indicator.
        val activity = context as BaseActivity<*>
        if (TextUtils.isEmpty(buddyDesc)) {
            ToastUtil.showLong("请先填写备注")
            return
        }
        activity.showLoading()
        val map = HashMap<String, Any>()
        // If no merchant detail was set, both merNo and productType are sent as empty strings.
        val merNo = merchantDetail?.merNo ?: ""
        map["merNo"] = merNo
        map["productType"] = merchantDetail?.productType ?: ""
        map["buddyDesc"] = buddyDesc
        PosApiProvider.getApi().modifyMerchantRemark(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                override fun onNext(t: ResponseInfo<*>) {
                    activity.hideLoading()
                    // When the result is not a success, the loading indicator is already hidden
                    // but the popup stays open with the text kept.
                    if (t.isSuccessResult) {
                        listener?.onRemarkSubmitted(buddyDesc)
                        ToastUtil.showLong("提交成功")
                        // Qualified so the popup's dismiss() is called, not a member of the anonymous
                        // observer.
                        this@MerchantRemarkPopup.dismiss()
                    }
                }

                override fun onError(e: Throwable) {
                    // The loading indicator is hidden first so that a failed request does not
                    // leave it showing. BaseObserver then handles the error.
                    activity.hideLoading()
                    super.onError(e)
                }
            })
    }

    fun initView() {
        initListeners()
    }

    fun initListeners() {
        findViewById<View>(R.id.ivCancel).setOnClickListener(this)
        findViewById<View>(R.id.flSure).setOnClickListener(this)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                val length = editable.toString().length
                // Shows the current character count against 50, for example "12/50" after twelve
                // characters. This watcher only reports the count.
                wordCountView.text = "$length/50"
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    fun setMerchantDetail(merchantDetail: MerchantDetailBean?) {
        this.merchantDetail = merchantDetail
        // Setting the text fires the watcher, so the counter matches the pre-filled remark. A null
        // detail or a null remark clears the field.
        editText.setText(merchantDetail?.buddyDesc ?: "")
    }

    fun setListener(listener: RemarkListener?) {
        this.listener = listener
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_popup_merchant_remark)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivCancel -> {
                dismiss()
            }
            R.id.flSure -> {
                submitRemark()
            }
            else -> {
            }
        }
    }

    interface RemarkListener {
        fun onRemarkSubmitted(remark: String)
    }
}
