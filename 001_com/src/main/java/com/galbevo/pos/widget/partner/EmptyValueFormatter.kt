/*
 * Turns every chart value into an empty label, whatever number is passed in.
 */
package com.galbevo.pos.widget.partner

import com.github.mikephil.charting.formatter.ValueFormatter

class EmptyValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return ""
    }
}
