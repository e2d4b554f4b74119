/*
 * A bottom popup that collects a courier tracking number and courier name. The scan button asks
 * for camera permission and then opens the scanner route with request code 100. The host activity
 * routes results for that code back through ActivityResultCallback, which fills the tracking
 * number field. Confirm checks that both fields are non-empty and then hands them to the listener
 * without dismissing the popup.
 */
package com.galbevo.warehouse.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.ActivityResultCallback
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.warehouse.R
import com.tbruyelle.rxpermissions2.RxPermissions
import razerdp.basepopup.BasePopupWindow

class ExpressInputPopup(context: Context) : BasePopupWindow(context), View.OnClickListener, ActivityResultCallback {

    private lateinit var expressNoInput: EditText
    private lateinit var expressNameInput: EditText
    private lateinit var scanButton: ImageView
    private lateinit var confirmButton: RelativeLayout
    private lateinit var closeButton: ImageView
    private lateinit var activity: BaseActivity<*>
    private var listener: SubmitListener? = null


    init {
        setPopupGravity(Gravity.BOTTOM)
        expressNoInput = findViewById(R.id.etExpressNo)
        expressNameInput = findViewById(R.id.etExpressName)
        scanButton = findViewById(R.id.ivScan)
        confirmButton = findViewById(R.id.rlSure)
        closeButton = findViewById(R.id.ivClose)
        // The context must be a BaseActivity. Any other context makes this cast throw.
        activity = context as BaseActivity<*>
        bindClickListeners()
    }

    private fun bindClickListeners() {
        scanButton.setOnClickListener(this)
        confirmButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
        // Registers for request code 100, the same code the scan navigation uses, so the scanned
        // text returns to this popup.
        activity.setActivityResultCallback(100, this)
    }

    fun setListener(listener: SubmitListener?) {
        this.listener = listener
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.warehouse_popup_express)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val result = data?.getStringExtra("result")
            expressNoInput.setText(result)
            // Places the cursor after the inserted scan result.
            expressNoInput.setSelection(result!!.length)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivScan -> {
                // 获取相机权限
                RxPermissions(activity).request(Manifest.permission.CAMERA)
                        .subscribe { granted ->
                            if (granted) {
                                // Launched for a result with code 100, which onActivityResult then
                                // picks up.
                                ARouter.getInstance().build("/hclm/scan").navigation(activity, 100)
                            } else {
                                ToastUtil.showLong("没有相机权限")
                            }
                        }
            }

            R.id.rlSure -> {
                // Fields are checked in order. The first empty one shows a toast and returns
                // before the listener is called.
                if (TextUtils.isEmpty(expressNoInput.text.toString())) {
                    ToastUtil.showLong("请填写快递单号")
                    return
                }
                if (TextUtils.isEmpty(expressNameInput.text.toString())) {
                    ToastUtil.showLong("请填写快递名称")
                    return
                }
                // The popup stays open here, so any dismissal is up to the listener.
                listener?.onSubmit(expressNoInput.text.toString(), expressNameInput.text.toString())
            }

            R.id.ivClose -> {
                dismiss()
            }
        }
    }

    interface SubmitListener {
        fun onSubmit(expressNo: String, expressName: String)
    }

}
