/*
 * A bottom sheet that fetches the SNs of one divide application by recNo and lists them, each with
 * a copy action. Construction only wires up the list and the close button. showSnDetail makes the
 * request and opens the popup only after a successful response, so a failed call shows nothing.
 */
package com.galbevo.machine.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.machine.R
import com.galbevo.machine.adapter.DivideSnAdapter
import com.galbevo.machine.entity.DivideSnBean
import com.galbevo.machine.net.MachineApiHolder
import razerdp.basepopup.BasePopupWindow

/**
 * 调拨申请的SN详情
 */
class DivideSnPopup(context: Context) : BasePopupWindow(context) {

    private val adapter = DivideSnAdapter()

    init {
        setPopupGravity(Gravity.BOTTOM)
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = adapter
        // Reacts only to the row's copy view; taps on other child views are ignored.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tvCopy) {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the tapped row's snNo to the system clipboard as plain text under the
                // label "text".
                clipboard.setPrimaryClip(ClipData.newPlainText("text", adapter.data[position].snNo))
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
            }
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.machine_popup_divide_sn)

    fun showSnDetail(recNo: String) {
        val map = HashMap<String, Any>()
        map["recNo"] = recNo
        // Always asks for page 1 with up to 100 rows, so a record with more SNs shows only its
        // first 100.
        map["pageIndex"] = 1
        map["pageSize"] = 100
        MachineApiHolder.getMachineApi().getDivideSnList(EncryptedRequestBuilder.buildRequestBody(map))
                .request(object : BaseObserver<ResponseInfo<PagingBean<DivideSnBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<DivideSnBean>>) {
                        if (t.isSuccessResult) {
                            // Each call replaces the list, so reopening for another recNo drops
                            // the previous rows.
                            adapter.setNewData(t.data.datas)
                            showPopupWindow()
                        }
                    }
                })
    }
}
