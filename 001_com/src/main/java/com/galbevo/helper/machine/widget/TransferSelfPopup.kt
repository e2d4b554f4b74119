/*
 * Shows the machines passed to setSelection in a bottom popup and, on confirm, sends their serial
 * numbers together with productType and backEmpNo to transferMachineBack. setSelection fills the
 * list, the count label and backEmpNo, so it must run before the confirm button is used. The host
 * activity's loading overlay covers the request. Only a successful result closes the popup and
 * invokes confirmCallback.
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
import java.util.ArrayList
import java.util.HashMap

class TransferSelfPopup(context: Context,private val productType: Int) : BasePopupWindow(context) {

    private lateinit var countText: TextView
    private lateinit var machineList: RecyclerView
    private lateinit var mTransferTwoStepAdapter: TransferTwoStepAdapter

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.helper_machine_popup_transfer_self)
    }

    /**
     * Holds what setSelection passed in; it is empty until that call.
     */
    var selectedMachines: List<HelperMachineDetail> = ArrayList()
    /**
     * Sent as backEmpNo; it stays empty until setSelection sets it.
     */
    var backEmpNo:String = ""
    init {
        setPopupGravity(Gravity.BOTTOM)
        countText = findViewById(R.id.tvNum)
        machineList = findViewById(R.id.rvList)
        setupRecycler()
        bindListeners()
    }

    private fun setupRecycler() {
        machineList.layoutManager = LinearLayoutManager(context)
        mTransferTwoStepAdapter = TransferTwoStepAdapter()
        machineList.adapter = mTransferTwoStepAdapter
    }

    fun setSelection(selectData: List<HelperMachineDetail>,empNo: String) {
        selectedMachines = selectData
        mTransferTwoStepAdapter.setNewData(selectData)
        // The count label is set only here, so it follows the latest selection.
        countText.text = "已选择${selectedMachines.size}台机具"
        backEmpNo = empNo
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
        // Builds the list without a trailing separator: serials A1, B2 and C3 give "A1|B2|C3", and
        // an empty selection gives an empty string.
        selectedMachines.forEachIndexed { index, helperMachineDetail ->
            machines += "${if (index == 0) "" else "|"}${helperMachineDetail.snNo}"
        }
        val params = HashMap<String, Any>()
        params["productType"] = productType
        params["machineSnNos"] = machines
        params["backEmpNo"] = backEmpNo

        (context as BaseActivity<*>).showLoading()

        MachineApiProvider.getMachineApi().transferMachineBack(EncryptedRequestBuilder.buildRequestBody(params)).request(object : BaseObserver<ResponseInfo<*>>() {
            public override fun onNext(t: ResponseInfo<*>) {
                (context as BaseActivity<*>).hideLoading()
                // On an unsuccessful result the overlay is hidden but the popup stays open.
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
     * Run after a successful transfer, once the popup has been dismissed.
     */
    var confirmCallback: (() -> Unit)? = null

}
