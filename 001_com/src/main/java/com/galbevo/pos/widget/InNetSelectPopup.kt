/*
 * Shows a one-choice list of four check boxes, anchored to a view, and reports the choice as a
 * value and label pair. The CheckBoxGroup built over the boxes calls back onSelected, which maps
 * the checked id to that pair, passes it to the listener that show stored and then dismisses the
 * popup. The fourth box is shown only when the caller asks for it.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.galbevo.commonbase.util.CheckBoxGroup
import com.galbevo.pos.R
import razerdp.basepopup.BasePopupWindow

class InNetSelectPopup(context: Context) : BasePopupWindow(context),
    CheckBoxGroup.OnChoiceListener {

    private lateinit var checkBox1: CheckBox
    private lateinit var checkBox2: CheckBox
    private lateinit var checkBox3: CheckBox
    private lateinit var checkBox4: CheckBox
    private var checkBoxGroup: CheckBoxGroup? = null
    /**
     * Set on every show call; gets the value string first and the display label second.
     */
    private var onSelectListener: ((s: String, y: String) -> Unit)? = null


    init {
        setOutSideDismiss(true)
        setBackgroundColor(0)
        // These lookups need the content view from onCreateContentView to be in place when init
        // runs.
        checkBox1 = findViewById(R.id.cbBox1)
        checkBox2 = findViewById(R.id.cbBox2)
        checkBox3 = findViewById(R.id.cbBox3)
        checkBox4 = findViewById(R.id.cbBox4)
        initCheckBoxes()
    }

    private fun initCheckBoxes() {
        checkBoxGroup = CheckBoxGroup(checkBox1, checkBox2, checkBox3, checkBox4)
        checkBoxGroup?.setListener(this)
    }

    /**
     * Because showCheck4 has a default but comes before required parameters, callers leave it out
     * only by naming viewId and listener.
     */
    fun show(showCheck4: Boolean = false, viewId: View, listener: ((s: String, y: String) -> Unit)?) {
        onSelectListener = listener
        if (showCheck4) {
            checkBox4.visibility = View.VISIBLE
        } else {
            // GONE also removes the box's space from the layout.
            checkBox4.visibility = View.GONE
        }
        showPopupWindow(viewId)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_popup_in_net_select)
    }

    override fun onSelected() {
        // A checked id of 0 gives the same ("0", …) pair as the first box; a null group or any
        // other id calls no listener.
        when (checkBoxGroup?.checkedId) {
            R.id.cbBox1 -> {
                onSelectListener?.invoke("0", "全部")
            }
            R.id.cbBox2 -> {
                onSelectListener?.invoke("2024", "${2024}年入网商户")
            }
            R.id.cbBox3 -> {
                onSelectListener?.invoke("2023", "${2023}年入网商户")
            }
            R.id.cbBox4 -> {
                onSelectListener?.invoke("2022", "${2022}年入网商户")
            }
            0 -> {
                onSelectListener?.invoke("0", "全部")
            }
        }
        // Runs for every outcome, even when no branch matched.
        dismiss()
    }

}
