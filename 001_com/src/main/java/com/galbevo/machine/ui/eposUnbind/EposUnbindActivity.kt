/*
 * Drives a screen that lists terminals of one product type and lets the user transfer, filter and
 * modify policy or rate for the selected ones. onCreate reads productType from the intent before
 * init, because init passes it to the list fragment, the popups and the product registry lookup.
 * Button taps go through onClick to transfer or modify. Both read the fragment's current selection
 * and run consistency checks before opening a popup or the next screen. Transfer success and
 * EventBus records with eventCode 0 both make the fragment reload its list.
 */
package com.galbevo.machine.ui.eposUnbind

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.HcFrameLayout
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.widget.ModifyActivitySelectPopup
import com.galbevo.machine.widget.SelectActSimplePopup
import com.galbevo.machine.widget.TransferConfirmPopup
import com.galbevo.machine.widget.TransferStepOnePopup
import com.galbevo.machine.widget.TransferWayPopup
import com.galbevo.machine.widget.ZeroMachineTipPopup2
import com.galbevo.pos.ProductRegistry
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

/**
 * 解绑列表
 */
@Route(path = "/machine/eposUnbindMachine")
class EposUnbindActivity : BaseActivity<BasePresenter>(), TransferConfirmPopup.TransferResultListener {
    /**
     * Created in init and used by every action, so no action may run before init.
     */
    private lateinit var fragment: EposUnbindFragment
    /**
     * The lazy popups are built on first use, not during onCreate.
     */
    private val boxTransferPopup: TransferWayPopup by lazy { TransferWayPopup(this) }
    private val modifyTypePopup: ModifyActivitySelectPopup by lazy { ModifyActivitySelectPopup(this) }
    private val confirmPopup: ZeroMachineTipPopup2 by lazy { ZeroMachineTipPopup2(this) }

    /**
     * Holds 0 until onCreate copies the "productType" extra, which also defaults to 0 when absent.
     */
    private var productType: Int = 0
    /**
     * Built in init, with this activity as its listener, so it can call back into
     * onTransferSuccess.
     */
    private lateinit var transferPopup: TransferStepOnePopup
    private lateinit var selectActivityPopup: SelectActSimplePopup

    /**
     * Compares each policyNo with the first item's, so index 0 is checked against itself. The
     * return inside forEach exits the whole function at the first mismatch. An empty list yields
     * true.
     */
    fun isSamePolicy(selectDatas: List<MachineDetailBean>): Boolean {
        var samePolicy = true
        if (selectDatas.isNotEmpty()) {
            val tempData = selectDatas[0]
            selectDatas.indices.forEach {
                if (tempData.policyNo!=selectDatas[it].policyNo){
                    samePolicy = false
                    return samePolicy
                }
            }
        }
        return samePolicy
    }

    /**
     * Same first-item comparison as isSamePolicy, applied to fluxFlag. It returns true for an
     * empty list.
     */
    fun isSameFluxFlag(selectDatas: List<MachineDetailBean>): Boolean {
        var samePolicy = true
        if (selectDatas.isNotEmpty()) {
            val tempData = selectDatas[0]
            selectDatas.indices.forEach {
                if (tempData.fluxFlag!=selectDatas[it].fluxFlag){
                    samePolicy = false
                    return samePolicy
                }
            }
        }
        return samePolicy
    }

    /**
     * Same first-item comparison, applied to rateId. The rate branch of modify relies on it.
     */
    fun isSameRateId(selectDatas: List<MachineDetailBean>): Boolean {
        var samePolicy = true
        if (selectDatas.isNotEmpty()) {
            val tempData = selectDatas[0]
            selectDatas.indices.forEach {
                if (tempData.rateId!=selectDatas[it].rateId){
                    samePolicy = false
                    return samePolicy
                }
            }
        }
        return samePolicy
    }

