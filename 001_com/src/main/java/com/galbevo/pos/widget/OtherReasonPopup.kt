/*
 * Bottom popup for typing a free-text reason. show pre-fills the text and keeps the TextView and
 * EditMachineBean to update; confirm dismisses and writes the typed text into both, while cancel
 * discards it. Taps outside do not dismiss.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.pos.R
import com.galbevo.pos.entity.EditMachineBean
import razerdp.basepopup.BasePopupWindow

class OtherReasonPopup(context: Context) : BasePopupWindow(context) {

    /**
     * Declaration initialisers run in the constructor after the superclass, so the content view
     * must already exist.
     */
    private val ivCancel: ImageView = findViewById(R.id.ivCancel)
    private val etReason: EditText = findViewById(R.id.etReason)
    private val tvTextLength: TextView = findViewById(R.id.tvTextLength)
    private val tvConfirm: HcTextView = findViewById(R.id.tvConfirm)
    /**
     * Both stay null until show; a confirm before that writes nowhere.
     */
    private var tvStart: TextView? = null
    private var editMachineBean: EditMachineBean? = null

    init {
        popupGravity = Gravity.BOTTOM
        setOutSideDismiss(false)
        bindListeners()
    }

    private fun bindListeners() {
        ivCancel.setOnClickListener { dismiss() }
        etReason.addTextChangedListener(object : SimpleTextWatcher2() {
            override fun afterTextChanged(editable: Editable?) {
                // A 37-character reason shows "37/200"; no limit is enforced here.
                tvTextLength.text = "${editable.toString().length}/200"
            }
        })
        tvConfirm.setOnClickListener {
            dismiss()
            // The text is read after dismiss, still from the same EditText.
            tvStart?.text = etReason.text.toString()
            editMachineBean?.marDesc = etReason.text.toString()
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_input_other_reson)
    }

    /**
     * Leaves only afterTextChanged to implement.
     */
    abstract class SimpleTextWatcher2 : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    fun show(text: String, tvStart: TextView, bean: EditMachineBean) {
        this.etReason.setText(text)
        this.tvStart = tvStart
        this.editMachineBean = bean
        showPopupWindow()
    }
}
