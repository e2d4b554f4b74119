/*
 * Shows a centered popup describing one privilege: its type title, its remark and an icon picked
 * from the privilege type, with a close button that dismisses it. init caches the views and
 * bindData fills them.
 */
package com.galbevo.union.widget.grade

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galbevo.union.R
import com.galbevo.union.entity.PrivilegeBean
import razerdp.basepopup.BasePopupWindow

class PrivilegeInfoPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    /** 权益说明 */
    var equityRemarkText: TextView? = null

    /** 权益类型 */
    var equityTypeText: TextView? = null

    /** 权益图标 */
    var equityIcon: ImageView? = null

    init {
        setPopupGravity(Gravity.CENTER)
        initViews()
    }

    override fun onCreateContentView(): View {

        return createPopupById(R.layout.popup_privilege_info)
    }

    /**
     * A cached view is null if its id is missing, and bindData then skips it through the safe
     * calls.
     */
    fun initViews() {
        findViewById<View>(R.id.ivClose).setOnClickListener(this)
        equityRemarkText = findViewById(R.id.tvRemark)
        equityTypeText = findViewById(R.id.tvTitle)
        equityIcon = findViewById(R.id.ivPrivilege)
    }

    fun bindData(bean: PrivilegeBean) {

        equityTypeText?.text = bean.equityTypeMsg
        equityRemarkText?.text = bean.equityRemark
        // Only types 1, 3, 4, 5 and 6 have icons; any other value, such as 2, leaves the image as
        // it was before the call.
        when (bean.equityType) {
            1 -> equityIcon?.setImageResource(R.drawable.union_ic_tgjl)
            3 -> equityIcon?.setImageResource(R.drawable.union_ic_hh_machine)
            4 -> equityIcon?.setImageResource(R.drawable.union_ic_jd)
            5 -> equityIcon?.setImageResource(R.drawable.union_ic_gyy)
            6 -> equityIcon?.setImageResource(R.drawable.union_ic_rcpx)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivClose -> dismiss()
            else -> {

            }
        }
    }
}
