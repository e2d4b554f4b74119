/*
 * Shows a fragment listing machines of one product type, then hands the machines the user selects
 * to a one-step transfer popup. The product type is read from the launching intent and reused by
 * the fragment, the popup and the total-count label. initView creates both the fragment and the
 * popup, so it must run before submitTransfer or onClick touch them. When a transfer succeeds, the
 * popup's callback posts an EventRecord tagged with the product type, shows a toast and reloads
 * the fragment's list.
 */
package com.galbevo.helper.machine.ui.transfer

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.widget.TransferOneStepPopup
import com.galbevo.machine.ui.machineUnBind.LeaderTransferFragment
import org.greenrobot.eventbus.EventBus

@Route(path = "/helperMachine/leaderMachineTransfer")
class LeaderTransferActivity : BaseActivity<BasePresenter>() {

    /**
     * Defaults to 0 when the intent carries no "productType" extra.
     */
    private var productType: Int = 0
    private lateinit var mFragment: LeaderTransferFragment
    private lateinit var mTransferPopup: TransferOneStepPopup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_machine_activity_leader_transfer)
        setStatusBarColor2(R.color.common_bg_white, true)

        productType = intent.getIntExtra("productType", 0)
        setupNavigationBar(true, "下发机具-团队长")

        initView()
    }

    fun initView() {
        mFragment = LeaderTransferFragment.newInstance(productType, 0)
        supportFragmentManager.beginTransaction()
            .add(R.id.container, mFragment)
            .commit()

        mTransferPopup = TransferOneStepPopup(this, productType)
        // On success, eventSequence is set to productType so subscribers can tell which product
        // type changed, and the fragment reloads so the transferred machines are refreshed.
        mTransferPopup.setSuccessCallback {
            EventBus.getDefault().post(
                EventRecord(0).apply {
                    eventSequence = productType
                }
            )
            showToast("下发成功")
            mFragment.reloadData()
        }
    }

    fun updateTotalText(total: Int) {
        val tvTotal = findViewById<TextView>(R.id.tvTransferTotal)
        // productType is used as an index into getEarningNames(). The safe call leaves the text
        // untouched if the layout has no tvTransferTotal.
        tvTotal?.text = "${EarningTypes.getEarningNames()[productType]} 可下发机具: ${total}台"
    }

    fun submitTransfer() {
        val selected = mFragment.getSelectedMachines()
        // With an empty selection, only a toast is shown and the popup never opens.
        if (selected.size == 0) {
            showToast("请选择一个或多个机具")
            return
        }
        mTransferPopup.setMachines(selected)
        mTransferPopup.showPopupWindow()
    }

    fun onClick(v: View) {
        // Only tvTransfer is handled; clicks on any other view id do nothing.
        when (v.id) {
            R.id.tvTransfer -> submitTransfer()
        }
    }
}
