/*
 * Bottom popup that shows a cost tip as HTML and two buttons, then reports the user's choice as a
 * Boolean. Construction sets up the window, asks StaticResourcesLoader for a static cost bean,
 * builds the message from that bean and wires both buttons. Callers then use showWithCallback,
 * which stores the callback that each button calls with true or false before it dismisses the
 * popup.
 */
package com.galbevo.machine.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.machine.R
import razerdp.basepopup.BasePopupWindow

class ZeroMachineTipPopup2(context: Context) : BasePopupWindow(context) {

    /**
     * The three views are looked up from the popup content. Sure and cancel feed confirmCallback,
     * and content holds the message.
     */
    private val sureView = findViewById(R.id.tvSure) as TextView
    private val cancelView = findViewById(R.id.tvCancel) as TextView
    private val contentView = findViewById(R.id.tvContent) as TextView

    private var confirmCallback: ((Boolean) -> Unit)? = null

    private fun initConfig() {
        setPopupGravity(Gravity.BOTTOM)
        // Taps outside the popup do not dismiss it.
        setOutSideDismiss(false)
    }

    /**
     * This is declared before init, so its null initializer runs before setupViews. If the
     * callback fires synchronously inside loadStaticResources, the bean it assigns is kept.
     */
    private var commonBean: StaticCommonBean? = null

    init {
        initConfig()
        setupViews()
    }

    private fun setupViews() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig?) {
                commonBean = config!!.specExplainCost
            }
        })
        // commonBean is read only once, here. A null bean or a null svalue puts 0 into the orange
        // bold span.
        contentView.text = HtmlCompat.fromHtml(
            "您划拨的机器为0元激活机具类型"
                    + "，<span style='color:#FF9500;'><strong>激活后${commonBean?.svalue ?: "0"}元成本返给平台提货人。</strong></span>",
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        initClick()
    }

    private fun initClick() {
        // Both buttons report the choice first and then call dismiss(), so the callback runs before the
        // popup is closed.
        sureView.setOnClickListener {
            confirmCallback?.invoke(true)
            dismiss()
        }
        cancelView.setOnClickListener {
            confirmCallback?.invoke(false)
            dismiss()
        }
    }

    /**
     * Stores the callback before showPopupWindow() so a click on the shown popup always finds the current
     * callback; null means clicks only close it.
     */
    fun showWithCallback(callback: ((Boolean) -> Unit)?) {
        confirmCallback = callback
        showPopupWindow()
    }

    override fun onCreateContentView(): View {
        // This layout supplies tvSure, tvCancel and tvContent.
        return createPopupById(R.layout.machine_popup_zero_machine_transfer_tip)
    }
}
