/*
 * Lets the user choose a new activity policy for a batch of POS devices picked on an earlier
 * screen, then submits the change. initView reads the device list and product type from the
 * intent, shows the devices in a read-only list, and builds a SelectActPopup keyed by product type
 * and the first device's deviceType. Choosing an item in the popup stores it in policy, which
 * submitModify later reads. submitModify joins the device serial numbers, sends an encrypted
 * modifyPolicy request and, on a successful result, posts EventRecord(0) and closes the screen.
 */
package com.galbevo.helper.machine.ui.unbind.leader

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.adapter.MachineSnUnbindNoSelectedAdapter
import com.galbevo.helper.machine.entity.HelperMachineDetail
import com.galbevo.machine.entity.PolicyBean
import com.galbevo.helper.machine.net.MachineApiProvider
import com.galbevo.machine.widget.SelectActPopup
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.helper_machine_activity_epos_act_modify.*
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

/**
 * @Description: EPOS 修改活动
 */
class EposActModifyActivity : BaseActivity<BasePresenter>() {

    /**
     * Stays null if the intent has no "selectData" extra. It feeds the adapter, the header count,
     * the popup's deviceType and the snNos parameter.
     */
    private var selectedDevices: MutableList<HelperMachineDetail>? = null

    private lateinit var mAdapter: MachineSnUnbindNoSelectedAdapter

    private var productType: Int = 0
    /**
     * Set only by the popup's onItemSelected callback and null until the user picks an activity.
     */
    private var policy: PolicyBean? = null
    private lateinit var mSelectActivityPopup: SelectActPopup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_machine_activity_epos_act_modify)
        setStatusBarColor2(R.color.common_bg_white, true)
        setupNavigationBar(true, "修改活动")
        initView()
    }

    fun initView() {
        @Suppress("UNCHECKED_CAST")
        selectedDevices = intent.getSerializableExtra("selectData") as MutableList<HelperMachineDetail>?
        productType = intent.getIntExtra("productType", 0)

        rvList.layoutManager = LinearLayoutManager(this)
        getActivityContext()
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).apply {
            color(androidx.core.content.ContextCompat.getColor(this@EposActModifyActivity, R.color.common_line))
            margin(DensityUtil.dp2px(15f), 0)
        }.build())
        mAdapter = MachineSnUnbindNoSelectedAdapter()
        rvList.adapter = mAdapter
        mAdapter.setNewData(selectedDevices)

        tvSelectTotal.text = "你已选择以下${selectedDevices?.size}台POS"

        // Only the first device's deviceType is passed to the popup. An empty string is passed
        // when the list is null.
        mSelectActivityPopup = SelectActPopup(this, false, productType, if (selectedDevices != null) selectedDevices!![0].deviceType else "")
        mSelectActivityPopup.onItemSelected = {
            policy = it
            tvActTip.text ="你已选择: ${policy?.policyName}"
        }

    }

    fun submitModify() {
        // A missing or empty policyNo stops here with a toast, and no request is sent.
        if (policy?.policyNo.isNullOrEmpty()) return showToast("未选择活动")
        val params = HashMap<String, Any>()
        var snNos = ""
        // Serials are joined with "|" and no leading separator, e.g. A1, B2, C3 gives "A1|B2|C3".
        // A null list leaves snNos empty.
        selectedDevices?.forEachIndexed { index, helperMachineDetail ->
            snNos = "${snNos}${if (index == 0) "" else "|"}${helperMachineDetail.snNo}"
        }
        params["productType"] = productType
        params["policyNo"] = policy?.policyNo ?: ""
        params["snNos"] = snNos

        showLoading()
        // The params map goes through EncryptedRequestBuilder.buildRequestBody before it reaches
        // modifyPolicy.
        val observable = MachineApiProvider.getMachineApi().modifyPolicy(EncryptedRequestBuilder.buildRequestBody(params))
        observable.request(this, object : BaseObserver<ResponseInfo<*>>() {
            override fun onNext(t: ResponseInfo<*>) {
                // Loading is hidden on every response. Only a success result shows the toast,
                // broadcasts the refresh event and finishes; otherwise the screen stays open.
                hideLoading()
                if (t.isSuccessResult) {
                    showToast("修改成功")
                    EventBus.getDefault().post(EventRecord(0))
                    finish()
                }
            }

            override fun onError(e: Throwable) {
                // The loading indicator is hidden before handing the error to the base observer's
                // handling.
                hideLoading()
                super.onError(e)
            }
        })
    }

    fun onClick(v: View) {
        when (v.id) {
            // Opens the activity picker, whose selection is stored in policy through
            // onItemSelected.
            R.id.rlSelectPhoto -> {
                mSelectActivityPopup.showPopupWindow()

            }

            R.id.hcSure -> {
                submitModify()
            }
        }
    }
}
