/*
 * Click listener that dismisses the TipDialog it was given, whichever view was clicked.
 */
package com.galbevo.machine.ui.machineApply

import android.view.View
import com.galbevo.commonbase.widget.TipDialog

internal class TipDismissListener(private val dialog: TipDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