    // 返回值表示是哪种逻辑
    // 0：都不是零元机，弹出正常的划拨弹窗
    // 1：全部为零元机，让用户选择点击确认
    // 2：同时选择了零元机和非零元机，提示不能同时选择
    fun getSnFlagMode(selectDatas: List<MachineDetailBean>): Int {
        // Counts items whose snFlag is 2 against all others. For example, snFlag values [2, 2, 1]
        // give snFlag2=2 and others=1, so the mode is 2. The values [2, 2] give mode 1, and the
        // values [1, 3] give mode 0.
        var mode = 0
        if (selectDatas.isNotEmpty()) {
            var snFlag2 = 0
            var others = 0
            selectDatas.indices.forEach {
                if (2 == selectDatas[it].snFlag) snFlag2++ else others++
            }
            if (snFlag2 != 0 && others != 0) {
                mode = 2
            } else if (snFlag2 != 0) {
                mode = 1
            }
        }
        return mode
    }

    /**
     * modifyType 1 is the policy change and 2 is the rate change. Any other value skips every
     * check and goes straight to EposActModifyActivity.
     */
    fun modify(modifyType: Int) {
        val selectDatas = fragment.getSelectedMachines()
        if (selectDatas.isEmpty()) {
            showToast("请选择一个或多个机具")
            return
        }
        // 策略修改
        if (modifyType == 1) {
            if (!isSamePolicy(selectDatas)) {
                showToast("请选择同一个活动政策的机具")
                return
            }
            // 判断用户需要修改什么
            if (productType == 70 && selectDatas[0].snActFlag == 1) {
                if (!isSameFluxFlag(selectDatas)) {
                    showToast("请选择相同流量费活动的机具")
                    return
                }
                modifyTypePopup.showWithCallback {
                    // Choice 2 opens EposActModify2Activity without a modifyType extra. Any other
                    // choice opens the standard screen with modifyType.
                    if (it == 2) {
                        val intent = Intent(this, EposActModify2Activity::class.java)
                        intent.putExtra("selectData", selectDatas as Serializable)
                        intent.putExtra("productType", productType)
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, EposActModifyActivity::class.java)
                        intent.putExtra("selectData", selectDatas as Serializable)
                        intent.putExtra("productType", productType)
                        intent.putExtra("modifyType", modifyType)
                        startActivity(intent)
                    }
                }
                return
            }
        } else if (modifyType == 2) {
            // 费率修改，需同一个费率模板
            if (!isSameRateId(selectDatas)){
                showToast("请选择同一个费率模板的机具")
                return
            }
        }

