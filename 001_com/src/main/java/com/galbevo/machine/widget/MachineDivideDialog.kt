/*
 * A bottom sheet for dividing machines into a warehouse. A show call stores the machine
 * parameters, fetches the warehouses for the product type and opens only when that list loads.
 * Tapping a row selects it. Confirming copies the stored parameters, adds productType and the
 * chosen storeNo, and sends applyDivide. On success it closes, posts DIVIDE_SUCCESS and opens
 * DivideResultActivity; on failure it stays open.
 */
package com.galbevo.machine.widget

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.entity.StoreListBean
import com.galbevo.commonbusiness.net.BusinessApiHolder
import com.galbevo.machine.R
import com.galbevo.machine.adapter.DivideStoreSelectAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.event.MachineStoreDivideEvent
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.machine.ui.machineStoreDivide.DivideResultActivity
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

/**
 * 分仓调拨：选择仓库后提交选中的机具（或起止号段）
 */
class MachineDivideDialog(private var productType: Int, private val activity: Activity) : BasePopupWindow(activity) {

    private val adapter = DivideStoreSelectAdapter()
    /**
     * Holds either snNos or startSn and endSn, set by the latest show call and reused by submit.
     */
    private var params = HashMap<String, Any>()

    init {
        setPopupGravity(Gravity.BOTTOM)
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(activity)
        rvList.adapter = adapter
        // Selection is held by the adapter; submit reads it back through getSelectedPosition.
        adapter.setOnItemClickListener { _, _, position -> adapter.setSelectedPosition(position) }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvSure).setOnClickListener { submit() }
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.machine_popup_divide_store)

    /**
     * 逐台选择的机具
     */
    fun showDivide(productType: Int, machines: List<MachineDetailBean>) {
        // Example: machines with SNs A1 and B2 give snNos "A1|B2".
        show(productType, hashMapOf("snNos" to machines.joinToString("|") { it.snNo.toString() }))
    }

    /**
     * 号段选择的起止SN
     */
    fun showSegment(productType: Int, startSn: String, endSn: String) {
        show(productType, hashMapOf("startSn" to startSn, "endSn" to endSn))
    }

    private fun show(productType: Int, machines: HashMap<String, Any>) {
        // The product type given here replaces the one from the constructor, and it is the one
        // submit sends.
        this.productType = productType
        params = machines
        val map = HashMap<String, Any>()
        map["productType"] = productType
        BusinessApiHolder.getApi().getStoreList(EncryptedRequestBuilder.buildRequestBody(map))
                .request(object : BaseObserver<ResponseInfo<StoreListBean>>() {
                    override fun onNext(t: ResponseInfo<StoreListBean>) {
                        if (t.isSuccessResult) {
                            adapter.setNewData(t.data.storeList)
                            showPopupWindow()
                        }
                    }
                })
    }

    private fun submit() {
        val position = adapter.getSelectedPosition()
        // Any negative selected position stops the request with a prompt to pick a warehouse.
        if (position < 0) {
            ToastUtil.showShort("请选择仓库")
            return
        }
        // Copies the map so that the stored params keep only the machine keys if the user submits
        // again.
        val map = HashMap<String, Any>(params)
        map["productType"] = productType
        map["storeNo"] = adapter.data[position].storeNo
        MachineApiHolder.getMachineApi().applyDivide(EncryptedRequestBuilder.buildRequestBody(map))
                .request(object : BaseObserver<ResponseInfo<*>>() {
                    override fun onNext(t: ResponseInfo<*>) {
                        if (t.isSuccessResult) {
                            dismiss()
                            // Posted before the result screen starts; the event carries no value.
                            EventBus.getDefault().post(MachineStoreDivideEvent(MachineStoreDivideEvent.DIVIDE_SUCCESS))
                            activity.startActivity(Intent(activity, DivideResultActivity::class.java))
                        }
                    }
                })
    }
}
