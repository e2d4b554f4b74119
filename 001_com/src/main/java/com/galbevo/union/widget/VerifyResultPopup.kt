/*
 * Centered result dialog for a verification step. setResult switches the status icon between
 * success and warning and puts msg in the description, and the confirm button dismisses the
 * dialog. Outside taps are ignored, so the button is the on-screen way to close it.
 */
package com.galbevo.union.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.galbevo.union.R
import razerdp.basepopup.BasePopupWindow

/**
 * Description: 验证结果弹框
 */
class VerifyResultPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    init {
        popupGravity = Gravity.CENTER
        isOutSideDismiss = false
        bindClickListener()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_verify_name_result)
    }

    private fun bindClickListener() {
        findViewById<Button>(R.id.btnConfirm).setOnClickListener(this)
    }

    /**
     * The views are looked up on each call, so this works any time after construction and can be
     * called again to replace an earlier result.
     */
    fun setResult(isSuccess: Boolean, msg: String) {
        val ivStatus: ImageView = findViewById(R.id.ivStatus)
        val tvTitle: TextView = findViewById(R.id.tvTitle)
        val tvDes: TextView = findViewById(R.id.tvDes)

        if (isSuccess) {
            ivStatus.setImageResource(R.drawable.ic_public_success)
            tvTitle.text = ""
        } else {
            ivStatus.setImageResource(R.drawable.ic_public_warn)
            tvTitle.text = ""
        }

        tvDes.text = msg
    }

    /**
     * Only btnConfirm is registered with this listener, in bindClickListener.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnConfirm -> {
                dismiss()
            }
        }
    }

}