        // Reached by the rate change, by a policy change outside the flux-flag case, and by any
        // other modifyType.
        val intent = Intent(this, EposActModifyActivity::class.java)
        intent.putExtra("selectData", selectDatas as Serializable)
        intent.putExtra("productType", productType)
        intent.putExtra("modifyType", modifyType)
        startActivity(intent)
    }

    // 划拨成功回调
    override fun onTransferSuccess() {
        // The record carries productType in eventSequence. The list is then refreshed directly
        // rather than through the event.
        EventBus.getDefault().post(EventRecord(0).apply {
            eventSequence = productType
        })
        showToast("")
        fragment.refreshList()
    }

    /**
     * Runs on the main thread, so refreshing the fragment from here touches views on the UI
     * thread. Requires the registration made in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventRecord) {
        if (event.eventCode == 0) {
            fragment.refreshList()
        }
    }

    /**
     * Writes the count as plain text into the total label.
     */
    fun setTotalCount(count: Int) {
        findViewCached<TextView>(R.id.tvTotalCount).text = "${count}"
    }

    fun transfer() {
        // 划拨逻辑
        val selectDatas = fragment.getSelectedMachines()
        if (selectDatas.isEmpty()) {
            showToast("请选择一个或多个机具")
            return
        }

        // getSnFlagMode is evaluated twice over the same list. Any mode other than 0 or 1, which
        // can only be 2, falls through to the mixed-selection toast.
        if (getSnFlagMode(selectDatas) == 0) {
            transferPopup.apply {
                setMachineData(selectDatas)
                showPopupWindow()
            }
        } else if (getSnFlagMode(selectDatas) == 1) {
            // 弹出确认弹窗
            confirmPopup.showWithCallback {
                // The transfer popup opens only when the user confirms. A declined confirmation
                // leaves the selection unchanged.
                if (it) {
                    transferPopup.apply {
                        setMachineData(selectDatas)
                        showPopupWindow()
                    }
                }
            }
        } else {
            // 零元机和非零元机混选时提示
            ToastUtil.showShort("不能同时选择0元机和非0元机")
        }
    }

    fun init() {
        findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.common_ic_search)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity(Intent(this, EposUnbindSearchActivity::class.java).putExtra("productType", productType))
        }

        // The fragment is added only in init, which onCreate calls on every creation.
        fragment = EposUnbindFragment.newInstance(productType, 0)
        supportFragmentManager.beginTransaction().apply {
            add(R.id.container, fragment)
            commit()
        }

        transferPopup = TransferStepOnePopup(this, productType).apply {
            listener = this@EposUnbindActivity
        }
        selectActivityPopup = SelectActSimplePopup(this, true, productType).apply {
            // Picking an activity in the filter popup reloads the fragment with that policy.
            onItemSelected = {
                fragment.refreshWithPolicy(it)
            }
        }
        // Toggling select-all asks the fragment to select or clear the items it allows.
        findViewCached<CheckBox>(R.id.cvAllSelect).setOnCheckedChangeListener { _, isChecked ->
            fragment.selectAvailable(isChecked)
        }

        // Type 0 hides the rate-modify button and type 3 shows it. Any other type leaves the
        // layout's default visibility.
        when (ProductRegistry.select(productType).getType()) {
            0 -> {
                findViewCached<HcFrameLayout>(R.id.hcModifyRate).let {
                    it.visibility = View.GONE
                }
            }
            3 -> {
                findViewCached<HcFrameLayout>(R.id.hcModifyRate).let {
                    it.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Has no override, so it runs only if the layout binds it as an onClick handler.
     */
    fun onClick(v: View) {
        v.let {
            when (it.id) {
                R.id.hc_transfer -> {
                    // 划拨
                    transfer()
                }
                R.id.hc_box_transfer -> {
                    boxTransferPopup.apply {
                        // The callback picks the next screen: 1 opens the search screen with
                        // isBoxTransfer set, and any other value opens
                        // StartAndEndTransferActivity.
                        setCallback {
                            if (it == 1) {
                                startActivity(Intent(this@EposUnbindActivity, EposUnbindSearchActivity::class.java).putExtra("productType", productType).putExtra("isBoxTransfer", true))
                            } else {
                                startActivity(Intent(this@EposUnbindActivity, StartAndEndTransferActivity::class.java).putExtra("productType", productType))
                            }
                        }
                    }
                }
                R.id.tvFilter -> {
                    // 筛选活动
                    selectActivityPopup.showPopupWindow()
                }
                R.id.hcModifyAct -> {
                    // 策略修改
                    modify(1)
                }
                R.id.hcModifyRate -> {
                    // 费率修改
                    modify(2)
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before the layout and init, so it is undone in onDestroy to stop
        // events reaching a finished activity.
        EventBus.getDefault().register(this)
        setContentView(R.layout.machine_activity_epos_unbind)
        // Must be read before the title and init, because both depend on it.
        productType = intent.getIntExtra("productType", 0)
        setupNavigationBar(true, "${EarningTypes.earningNames[productType]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Maps a view id to the view found for it. Later lookups skip findViewById.
     */
    private val viewCache: HashMap<Int, View> by lazy {
        HashMap<Int, View>()
    }

    /**
     * The cast to T is unchecked, so the caller must request the real view class. An id missing
     * from the layout makes the !! throw, because nothing is stored for it.
     */
    private fun <T : View> findViewCached(resId: Int): T {
        var view: T? = viewCache[resId] as T?
        if (view == null) {
            view = findViewById<T>(resId)
            viewCache[resId] = view!!
        }
        return view!!
    }

}
