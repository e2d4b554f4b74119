/*
 * Chart value formatter that turns every value into an empty string.
 */
package com.galbevo.pos.ui.form

import com.github.mikephil.charting.formatter.ValueFormatter

class EmptyLabelFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return ""
    }
}
