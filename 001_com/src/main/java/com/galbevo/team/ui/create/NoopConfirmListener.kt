package com.galbevo.team.ui.create

import com.galbevo.commonbase.widget.CityPickerDialog

/**
 * Accepts a confirm and does nothing with it.
 */
object NoopConfirmListener : CityPickerDialog.OnItemSelectedListener {
    // The picked value is not handled here.
    override fun onItemSelected(position: Int, item: Any?) {
    }
}
