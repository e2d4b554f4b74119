/*
 * Screen for looking up a device by its SN, either typed or scanned, and showing its details. The
 * search field's watcher toggles the query button and the clear icon. A query sends the trimmed SN
 * through the encrypted request builder; a successful, non-null result fills the detail views and
 * swaps llMain for llResultView. Scanning depends on a stored permission state under
 * PERMISSION_PRIVACY_5, which moves between a privacy popup, a runtime permission request and a
 * one-time denial tip. A scan returns through onActivityResult with request code 100 and its text
 * is written into the search field.
 */
package com.galbevo.union.ui.worktool

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbase.widget.popup.PermissionTipHelper
import com.galbevo.commonbase.widget.popup.PrivacyAgreementPopup
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.union.R
import com.galbevo.union.entity.DeviceDetailBean
import com.galbevo.union.net.ApiManager
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.tbruyelle.rxpermissions2.RxPermissions

class SnQueryActivity : BaseActivity<BasePresenter>(), View.OnClickListener {
    /**
     * Holds the SN prompt entry from static config, not a picked brand, and its svalue becomes the
     * query tip text.
     */
    private var selectedBrand: StaticCommonBean? = null
    /**
     * Replaced by a new popup each time the scan button finds neither a granted nor a denied
     * state.
     */
    private var permissionPopup: PrivacyAgreementPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sn_query)
        setupNavigationBar(true, "机具SN查询")
        setStatusBarColor2(R.color.white, false)
        initView()
    }

    private fun initView() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                selectedBrand = config.exhibitToolSnPrompt
            }
        })
        findViewCached<EditText>(R.id.etSearch)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The two branches mirror each other. With text, tvQuery is enabled and ivClear is
                // shown; when empty, tvQuery drops to 0.3 alpha and is not clickable, and ivClear
                // is hidden.
                if (s.toString().isNotEmpty()) {
                    findViewCached<HcTextView>(R.id.tvQuery)?.alpha = 1f
                    findViewCached<HcTextView>(R.id.tvQuery)?.isClickable = true
                    if (findViewCached<ImageView>(R.id.ivClear)?.visibility == View.GONE)
                        findViewCached<ImageView>(R.id.ivClear)?.visibility = View.VISIBLE
                } else {
                    findViewCached<HcTextView>(R.id.tvQuery)?.alpha = 0.3f
                    findViewCached<HcTextView>(R.id.tvQuery)?.isClickable = false
                    if (findViewCached<ImageView>(R.id.ivClear)?.visibility == View.VISIBLE)
                        findViewCached<ImageView>(R.id.ivClear)?.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        findViewCached<TextView>(R.id.tvBrandExplain)?.apply {
            // Linkify.ALL together with LinkMovementMethod makes web addresses, emails and phone
            // numbers in the brand explanation tappable.
            autoLinkMask = Linkify.ALL
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Uses selectedBrand only if the config callback has already set it by this point;
        // otherwise the tip is empty.
        findViewCached<TextView>(R.id.tvQueryTip)?.text = selectedBrand?.svalue ?: ""
    }

    /**
     * Kept lazy so the system service is fetched on the first copy, once the activity has a
     * context, and not during field initialization.
     */
    private val clipboardLazy: Lazy<ClipboardManager> =
        lazy {
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        }
    private val clipboardManager by clipboardLazy

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvQuery -> {
                querySn()
            }

            R.id.tvCopy -> {
                // Copies whatever tvBrandExplain currently shows, which is the last non-empty
                // brandUrl passed to showBrandExplain.
                copyToClipboard(findViewCached<TextView>(R.id.tvBrandExplain)?.text.toString())
            }

            R.id.ivClear -> {
                // Clearing the text fires the watcher, which hides ivClear and disables tvQuery.
                findViewCached<EditText>(R.id.etSearch)?.setText(null)
            }

            R.id.btnScan -> {
                // Stored permission state: "1" granted, "2" denied, "3" denial tip already shown
                when (SpUtil.getString("PERMISSION_PRIVACY_5")) {
                    "1" -> {
                        // Request code 100 must match the check in onActivityResult.
                        ScanUtil.startScan(this, 100, null)
                    }

                    "2" -> {
                        // The denial tip shows once per denial. Moving the state to 3 sends the
                        // next tap to the else branch, which offers the popup again. Example: a
                        // refusal stores 2, the next tap shows the tip and stores 3, and the tap
                        // after that opens the popup.
                        PermissionTipHelper.showPermissionTip(this)
                        SpUtil.putString("PERMISSION_PRIVACY_5", "3")
                    }

                    else -> {
                        // Covers no stored value as well as 3. Runtime permissions are requested
                        // only after the user confirms in the popup, and declining leaves the
                        // stored state unchanged.
                        permissionPopup = PrivacyAgreementPopup(this)
                        permissionPopup!!.apply {
                            showPermissionText(3)
                            callback = { confirm ->
                                if (confirm) {
                                    startScanWithPermission()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun startScanWithPermission() {
        // Every requested permission must be granted for the emitted Boolean to be true. A single
        // refusal stores "2".
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            // From API 33 only the camera is requested; older versions also ask for permission to
            // write to external storage.
            arrayOf(Manifest.permission.CAMERA)
        else
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        RxPermissions(this)
            .request(*permissions)
            .subscribe { granted: Boolean ->
                if (granted) {
                    SpUtil.putString("PERMISSION_PRIVACY_5", "1")
                    ScanUtil.startScan(this, 100, null)
                } else {
                    SpUtil.putString("PERMISSION_PRIVACY_5", "2")
                    showToast("请授权后重新扫码")
                }
            }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The scan kit returns an HmsScan under SCAN_RESULT. A missing extra or a null
            // showResult writes an empty string, which the watcher treats as no input.
            val hmsScan: HmsScan? = data?.getParcelableExtra("SCAN_RESULT")
            val sn = hmsScan?.showResult ?: ""
            findViewCached<EditText>(R.id.etSearch)?.setText(sn)
        }
    }

    override fun onBackPressed() {
        // While results are shown, back returns to the search panel instead of closing the
        // activity.
        if (findViewCached<LinearLayout>(R.id.llResultView)?.visibility == View.VISIBLE) {
            findViewCached<LinearLayout>(R.id.llResultView)?.visibility = View.GONE
            findViewCached<LinearLayout>(R.id.llMain)?.visibility = View.VISIBLE
        } else {
            super.onBackPressed()
        }
    }

    private fun querySn() {
        val paramsMap: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        // There is no emptiness check here; the watcher marks tvQuery not clickable while the
        // field is empty.
        paramsMap.put("sn", findViewCached<EditText>(R.id.etSearch)?.text.toString().trim())
        showLoading()
        val observable = ApiManager.getBusinessApi().getDeviceDetail(
            EncryptedRequestBuilder.buildRequestBody(paramsMap as HashMap<String, Any>)
        )
        observable
            .request(
                this,
                object : BaseObserver<ResponseInfo<DeviceDetailBean>>() {
                    override fun onNext(t: ResponseInfo<DeviceDetailBean>) {
                        hideLoading()
                        // A success result with null data still ends in the main panel through
                        // showDeviceDetail, and a failure result switches to the main panel
                        // directly.
                        if (t.isSuccessResult)
                            showDeviceDetail(t.data)
                        else
                            switchResultPanel(false)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading()
                    }
                })
    }

    private fun showDeviceDetail(bean: DeviceDetailBean?) {
        if (bean != null) {
            switchResultPanel(true)
            findViewCached<TextView>(R.id.tvSn)?.text = bean.sn
            findViewCached<TextView>(R.id.tvSn2)?.text = bean.sn
            findViewCached<TextView>(R.id.tvPolicyName)?.text = bean.policyName
            findViewCached<TextView>(R.id.tvBrand)?.text = bean.brand
            findViewCached<TextView>(R.id.tvActStatus)?.text = bean.actTypeDesc
            findViewCached<TextView>(R.id.tvActTime)?.text = bean.actTime
            findViewCached<TextView>(R.id.tvCycleAble)?.text = bean.cycleTypeDesc
            findViewCached<TextView>(R.id.tvMerchantName)?.text = bean.buddyName
            findViewCached<TextView>(R.id.tvMerchantNo)?.text = bean.buddyNo
            showBrandExplain(bean.brandUrl)
            // An activeStatus of 0 hides the activation time and cycle rows, and any other value
            // shows them, so every lookup resets rows left over from the previous one.
            if (bean.activeStatus == 0) {
                findViewCached<LinearLayout>(R.id.llActTime)?.visibility = View.GONE
                findViewCached<LinearLayout>(R.id.llCycleAble)?.visibility = View.GONE
            } else {
                findViewCached<LinearLayout>(R.id.llActTime)?.visibility = View.VISIBLE
                findViewCached<LinearLayout>(R.id.llCycleAble)?.visibility = View.VISIBLE
            }
        } else {
            switchResultPanel(false)
        }
    }

    private fun showBrandExplain(brandUrl: String?) {
        // A null or empty URL hides the section but leaves the old text in tvBrandExplain, which
        // tvCopy would still copy.
        if (brandUrl == null || brandUrl.isEmpty()) {
            findViewCached<LinearLayout>(R.id.llBrandExplain)?.visibility = View.GONE
        } else {
            findViewCached<TextView>(R.id.tvBrandExplain)?.text = brandUrl
            findViewCached<LinearLayout>(R.id.llBrandExplain)?.visibility = View.VISIBLE
        }
    }

    private fun copyToClipboard(text: String) {
        val clipText = ClipData.newPlainText("text", text)
        val clipboardManager = clipboardManager
        clipboardManager.setPrimaryClip(clipText)
        ToastUtil.showShort("复制成功")
    }

    private fun switchResultPanel(isShow: Boolean) {
        // The two panels are always set opposite to each other, one VISIBLE and the other GONE.
        if (isShow) {
            findViewCached<LinearLayout>(R.id.llResultView)?.visibility = View.VISIBLE
            findViewCached<LinearLayout>(R.id.llMain)?.visibility = View.GONE
        } else {
            findViewCached<LinearLayout>(R.id.llResultView)?.visibility = View.GONE
            findViewCached<LinearLayout>(R.id.llMain)?.visibility = View.VISIBLE
        }
    }

    private val viewCache = HashMap<Int, View>()

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T? {
        // Each id is looked up once and then reused. The as? cast returns null instead of throwing
        // when the cached view is not a T.
        return viewCache.getOrPut(id) { findViewById(id) } as? T
    }

}
