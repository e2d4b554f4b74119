/*
 * Lists the devices received in the "selectData" extra and lets the user pick one flow fee policy
 * from SelectActQueryPopup. It then submits the change for all of those devices in a single
 * request. The popup is built from the extra's productType and the first device's deviceType only.
 * The picked PolicyBean is kept in policy, and submit refuses to send until that policy has a
 * policyNo. On success it posts EventRecord(0) and closes.
 */
package com.galbevo.machine.ui.eposUnbind

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.machine.R
import com.galbevo.machine.adapter.MachineBindAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.entity.PolicyBean
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.machine.widget.SelectActQueryPopup
import org.greenrobot.eventbus.EventBus

/**
 * Changes the flux fee (流量费) policy of a batch of devices passed in through the intent, sending
 * all their serial numbers in one request.
 */
class EposActModify2Activity : BaseActivity<BasePresenter>() {

    private lateinit var mAdapter: MachineBindAdapter
    private var mSelectedData: List<MachineDetailBean>? = null
    private lateinit var mSelectPolicyPopup: SelectActQueryPopup
    private var policy: PolicyBean? = null
    private var productType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_epos_act_modify2)
        setStatusBarColor2(R.color.common_bg_white, true)
        setupNavigationBar(true, "修改流量费")
        initView()
    }

    @Suppress("UNCHECKED_CAST")
    fun initView() {
        // The cast trusts the caller to pass a serializable list of MachineDetailBean. A missing
        // extra leaves mSelectedData null, so the request sends an empty snNos.
        mSelectedData = intent.getSerializableExtra("selectData") as MutableList<MachineDetailBean>?
        productType = intent.getIntExtra("productType", 0)
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        mAdapter = MachineBindAdapter()
        findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        mAdapter.setNewData(mSelectedData)
        findViewById<TextView>(R.id.tvSelectTotal).text = "你已选择以下${mSelectedData?.size}台POS"
        findViewById<TextView>(R.id.tvActTip).text = "请选择需修改的流量费规则"
        // With no devices, the deviceType passed is the empty string.
        mSelectPolicyPopup = SelectActQueryPopup(this, false, productType, mSelectedData?.firstOrNull()?.deviceType ?: "")
        // Each pick overwrites policy and shows its name in place of the prompt.
        mSelectPolicyPopup.onItemSelected = { info: PolicyBean? ->
            policy = info
            findViewById<TextView>(R.id.tvActTip).text = "你已选择: ${policy?.policyName}"
        }
        findViewById<TextView>(R.id.tvActTip).setOnClickListener { mSelectPolicyPopup.showPopupWindow() }
        findViewById<View>(R.id.hcSure).setOnClickListener { submit() }
    }

    fun submit() {
        // Covers both cases: no choice made yet, and a policy without a number.
        if (policy?.policyNo.isNullOrEmpty()) {
            showToast("未选择流量费规则")
            return
        }
        val map = HashMap<String, Any>()
        map["productType"] = productType
        map["policyNo"] = policy?.policyNo ?: ""
        // Serial numbers are joined with '|'; for example, devices A1 and B2 give "A1|B2".
        map["snNos"] = mSelectedData?.joinToString("|") { it.snNo.toString() } ?: ""
        showLoading()
        MachineApiHolder.getMachineApi().modifyFlowPolicy(EncryptedRequestBuilder.buildRequestBody(map)).request(this, object : BaseObserver<ResponseInfo<*>>() {
            override fun onNext(t: ResponseInfo<*>) {
                hideLoading()
                if (t.isSuccessResult) {
                    showToast("修改成功")
                    // Notifies EventBus subscribers before the screen closes. A failed result only
                    // hides the loading dialog and keeps the screen open.
                    EventBus.getDefault().post(EventRecord(0))
                    finish()
                }
            }

            override fun onError(e: Throwable) {
                hideLoading()
                super.onError(e)
            }
        })
    }
}
