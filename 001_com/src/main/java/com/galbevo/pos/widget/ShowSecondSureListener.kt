/*
 * Saves the inverse of a checkbox under MODIFY_SECOND_SURE: checked stores false, unchecked stores
 * true.
 */
package com.galbevo.pos.widget

import android.widget.CompoundButton
import com.galbevo.commonbase.util.SpUtil

object ShowSecondSureListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        SpUtil.putBoolean("MODIFY_SECOND_SURE", !isChecked)
    }

}
