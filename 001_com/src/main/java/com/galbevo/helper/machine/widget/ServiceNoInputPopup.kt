/*
 * A centred popup that reads a staff number. Cancel only dismisses it. Confirm trims the text, and
 * if anything is left it dismisses the popup, clears the field and passes the number to the single
 * listener stored by setResultListener; setting a new listener replaces the old one.
 */
package com.galbevo.helper.machine.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galbevo.helper.machine.R
import razerdp.basepopup.BasePopupWindow

/**
 * Asks for the number of the staff member to authorise; the number typed is handed to the result
 * listener when confirmed.
 */
class ServiceNoInputPopup(context: Context) : BasePopupWindow(context) {

    private val empNoInput: EditText
    private var resultListener: ((String) -> Unit)? = null

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.helper_machine_popup_service_no_input)
    }

    init {
        setPopupGravity(Gravity.CENTER)
        empNoInput = findViewById(R.id.etEmpNo)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            val empNo = empNoInput.text.toString().trim()
            // Nothing is handed on until a number is typed.
            if (empNo.isNotEmpty()) {
                dismiss()
                // The field is cleared before the callback runs, so the next showing of the same
                // popup opens empty.
                empNoInput.setText("")
                // With no listener set, a confirmed number is dropped without error.
                resultListener?.invoke(empNo)
            }
        }
    }

    fun setResultListener(listener: (String) -> Unit) {
        resultListener = listener
    }
}
