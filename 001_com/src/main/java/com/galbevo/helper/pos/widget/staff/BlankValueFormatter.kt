/*
 * Formats every chart value as an empty string, so axis labels show no text.
 */
package com.galbevo.helper.pos.widget.staff

import com.github.mikephil.charting.formatter.ValueFormatter

class BlankValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return ""
    }

}
