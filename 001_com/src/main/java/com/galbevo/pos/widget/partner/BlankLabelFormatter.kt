package com.galbevo.pos.widget.partner

import com.github.mikephil.charting.formatter.ValueFormatter

// Formats every axis value as an empty label.
class BlankLabelFormatter : ValueFormatter() {

    /**
     * Returns an empty string for any value, so no label text is drawn.
     */
    override fun getFormattedValue(value: Float): String {
        return ""
    }
}
