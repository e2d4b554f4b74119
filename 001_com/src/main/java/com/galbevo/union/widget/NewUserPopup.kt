/*
 * Centered popup that collects a trimmed code from an edit field, hands it to a listener when the
 * confirm text is tapped, and then dismisses itself. setOnConfirmListener() both stores the
 * listener and shows the popup, so callers open the popup through that method. A text watcher dims
 * the confirm text and turns off its clickability while the field is empty, and restores both once
 * the field has text. Outside taps don't close it.
 */
package com.galbevo.union.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galbevo.union.R
import razerdp.basepopup.BasePopupWindow

class NewUserPopup(context: Context): BasePopupWindow(context){

    /**
     * These lookups run in property initializers, which Kotlin runs before init, so they rely on
     * the layout from onCreateContentView() already being in place when the base constructor finishes.
     */
    private val closeView: ImageView = findViewById(R.id.iv_close) as ImageView
    private val sureView: TextView = findViewById(R.id.tv_sure) as TextView
    private val codeEdit: EditText = findViewById(R.id.et_code) as EditText

    private var onConfirmListener: ((code: String)->Unit)? = null

    init {
        setOutSideDismiss(false)
        setPopupGravity(Gravity.CENTER)
        initViews()
    }

    override fun onCreateContentView(): View {
      return createPopupById(R.layout.popup_new_user)
    }

    private fun initViews() {
        closeView.setOnClickListener { dismiss() }
        sureView.setOnClickListener {
            onConfirmListener?.let {
                // Trimming happens here, after the watcher's untrimmed emptiness check.
                // Whitespace-only input therefore still enables confirm and delivers an empty
                // string.
                it(codeEdit.text.toString().trim())
            }
            // Dismisses whether or not a listener is set.
            dismiss()
        }
        codeEdit.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    sureView.alpha = 1f
                    sureView.isClickable = true
                } else {
                    sureView.alpha = 0.3f
                    sureView.isClickable = false
                }
            }
        })
    }

    fun setOnConfirmListener(listener: ((code: String)->Unit)?) {
        onConfirmListener = listener
        showPopupWindow()
    }


}
