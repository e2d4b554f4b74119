/*
 * Returns an empty label for every value, so any axis using it shows no text.
 */
package com.galbevo.pos.widget.partner

import com.github.mikephil.charting.formatter.ValueFormatter

class BlankValueFormatter : ValueFormatter()  {
    override fun getFormattedValue(value: Float): String {
        return ""
    }
}
