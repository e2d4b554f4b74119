/*
 * Binds staff rows that show the name and number. The row whose adapter position equals
 * selectedPosition gets blue text and a tinted fill, and every other row gets the default text and
 * background colors.
 */
package com.galbevo.helper.base.adapter

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.helper.base.R
import com.galbevo.helper.base.entity.Staff

class BaseStaffSelectAdapter : HcBaseQuickAdapter<Staff, BaseViewHolder>(R.layout.helper_base_item_staff_select) {

    /**
     * Index of the highlighted row. Changing it does not rebind any rows, so the caller must
     * notify the adapter afterwards. It starts at 0, so the first row is highlighted by default.
     */
    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: Staff) {
        helper.setText(R.id.tvInfo, item.empName + " " + item.empNo)
        if (selectedPosition == helper.adapterPosition) {
            setSelectedStyle(helper)
        } else {
            setUnselectedStyle(helper)
        }
    }

    fun setUnselectedStyle(helper: BaseViewHolder) {
        val tv = helper.getView<HcTextView>(R.id.tvInfo)
        tv.setTextColor(ContextCompat.getColor(mContext, R.color.custom_txt_color))
        tv.setSolidColor(ContextCompat.getColor(mContext, R.color.common_bg))
        tv.refreshBackground()
    }

    fun setSelectedStyle(helper: BaseViewHolder) {
        val tv = helper.getView<HcTextView>(R.id.tvInfo)
        tv.setTextColor(ContextCompat.getColor(mContext, R.color.common_nav_blue))
        tv.setSolidColor(Color.parseColor("#1A2D8DFF"))
        tv.refreshBackground()
    }

    override fun setNewData(data: MutableList<Staff>?) {
        // Reset before the new list is bound, so the first item is highlighted instead of a stale
        // index from the old list.
        selectedPosition = 0
        super.setNewData(data)
    }
}
