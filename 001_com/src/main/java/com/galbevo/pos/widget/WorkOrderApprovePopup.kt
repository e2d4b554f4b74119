/*
 * Bottom popup for approving a work order: the user enters a new SN number, typed or scanned, plus
 * return courier name and number unless the order is a batch. bind must be called first to set the
 * record id and clear the fields, and setSnNo writes into the SN field from outside. The confirm
 * button posts the values with the id to postToOrderApprove, and on success broadcasts an
 * EventCount and closes.
 */
package com.galbevo.pos.widget

import android.Manifest
import android.os.Build
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.pos.R
import com.galbevo.pos.event.EventCount
import com.galbevo.pos.net.PosApiProvider
import com.huawei.hms.hmsscankit.ScanUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

/**
 * 工单审批
 */
class WorkOrderApprovePopup(context: Context) : BasePopupWindow(context) {

    private val tvSure: TextView = findViewById(R.id.tvSure)
    private val ivClose: ImageView = findViewById(R.id.ivClose)
    private val ivScan: ImageView = findViewById(R.id.ivScan)
    private val etSnNo: EditText = findViewById(R.id.etSnNo)
    private val etSendName: EditText = findViewById(R.id.etSendName)
    private val etSendNo: EditText = findViewById(R.id.etSendNo)
    private val llSendInfo: View = findViewById(R.id.llSendInfo)

    /**
     * Requires the popup's context to be a FragmentActivity; the same cast is used to start the
     * scan.
     */
    private var permissions = RxPermissions(context as FragmentActivity)

    private var recordId: String = ""

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_popup_work_order_approve)
    }

    init {
        popupGravity = Gravity.BOTTOM
        isOutSideDismiss = false

        initListeners()
    }

    private fun initListeners() {
        ivClose.setOnClickListener {
            dismiss()
        }
        tvSure.setOnClickListener {
            submitApproval()
        }
        ivScan.setOnClickListener {
            // Scanning needs the camera, and storage before Android 13 (where it is never granted);
            // if one is refused, a toast is shown and no scan starts.
            val requested = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arrayOf(Manifest.permission.CAMERA)
            else
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissions.request(*requested).subscribe {
                if (it) {
                    // The scan starts under request code 300, so its result comes back to the
                    // hosting activity rather than to this popup.
                    ScanUtil.startScan(context as FragmentActivity, 300, null)
                } else {
                    ToastUtil.showShort("请授权后扫码")
                }
            }
        }
    }

    /**
     * isBatch hides the courier fields, and all three inputs are emptied so values from a previous
     * record do not carry over.
     */
    fun bind(id: String, isBatch: Boolean) {
        recordId = id
        if (isBatch) {
            llSendInfo.visibility = View.GONE
        } else {
            llSendInfo.visibility = View.VISIBLE
        }
        etSnNo.setText(null)
        etSendName.setText(null)
        etSendNo.setText(null)
    }

    fun setSnNo(text: String) {
        etSnNo.setText(text)
    }

    private fun submitApproval() {
        val activity = context as BaseActivity<*>
        val param = HashMap<String, Any>()
        // All values are trimmed; blank fields are sent as empty strings, including the courier
        // fields when they are hidden.
        param["newSnNo"] = etSnNo.text.toString().trim()
        param["returnExpNo"] = etSendNo.text.toString().trim()
        param["returnExpName"] = etSendName.text.toString().trim()
        param["renewRecNo"] = recordId
        val api = PosApiProvider.getApi().postToOrderApprove(EncryptedRequestBuilder.buildRequestBody(param))
        api.request(activity, object : BaseObserver<ResponseInfo<*>>() {
            override fun onNext(t: ResponseInfo<*>) {
                activity.hideLoading()
                if (t.isSuccessResult) {
                    // Only a successful result closes the popup; on failure it stays open with the
                    // entered values. EventCount(0) is posted on the default EventBus for its
                    // subscribers.
                    EventBus.getDefault().post(EventCount(0))
                    ToastUtil.showLong("审批成功")
                    dismiss()
                }
            }

            override fun onError(e: Throwable) {
                activity.hideLoading()
                super.onError(e)
            }
        })
    }
}
