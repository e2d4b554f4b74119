package com.galbevo.union.ui.my

import com.galbevo.commonbase.widget.CityPickerDialog

// Item selection listener that ignores the selection.
object ItemSelectListener : CityPickerDialog.OnItemSelectedListener {
    /**
     * The selection is dropped on purpose, so this object can stand in wherever a listener is
     * required.
     */
    override fun onItemSelected(position: Int, data: Any?) {
    }
}
