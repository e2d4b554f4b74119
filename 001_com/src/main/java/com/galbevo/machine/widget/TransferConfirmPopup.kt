/*
 * Shows the chosen service provider's name and number, the count of selected machines and a list
 * of them, and on confirm sends one transfer request covering all of them. The constructor binds
 * the views, fills the list and wires the two buttons. submitTransfer joins the serial numbers,
 * takes specFlag from the first machine, and sends the encrypted request while the hosting
 * activity shows its loading indicator. Only a successful response closes the popup and notifies
 * the listener. The context is cast to BaseActivity for loading and lifecycle binding, so it must
 * be one.
 */
package com.galbevo.machine.widget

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
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.machine.R
import com.galbevo.machine.adapter.TransferTwoStepAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.net.MachineApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import razerdp.basepopup.BasePopupWindow
import java.util.HashMap

/**
 * 机具划拨确认：展示服务商信息与所选机具并提交划拨
 */
class TransferConfirmPopup(context: Context, private val productType: Int, private val buddyNo: String, private val buddyName: String, private val selectedDatas: List<MachineDetailBean>) : BasePopupWindow(context) {
    private lateinit var recyclerView: RecyclerView
    private lateinit var buddyInfoView: TextView

    /**
     * Called only after a successful transfer response, and only after the popup has already been
     * dismissed.
     */
    var listener : TransferResultListener? = null

    /**
     * findViewById here relies on the content view from onCreateContentView already being in
     * place.
     */
    init {
        setPopupGravity(Gravity.BOTTOM)
        recyclerView = findViewById(R.id.rvList)
        buddyInfoView = findViewById(R.id.tvBuddyInfo)
        bindBuddyInfoAndList()
        bindButtons()
    }

    private fun bindBuddyInfoAndList() {
        // For example, name "Alpha", number "H1234567" and three machines give "Alpha (H1234567)
        // 3台".
        buddyInfoView.text = "${buddyName} (${buddyNo}) ${selectedDatas.size}台"
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = TransferTwoStepAdapter()
        recyclerView.adapter = adapter
        // The adapter shows the same machines that submitTransfer later sends.
        adapter.setNewData(selectedDatas)
    }

    private fun bindButtons() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        // Each tap on the confirm frame calls submitTransfer.
        findViewById<FrameLayout>(R.id.tvSure).setOnClickListener {
            submitTransfer()
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.machine_popup_transfer_two_step)
    }

    /**
     * Builds the request from the constructor values alone, so the list and the provider number
     * cannot change between showing and submitting.
     */
    private fun submitTransfer() {
        var machineSnNos = ""
        // Serial numbers are joined with "|" and no trailing separator: "A", "B", "C" become
        // "A|B|C", and one machine gives just "A".
        selectedDatas.forEachIndexed { index, bean ->
            machineSnNos += if (index == 0) bean.snNo else "|${bean.snNo}"
        }
        // The flag comes from the first machine only: deviceTag 1 with snFlag 2 gives 2, and both
        // set to 1 gives 1.
        val specFlag = if (selectedDatas[0].deviceTag == 2 || selectedDatas[0].snFlag == 2) 2 else 1
        val params = HashMap<String, Any?>()
        params["productType"] = productType
        params["specFlag"] = specFlag
        params["transferBuddyNo"] = buddyNo
        params["machineSnNos"] = machineSnNos

        (context as BaseActivity<*>).showLoading()
        // Loading is shown before the call and hidden in both onNext and onError. The call runs on
        // the io scheduler, is delivered on the main thread, is checked by ResponseCheckFunction,
        // and is bound to the activity lifecycle.
        MachineApiHolder.getMachineApi().transferMachines(EncryptedRequestBuilder.buildRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .compose((context as BaseActivity<*>).bindToLifecycle())
                .subscribe(object : BaseObserver<ResponseInfo<Any?>>() {
                    // Any response hides loading, but a non-success result leaves the popup open
                    // with nothing else shown.
                    override fun onNext(t: ResponseInfo<Any?>) {
                        (context as BaseActivity<*>).hideLoading()
                        if (t.isSuccessResult) {
                            dismiss()
                            listener?.onTransferSuccess()
                        }
                    }

                    // An error only hides loading; the popup stays open, so the user can tap
                    // confirm again.
                    override fun onError(e: Throwable) {
                        (context as BaseActivity<*>).hideLoading()
                    }
                })
    }

    /**
     * The step-one popup hands its own listener to this popup, so the same receiver hears about
     * the finished transfer.
     */
    interface TransferResultListener {
        fun onTransferSuccess()
    }
}
