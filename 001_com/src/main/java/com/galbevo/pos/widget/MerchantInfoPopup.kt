/*
 * Shows a bottom sheet with read-only details of one merchant, taken from the bean given at
 * construction, and lets the user copy the serial number or the channel merchant number to the
 * clipboard. All text views are filled once in initViews during construction, so later changes to
 * the bean are not shown. Clicks on the close button and the two copy buttons all go to onClick,
 * which writes through the injected ClipboardManager.
 */
package com.galbevo.pos.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantDetailBean
import razerdp.basepopup.BasePopupWindow

class MerchantInfoPopup(
    context: Context,
    private val merchantDetail: MerchantDetailBean,
    private val clipboardManager: ClipboardManager
) : BasePopupWindow(context), View.OnClickListener {

    lateinit var productNameView: TextView
    lateinit var activeStatusView: TextView
    lateinit var regTimeView: TextView
    lateinit var snView: TextView
    lateinit var merRemarkView: TextView
    lateinit var merchantTypeView: TextView
    lateinit var channelMerNoLayout: RelativeLayout
    lateinit var channelMerNoView: TextView

    init {
        setPopupGravity(Gravity.BOTTOM)
        initViews()
    }

    /**
     * Maps an empty string to a fixed placeholder text so that blank remark or type fields still
     * show something. Any other value is returned unchanged.
     */
    fun textOrDefault(s: String): String {
        return if (TextUtils.isEmpty(s)) "无" else s
    }

    fun initViews() {
        productNameView = findViewById(R.id.tvProductName)
        activeStatusView = findViewById(R.id.tvActiveStatus)
        regTimeView = findViewById(R.id.tvRegTime)
        snView = findViewById(R.id.tvSn)
        merRemarkView = findViewById(R.id.tvMerRemark)
        merchantTypeView = findViewById(R.id.tvMerchantTypeMsg)
        channelMerNoLayout = findViewById(R.id.rlChannelMerNo)
        channelMerNoView = findViewById(R.id.tvChannelMerNo)
        findViewById<View>(R.id.ivCancel).setOnClickListener(this)
        findViewById<View>(R.id.flCopyChannelMerNo).setOnClickListener(this)
        findViewById<View>(R.id.flCopySn).setOnClickListener(this)
        productNameView.text = merchantDetail.productTypeMsg
        activeStatusView.text = merchantDetail.activeStatusMsg
        regTimeView.text = merchantDetail.regTime
        snView.text = merchantDetail.snNo
        merRemarkView.text = textOrDefault(merchantDetail.merRemark)
        merchantTypeView.text = textOrDefault(merchantDetail.merchantTypeMsg)
        // Product type 5 has no channel merchant number
        if (merchantDetail.productType != 5) {
            // This is the only place the row is made visible. For product type 5 the row keeps
            // whatever visibility the layout declares, and channelMerNo is never written into it.
            channelMerNoLayout.visibility = View.VISIBLE
            channelMerNoView.text = merchantDetail.channelMerNo
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_popup_merchant_info)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivCancel -> {
                dismiss()
            }
            R.id.flCopyChannelMerNo -> {
                // Each copy puts the bean's value into the clipboard under the label "text" and
                // shows the same toast. The popup stays open after copying.
                val data = ClipData.newPlainText("text", merchantDetail.channelMerNo)
                clipboardManager.setPrimaryClip(data)
                ToastUtil.showLong("复制成功")
            }
            R.id.flCopySn -> {
                val data = ClipData.newPlainText("text", merchantDetail.snNo)
                clipboardManager.setPrimaryClip(data)
                ToastUtil.showLong("复制成功")
            }
            else -> {
            }
        }
    }
}
