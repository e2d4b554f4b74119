/*
 * Shows a centred tip popup whose text comes from the yjlSvipDesc entry of the static config that
 * StaticResourcesLoader delivers. Its know button closes the popup.
 */
package com.galbevo.jinlicard.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.jinlicard.R
import razerdp.basepopup.BasePopupWindow

class LightTipPopup(context: Context) : BasePopupWindow(context) {


    private val knowView = findViewById<TextView>(R.id.tvKnow)
    private val tvTip = findViewById<TextView>(R.id.tvTip)
    private var tipBean : StaticCommonBean ?= null

    init {
        // 设置弹窗在竖直方向居中显示
        setPopupGravity(Gravity.CENTER)
        setupViews()
    }

    private fun setupViews() {
        // The callback only stores the bean. The text view is filled just below, from whatever
        // tipBean holds at that point.
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback{
            override fun onResourcesReady(staticCommonConfig: StaticCommonConfig) {
                tipBean = staticCommonConfig.yjlSvipDesc
            }
        })

        // If tipBean is still null here, the tip text is set to an empty string.
        tvTip.text = tipBean?.svalue ?: ""

        knowView.setOnClickListener {
            this.dismiss()
        }
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.jinli_popup_light_tip)
}
