/*
 * Shows a bottom-anchored choice sheet whose two transfer buttons report 1 or 2 to a
 * caller-supplied callback and then close it, while the close icon only dismisses. The callback is
 * stored by showWithCallback right before the popup opens, so each show replaces the previous
 * callback.
 */
package com.galbevo.machine.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galbevo.machine.R
import razerdp.basepopup.BasePopupWindow

/**
 * 修改活动选择弹窗
 */
class ModifyActivitySelectPopup(context: Context) : BasePopupWindow(context) {

    /** 关闭按钮 */
    private val closeButton: ImageView = findViewById(R.id.ivClose)

    /** 活动一转账按钮 */
    private val transfer1Button: TextView = findViewById(R.id.tvTransfer1)

    /** 活动二转账按钮 */
    private val transfer2Button: TextView = findViewById(R.id.tvTransfer2)

    /** 选择回调 */
    private var onSelectCallback: ((Int) -> Unit)? = null

    init {
        setPopupGravity(Gravity.BOTTOM) // 从底部弹出
        bindClickListeners()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.machine_popup_modify_activity_select)
    }

    private fun bindClickListeners() {
        closeButton.setOnClickListener {
            dismiss()
        }

        transfer1Button.setOnClickListener {
            // The callback runs before dismiss, so the caller gets the choice first; with a null
            // callback the tap only closes the popup.
            onSelectCallback?.invoke(1)
            dismiss()
        }

        transfer2Button.setOnClickListener {
            onSelectCallback?.invoke(2)
            dismiss()
        }
    }

    /** 设置回调并显示弹窗 */
    fun showWithCallback(callback: ((Int) -> Unit)?) {
        onSelectCallback = callback
        showPopupWindow()
    }
}
