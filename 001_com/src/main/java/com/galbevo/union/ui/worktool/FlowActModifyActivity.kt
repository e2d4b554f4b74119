/*
 * Lets the user type or scan a device SN, pick a deduction policy for it, and submit the change to
 * the machine API. The SN field is filled by typing, or by the scan result in onActivityResult.
 * Tapping the policy field opens SelectFlowPopup with that SN, and the chosen PolicyBean is stored
 * in selectedPolicy. submitSnModify then reads both values and posts an encrypted request. A
 * policy can only be picked once an SN is entered, and the request is only sent when both are
 * present. Scanning starts directly when camera permission is held; otherwise a popup asks the
 * user first.
 */
package com.galbevo.union.ui.worktool

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.popup.PrivacyAgreementPopup
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.machine.entity.PolicyBean
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.union.R
import com.galbevo.union.widget.SelectFlowPopup
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_flow_act_modify.*

class FlowActModifyActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    // Created on the first tap of the policy field and reused after that, so later bindAndShow
    // calls also receive the policy picked earlier.
    private val queryHelper: SelectFlowPopup by lazy { SelectFlowPopup(this) }
    // Set only by the popup's callback and null until the user picks a rule, which blocks
    // submission.
    private var selectedPolicy: PolicyBean? = null
    private var flowTypes: List<StaticCommonBean>? = null
    private var cameraPermissionPopup: PrivacyAgreementPopup? = null
    private val permissions by lazy { RxPermissions(this) }

    /**
     * 提交SN修改
     */
    private fun submitSnModify() {
        // Trimmed so an SN of only spaces counts as empty; the check before opening the policy
        // popup does not trim, so "  " passes there but is rejected here.
        val snNo = etSearch.text.toString().trim()
        if (snNo.isEmpty()) {
            Toast.makeText(this, "请输入SN号", Toast.LENGTH_SHORT).show()
            return
        }

        // Copied into a local val so the smart cast to non-null holds while params are built.
        val policy = selectedPolicy
        if (policy == null) {
            Toast.makeText(this, "请选择扣费规则", Toast.LENGTH_SHORT).show()
            return
        }
        val params = HashMap<String, Any>()
        // A missing productType or policyNo is sent as 0 or an empty string instead of being left
        // out of the map.
        params["productType"] = policy.productType ?: 0
        params["policyNo"] = policy.policyNo ?: ""
        // The single entered SN goes under the plural key snNos as a plain string.
        params["snNos"] = snNo
        showLoading()
        // Only a success result shows the toast and closes the screen; any other result just hides
        // loading and keeps the input for another try.
        MachineApiHolder.getMachineApi().modifyFlowPolicy(EncryptedRequestBuilder.buildRequestBody(params)).request(this, object : BaseObserver<ResponseInfo<*>>() {
            override fun onNext(t: ResponseInfo<*>) {
                hideLoading()
                if (t.isSuccessResult()) {
                    showToast("修改成功")
                    finish()
                }
            }

            override fun onError(e: Throwable) {
                hideLoading()
                super.onError(e)
            }
        })
    }

    private fun startScanWithPermission() {
        // With permission already held the scanner opens at once; request code 100 must match the
        // check in onActivityResult.
        if (permissions.isGranted(android.Manifest.permission.CAMERA)) {
            ScanUtil.startScan(this, 100, null)
        } else {
            // A new popup is built on each tap without permission; the system request runs only if
            // the user confirms, and a denial shows a toast instead of scanning.
            cameraPermissionPopup = PrivacyAgreementPopup(this)
            cameraPermissionPopup?.run {
                showPermissionText(3)
                callback = { confirm ->
                    if (confirm) {
                        permissions.request(android.Manifest.permission.CAMERA)
                            .subscribe { granted ->
                                if (granted) {
                                    ScanUtil.startScan(this@FlowActModifyActivity, 100, null)
                                } else {
                                    Toast.makeText(this@FlowActModifyActivity, "请授权后扫码", Toast.LENGTH_SHORT).show()
                                }
                            }
                    }
                }
            }
        }
    }

    private fun initView() {
        // flowTypes is filled from brandTypeList when the static config is ready.
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(staticConfig: StaticCommonConfig) {
                flowTypes = staticConfig.brandTypeList
            }
        })
        // 搜索框监听
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Keeps ivClear visible exactly while the field has text, e.g. typing "A" shows it and
            // deleting it hides it again.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    if (ivClear.visibility == View.GONE) {
                        ivClear.visibility = View.VISIBLE
                    }
                } else {
                    if (ivClear.visibility == View.VISIBLE) {
                        ivClear.visibility = View.GONE
                    }
                }
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan leaves the field as it was, while a successful scan with no result
        // object writes "" and so clears the field.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val hmsScan = data?.getParcelableExtra<HmsScan>(ScanUtil.RESULT)
            val result = hmsScan?.showResult ?: ""
            etSearch.setText(result)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClear -> {
                // Clearing the text fires afterTextChanged, which hides ivClear.
                etSearch.setText(null)
            }
            R.id.tvFlowPolicy -> {
                val snNo = etSearch.text.toString()
                if (snNo.isEmpty()) {
                    Toast.makeText(this, "请输入SN号", Toast.LENGTH_SHORT).show()
                    return
                }
                // The current selection is passed in so the popup can show it; the callback stores
                // the new pick and writes its fluxTypeMsg into the field.
                queryHelper.bindAndShow(snNo, selectedPolicy) { policy ->
                    selectedPolicy = policy
                    tvFlowPolicy.text = "${policy.fluxTypeMsg}"
                }
            }
            R.id.ivScan -> {
                startScanWithPermission()
            }
            R.id.tvSubmit -> {
                submitSnModify()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because initView reaches etSearch and ivClear
        // through the synthetic view references.
        setContentView(R.layout.activity_flow_act_modify)
        setupNavigationBar(true, "流量费活动配置")
        setStatusBarColor2(R.color.union_accent_color, false)
        initView()
    }
}
