/*
 * Second transfer step: it receives the target employee and the machines in its constructor, shows
 * the name, number and count above the machine list, and on confirm posts them to transferMachine.
 * Its request carries productType, the pipe-joined serial numbers and transferEmpNo. The host
 * activity's loading overlay covers the call, and only a successful result closes the popup and
 * runs confirmCallback.
 */
package com.galbevo.helper.machine.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.adapter.TransferTwoStepAdapter
import com.galbevo.helper.machine.entity.HelperMachineDetail
import com.galbevo.helper.machine.net.MachineApiProvider
import razerdp.basepopup.BasePopupWindow
import java.util.HashMap

class TransferTwoStepPopup(
        context: Context,
        private val productType: Int,
        private val transferEmpNo: String,
        private val transferEmpName: String,
        private val selectedMachines: List<HelperMachineDetail>
) : BasePopupWindow(context) {

    private lateinit var empInfoText: TextView
    private lateinit var machineList: RecyclerView

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.helper_machine_popup_transfer_two_step)
    }

    init {
        setPopupGravity(Gravity.BOTTOM)
        empInfoText = findViewById(R.id.tvEmpInfo)
        machineList = findViewById(R.id.rvList)
        setupViews()
        bindListeners()
    }

    private fun setupViews() {
        // For example, three machines for employee name N with number 7 gives "N (7) 3台".
        empInfoText.text = "$transferEmpName ($transferEmpNo) ${selectedMachines.size}台"
        machineList.layoutManager = LinearLayoutManager(context)
        val adapter = TransferTwoStepAdapter()
        machineList.adapter = adapter
        // The adapter is local, and the list is filled once from the constructor's machines.
        adapter.setNewData(selectedMachines)
    }

    private fun bindListeners() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<FrameLayout>(R.id.tvSure).setOnClickListener {
            submitTransfer()
        }
    }

    private fun submitTransfer() {
        // serial numbers joined by '|'
        var machines = ""
        // Joined without a trailing separator: serials A1 and B2 give "A1|B2".
        selectedMachines.forEachIndexed { index, helperMachineDetail ->
            machines += "${if (index == 0) "" else "|"}${helperMachineDetail.snNo}"
        }
        val params = HashMap<String, Any>()
        params["productType"] = productType
        params["transferEmpNo"] = transferEmpNo
        params["machineSnNos"] = machines

        (context as BaseActivity<*>).showLoading()

        MachineApiProvider.getMachineApi().transferMachine(EncryptedRequestBuilder.buildRequestBody(params)).request(object : BaseObserver<ResponseInfo<*>>() {
            public override fun onNext(t: ResponseInfo<*>) {
                (context as BaseActivity<*>).hideLoading()
                // On an unsuccessful result the overlay is hidden but the popup stays open for
                // another try.
                if (t.isSuccessResult) {
                    dismiss()
                    confirmCallback?.invoke()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                (context as BaseActivity<*>).hideLoading()
            }
        })
    }

    /**
     * TransferOneStepPopup sets this after showing the popup; it runs only after a successful
     * transfer.
     */
    var confirmCallback: (() -> Unit)? = null

}
