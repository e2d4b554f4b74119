/*
 * Shows the detail of one silent merchant. The MerchantListBean passed in the "bean" extra
 * supplies merNo and productType for the detail request, and a successful response is bound to the
 * views. Copy buttons put the displayed SN or merchant number on the clipboard, while the call
 * button dials the mobile number from the intent bean, not from the response. onCreate must set
 * the content view before initView, because the request callbacks and listeners use the layout's
 * views.
 */
package com.galbevo.pos.ui.merchant

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.pos.ProductRegistry
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.net.PosApiProvider
import kotlinx.android.synthetic.main.pos_activity_silent_merchant_detail.*

class SilentMerchantDetailActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    // Read from the intent in initView; if the extra is missing it stays null and the request
    // falls back to "0" values.
    var merchant: MerchantListBean? = null
    // Looked up lazily, on the first copy.
    private val clipboardManager by lazy { getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }

    private fun loadDetail() {
        val map = hashMapOf<String, Any>()
        map.put("", merchant?.merNo ?: "0")
        map.put("productType", merchant?.productType ?: "0")
        showLoading()
        val observable = PosApiProvider.getApi().silentMerchantDetail(EncryptedRequestBuilder.buildRequestBody(map))
        observable.request(this, object : BaseObserver<ResponseInfo<MerchantListBean>>() {
            override fun onNext(t: ResponseInfo<MerchantListBean>) {
                hideLoading()
                // A non-success result leaves the views with their layout defaults.
                if (t.isSuccessResult()) {
                    val bean = t.getData()
                    bindMerchant(bean)
                }
            }

            override fun onError(e: Throwable) {
                hideLoading()
                // Passed on so the base observer's error handling still runs after the loading
                // indicator is hidden.
                super.onError(e)
            }
        })
    }

    private fun bindMerchant(bean: MerchantListBean?) {
        // A null bean binds nothing. In the string templates below, a null property is shown as
        // the text null.
        bean?.apply {
            tvDay.text = "${this.dayNum}"
            // The product icon is chosen by productType through ProductRegistry.
            val icon = ProductRegistry.select(this.productType).getIconRes()
            ivProductIcon.setImageResource(icon)
            tvMerchantName.text = "${this.merRealName}"
            tvProductName.text = "${this.productTypeMsg}"
            tvHistoryTradeAmt.text = CommonUtil.formatMoneyLong(this.hisTradeAmt).toString()
            tvBindProduct.text = "${this.productTypeMsg}"
            // Reformats a yyyy-MM-dd HH:mm:ss register time to its date part only.
            tvRegisterTime.text = "${DateUtil.convertDateFormat(this.regTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")}"
            tvSn.text = "${this.snNo}"
            tvMerNo.text = "${this.merNo}"
            // The device rate row is hidden when there is no rate name, so no blank row is shown.
            if (this.rateName.isNullOrEmpty()){
                rlDeviceRate.visibility = View.GONE
            }else{
                rlDeviceRate.visibility = View.VISIBLE
                tvDeviceRate.text = "${this.rateName}"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_silent_merchant_detail)
        setupNavigationBar(true, "")
        setTransparentStatusBar(false)
        // The status bar is transparent, so this spacer is sized to the real status bar height to
        // keep content below it.
        vStatusBar.layoutParams.height = DensityUtil.getStatusBarHeight()
        initView()
    }

    private fun initView() {
        merchant = intent.getSerializableExtra("bean") as MerchantListBean?
        loadDetail()
        setListener()
    }

    private fun setListener() {
        tvCopySn.setOnClickListener(this)
        tvCall.setOnClickListener(this)
        tvCopyId.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvCopySn -> {
                // Copies the shown text, so before the detail arrives this is the layout's default
                // text.
                val sn = tvSn.text.toString().trim()
                copyToClipboard(sn)
            }
            R.id.tvCopyId -> {
                val id = tvMerNo.text.toString().trim()
                copyToClipboard(id)
            }
            // The number comes from the intent bean; if merchant or merMobile is null the template
            // passes the text null to dial.
            R.id.tvCall -> {
                // 立即拨号
                CommonUtil.dial("${merchant?.merMobile}", this)
            }
        }
    }

    private fun copyToClipboard(text: String) {
        // "text" is the clip's label; the copied content is the trimmed view text.
        val data = ClipData.newPlainText("text", text)
        clipboardManager.setPrimaryClip(data)
        ToastUtil.showShort("")
    }
}
