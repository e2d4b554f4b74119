/*
 * Shows a centered confirm dialog for switching a merchant. showMerchant stores the merchant and a
 * result callback, then opens the popup. Submit sends an encrypted change request built from the
 * merchant's fields and dismisses at once. When the response arrives, it hides the host activity's
 * loading indicator, toasts the server message and, only on success, passes the response code and
 * merchant to the callback. The popup must be created with a ModifyMerchantActivity context,
 * because submit casts to it.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.ui.merchant.ModifyMerchantActivity
import razerdp.basepopup.BasePopupWindow

class ChangeMerchantPopup(context: Context) : BasePopupWindow(context) {

    private val cancelButton: TextView = findViewById(R.id.tvCancel)
    private val submitButton: TextView = findViewById(R.id.tvSubmit)
    private var merchant: MerchantListBean? = null
    /**
     * Receives the server response code and the merchant that was submitted; when null, a
     * successful change is only toasted.
     */
    private var callback: ((Int?, MerchantListBean) -> Unit)? = null

    init {
        setPopupGravity(Gravity.CENTER)
        bindClicks()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_change_merchant_popup)
    }

    private fun bindClicks() {
        cancelButton.setOnClickListener { dismiss() }
        submitButton.setOnClickListener {
            submitChange()
            dismiss()
        }
    }

    private fun submitChange() {
        // Guards against submit before showMerchant; the toast is shown and no request or loading
        // indicator starts.
        if (merchant == null) {
            ToastUtil.showShort("商户信息异常")
            return
        }
        // Throws ClassCastException if the popup was built with any other context, before any
        // loading UI appears.
        val activity = context as ModifyMerchantActivity
        val params = HashMap<String, Any>().apply {
            merchant?.let {
                put("productType", it.productType)
                put("snNo", it.kqSnNo)
                put("merName", it.merName)
                put("kqMerNo", it.kqMerNo)
                put("merNo", it.merNo)
            }
        }
        activity.showLoading()
        PosApiProvider.getApi().changeMerchant(EncryptedRequestBuilder.buildRequestBody(params))
            .request(activity, object : BaseObserver<ResponseInfo<*>>() {
                override fun onNext(t: ResponseInfo<*>) {
                    activity.hideLoading()
                    if (t.isSuccessResult) {
                        callback?.invoke(t.code, merchant!!)
                    }
                    ToastUtil.showLong(t.msg)
                }

                // Hides the loading indicator before the base observer handles the error, so a
                // failed request never leaves it spinning.
                override fun onError(e: Throwable) {
                    activity.hideLoading()
                    super.onError(e)
                }
            })
    }

    /**
     * Call this before the user can submit; calling it again replaces both the merchant and the
     * callback.
     */
    fun showMerchant(data: MerchantListBean, cb: ((Int?, MerchantListBean) -> Unit)?) {
        merchant = data
        callback = cb
        showPopupWindow()
    }

}
