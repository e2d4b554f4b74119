package com.galbevo.machine.ui.eposUnbind

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.machine.R
import com.galbevo.machine.adapter.MachineBindAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.entity.PolicyBean
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.machine.widget.SelectActPopup
import com.galbevo.machine.widget.SelectRateListPopup
import com.galbevo.pos.entity.RateInfo
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import org.greenrobot.eventbus.EventBus

/**
 * Screen for changing either the activity policy or the rate of a batch of selected devices.
 * modifyType picks which labels, picker and submit request are used.
 */
class EposActModifyActivity : BaseActivity<BasePresenter>() {

    private lateinit var mAdapter: MachineBindAdapter
    /**
     * Devices received under "selectData". Element 0 supplies the device type, serial number and
     * current rate that the pickers and the rate request use.
     */
    private var mSelectedData: List<MachineDetailBean>? = null
    private lateinit var mSelectActivityPopup: SelectActPopup
    private lateinit var mSelectRatePopup: SelectRateListPopup

    /**
     * Set by the activity popup's callback. submitPolicyModify refuses to send while it is null or
     * its policyNo is empty.
     */
    private var policy: PolicyBean? = null
    /**
     * Set by the rate popup's callback. submitRateModify checks its rateId the same way.
     */
    private var rate: RateInfo? = null
    /**
     * Taken from the intent (default 0) and forwarded to both popups and both requests.
     */
    private var productType = 0
    /**
     * A value of 1 means activity mode and 2 means rate mode. Any other value keeps the layout's
     * labels, and the picker row and the confirm button then do nothing.
     */
    private var modifyType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_epos_act_modify)
        setStatusBarColor2(R.color.common_bg_white, true)
        // Provisional title. initView sets it again once modifyType has been read from the intent.
        setupNavigationBar(true, "修改活动")
        initView()
    }

    fun initView() {
        // Unchecked cast of the serialized extra. It is null when the extra is absent, and the
        // null checks below fall back to placeholder values.
        mSelectedData = intent.getSerializableExtra("selectData") as MutableList<MachineDetailBean>?
        productType = intent.getIntExtra("productType", 0)
        modifyType = intent.getIntExtra("modifyType", 1)

        // Only the title and the two labels differ between the modes. The list, the adapter and
        // both popups are built either way.
        if (modifyType == 1) {
            setupNavigationBar(true, "修改活动")
            findViewById<TextView>(R.id.tvModifyTip).text = "活动类型"
            findViewById<TextView>(R.id.tvActTip).text = "请选择需修改的新活动"
        } else if (modifyType == 2) {
            setupNavigationBar(true, "修改费率")
            findViewById<TextView>(R.id.tvModifyTip).text = "费率类型"
            findViewById<TextView>(R.id.tvActTip).text = "请选择需修改的费率"
        }

        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvList).addItemDecoration(
            HorizontalDividerItemDecoration.Builder(activityContext)
                .color(ContextCompat.getColor(this, R.color.common_line))
                .margin(DensityUtil.dp2px(15f), 0)
                .build()
        )
        mAdapter = MachineBindAdapter()
        findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        mAdapter.setNewData(mSelectedData)

        findViewById<TextView>(R.id.tvSelectTotal).text =
            "你已选择以下${mSelectedData?.size}台POS"

        // The popup is keyed by the first device's type, or an empty string when no list was
        // passed.
        mSelectActivityPopup = SelectActPopup(this, false, productType, if (mSelectedData != null) mSelectedData!![0].deviceType else "")
        // Stores the chosen policy and replaces the hint text so the user sees the selection.
        mSelectActivityPopup.onItemSelected = { info: PolicyBean? ->
            policy = info
            findViewById<TextView>(R.id.tvActTip).text = "你已选择: ${policy?.policyName}"
        }

        // Built eagerly, but rates are only requested when the picker row is tapped in rate mode.
        // Its fallbacks are "0" rather than the activity popup's empty string.
        mSelectRatePopup = SelectRateListPopup(
            this,
            false,
            productType,
            if (mSelectedData != null) mSelectedData!![0].deviceType else "0",
            if (mSelectedData != null) mSelectedData!![0].snNo else "0"
        )
    }

    /**
     * Dispatches by view id. The picker row opens the mode's chooser, and the confirm button
     * submits the mode's request.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.rlSelectPhoto -> {
                if (modifyType == 1) {
                    mSelectActivityPopup.showPopupWindow()
                } else if (modifyType == 2) {
                    // The callback receives the chosen RateInfo, keeps it in rate and shows its
                    // name.
                    mSelectRatePopup.loadRatesWithCallback { info ->
                        rate = info
                        findViewById<TextView>(R.id.tvActTip).text = "你已选择: ${rate?.rateName}"
                    }
                }
            }
            R.id.hcSure -> {
                if (modifyType == 1) submitPolicyModify() else if (modifyType == 2) submitRateModify()
            }
        }
    }

    fun submitPolicyModify() {
        // isNullOrEmpty is true for a null policy as well as an empty policyNo, so both cases stop
        // here.
        if (policy?.policyNo.isNullOrEmpty()) {
            showToast("未选择活动")
            return
        }
        val map = HashMap<String, Any>()
        // Serials are joined with "|": devices A1, B2 and C3 give "A1|B2|C3". A null or empty list
        // gives "".
        var snNs = ""
        mSelectedData?.forEachIndexed { index, bean ->
            snNs += (if (index == 0) "" else "|") + bean.snNo
        }
        map["productType"] = productType
        map["policyNo"] = policy?.policyNo ?: ""
        map["snNos"] = snNs

        // The loading indicator is hidden in both onNext and onError, so each path clears it.
        showLoading()
        MachineApiHolder.getMachineApi().modifyPolicy(EncryptedRequestBuilder.buildRequestBody(map)).request(this, object : BaseObserver<ResponseInfo<*>>() {
            override fun onNext(t: ResponseInfo<*>) {
                hideLoading()
                // A response that is not successful only hides the loading indicator, and the
                // screen stays open.
                if (t.isSuccessResult) {
                    showToast("修改成功")
                    // EventRecord(0) is posted on the default bus before finishing, so subscribers
                    // can react to the change.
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

    fun submitRateModify() {
        if (rate?.rateId.isNullOrEmpty()) {
            showToast("未选择费率")
            return
        }
        val map = HashMap<String, Any>()
        var snNs = ""
        mSelectedData?.forEachIndexed { index, bean ->
            snNs += (if (index == 0) "" else "|") + bean.snNo
        }
        map["productType"] = productType
        map["snNos"] = snNs
        // The "from" rate comes from the first device only, so the whole batch is sent as if it
        // shares that rate.
        map["fromReviseNo"] = mSelectedData!![0].rateId ?: ""
        map["fromReviseName"] = mSelectedData!![0].rateName ?: ""
        // The guard above ensures rateId is non-empty here, so the 0 fallback is not reached.
        map["toReviseNo"] = rate?.rateId ?: 0
        map["toReviseName"] = rate?.rateName ?: ""

        showLoading()
        MachineApiHolder.getMachineApi().modifyRate(EncryptedRequestBuilder.buildRequestBody(map)).request(this, object : BaseObserver<ResponseInfo<*>>() {
            override fun onNext(t: ResponseInfo<*>) {
                hideLoading()
                if (t.isSuccessResult) {
                    showToast("修改成功")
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
